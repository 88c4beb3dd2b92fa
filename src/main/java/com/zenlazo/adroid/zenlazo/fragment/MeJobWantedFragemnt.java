/*
 * Builds the employer-side personal page. It inflates one layout, reads the stored user id and
 * token and shows a loading dialog, then runs four GET requests in a fixed order: customer info,
 * theme background, customer report counts and company info. Each request starts from the success
 * callback of the one before it. The parsed results are kept in shared fields (enterpriseUser,
 * jobContent, companyInformation), and the click listeners read these later to choose which
 * activity to open and which extras to pass. The last request dismisses the dialog and reveals the
 * page, and onResume restarts the chain whenever a token is still stored.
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
import android.widget.ScrollView;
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
import com.zenlazo.adroid.zenlazo.activity.PostReleaseActivity;
import com.zenlazo.adroid.zenlazo.activity.ProjectManageActivity;
import com.zenlazo.adroid.zenlazo.activity.RecruitArtifactActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPendingActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPromptActivity;
import com.zenlazo.adroid.zenlazo.activity.SystemPromptLogoActivity;
import com.zenlazo.adroid.zenlazo.activity.UserCourseListActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkAdministrationActivity;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.entity.CustomerRepor;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.MeUserThemeUrl;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 招聘端个人信息
 */
public class MeJobWantedFragemnt extends Fragment {
    /**
     * Root view, inflated only on the first onCreateView call and returned again on later calls,
     * so the widgets and listeners wired to it survive view recreation.
     */
    private View v;
    /**
     * Set to the hosting activity in onCreateView. Some listeners and the disabled-account branch
     * use it to build and start intents instead of getContext().
     */
    private Context context;
    /**
     * Created and shown in onCreateView. It is dismissed on a session-expired response or when the
     * company info request returns.
     */
    private LoadingDialog dialog;
    private LinearLayout me_item_ly;    //用户信息
    private TextView me_Name;           //用户名称
    private TextView me_Vip;            //vip状态
    private ImageView me_right_img;     //设置
    private ImageView me_backgroud;     //背景
    private Yuanxing me_item_imageRound; // 用户头像
    private LinearLayout me_job_wanted_inbox;//收件箱
    private LinearLayout me_job_wanted_collection;//收藏夹
    private LinearLayout me_job_wanted_communicate;//沟通
    private RelativeLayout me_job_wanted_authentication; // 用户认证
    private RelativeLayout work_admin_rl; //工作管理
    private RelativeLayout me_job_setting_rl;// 设置
    private RelativeLayout company_information_rl; // 公司信息
    private ImageView me_job_wanted_back;//返回通知
    private TextView me_company_integral_number;//公司积分数量
    private TextView me_company_yunMoney_number;//云币的数量
    private TextView me_job_point;//公司积分
    private RelativeLayout me_company_integral_rl;//公司积分
    private RelativeLayout me_company_yunMoney_rl;
    private RelativeLayout me_job_wanted_service_ly;// 我的服务
    private RelativeLayout me_job_wanted_recruit;//招聘工具

    // 我的项目
    private RelativeLayout work_project_rl;
    /**
     * Made visible together with the scroll view only after company info has been parsed.
     */
    private RelativeLayout me_job_wanted_rl;

    /**
     * Filled from the report response: this view shows the inbox count, me_job_collection_number
     * shows the chat count, me_job_share_number shows the collect count and me_job_work_number
     * shows the job count.
     */
    private TextView me_job_number;
    private TextView me_job_collection_number;
    private TextView me_job_share_number;
    private TextView me_job_work_number;
    private TextView me_job_project_number;  // 公司项目的数量

    /**
     * Assigned only by the company info request, the last step of the chain. The admin,
     * authentication and company listeners read its admin user from here.
     */
    private CompanyInformation companyInformation;
    /**
     * Public copy of the company id taken from the customer info response; it is refreshed on
     * every successful load.
     */
    public String companyid;

