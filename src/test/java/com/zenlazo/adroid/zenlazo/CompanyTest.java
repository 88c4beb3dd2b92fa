/*
 * Drives the recruiter's screens against the test server: choosing the recruiting role, joining or
 * creating a company, editing it, sending proof for authentication, editing the recruiter's own
 * profile and reading the Me tab. Tests seed rows straight into the server's tables and user map,
 * open screens with the inherited helpers, and then check both the views and the server rows.
 * Screens that must show later server changes are kept as controllers, so pausing and resuming
 * them makes them load again. Screens opened for a result are answered by hand through the
 * shadow's receiveResult, as answer and pick do.
 */
package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.CompanyBasicInformationActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyHonorQualificationsActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyInformationActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyIntroduceActivity;
import com.zenlazo.adroid.zenlazo.activity.CompanyRepresentativeWorksActivity;
import com.zenlazo.adroid.zenlazo.activity.EditCompanyInformationActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterPriseUserActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterpriseAuthenticationActivity;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.MeJoinCompanyAuthenticationActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitFitstStepInputActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitSecondStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitThirdStepActivity;
import com.zenlazo.adroid.zenlazo.activity.NewbieGuideActivity;
import com.zenlazo.adroid.zenlazo.activity.NewlyBuildCompanyActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPendingActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPromptActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPromptLogoActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemWorkPromptActivity;
import com.zenlazo.adroid.zenlazo.activity.ToExaminePromptActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkCompanyJobActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

import apiserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company's account: the recruiter's setup, the company's information, authentication, profile and Me tab. */
public class CompanyTest extends ServerTest {

    /** A company another recruiter made, as company/companyadd keeps it. */
    private JSONObject company(String adminId, String fullName, String shortName) {
        JSONObject company = new JSONObject();
        // Ids count up from 500 by the table's current size, so the first company seeded is "500"
        // and a second "501"; tests expecting "500" rely on theirs being the first row.
        company.put("company_id", String.valueOf(server.table("company").size() + 500));
        company.put("full_name", fullName);
        company.put("short_name", shortName);
        // Type, industry and city are fixed codes, and the join test expects the 101 codes to
        // appear by name on the confirm screen.
        company.put("company_type", "1");
        company.put("industry_id", "101");
        company.put("city", "101");
        company.put("admin_user", adminId);
        server.table("company").add(company);
        return company;
    }

