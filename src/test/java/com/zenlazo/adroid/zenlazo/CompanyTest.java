package com.zenlazo.adroid.zenlazo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitFitstStepInputActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitSecondStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitThirdStepActivity;
import com.zenlazo.adroid.zenlazo.activity.NewbieGuideActivity;
import com.zenlazo.adroid.zenlazo.activity.NewlyBuildCompanyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A company's account: the recruiter's setup, the company's information, authentication, profile and Me tab. */
public class CompanyTest extends ServerTest {

    /** A company another recruiter made, as company/companyadd keeps it. */
    private JSONObject company(String adminId, String fullName, String shortName) {
        JSONObject company = new JSONObject();
        company.put("company_id", String.valueOf(server.table("company").size() + 500));
        company.put("full_name", fullName);
        company.put("short_name", shortName);
        company.put("company_type", "1");
        company.put("industry_id", "101");
        company.put("city", "101");
        company.put("admin_user", adminId);
        server.table("company").add(company);
        return company;
    }

    /** Opens the screen the activity started for a result, lets the user fill it, and hands its result back. */
    private static <T extends Activity> void answer(Activity from, Class<T> type, Consumer<T> fill) {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = next(from, type);
        fill.accept(screen);
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Signs in an account with no role yet and chooses the recruiting role on the guide. */
    private ActivityController<MyRecruitFirstStepActivity> recruiting(String mobile) {
        signedIn(mobile, "0", "0");
        NewbieGuideActivity guide = open(NewbieGuideActivity.class);
        settle();
        tap(guide, R.id.my_recruit);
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

        tap(first, R.id.my_recruit_company);
        MyRecruitSecondStepActivity search = next(first, MyRecruitSecondStepActivity.class);
        type(search, R.id.recruit_phone_Name, "星光");
        GridView found = search.findViewById(R.id.my_recruit_gv);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        MyRecruitThirdStepActivity confirm = next(search, MyRecruitThirdStepActivity.class);
        waitFor(() -> text(confirm, R.id.my_recruit_third_step_FullName).equals("北京星光影视文化有限公司"));
        assertEquals("影视制作", text(confirm, R.id.my_recruit_third_step_IndustryName));
        assertEquals("东城区", text(confirm, R.id.my_recruit_third_step_CityName));
        tap(confirm, R.id.my_recruit_third_step_Determine);
        toast("加入公司成功");
        firstStep.pause().resume();
        assertEquals("星光影视", text(first, R.id.my_recruit_first_step_ShortName));

        tap(first, R.id.my_first_next);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = next(first, MainActivity.class);
        waitFor(() -> main.findViewById(R.id.rb_home) != null);
        assertEquals("人才", ((TextView) main.findViewById(R.id.rb_home)).getText().toString());
        JSONObject customer = server.users.values().iterator().next().getJSONObject("customer");
        assertEquals("王芳", customer.getString("user_name"));
        assertEquals("500", customer.getString("company_id"));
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
        tap(create, R.id.new_build_com_replace);
        toast("请填写公司简称");
        type(create, R.id.new_build_com_abbreviation, "星光");
        tap(create, R.id.new_build_com_replace);
        toast("该公司已存在,请搜索加入");

        type(create, R.id.new_build_com_fullName, "上海月光传媒有限公司");
        tap(create, R.id.new_build_com_type_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.show_NumberPicker_Determine).performClick();
        tap(create, R.id.new_build_com_replace);
        waitFor(create::isFinishing);
        assertEquals("星光", MyRecruitFirstStepActivity.shortName);
        JSONObject made = server.table("company").get(1);
        String userId = server.users.keySet().iterator().next();
        assertEquals(userId, made.getString("admin_user"));
        assertEquals("1", made.getString("company_type"));
        assertEquals(made.getString("company_id"), server.users.get(userId).getJSONObject("customer").getString("company_id"));
    }
}
