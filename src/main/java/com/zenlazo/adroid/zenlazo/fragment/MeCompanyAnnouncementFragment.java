/*
 * A support-library Fragment that shows a signed-in enterprise user's dashboard: name, avatar,
 * background image, points, balance, authentication label and activity counts, with rows that open
 * other screens. If a stored user id and token both exist when the view is first built, it binds
 * the views and listeners and sends two GET requests, one for the user profile and one for the
 * theme image. A successful profile response fills the header, stores profile values in
 * preferences, then chains the report-count and company-info requests. The parsed responses are
 * kept in fields that the click listeners read later, so most listeners return early until the
 * data has arrived. onResume fetches the profile again while the token is still stored.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.AnnouncementAdminActivity;
import com.zenlazo.adroid.zenlazo.activity.CustomerFavoriteslActivity;
import com.zenlazo.adroid.zenlazo.activity.CustomerMsgCommunicatePersonnelActivity;
import com.zenlazo.adroid.zenlazo.activity.EditCompanyInformationActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterPriseUserActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterpriseAuthenticationActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterpriseMeIntegralActity;
import com.zenlazo.adroid.zenlazo.activity.ManagementActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchManageActivity;
import com.zenlazo.adroid.zenlazo.activity.MeJoinCompanyAuthenticationActivity;
import com.zenlazo.adroid.zenlazo.activity.MeSettingActivity;
import com.zenlazo.adroid.zenlazo.activity.MyRecruitFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyServiceActivity;
import com.zenlazo.adroid.zenlazo.activity.MyYunMoneyActivity;
import com.zenlazo.adroid.zenlazo.activity.NewResumeNoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.NoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.MeServiceShoppingActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPendingActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPromptActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPromptLogoActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemWorkPromptActivity;
import com.zenlazo.adroid.zenlazo.activity.UserCourseListActivity;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.entity.CustomerRepor;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.MeUserThemeUrl;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;

public class MeCompanyAnnouncementFragment extends Fragment {
    /**
     * Root view, inflated once and reused on later onCreateView calls, so the bound views,
     * listeners and loaded data outlive the fragment's own view being torn down.
     */
    private View v;
    /**
     * The hosting activity, captured on first creation; the network callbacks and some listeners
     * use it for preferences and for starting activities.
     */
    private Context context;
    private TextView me_Name, announce_Vip, me_announ_point, me_announ_integral_number, announce_popularity_number, announce_collection_number, announce_share_number, announcement_admin_number, me_company_yunMoney_number;
    private ImageView me_right_img,me_backgroud,me_company_back;
    private RelativeLayout company_game_rl,company_course_rl,me_job_wanted_serviceShopping_rl,company_event_rl,company_information_rl, me_job_wanted_authentication, announcement_admin_rl, me_announ_integral_rl, me_announ_setting_rl, company_fuwu_rl, me_company_yunMoney_rl;
    private Yuanxing me_item_imageRound;
    private LinearLayout me_company_announ_Inbox_rl, me_company_communicate_ly, me_company_announ_collection_ly;
    /**
     * Parsed company-info response, null until HttpCompanyRepresentativeWorks succeeds; the
     * listeners that read its admin user check it for null first.
     */
    private CompanyInformation companyInformation;
    /**
     * Most recent parsed profile; replaced on every successful profile fetch, including those from
     * onResume, and null until the first one arrives.
     */
    private EnterpriseUser enterpriseUser;
    private CustomerRepor customerRepor;
    private MeUserThemeUrl themeUrl;
    private String user_id, token;
    /**
     * Company id from the latest enabled profile; public and written only by the profile callback.
     */
    public String companyid;
    /**
     * Announcement count from the report response; it stays 0 until that response is parsed, and
     * the admin listener uses 0 to choose the prompt screen.
     */
    private int announceContent;
    private View company_information_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view binding and listener wiring happen only on the first call; later calls
        // return the cached tree as it is.
        if (v == null) {
            context = getActivity();
            // Inflated with a null root, so the layout's root attributes are not resolved against
            // the container; the view is returned and attached by the fragment manager.
            v = LayoutInflater.from(getActivity()).inflate(R.layout.me_company_announcement_fragemnt, null);
            user_id = PreferenceUtils.getPrefString(getContext(), "user_id", "");
            token = PreferenceUtils.getPrefString(getContext(), "token", "");
            // With no stored credentials, init never runs: the view fields stay null, no listeners
            // are set and no requests are sent. onResume relies on this same check to avoid
            // touching the null views.
            if (!user_id.equals("") && !token.equals("")) {
                init();
                me_Name.setOnClickListener(enterPriseUserClickLis);
                me_job_wanted_authentication.setOnClickListener(authenticationClickLis);
                me_right_img.setOnClickListener(RightImgClickLis);
                company_information_rl.setOnClickListener(companyClickLis);
                announcement_admin_rl.setOnClickListener(adminClickLis);
                me_company_back.setOnClickListener(backClickLis);
                me_announ_integral_rl.setOnClickListener(announinteClickLis);
                me_announ_setting_rl.setOnClickListener(announSettingClickLis);
                company_fuwu_rl.setOnClickListener(fuwuClickLis);
                me_company_announ_Inbox_rl.setOnClickListener(inboxClickLis);
                me_company_communicate_ly.setOnClickListener(communicateClickLis);
                me_company_announ_collection_ly.setOnClickListener(collectionClickLis);
                me_company_yunMoney_rl.setOnClickListener(yunMoneyClickLis);
                me_job_wanted_serviceShopping_rl.setOnClickListener(serviceShoppingClickLis);
                company_event_rl.setOnClickListener(eventClickLis);
                company_game_rl.setOnClickListener(gameClickLis);
                company_course_rl.setOnClickListener(courseClickLis);
            }
        }
        // The cached view may still be attached to the container from an earlier view lifetime;
        // Android refuses to add a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    /**
     * Must run after v has been inflated, because every lookup goes through v; the two requests
     * are started last so their callbacks find the views already bound.
     */
    public void init() {
        me_Name = (TextView) v.findViewById(R.id.me_Name);
        announce_Vip = (TextView) v.findViewById(R.id.announce_Vip);
        me_right_img = (ImageView) v.findViewById(R.id.me_right_img);
        me_backgroud = (ImageView) v.findViewById(R.id.me_backgroud);
        company_information_rl = (RelativeLayout) v.findViewById(R.id.company_information_rl);
        me_item_imageRound = (Yuanxing) v.findViewById(R.id.me_item_imageRound);
        me_job_wanted_authentication = (RelativeLayout) v.findViewById(R.id.me_job_wanted_authentication);
        announcement_admin_rl = (RelativeLayout) v.findViewById(R.id.announcement_admin_rl);
        me_company_back = (ImageView) v.findViewById(R.id.me_company_back);
        me_announ_point = (TextView) v.findViewById(R.id.me_announ_point);
        me_announ_integral_number = (TextView) v.findViewById(R.id.me_announ_integral_number);
        me_announ_integral_rl = (RelativeLayout) v.findViewById(R.id.me_announ_integral_rl);
        me_announ_setting_rl = (RelativeLayout) v.findViewById(R.id.me_announ_setting_rl);
        company_fuwu_rl = (RelativeLayout) v.findViewById(R.id.company_fuwu_rl);
        me_company_announ_Inbox_rl = (LinearLayout) v.findViewById(R.id.me_company_announ_Inbox_rl);
        me_company_communicate_ly = (LinearLayout) v.findViewById(R.id.me_company_communicate_ly);
        me_company_announ_collection_ly = (LinearLayout) v.findViewById(R.id.me_company_announ_collection_ly);
        announce_popularity_number = (TextView) v.findViewById(R.id.announce_popularity_number);
        announce_collection_number = (TextView) v.findViewById(R.id.announce_collection_number);
        announce_share_number = (TextView) v.findViewById(R.id.announce_share_number);
        announcement_admin_number = (TextView) v.findViewById(R.id.announcement_admin_number);
        me_company_yunMoney_rl = (RelativeLayout) v.findViewById(R.id.me_company_yunMoney_rl);
        me_company_yunMoney_number = (TextView) v.findViewById(R.id.me_company_yunMoney_number);
        me_job_wanted_serviceShopping_rl = (RelativeLayout) v.findViewById(R.id.me_job_wanted_serviceShopping_rl);
        company_information_view = v.findViewById(R.id.company_information_view);
        company_event_rl =(RelativeLayout) v.findViewById(R.id.company_event_rl);
        company_game_rl=(RelativeLayout) v.findViewById(R.id.company_game_rl);
        company_course_rl= (RelativeLayout) v.findViewById(R.id.company_course_rl);

        // Starts the profile fetch, which goes on to trigger the report and company requests; the
        // background image request is separate and does not wait for it.
        HttpEnterpriseUser(context);
        HttpBackGroudImg();
    }
    public void HttpBackGroudImg(){
        // Credentials are read again from preferences and appended as plain query parameters to
        // the shared base URL.
        OkGo.get(MyApplication.URL + "member/userthemeurl?user_id="+ PreferenceUtils.getPrefString(getActivity(),"user_id","")+
                "&token="+PreferenceUtils.getPrefString(getActivity(),"token","")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                Gson gson=new Gson();
                // The body is parsed into MeUserThemeUrl without checking for an error reply; the
                // image URL is read from its content object.
                themeUrl=gson.fromJson(s,MeUserThemeUrl.class);
                // The same placeholder shows while loading and on failure; caching in memory and
                // on disk avoids a reload on each refresh, and RGB_565 uses two bytes per pixel
                // instead of four.
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true).cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage(themeUrl.getContent().getTheme_url(), me_backgroud, options);
            }
        });
    }
    public void HttpEnterpriseUser(final Context cont) {
        // Same credential query as the other requests; cont is the context later used to write
        // profile values into preferences.
        OkGo.get(MyApplication.URL + "customer/customerinfo?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        Gson gson = new Gson();
                        // The body is parsed with fastjson to inspect error and code before Gson
                        // maps the full profile.
                        Object code = JSON.parseObject(s).get("code");
                        // An error of 1 with code "10004" clears every stored credential and name,
                        // leaving the dashboard fields unchanged.
                        if (JSON.parseObject(s).getInteger("error") == 1 && code.equals("10004")) {
                            PreferenceUtils.setPrefString(context, "token", "");
                            PreferenceUtils.setPrefString(context, "user_id", "");
                            PreferenceUtils.setPrefString(context, "user_name", "");
                            PreferenceUtils.setPrefString(context, "user_pwd", "");
                            PreferenceUtils.setPrefString(context, "userName", "");
                            // The static copies held by MainActivity are reloaded from the
                            // preferences just cleared, so they become empty strings too.
                            MainActivity.userId=PreferenceUtils.getPrefString(context,"user_id","");
                            MainActivity.token=PreferenceUtils.getPrefString(context,"token","");
                        } else {
                            enterpriseUser = gson.fromJson(s, EnterpriseUser.class);
                            // Only an enabled account ("1") fills the dashboard; any other value
                            // opens MyRecruitFirstStepActivity instead.
                            if (enterpriseUser.getContent().getIs_enable().equals("1")) {
                                // These preference keys are how other screens receive the company
                                // id, display name, IM status, short name and announcement status
                                // from this response.
                                PreferenceUtils.setPrefString(cont, "company_id", enterpriseUser.getContent().getCompany_id().toString());
                                PreferenceUtils.setPrefString(cont, "userName", enterpriseUser.getContent().getUser_name());
                                PreferenceUtils.setPrefString(cont, "customer_im_status", enterpriseUser.getContent().getIm_status());
                                PreferenceUtils.setPrefString(cont, "shortName", enterpriseUser.getContent().getShort_name().toString());

                                PreferenceUtils.setPrefString(cont, "announce_status", enterpriseUser.getContent().getAnnounce_status());
                                // Also kept in a field for outside callers; the chained company
                                // request below receives the id directly from the profile.
                                companyid = enterpriseUser.getContent().getCompany_id().toString();
                                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)
                                        .showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true).cacheOnDisk(true)
                                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                                ImageLoader.getInstance().displayImage(enterpriseUser.getContent().getAvatar(), me_item_imageRound, options);
                                me_Name.setText(enterpriseUser.getContent().getUser_name());
                                // Points are shown in two places, the header and the integral row,
                                // and both receive the same value.
                                me_announ_point.setText(String.valueOf(enterpriseUser.getContent().getPoint()));
                                me_company_yunMoney_number.setText(String.valueOf(enterpriseUser.getContent().getAmount()));
                                me_announ_integral_number.setText(String.valueOf(enterpriseUser.getContent().getPoint()));
                                // Three separate checks map auth_status "0", "1" and "2" to three
                                // labels; any other value, such as "3", leaves whatever text the
                                // label already had.
                                if (enterpriseUser.getContent().getAuth_status().equals("0")) {
                                    announce_Vip.setText("未认证VIP");
                                }
                                if (enterpriseUser.getContent().getAuth_status().equals("1")) {
                                    announce_Vip.setText("正在审核VIP");
                                }
                                if (enterpriseUser.getContent().getAuth_status().equals("2")) {
                                    announce_Vip.setText("已认证VIP");
                                }
                                // When is_auth is "1" the authentication row and its divider are
                                // hidden; for any other value both are made visible again, so a
                                // later refresh can bring them back.
                                if(enterpriseUser.getContent().getIs_auth().equals("1")){
                                    me_job_wanted_authentication.setVisibility(View.GONE);
                                    company_information_view.setVisibility(View.GONE);
                                }else {
                                    me_job_wanted_authentication.setVisibility(View.VISIBLE);
                                    company_information_view.setVisibility(View.VISIBLE);
                                }
                                // Both follow-up requests are sent only from the enabled branch,
                                // so counts and company info never load for a disabled account or
                                // an expired token.
                                HttpCustomerRepor();
                                HttpCompanyRepresentativeWorks(enterpriseUser.getContent().getCompany_id());

                            } else {
                                // Started through the captured activity context rather than the
                                // fragment, so no result comes back to this fragment.
                                Intent intent = new Intent(context, MyRecruitFirstStepActivity.class);
                                context.startActivity(intent);

                            }
                        }

                    }
                });
    }

    public void HttpCustomerRepor() {
        OkGo.get(MyApplication.URL + "customer/customerreport?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        Gson gson = new Gson();
                        // Only the presence of "content" is tested; a missing or empty-string
                        // content leaves the counts as they were.
                        Object code = JSON.parseObject(s).get("content");
                        if (code == null || code.equals("")) {
                        } else {
                            customerRepor = gson.fromJson(s, CustomerRepor.class);
                            // The counts are passed to setText as strings; the popularity view
                            // shows inbox_count, the collection view chat_count and the share view
                            // collect_count.
                            announce_popularity_number.setText(customerRepor.getContent().getInbox_count());
                            announce_collection_number.setText(customerRepor.getContent().getChat_count());
                            announce_share_number.setText(customerRepor.getContent().getCollect_count());
                            announcement_admin_number.setText(customerRepor.getContent().getAnnounce_count());
                            // The same announcement count is parsed to an int here for
                            // adminClickLis; for example, "0" sends the admin row to
                            // SystemWorkPromptActivity, while "3" sends it to
                            // AnnouncementAdminActivity.
                            announceContent=Integer.parseInt(customerRepor.getContent().getAnnounce_count());
                        }
                    }
                });
    }
    public void HttpCompanyRepresentativeWorks(String companyId){
        OkGo.get(MyApplication.URL + "company/companyinfo?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "")+
        "&id="+companyId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        Gson gson=new Gson();
                        // Stored without an error check; the admin user it carries is compared
                        // with the profile's user id by the authentication listener.
                        companyInformation=gson.fromJson(s,CompanyInformation.class);
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the token is re-read here; user_id keeps the value read when the view was first
        // built, so a refresh happens only if both were non-empty then and the token is still
        // stored.
        token = PreferenceUtils.getPrefString(getContext(), "token", "");
        if(!user_id.equals("")&&!token.equals("")) {
            // A full refresh that rebinds the header and chains the report and company requests
            // again, so changes made in other screens show up on return.
            HttpEnterpriseUser(context);
        }
    }

    /**
     * The plain navigation listeners like this one need no loaded data and start their screen
     * regardless of fetch state.
     */
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), NoticeActivity.class);
            startActivity(intent);

        }
    };
    View.OnClickListener inboxClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), NewResumeNoticeActivity.class);
            startActivity(intent);

        }
    };
    View.OnClickListener communicateClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), CustomerMsgCommunicatePersonnelActivity.class);
            startActivity(intent);

        }
    };
    View.OnClickListener collectionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), CustomerFavoriteslActivity.class);
            startActivity(intent);

        }
    };
    View.OnClickListener eventClickLis =new  View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context, ManagementActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener yunMoneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns silently until a profile has loaded; the balance is passed as a string extra
            // named "money".
            if (enterpriseUser == null) return;
            Intent intent = new Intent(context, MyYunMoneyActivity.class);
            intent.putExtra("money", String.valueOf(enterpriseUser.getContent().getAmount()));
            startActivity(intent);

        }
    };
    View.OnClickListener announinteClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current points as a string so the points screen can show them without its
            // own fetch.
            if (enterpriseUser == null) return;
            Intent intent = new Intent(getContext(), EnterpriseMeIntegralActity.class);
            intent.putExtra("point", String.valueOf(enterpriseUser.getContent().getPoint()));
            startActivity(intent);

        }
    };
    View.OnClickListener enterPriseUserClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), EnterPriseUserActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Routing by state: authenticated with a logo opens one of two screens based on
     * announceContent; authenticated without a logo opens the logo prompt with the company id;
     * unauthenticated opens the general prompt.
     */
    View.OnClickListener adminClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (enterpriseUser == null) return;
            if (enterpriseUser.getContent().getIs_auth().equals("1")) {
                if(enterpriseUser.getContent().getHas_logo()) {
                    // A user who is authenticated with a logo and whose report said 0
                    // announcements, or whose report has not arrived yet, gets
                    // SystemWorkPromptActivity.
                    Intent intent = new Intent(getContext(), announceContent == 0 ? SystemWorkPromptActivity.class : AnnouncementAdminActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), SystemPromptLogoActivity.class);
                    // The extra key is spelled "comanyId"; the receiving screen has to read it
                    // under exactly that key.
                    intent.putExtra("comanyId", enterpriseUser.getContent().getCompany_id().toString());
                    startActivity(intent);
                }
            } else {
                // The unauthenticated prompt needs the company's admin user, so nothing happens
                // until the company-info response has arrived.
                if (companyInformation == null) return;
                Intent intent = new Intent(getContext(), SystemPromptActivity.class);
                intent.putExtra("user_id",enterpriseUser.getContent().getUser_id());
                intent.putExtra("admin_user",companyInformation.getContent().getAdmin_user());
                intent.putExtra("has_logo",enterpriseUser.getContent().getHas_logo());
                startActivity(intent);
            }
        }
    };
    View.OnClickListener authenticationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // auth_status "1" is checked first and opens the pending screen even before company
            // info has loaded.
            if (enterpriseUser == null) return;
            if (enterpriseUser.getContent().getAuth_status().equals("1")) {
                Intent intent = new Intent(getContext(), SystemPendingActivity.class);
                startActivity(intent);
            }else if(companyInformation == null){
                return;
            }else if(companyInformation.getContent().getAdmin_user().equals(enterpriseUser.getContent().getUser_id())){
                Intent intent = new Intent(getContext(), EnterpriseAuthenticationActivity.class);
                // The status forwarded differs from the stored one: a stored "3" is sent as "2",
                // and every other status, for example "0" or "2", is sent as "4".
                if (enterpriseUser.getContent().getAuth_status().equals("3")) {
                    intent.putExtra("auth_status", "2");
                }else {
                    intent.putExtra("auth_status", "4");
                }
                startActivity(intent);
            }else {
                // The join screen receives the same auth_status mapping as the admin path above.
                Intent intent = new Intent(getContext(),MeJoinCompanyAuthenticationActivity.class);
                if (enterpriseUser.getContent().getAuth_status().equals("3")) {
                    intent.putExtra("auth_status", "2");
                }else {
                    intent.putExtra("auth_status", "4");
                }
                startActivity(intent);
            }
        }
    };
    View.OnClickListener companyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (enterpriseUser == null) return;
            // An authenticated user edits the company directly with its id; otherwise the prompt
            // screen gets the user id and the company admin so it can tell the two apart.
            if(enterpriseUser.getContent().getIs_auth().equals("1")) {
                Intent intent = new Intent(getContext(), EditCompanyInformationActivity.class);
                intent.putExtra("company_id", enterpriseUser.getContent().getCompany_id().toString());
                startActivity(intent);
            }else {
                // As in the admin listener, the prompt waits for company info and does nothing
                // before then.
                if (companyInformation == null) return;
                Intent intent = new Intent(getContext(), SystemPromptActivity.class);
                intent.putExtra("user_id", enterpriseUser.getContent().getUser_id());
                intent.putExtra("admin_user", companyInformation.getContent().getAdmin_user());
                startActivity(intent);
            }
        }
    };
    View.OnClickListener fuwuClickLis =new  View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getContext(), MyServiceActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener serviceShoppingClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Points and balance both travel as strings taken from the latest profile, so the shop
            // screen shows the values from the last fetch.
            if (enterpriseUser == null) return;
            Intent intent=new Intent(context, MeServiceShoppingActivity.class);
            intent.putExtra("point", String.valueOf(enterpriseUser.getContent().getPoint()));
            intent.putExtra("amount", String.valueOf(enterpriseUser.getContent().getAmount()));
            startActivity(intent);
        }
    };
    /**
     * Opens the settings screen with the version string reported in the profile.
     */
    View.OnClickListener RightImgClickLis =new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (enterpriseUser == null) return;
            Intent intent = new Intent(getContext(), MeSettingActivity.class);
            intent.putExtra("version", enterpriseUser.getContent().getVersion());
            startActivity(intent);
        }
    };
    /**
     * Same destination and extra as the right-hand image, reached from the settings row.
     */
    View.OnClickListener announSettingClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (enterpriseUser == null) return;
            Intent intent = new Intent(getContext(), MeSettingActivity.class);
            intent.putExtra("version", enterpriseUser.getContent().getVersion());
            startActivity(intent);

        }
    };
    /**
     * Started with the captured activity context, which is non-null whenever this listener is set,
     * because the listener is only set after context has been captured.
     */
    View.OnClickListener gameClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context, MatchManageActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Like the game row, it needs no profile data and opens the course list directly.
     */
    View.OnClickListener courseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, UserCourseListActivity.class);
            startActivity(intent);
        }
    };
}