    /** Opens the screen the activity started for a result, lets the user fill it, and hands its result back. */
    private static <T extends Activity> void answer(Activity from, Class<T> type, Consumer<T> fill) {
        // Peeking leaves the started intent queued, so the screen can still be opened from it by
        // next.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = next(from, type);
        fill.accept(screen);
        // This runs only after fill, because the screen sets its result code and data while the
        // user's actions are replayed; the asked intent ties the result to its request.
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Signs in an account with no role yet and chooses the recruiting role on the guide. */
    private ActivityController<MyRecruitFirstStepActivity> recruiting(String mobile) {
        signedIn(mobile, "0", "0");
        NewbieGuideActivity guide = open(NewbieGuideActivity.class);
        settle();
        tap(guide, R.id.my_recruit);
        // Returns a controller rather than the activity, so a test can pause and resume the first
        // step to show what later screens changed.
        return started(guide, MyRecruitFirstStepActivity.class);
    }

    @Test
    public void aNewRecruiterJoinsACompanyFoundBySearchAndLandsOnTheCompanyTabs() {
        company("1", "北京星光影视文化有限公司", "星光影视");
        ActivityController<MyRecruitFirstStepActivity> firstStep = recruiting("13700000001");
        MyRecruitFirstStepActivity first = firstStep.get();
        tap(first, R.id.my_recruit_Name_rl);
        answer(first, MyRecruitFitstStepInputActivity.class, input -> {
            type(input, R.id.my_input_name, "王芳");
            tap(input, R.id.my_input_determine);
        });

        MyRecruitThirdStepActivity confirm = joining(first);
        assertEquals("影视制作", text(confirm, R.id.my_recruit_third_step_IndustryName));
        assertEquals("东城区", text(confirm, R.id.my_recruit_third_step_CityName));
        tap(confirm, R.id.my_recruit_third_step_Determine);
        toast("加入公司成功");
        // Pausing and resuming makes the first step show the short name of the company just
        // joined.
        firstStep.pause().resume();
        assertEquals("星光影视", text(first, R.id.my_recruit_first_step_ShortName));

        // Two taps leave the phone option as it started, which is why weixin_status is still "0"
        // at the end.
        tap(first, R.id.my_recruit_phone);
        tap(first, R.id.my_recruit_phone);
        tap(first, R.id.my_first_next);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = next(first, MainActivity.class);
        waitFor(() -> main.findViewById(R.id.rb_home) != null);
        assertEquals("人才", ((TextView) main.findViewById(R.id.rb_home)).getText().toString());
        // Only one user has signed in, so the first entry of the user map is the new recruiter.
        JSONObject customer = server.users.values().iterator().next().getJSONObject("customer");
        assertEquals("王芳", customer.getString("user_name"));
        // "500" is the joined company's id, because it was the only company in the table.
        assertEquals("500", customer.getString("company_id"));
        assertEquals("0", customer.getString("weixin_status"));
    }

    /** Searches 星光 from the first step's company row, picks the one company found and waits for its confirm screen. */
    private static MyRecruitThirdStepActivity joining(MyRecruitFirstStepActivity first) {
        tap(first, R.id.my_recruit_company);
        MyRecruitSecondStepActivity search = next(first, MyRecruitSecondStepActivity.class);
        type(search, R.id.recruit_phone_Name, "星光");
        GridView found = search.findViewById(R.id.my_recruit_gv);
        // The search answers asynchronously, and waiting for exactly one match makes the click at
        // position 0 pick the seeded company.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        MyRecruitThirdStepActivity confirm = next(search, MyRecruitThirdStepActivity.class);
        waitFor(() -> text(confirm, R.id.my_recruit_third_step_FullName).equals("北京星光影视文化有限公司"));
        return confirm;
    }

    @Test
    public void aJoinRefusedForASessionEndedElsewhereLeadsToTheLogin() {
        company("1", "北京星光影视文化有限公司", "星光影视");
        MyRecruitFirstStepActivity first = recruiting("13700000004").get();
        MyRecruitThirdStepActivity confirm = joining(first);
        // The session is ended only after the confirm screen has loaded, so the join request alone
        // meets the ended session.
        Seed.signInElsewhere(server, server.users.keySet().iterator().next());
        tap(confirm, R.id.my_recruit_third_step_Determine);
        toast("登录已失效,请重新登录");
        next(confirm, LoginHomeActivity.class);
    }

    @Test
    public void aNewCompanyNeedsBothNamesAndAFullNameNotTakenAndMakesItsMakerTheAdministrator() {
        company("1", "北京星光影视文化有限公司", "星光影视");
        MyRecruitFirstStepActivity first = recruiting("13700000002").get();
        tap(first, R.id.my_recruit_company);
        MyRecruitSecondStepActivity search = next(first, MyRecruitSecondStepActivity.class);
        type(search, R.id.recruit_phone_Name, "北京星光影视文化有限公司");
        tap(search, R.id.my_recruit_rl);
        NewlyBuildCompanyActivity create = next(search, NewlyBuildCompanyActivity.class);
        settle();
        type(create, R.id.new_build_com_fullName, "北京星光影视文化有限公司");
        // With only the full name typed, the missing short name is refused first; the taken full
        // name is refused only once a short name is added.
        tap(create, R.id.new_build_com_replace);
        toast("请填写公司简称");
        type(create, R.id.new_build_com_abbreviation, "星光");
        tap(create, R.id.new_build_com_replace);
        toast("该公司已存在,请搜索加入");

        type(create, R.id.new_build_com_fullName, "上海月光传媒有限公司");
        tap(create, R.id.new_build_com_type_rl);
        // Confirms the type picker without turning it, which leads to company_type "1" in the
        // assertion below.
        ShadowDialog.getLatestDialog().findViewById(R.id.show_NumberPicker_Determine).performClick();
        tap(create, R.id.new_build_com_replace);
        waitFor(create::isFinishing);
        // The new short name reaches the first step through a static field, not a result intent.
        assertEquals("星光", MyRecruitFirstStepActivity.shortName);
        // Index 1 is the company just made, and index 0 is the one seeded at the start.
        JSONObject made = server.table("company").get(1);
        String userId = server.users.keySet().iterator().next();
        assertEquals(userId, made.getString("admin_user"));
        assertEquals("1", made.getString("company_type"));
        assertEquals(made.getString("company_id"), server.users.get(userId).getJSONObject("customer").getString("company_id"));
    }

    @Test
    public void aCancelledIndustryDialogKeepsTheIndustryChosenBefore() {
        MyRecruitFirstStepActivity first = recruiting("13700000031").get();
        tap(first, R.id.my_recruit_company);
        MyRecruitSecondStepActivity search = next(first, MyRecruitSecondStepActivity.class);
        tap(search, R.id.my_recruit_rl);
        NewlyBuildCompanyActivity create = next(search, NewlyBuildCompanyActivity.class);
        settle();
        type(create, R.id.new_build_com_fullName, "上海月光传媒有限公司");
        type(create, R.id.new_build_com_abbreviation, "月光");
        tap(create, R.id.new_build_com_industry_rl);
        Dialog industries = dialog("公司行业");
        // Picks positions 1 and 2 on the two wheels, which the test expects to be shown by name
        // and saved as industry "203".
        ResumeTest.pick(industries, R.id.show_time_slot_year, 1);
        ResumeTest.pick(industries, R.id.show_time_slot_month, 2);
        tap(industries, R.id.btMap);
        tap(create, R.id.new_build_com_industry_rl);
        // The second dialog is cancelled, and the industry chosen in the first dialog must survive
        // it.
        tap(dialog("公司行业"), R.id.bt_cancel);
        assertEquals("音乐唱片", text(create, R.id.new_build_com_industry));
        tap(create, R.id.new_build_com_replace);
        waitFor(create::isFinishing);
        // The index is 0 because no company was seeded before this one was made.
        assertEquals("203", server.table("company").get(0).getString("industry_id"));
    }

    /**
     * A recruiter signed in on the company's tabs ("shenfeninfo" 0 recruiting, 1 announcing), the
     * administrator of its company or a member who joined it, on its Me tab once all of it has loaded.
     */
    private ActivityController<MainActivity> meTab(String mobile, String shenfeninfo, boolean administrator, boolean authenticated) {
        ActivityController<MainActivity> main = main(mobile, "2", shenfeninfo);
        String userId = server.users.keySet().iterator().next();
        // A member's company gets the user id "1" as administrator, so the signed-in user
        // administers it only when administrator is set.
        JSONObject company = company(administrator ? userId : "1", "北京星光影视文化有限公司", "星光影视");
        server.users.get(userId).getJSONObject("customer").put("company_id", company.getString("company_id"));
        if (authenticated) {
            // Seed.review with true passes the user's review; tests that need a refusal call it
            // again later with false.
            Seed.review(server, userId, true);
        }
        meTab(main.get());
        settle();
        return main;
    }

    /** A picture file on the phone's storage. */
    private static File picture(String name) throws IOException {
        // The file is made under the external storage directory, so its file Uri can be handed
        // back as a picked picture.
        File picture = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A few bytes are written so the file exists with content, and try-with-resources
            // closes the stream before the file is used.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return picture;
    }

    /** Answers the gallery the activity opened with a picture file on the phone's storage, as the user picking it. */
    private static void pick(Activity activity, String name) throws IOException {
        File picture = picture(name);
        // The intent is taken from both the for-result list and the started list to keep the two
        // queues in step, so later next or peek calls see whatever was started after the gallery.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        // Fails the test if the activity opened anything other than a pick.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // RESULT_OK with the file's Uri as data is what a gallery returns for a chosen picture.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void anAuthenticatedAdministratorEditsTheCompanyAndJobSeekersSeeItOnItsHomePage() {
        MainActivity main = meTab("13700000003", "0", true, true).get();
        tap(main, R.id.company_information_rl);
        // Kept as a controller so the editor can be paused and resumed after its sub-screens have
        // saved.
        ActivityController<EditCompanyInformationActivity> editing = started(main, EditCompanyInformationActivity.class);
        EditCompanyInformationActivity edit = editing.get();
        waitFor(() -> text(edit, R.id.edit_company_short_name).equals("星光影视"));

        tap(edit, R.id.edit_company_basic_rl);
        CompanyBasicInformationActivity basic = next(edit, CompanyBasicInformationActivity.class);
        waitFor(() -> text(basic, R.id.company_basic_company_city).equals("东城区"));
        type(basic, R.id.company_basic_company_address, "东城区光华路1号");
        tap(basic, R.id.company_basic_company_preservation);
        waitFor(basic::isFinishing);
        tap(edit, R.id.edit_company_introduce_rl);
        CompanyIntroduceActivity introduce = next(edit, CompanyIntroduceActivity.class);
        type(introduce, R.id.company_introduce_sentence, "用光影讲故事");
        type(introduce, R.id.company_introduce_content, "我们拍电影。");
        tap(introduce, R.id.titleview_right);
        waitFor(introduce::isFinishing);
        tap(edit, R.id.edit_company_honor_rl);
        CompanyHonorQualificationsActivity honor = next(edit, CompanyHonorQualificationsActivity.class);
        type(honor, R.id.company_honor_context, "金鸡奖");
        tap(honor, R.id.titleview_right);
        waitFor(honor::isFinishing);
        tap(edit, R.id.edit_company_works_rl);
        CompanyRepresentativeWorksActivity works = next(edit, CompanyRepresentativeWorksActivity.class);
        type(works, R.id.company_representative_works, "《星光》");
        tap(works, R.id.titleview_right);
        waitFor(works::isFinishing);
        // Resuming makes the editor reload, and the wait covers the asynchronous answer before the
        // three saved texts are read.
        editing.pause().resume();
        waitFor(() -> text(edit, R.id.edit_company_works).equals("《星光》"));
        assertEquals("用光影讲故事", text(edit, R.id.edit_company_introduce));
        assertEquals("金鸡奖", text(edit, R.id.edit_company_honor));

        // Stores the only company's id in preferences before the company page opens, so the page
        // shows this company as a job seeker sees it.
        PreferenceUtils.setPrefString(edit, "company_id", server.table("company").get(0).getString("company_id"));
        WorkCompanyJobActivity home = open(WorkCompanyJobActivity.class);
        waitFor(() -> text(home, R.id.work_homePageContent).equals("我们拍电影。"));
        assertEquals("金鸡奖", text(home, R.id.work_homePageHonor));
        assertEquals("《星光》", text(home, R.id.work_homePageRepresentativeContent));
        assertEquals("东城区光华路1号", text(home, R.id.work_AddressPageHonor));
        assertEquals("影视制作", text(home, R.id.talents_details_address));
    }

    @Test
    public void theCompanysBasicsKeepBothNamesAndOnlyAnAuthenticatedRecruiterMayEditThem() {
        ActivityController<MainActivity> tabs = meTab("13700000004", "0", true, true);
        MainActivity main = tabs.get();
        tap(main, R.id.company_information_rl);
        EditCompanyInformationActivity edit = next(main, EditCompanyInformationActivity.class);
        tap(edit, R.id.edit_company_basic_rl);
        CompanyBasicInformationActivity basic = next(edit, CompanyBasicInformationActivity.class);
        waitFor(() -> text(basic, R.id.company_basic_company_abbreviation).equals("星光影视"));
        // An empty short name must be refused with a toast and leave the short name in the server
        // row unchanged.
        type(basic, R.id.company_basic_company_abbreviation, "");
        tap(basic, R.id.company_basic_company_preservation);
        toast("请填写公司简称");
        assertEquals("星光影视", server.table("company").get(0).getString("short_name"));

        // A refused review followed by a reload of the tabs makes the company information row open
        // a prompt instead of the editor.
        Seed.review(server, server.users.keySet().iterator().next(), false);
        tabs.pause().resume();
        waitFor(() -> text(main, R.id.me_Vip).equals("未通过VIP认证"));
        tap(main, R.id.company_information_rl);
        next(main, SystemPromptActivity.class);
    }

    @Test
    public void cancelledIndustryAndCityPickersKeepTheCompanysIndustryAndCityOnSave() {
        MainActivity main = meTab("13700000007", "0", true, true).get();
        JSONObject company = server.table("company").get(0);
        // These codes are changed on the server after the Me tab loaded but before the editor
        // opens, so the editor starts from 202 and 203.
        company.put("industry_id", "202");
        company.put("city", "203");
        tap(main, R.id.company_information_rl);
        EditCompanyInformationActivity edit = next(main, EditCompanyInformationActivity.class);
        tap(edit, R.id.edit_company_basic_rl);
        CompanyBasicInformationActivity basic = next(edit, CompanyBasicInformationActivity.class);
        waitFor(() -> text(basic, R.id.company_basic_company_city).equals("静安区"));
        settle();
        tap(basic, R.id.company_basic_company_industry_rl);
        // Cancelling both pickers must keep the loaded codes, so saving sends 202 and 203 back
        // unchanged.
        tap(dialog("公司行业"), R.id.bt_cancel);
        tap(basic, R.id.company_basic_company_city);
        Dialog city = dialog("所在城市");
        settle();
        tap(city, R.id.bt_cancel);
        tap(basic, R.id.company_basic_company_preservation);
        waitFor(basic::isFinishing);
        assertEquals("202", company.getString("industry_id"));
        assertEquals("203", company.getString("city"));
    }

    @Test
    public void anAdministratorSendsTheLicenceForReviewAndSeesItPending() throws IOException {
        ActivityController<MainActivity> tabs = meTab("13700000005", "0", true, false);
        MainActivity main = tabs.get();
        // The user has not been reviewed yet, so the tab shows the unauthenticated label and the
        // information row leads to the prompt.
        assertEquals("未认证VIP", text(main, R.id.me_Vip));
        tap(main, R.id.company_information_rl);
        SystemPromptActivity prompt = next(main, SystemPromptActivity.class);
        settle();
        tap(prompt, R.id.system_go_authentication);
        EnterpriseAuthenticationActivity authentication = next(prompt, EnterpriseAuthenticationActivity.class);
        tap(authentication, R.id.authentication_photo);
        pick(authentication, "licence.png");
        tap(authentication, R.id.authentication_submit);
        next(authentication, ToExaminePromptActivity.class);
        // The administrator's proof is stored with auth_type "company"; a joined member's proof
        // uses "member".
        assertEquals("company", server.table("auth").get(0).getString("auth_type"));

        tabs.pause().resume();
        // After the reload the tab shows the pending label, and the authentication row then opens
        // the pending screen.
        waitFor(() -> text(main, R.id.me_Vip).equals("正在审核VIP"));
        tap(main, R.id.me_job_wanted_authentication);
        next(main, SystemPendingActivity.class);
    }

    @Test
    public void theAuthenticationTappedBeforeItsStatusHasArrivedOpensOnceItHas() {
        MainActivity main = meTab("13700000011", "0", true, false).get();
        tap(main, R.id.company_information_rl);
        SystemPromptActivity prompt;
        synchronized (server) { // the server answers only after the tap
            prompt = next(main, SystemPromptActivity.class);
            tap(prompt, R.id.system_go_authentication);
        }
        // Once the server is released, settle lets the status arrive, and the next tap must then
        // open the authentication screen.
        settle();
        tap(prompt, R.id.system_go_authentication);
        next(prompt, EnterpriseAuthenticationActivity.class);
    }

    @Test
    public void aJoinedMemberSendsItsOwnProofAndARefusalIsShownWhenItSendsAgain() throws IOException {
        ActivityController<MainActivity> tabs = meTab("13700000006", "0", false, false);
        MainActivity main = tabs.get();
        tap(main, R.id.me_job_wanted_authentication);
        MeJoinCompanyAuthenticationActivity member = next(main, MeJoinCompanyAuthenticationActivity.class);
        // Submitting with no photo chosen is refused with a toast and opens nothing.
        tap(member, R.id.authentication_submit);
        toast("请先上传照片");
        tap(member, R.id.authentication_photo);
        pick(member, "card.png");
        tap(member, R.id.authentication_submit);
        next(member, ToExaminePromptActivity.class);
        assertEquals("member", server.table("auth").get(0).getString("auth_type"));

        // Refusing the member's review and reloading makes the information row lead to the prompt,
        // whose button reopens the member proof screen with its refusal note shown.
        Seed.review(server, server.users.keySet().iterator().next(), false);
        tabs.pause().resume();
        waitFor(() -> text(main, R.id.me_Vip).equals("未通过VIP认证"));
        tap(main, R.id.company_information_rl);
        SystemPromptActivity prompt = next(main, SystemPromptActivity.class);
        settle();
        tap(prompt, R.id.system_go_authentication);
        MeJoinCompanyAuthenticationActivity again = next(prompt, MeJoinCompanyAuthenticationActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.authentication_refused).getVisibility());
    }