    /**
     * Revealed only when company info returns with non-empty content, together with
     * me_job_wanted_rl.
     */
    private ScrollView me_job_wanted_scroll;
    private RelativeLayout me_job_activity_management_rl;
    private RelativeLayout me_job_activity_match_manage_rl;
    private RelativeLayout me_job_activity_user_course_rl;

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), NoticeActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Opens the recruit tools screen; it needs no loaded data.
     */
    View.OnClickListener recruitCLickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, RecruitArtifactActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Passes the account amount from the customer info response as the string extra "money", so
     * enterpriseUser must already be loaded when this is tapped.
     */
    View.OnClickListener yunMoneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MyYunMoneyActivity.class);
            intent.putExtra("money", String.valueOf(enterpriseUser.getContent().getAmount()));
            startActivity(intent);
        }
    };

    View.OnClickListener projectClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), ProjectManageActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Passes the point total as the string extra "point", read from the same enterpriseUser
     * content that fills the point labels.
     */
    View.OnClickListener companyInteClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), EnterpriseMeIntegralActity.class);
            intent.putExtra("point", String.valueOf(enterpriseUser.getContent().getPoint()));
            startActivity(intent);
        }
    };
    /**
     * Picks one of four screens. When is_auth is "1" and jobContent is 0, it opens post release.
     * When is_auth is "1" and jobContent is 3 with has_logo true, it opens work administration;
     * with has_logo false it opens the logo prompt. When is_auth is not "1", it opens the system
     * prompt with the user id, the company admin user and has_logo.
     */
    View.OnClickListener adminClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (enterpriseUser.getContent().getIs_auth().equals("1")) {
                // jobContent stays 0 until the report request parses a job count, and it also
                // stays 0 when the report came back with empty content, so either case leads to
                // post release.
                if (jobContent == 0) {
                    Intent intent = new Intent(getContext(), PostReleaseActivity.class);
                    startActivity(intent);
                } else if (enterpriseUser.getContent().getHas_logo() == true) {
                    Intent intent = new Intent(getContext(), WorkAdministrationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), SystemPromptLogoActivity.class);
                    // The extra key is spelled comanyId, and any reader of this intent has to use
                    // that exact key.
                    intent.putExtra("comanyId", enterpriseUser.getContent().getCompany_id().toString());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getContext(), SystemPromptActivity.class);
                intent.putExtra("user_id", enterpriseUser.getContent().getUser_id());
                // Needs companyInformation, which is set only by the fourth request, so this
                // branch depends on the whole chain having finished.
                intent.putExtra("admin_user", companyInformation.getContent().getAdmin_user());
                intent.putExtra("has_logo", enterpriseUser.getContent().getHas_logo());
                startActivity(intent);
            }

        }
    };
    /**
     * Opened from the user info header row.
     */
    View.OnClickListener enterPriseUserClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), EnterPriseUserActivity.class);
            startActivity(intent);
        }
    };
    //用户认证
    View.OnClickListener authenticationClickLis = new View.OnClickListener() {
        // The extra passed depends only on the auth status: "3" maps to "2" and every other status
        // except "1" maps to "4". For example, an admin with status "0" gets
        // EnterpriseAuthenticationActivity with auth_status "4".
        @Override
        public void onClick(View v) {
            //审核中
            if (enterpriseUser.getContent().getAuth_status().equals("1")) {
                Intent intent = new Intent(getContext(), SystemPendingActivity.class);
                startActivity(intent);
                // 判断是否为管理员
            } else {
                // String equality between the company's admin user and this account's user id
                // decides whether the admin screen or the join-company screen is opened; both
                // screens receive the same auth_status mapping.
                if (companyInformation.getContent().getAdmin_user().equals(enterpriseUser.getContent().getUser_id())) {
                    Intent intent = new Intent(getContext(), EnterpriseAuthenticationActivity.class);
                    // 判断认证状态
                    if (enterpriseUser.getContent().getAuth_status().equals("3")) {
                        intent.putExtra("auth_status", "2");
                    } else {
                        intent.putExtra("auth_status", "4");
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MeJoinCompanyAuthenticationActivity.class);
                    // 判断认证状态
                    if (enterpriseUser.getContent().getAuth_status().equals("3")) {
                        intent.putExtra("auth_status", "2");
                    } else {
                        intent.putExtra("auth_status", "4");
                    }
                    startActivity(intent);
                }
            }
        }
    };
    // 公司信息
    View.OnClickListener companyClickLis = new View.OnClickListener() {
        // An authenticated account edits its company by company id. Otherwise the system prompt
        // opens with user_id and admin_user only; unlike the admin listener, no has_logo extra is
        // added.
        @Override
        public void onClick(View v) {
            // 判断是否认证
            if (enterpriseUser.getContent().getIs_auth().equals("1")) {
                Intent intent = new Intent(getContext(), EditCompanyInformationActivity.class);
                intent.putExtra("company_id", enterpriseUser.getContent().getCompany_id().toString());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SystemPromptActivity.class);
                intent.putExtra("user_id", enterpriseUser.getContent().getUser_id());
                intent.putExtra("admin_user", companyInformation.getContent().getAdmin_user());
                startActivity(intent);
            }

        }
    };
    /**
     * Same behaviour as meJobClickLis: both the header image and the settings row open settings
     * with the version from the customer info response.
     */
    View.OnClickListener RightImgClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), MeSettingActivity.class);
            intent.putExtra("version", enterpriseUser.getContent().getVersion());
            startActivity(intent);
        }
    };
    View.OnClickListener meJobClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), MeSettingActivity.class);
            intent.putExtra("version", enterpriseUser.getContent().getVersion());
            startActivity(intent);
        }
    };

    View.OnClickListener myServiceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), MyServiceActivity.class);
            startActivity(intent);
        }
    };
    // 收件箱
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

    View.OnClickListener collectionClikLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), CustomerFavoriteslActivity.class);
            startActivity(intent);
        }
    };

    private EnterpriseUser enterpriseUser;
    private MeUserThemeUrl themeUrl;
    private String user_id;
    private String token;
    private int jobContent;
    private CustomerRepor customerRepor;
    private UserJobList userJobList;
    private View company_information_view; //底部灰色阴影
    /**
     * Like the next two listeners, this opens its screen from the stored activity context without
     * reading any loaded data.
     */
    View.OnClickListener manageClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ManagementActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener gameClickLIs = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MatchManageActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener courseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, UserCourseListActivity.class);
            startActivity(intent);
        }
    };

    /**
     * The null check makes inflation, the login check and listener wiring run once per fragment
     * instance; later calls only detach and return the cached view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == v) {
            // Inflated with a null parent, so the root view has no container until the framework
            // attaches the returned view.
            v = LayoutInflater.from(getActivity()).inflate(R.layout.me_job_wanted_fragemnt, null);
            context = getActivity();
            // User id and token are read once here. onResume rereads the token but keeps this user
            // id.
            user_id = PreferenceUtils.getPrefString(getContext(), "user_id", "");
            token = PreferenceUtils.getPrefString(getContext(), "token", "");
            dialog = new LoadingDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
            // Shown before the login check so that it covers the whole request chain, which init
            // starts.
            dialog.show();
            // With no stored user id or token nothing is inflated into fields or wired, and the
            // loading dialog that was just shown is dismissed again.
            if (user_id.equals("") || token.equals("")) {
                dialog.dismiss();
            } else {
                // Must run before the listener calls below because it assigns every view field
                // they use. It also starts the first request, so the listeners are attached before
                // the data they read has arrived.
                init();
                //进入雇主信息页面
                me_item_ly.setOnClickListener(enterPriseUserClickLis);
                //用户认证
                me_job_wanted_authentication.setOnClickListener(authenticationClickLis);
                //设置
                me_right_img.setOnClickListener(RightImgClickLis);
                //公司信息
                company_information_rl.setOnClickListener(companyClickLis);
                // 企业管理
                work_admin_rl.setOnClickListener(adminClickLis);
                // 设置
                me_job_setting_rl.setOnClickListener(meJobClickLis);
                //企业消息
                me_job_wanted_back.setOnClickListener(backClickLis);
                //公司积分
                me_company_integral_rl.setOnClickListener(companyInteClickLis);
                // 我的服务
                me_job_wanted_service_ly.setOnClickListener(myServiceClickLis);
                //收件箱
                me_job_wanted_inbox.setOnClickListener(inboxClickLis);
                // 沟通
                me_job_wanted_communicate.setOnClickListener(communicateClickLis);
                // 收藏夹
                me_job_wanted_collection.setOnClickListener(collectionClikLis);
                //管理项目
                work_project_rl.setOnClickListener(projectClickLis);
                //点击云币
                me_company_yunMoney_rl.setOnClickListener(yunMoneyClickLis);
                //招聘工具
                me_job_wanted_recruit.setOnClickListener(recruitCLickLis);
                // 比赛管理
                me_job_activity_management_rl.setOnClickListener(manageClickLis);
                // 赛程管理
                me_job_activity_match_manage_rl.setOnClickListener(gameClickLIs);
                // 用户课程管理
                me_job_activity_user_course_rl.setOnClickListener(courseClickLis);
            }
        }
        // A cached view may still be attached to the container from an earlier onCreateView.
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is removed first.
        ViewGroup viewGroup = (ViewGroup) v.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(v);
        }
        return v;
    }

    /**
     * Looks up every widget in the cached root, then starts the request chain with customer info.
     * The lookups must happen before any callback writes to the widgets.
     */
    public void init() {
        me_item_ly = (LinearLayout) v.findViewById(R.id.me_item_ly);
        me_Name = (TextView) v.findViewById(R.id.me_Name);
        me_Vip = (TextView) v.findViewById(R.id.me_Vip);
        me_right_img = (ImageView) v.findViewById(R.id.me_right_img);
        me_backgroud = (ImageView) v.findViewById(R.id.me_backgroud);
        company_information_rl = (RelativeLayout) v.findViewById(R.id.company_information_rl);
        me_item_imageRound = (Yuanxing) v.findViewById(R.id.me_item_imageRound);
        me_job_wanted_authentication = (RelativeLayout) v.findViewById(R.id.me_job_wanted_authentication);
        me_company_yunMoney_rl = (RelativeLayout) v.findViewById(R.id.me_company_yunMoney_rl);
        me_company_yunMoney_number = (TextView) v.findViewById(R.id.me_company_yunMoney_number);
        work_admin_rl = (RelativeLayout) v.findViewById(R.id.work_admin_rl);
        me_job_setting_rl = (RelativeLayout) v.findViewById(R.id.me_job_setting_rl);
        me_job_wanted_back = (ImageView) v.findViewById(R.id.me_job_wanted_back);
        me_company_integral_number = (TextView) v.findViewById(R.id.me_company_integral_number);
        me_company_integral_rl = (RelativeLayout) v.findViewById(R.id.me_company_integral_rl);
        me_job_point = (TextView) v.findViewById(R.id.me_job_point);
        me_job_wanted_service_ly = (RelativeLayout) v.findViewById(R.id.me_job_wanted_service_ly);
        me_job_wanted_inbox = (LinearLayout) v.findViewById(R.id.me_job_wanted_inbox);
        me_job_wanted_communicate = (LinearLayout) v.findViewById(R.id.me_job_wanted_communicate);
        me_job_wanted_collection = (LinearLayout) v.findViewById(R.id.me_job_wanted_collection);
        me_job_number = (TextView) v.findViewById(R.id.me_job_number);
        me_job_collection_number = (TextView) v.findViewById(R.id.me_job_collection_number);
        me_job_share_number = (TextView) v.findViewById(R.id.me_job_share_number);
        me_job_work_number = (TextView) v.findViewById(R.id.me_job_work_number);
        work_project_rl = (RelativeLayout) v.findViewById(R.id.work_project_rl);
        me_job_project_number = (TextView) v.findViewById(R.id.me_job_project_number);
        // Divider under the authentication row. The customer info response shows or hides it
        // together with that row.
        company_information_view = v.findViewById(R.id.company_information_view);
        me_job_wanted_recruit = (RelativeLayout) v.findViewById(R.id.me_job_wanted_recruit);
        me_job_wanted_scroll = (ScrollView) v.findViewById(R.id.me_job_wanted_scroll);
        me_job_wanted_rl = (RelativeLayout) v.findViewById(R.id.me_job_wanted_rl);
        me_job_activity_management_rl = (RelativeLayout) v.findViewById(R.id.me_job_activity_management_rl);
        me_job_activity_match_manage_rl = (RelativeLayout) v.findViewById(R.id.me_job_activity_match_manage_rl);
        me_job_activity_user_course_rl = (RelativeLayout) v.findViewById(R.id.me_job_activity_user_course_rl);
        //公司用户信息
        HttpEnterpriseUser(context);
    }

    /**
     * Second step of the chain. It requests the user theme with the stored user id and token,
     * parses the response with Gson and loads the theme URL into the background image with a
     * placeholder and error image, memory and disk caching, and RGB_565 bitmaps at 2 bytes per
     * pixel. Only onSuccess is handled, and that is where the report request starts.
     */
    public void HttpBackGroudImg() {
        OkGo.<String>get(MyApplication.URL + "member/userthemeurl" + "?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g = new Gson();
                        themeUrl = g.fromJson(s, MeUserThemeUrl.class);
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four)
                                .showImageOnFail(R.mipmap.zenlazo_four)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        ImageLoader.getInstance().displayImage(themeUrl.getContent().getTheme_url(), me_backgroud, options);
                        //第三个
                        HttpCustomerRepor();
                    }
                });

    }

    //公司用户信息
    public void HttpEnterpriseUser(Context cont) {
        // First step of the chain. The response is read twice: fastjson pulls out the raw "error"
        // and "code" values for the session check, and Gson maps the whole body into
        // EnterpriseUser only when that check does not match.
        OkGo.<String>get(MyApplication.URL + "customer/customerinfo" + "?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g = new Gson();
                        Object code = JSON.parseObject(s).get("code");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // A response with error 1 and code "10004" clears the stored login fields
                        // and the static MainActivity copies, dismisses the loading dialog shown
                        // in onCreateView, then stops the chain, so nothing below runs. The
                        // check relies on "code" coming back as a string: equals on the parsed
                        // Object compares against "10004" as text, so a numeric code in the JSON
                        // would not match.
                        if (error == 1 && code.equals("10004")) {
                            PreferenceUtils.setPrefString(cont, "token", "");
                            PreferenceUtils.setPrefString(cont, "user_id", "");
                            PreferenceUtils.setPrefString(cont, "user_name", "");
                            PreferenceUtils.setPrefString(cont, "user_pwd", "");
                            PreferenceUtils.setPrefString(cont, "userName", "");
                            // The static MainActivity copies are reread from the preferences just
                            // cleared, so they become empty strings. A later onResume then finds
                            // an empty token and issues no requests.
                            MainActivity.userId = PreferenceUtils.getPrefString(cont, "user_id", "");
                            MainActivity.token = PreferenceUtils.getPrefString(cont, "token", "");
                            dialog.dismiss();
                        } else {
                    // The only place enterpriseUser is assigned; every listener that reads it
                    // depends on this branch having run.
                    enterpriseUser = g.fromJson(s, EnterpriseUser.class);
                    // When is_enable is not "1", the account is sent to the first recruit step and
                    // no later request is started from this callback.
                    if (enterpriseUser.getContent().getIs_enable().equals("1")) {
                        companyid = enterpriseUser.getContent().getCompany_id().toString();
                        // These preference writes share company address, company id, chat name, IM
                        // status, short name, announce status and the logo flag (stored under
                        // "has_log") with other screens, and they are overwritten on every
                        // successful load.
                        PreferenceUtils.setPrefString(cont, "companyAddr", enterpriseUser.getContent().getCompany_addr());
                        //公司id
                        PreferenceUtils.setPrefString(cont, "company_id", enterpriseUser.getContent().getCompany_id().toString());
                        //聊天人名称
                        PreferenceUtils.setPrefString(cont, "userName", enterpriseUser.getContent().getUser_name());
                        //状态
                        PreferenceUtils.setPrefString(cont, "customer_im_status", enterpriseUser.getContent().getIm_status());
                        PreferenceUtils.setPrefString(cont, "shortName",enterpriseUser.getContent().getShort_name().toString());
                        PreferenceUtils.setPrefString(cont, "announce_status", enterpriseUser.getContent().getAnnounce_status());
                        PreferenceUtils.setPrefBoolean(cont, "has_log", enterpriseUser.getContent().getHas_logo());
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four)
                                .showImageOnFail(R.mipmap.zenlazo_four)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        //用户头像
                        ImageLoader.getInstance().displayImage(enterpriseUser.getContent().getAvatar(), me_item_imageRound, options);
                        // The header name, both point labels and the amount label are refreshed on
                        // each load from the same response.
                        me_Name.setText(enterpriseUser.getContent().getUser_name());
                        //积分
                        me_job_point.setText(String.valueOf(enterpriseUser.getContent().getPoint()));
                        //云币的数量
                        me_company_yunMoney_number.setText(String.valueOf(enterpriseUser.getContent().getAmount()));
                        // The same point value is shown in two labels, me_job_point and the
                        // company integral number.
                        me_company_integral_number.setText(String.valueOf(enterpriseUser.getContent().getPoint()));
                        //电话号
                        MyApplication.PhoneNumber = enterpriseUser.getContent().getMobile();
                        // Four independent checks map auth status "0" to "3" onto badge text. Any
                        // other value leaves the badge as it was, either the layout default or the
                        // text from an earlier load.
                        if (enterpriseUser.getContent().getAuth_status().equals("0")) {
                            me_Vip.setText("未认证VIP");
                        }
                        //审核中
                        if (enterpriseUser.getContent().getAuth_status().equals("1")) {
                            me_Vip.setText("正在审核VIP");
                        }
                        //已认证
                        if (enterpriseUser.getContent().getAuth_status().equals("2")) {
                            me_Vip.setText("已认证VIP");
                        }
                        //未通过
                        if (enterpriseUser.getContent().getAuth_status().equals("3")) {
                            me_Vip.setText("未通过VIP认证");
                        }
                        //判断是否认证
                        if (enterpriseUser.getContent().getIs_auth().equals("1")) {
                            me_job_wanted_authentication.setVisibility(View.GONE);
                            company_information_view.setVisibility(View.GONE);
                        } else {
                            me_job_wanted_authentication.setVisibility(View.VISIBLE);
                            company_information_view.setVisibility(View.VISIBLE);
                        }
                        //第二个
                        HttpBackGroudImg();
                    } else {
                        // Started from the stored activity context; the dialog shown in
                        // onCreateView is not dismissed in this branch.
                        Intent intent = new Intent(context, MyRecruitFirstStepActivity.class);
                        context.startActivity(intent);
                    }

                        }
                    }
                });
    }

    //获取消息
    public void HttpCustomerRepor() {
        // Third step of the chain. Company info is requested with the company id from
        // enterpriseUser whether or not the report has content, so the page can still be revealed
        // without counts.
        OkGo.<String>get(MyApplication.URL + "customer/customerreport" + "?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        // fastjson returns null for a missing key, and the equals check catches
                        // "content" sent as an empty string. Either case skips parsing and leaves
                        // the counts and jobContent as they were.
                        if (content == null || content.equals("")) {
                            //第四个
                            HttpCompanyRepresentativeWorks(enterpriseUser.getContent().getCompany_id());
                        } else {
                            customerRepor = g.fromJson(s, CustomerRepor.class);
                            //收件箱
                            me_job_number.setText(customerRepor.getContent().getInbox_count());
                            //沟通
                            me_job_collection_number.setText(customerRepor.getContent().getChat_count());
                            //收藏夹
                            me_job_share_number.setText(customerRepor.getContent().getCollect_count());
                            //职位数量
                            me_job_work_number.setText(customerRepor.getContent().getJob_count());
                            // The job count must be a decimal integer string; for example, "3"
                            // sets jobContent to 3, and the admin listener then skips post
                            // release. The value is kept until the next report response replaces
                            // it.
                            jobContent = Integer.parseInt(customerRepor.getContent().getJob_count());
                            //公司项目的数量
                            me_job_project_number.setText(customerRepor.getContent().getProject_count());
                            //第四个
                            HttpCompanyRepresentativeWorks(enterpriseUser.getContent().getCompany_id());
                        }
                    }
                });
    }

    //公司信息
    public void HttpCompanyRepresentativeWorks(String companyId) {
        // Fourth and last step. It adds the company id as the "id" query parameter to the same
        // user id and token pair used by the other requests.
        OkGo.<String>get(MyApplication.URL + "company/companyinfo" + "?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "") + "&id=" + companyId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // An empty or missing "content" dismisses the dialog but leaves the page
                        // hidden.
                        if (content == null || content.equals("")) {
                            dialog.dismiss();
                        } else {
                            // Parsed before the dialog is dismissed and the page is revealed, so
                            // companyInformation is already set when the page becomes visible and
                            // its listeners can be tapped.
                            companyInformation = g.fromJson(s, CompanyInformation.class);
                            dialog.dismiss();
                            me_job_wanted_scroll.setVisibility(View.VISIBLE);
                            me_job_wanted_rl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Rereads only the token, so a token cleared by a session-expired response stops the reload.
     * Otherwise the full four-request chain runs again on every resume, refreshing the labels,
     * preferences and the fields the listeners read.
     */
    @Override
    public void onResume() {
        super.onResume();
        token = PreferenceUtils.getPrefString(getContext(), "token", "");
        if (user_id.equals("") || token.equals("")) {
        } else {

            //公司用户信息
            HttpEnterpriseUser(context);
        }
    }
}