    @Test
    public void theRecruiterSavesItsDetailsAndPhotoAndSeesItsCompany() throws IOException {
        MainActivity main = meTab("13700000007", "0", true, false).get();
        String userId = server.users.keySet().iterator().next();
        tap(main, R.id.me_item_ly);
        EnterPriseUserActivity profile = next(main, EnterPriseUserActivity.class);
        waitFor(() -> text(profile, R.id.enterprise_user_company).equals("星光影视"));
        // The seeded name ends in the last four digits of the mobile the user signed in with, as
        // 0007 here and 0008 in the Me tab test.
        assertEquals("测试0007", text(profile, R.id.enterprise_user_Name));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(profile, R.id.enterprise_user_imageRound_rl);
        ((ViewGroup) dialog("图库").findViewById(R.id.actionsheet_content)).getChildAt(0).performClick();
        // The first sheet entry opens the gallery, which is answered first; the crop it leads to
        // is answered next.
        pick(profile, "face.png");
        // The crop screen is taken from both queues as pick does, and its output file is written
        // before the result returns.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).getNextStartedActivity();
        // the crop writes the picture where it was asked to
        picture("crop_photo.jpg");
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        toast("头像上传成功");
        // Checks only that the avatar now points into the server's uploads.
        assertTrue(server.users.get(userId).getString("avatar").startsWith("http://api.jobsite.example/uploads/"));

        tap(profile, R.id.enterprise_user_company_rl);
        CompanyInformationActivity company = next(profile, CompanyInformationActivity.class);
        waitFor(() -> text(company, R.id.company_information_FullName).equals("北京星光影视文化有限公司"));
        assertEquals("北京", text(company, R.id.company_information_City));

        // Clearing the name must be refused with a toast before the name and title are typed and
        // saved.
        type(profile, R.id.enterprise_user_Name, "");
        tap(profile, R.id.enterprise_user_preservation);
        toast("请填写您的姓名");
        type(profile, R.id.enterprise_user_Name, "王芳");
        type(profile, R.id.enterprise_user_position, "制片人");
        tap(profile, R.id.enterprise_user_preservation);
        waitFor(profile::isFinishing);
        assertEquals("制片人", server.users.get(userId).getJSONObject("customer").getString("job_title"));
        assertEquals("王芳", server.users.get(userId).getJSONObject("customer").getString("user_name"));
    }

    @Test
    public void theRecruiterUnticksTheSamePhoneBoxAndItIsSavedUnticked() {
        MainActivity main = meTab("13700000010", "0", true, false).get();
        JSONObject customer = server.users.values().iterator().next().getJSONObject("customer");
        // Set before the profile opens so the box loads ticked; unticking it must save "0" along
        // with the typed account.
        customer.put("weixin_status", "1");
        tap(main, R.id.me_item_ly);
        EnterPriseUserActivity profile = next(main, EnterPriseUserActivity.class);
        CheckBox box = profile.findViewById(R.id.enterprise_user_checkBox);
        waitFor(box::isChecked);
        box.performClick();
        type(profile, R.id.enterprise_user_WeChat, "wangfang88");
        tap(profile, R.id.enterprise_user_preservation);
        waitFor(profile::isFinishing);
        assertEquals("0", customer.getString("weixin_status"));
        assertEquals("wangfang88", customer.getString("weixin"));
    }

    @Test
    public void theRecruitingMeTabShowsTheRecruiterAndItsCountsAndOpensItsScreens() {
        JSONObject job = new JSONObject();
        job.put("company_id", "500");
        // The job row names company "500", the id that meTab's company gets as the first row, so
        // the count on the tab is 1.
        server.table("job").add(job);
        MainActivity main = meTab("13700000008", "0", true, true).get();
        assertEquals("测试0008", text(main, R.id.me_Name));
        assertEquals("已认证VIP", text(main, R.id.me_Vip));
        assertEquals("1", text(main, R.id.me_job_work_number));
        // Once the user is authenticated, the authentication row is hidden from the Me tab.
        assertEquals(View.GONE, main.findViewById(R.id.me_job_wanted_authentication).getVisibility());
        tap(main, R.id.me_item_ly);
        next(main, EnterPriseUserActivity.class);
        tap(main, R.id.company_information_rl);
        next(main, EditCompanyInformationActivity.class);
    }

    @Test
    public void theAnnouncingMeTabAsksForTheLogoThenForAFirstAnnouncement() {
        // shenfeninfo "1" puts the recruiter on the announcing tabs, which use their own label
        // ids.
        ActivityController<MainActivity> tabs = meTab("13700000009", "1", true, true);
        MainActivity main = tabs.get();
        assertEquals("已认证VIP", text(main, R.id.announce_Vip));
        tap(main, R.id.announcement_admin_rl);
        SystemPromptLogoActivity logo = next(main, SystemPromptLogoActivity.class);
        tap(logo, R.id.system_go_logo);
        // The logo prompt's button starts the next screen with the company's id, "500".
        assertEquals("500", shadowOf(logo).getNextStartedActivity().getStringExtra("company_id"));

        // With a logo set and the tabs reloaded, the same row skips the logo prompt and opens the
        // work prompt.
        server.table("company").get(0).put("logo", "http://api.jobsite.example/static/logo.png");
        tabs.pause().resume();
        settle();
        tap(main, R.id.announcement_admin_rl);
        next(main, SystemWorkPromptActivity.class);
    }
}
