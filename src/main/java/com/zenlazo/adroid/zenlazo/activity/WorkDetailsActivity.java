/*
 * Shows one job posting, loaded by the id in the "work_id" extra, and lets the user collect it,
 * send a resume, report it, share it, chat with its publisher or open the company's pages. Loading
 * is one chain of GET requests, each started from the previous success callback: job detail, click
 * count, view record, company detail, publisher detail, chat status, chat user info and last the
 * collect check. A separate version request runs beside this chain and decides whether the collect
 * icon and the enterprise block are shown. The parsed answers are kept in fields, and the click
 * handlers and later requests read them, so most handlers depend on the chain having reached the
 * step that fills their field. One loading dialog is shared by the first load, the refresh and the
 * chat path, and collectId keeps the collect icon and the next tap's action in step.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.dialog.ActionSheetDialog;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ChatAdd;
import com.zenlazo.adroid.zenlazo.entity.ChatStatusCheck;
import com.zenlazo.adroid.zenlazo.entity.ChatUserInfo;
import com.zenlazo.adroid.zenlazo.entity.CompanyDetail;
import com.zenlazo.adroid.zenlazo.entity.CustomerDetail;
import com.zenlazo.adroid.zenlazo.entity.JobClickAdd;
import com.zenlazo.adroid.zenlazo.entity.JobViewAdd;
import com.zenlazo.adroid.zenlazo.entity.ServiceActionChatAdd;
import com.zenlazo.adroid.zenlazo.entity.UserCollectCheckWork;
import com.zenlazo.adroid.zenlazo.entity.UserCollectDelete;
import com.zenlazo.adroid.zenlazo.entity.UserCollectad;
import com.zenlazo.adroid.zenlazo.entity.UserSendAdd;
import com.zenlazo.adroid.zenlazo.entity.UserSendCheckd;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.entity.WorkDetails;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc  工作详细
 */

public class WorkDetailsActivity extends Activity {
    private ImageView work_details_fenxiang, work_details_no, work_details_vip, work_details_back, work_details_report;
    private RelativeLayout work_details_rl, msg_position_details_company_rl, chat_rl, work_send_out_resume, msg_position_details_release_rl;
    private LinearLayout work_details_enterprise_ly, msg_position_details_skillTagName_rl, msg_position_details_rl, msg_position_details_Company;
    private ListViewForScrollView msg_position_details_hotWork_list;
    private TextView msg_position_details_cityName, msg_position_details_salaryName, msg_position_details_jobName, msg_position_details_experName, msg_position_details_degreeName, msg_position_details_pubDate,
            msg_position_details_TypeName, msg_position_details_shortName, msg_position_details_companyShortName, msg_position_details_companyIndustryName,
            msg_position_details_companyCityName, msg_position_details_companyTypeName, msg_position_details_companySizeName, msg_position_details_companyAddr,
            msg_position_details_companyFullName, msg_position_details_skillTagName, work_details_format_duties, work_details_province_name, msg_position_details_tagName,
            msg_position_details_userName, work_details_format_required, msg_position_details_jobTitle, msg_position_details_time, work_send_out_resume_tx;
    private Yuanxing msg_position_details_companyLogo, msg_position_details_logo;
    /**
     * Collect icon whose image follows collectId: like while it is 1, likes while it is 0;
     * CollectionWorkClickLis picks add or delete from the same value.
     */
    private ImageView work_collection_collection;
    /**
     * Loading dialog shared by the first load, the refresh and the chat tap; each of them shows it
     * and a later callback in its chain closes it.
     */
    private LoadingDialog dialog;
    /**
     * Stays null until HttpChatUserInfo gets an answer with content; loginhuanxin checks it before
     * the chat login, and HttpServiceActionChatAdd reads the receiver, job, avatars and first
     * message from it.
     */
    private ChatUserInfo chatUserInfo;
    /**
     * Set only by HttpWorkDetails from an answer with content; the company, publisher, chat,
     * report, release and share code all read its content, so they need the job detail to have
     * arrived first.
     */
    private WorkDetails workDetails;
    /**
     * Job id from the starting intent, put into the job detail, click, view, collect and send
     * requests.
     */
    private String work_id;
    /**
     * Set by HttpWorkCompanyDetails from an answer with content; the release and share handlers
     * read the city, type, size and logo from it.
     */
    private CompanyDetail companyDetail;
    private CustomerDetail customerDetail;
    private VersionInfo versionInfo;
    private UserCollectCheckWork userCollectCheckWork;
    private UserCollectad userCollectad;
    private UserSendAdd userSendAdd;
    private UserSendCheckd userSendCheckd;
    private UserCollectDelete userCollectDelete;
    private ChatAdd chatAdd;
    private ChatStatusCheck chatStatusCheck;
    // 默认为0没有收藏过职位，1一旦收藏过职位给值
    private int collectId = 0;
    /**
     * Set from the chat status answer in HttpServiceActionChatAdd just before the chat screen
     * opens.
     */
    private ServiceActionChatAdd serviceActionChatAdd;
    /**
     * The loading dialog is shown before any request so it covers the whole load chain. initView
     * must run before the requests, because their callbacks write into the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_details_layout);
        dialog = new LoadingDialog(WorkDetailsActivity.this);
        dialog.setCanceledOnTouchOutside(false);//强制不得点击空白区域关闭
        dialog.show();
        // If the extra is absent, work_id is null, and string concatenation puts the text "null"
        // into every URL that uses it.
        work_id = getIntent().getStringExtra("work_id");
        initView();
        // The job chain and the version request start together, and their callbacks can arrive in
        // either order. A version answer with error 1 finishes the page whatever the chain is
        // doing.
        HttpWorkDetails();
        HttpVersionInfo();
        // work_details_no is the retry image that HttpWorkDetails.onError makes visible; tapping
        // it reruns both starting requests.
        work_details_no.setOnClickListener(refushClickLis);

    }
    /**
     * Binds every view that the callbacks and handlers use and attaches the click listeners. The
     * listener fields are assigned by their initializers when the activity object is built, so
     * they are already set here.
     */
    public void initView() {
        work_details_rl = (RelativeLayout) findViewById(R.id.work_details_rl);
        work_details_no = (ImageView) findViewById(R.id.work_details_no);
        work_details_back = (ImageView) findViewById(R.id.work_details_back);
        work_details_fenxiang = (ImageView) findViewById(R.id.work_details_fenxiang);
        msg_position_details_jobName = (TextView) findViewById(R.id.msg_position_details_jobName);
        msg_position_details_salaryName = (TextView) findViewById(R.id.msg_position_details_salaryName);
        msg_position_details_pubDate = (TextView) findViewById(R.id.msg_position_details_pubDate);
        msg_position_details_shortName = (TextView) findViewById(R.id.msg_position_details_shortName);
        msg_position_details_TypeName = (TextView) findViewById(R.id.msg_position_details_TypeName);
        msg_position_details_cityName = (TextView) findViewById(R.id.msg_position_details_cityName);
        msg_position_details_experName = (TextView) findViewById(R.id.msg_position_details_experName);
        msg_position_details_degreeName = (TextView) findViewById(R.id.msg_position_details_degreeName);
        msg_position_details_tagName = (TextView) findViewById(R.id.msg_position_details_tagName);//职位福利
        work_details_format_duties = (TextView) findViewById(R.id.work_details_format_duties);//工作职责
        work_details_format_required = (TextView) findViewById(R.id.work_details_format_required);//任职要求
        work_details_province_name = (TextView) findViewById(R.id.work_details_province_name);//工作地点
        msg_position_details_skillTagName = (TextView) findViewById(R.id.msg_position_details_skillTagName);//技能标签
        msg_position_details_release_rl = (RelativeLayout) findViewById(R.id.msg_position_details_release_rl);
        msg_position_details_logo = (Yuanxing) findViewById(R.id.msg_position_details_logo);
        msg_position_details_userName = (TextView) findViewById(R.id.msg_position_details_userName);
        msg_position_details_jobTitle = (TextView) findViewById(R.id.msg_position_details_jobTitle);
        msg_position_details_time = (TextView) findViewById(R.id.msg_position_details_time);
        msg_position_details_company_rl = (RelativeLayout) findViewById(R.id.msg_position_details_company_rl);
        msg_position_details_companyLogo = (Yuanxing) findViewById(R.id.msg_position_details_companyLogo);
        msg_position_details_companyShortName = (TextView) findViewById(R.id.msg_position_details_companyShortName);
        msg_position_details_companyIndustryName = (TextView) findViewById(R.id.msg_position_details_companyIndustryName);
        msg_position_details_companyCityName = (TextView) findViewById(R.id.msg_position_details_companyCityName);
        msg_position_details_companyTypeName = (TextView) findViewById(R.id.msg_position_details_companyTypeName);
        msg_position_details_companySizeName = (TextView) findViewById(R.id.msg_position_details_companySizeName);
        msg_position_details_companyAddr = (TextView) findViewById(R.id.msg_position_details_companyAddr);
        msg_position_details_companyFullName = (TextView) findViewById(R.id.msg_position_details_companyFullName);
        msg_position_details_hotWork_list = (ListViewForScrollView) findViewById(R.id.msg_position_details_hotWork_list);
        msg_position_details_Company = (LinearLayout) findViewById(R.id.msg_position_details_Company);
        work_send_out_resume = (RelativeLayout) findViewById(R.id.work_send_out_resume);
        work_send_out_resume_tx = (TextView) findViewById(R.id.work_send_out_resume_tx);
        chat_rl = (RelativeLayout) findViewById(R.id.chat_rl);
        msg_position_details_skillTagName_rl = (LinearLayout) findViewById(R.id.msg_position_details_skillTagName_rl);
        // This field is bound to the view id msg_position_details_ly, not to an id that matches
        // its name.
        msg_position_details_rl = (LinearLayout) findViewById(R.id.msg_position_details_ly);
        work_details_vip = (ImageView) findViewById(R.id.work_details_vip);
        work_details_report = (ImageView) findViewById(R.id.work_details_report);
        work_collection_collection = (ImageView) findViewById(R.id.work_collection_collection);
        work_details_enterprise_ly = (LinearLayout) findViewById(R.id.work_details_enterprise_ly);
        work_collection_collection.setOnClickListener(CollectionWorkClickLis);
        work_send_out_resume.setOnClickListener(sendResumeClicklLis);
        work_details_back.setOnClickListener(leftClickLis);
        work_details_fenxiang.setOnClickListener(shareClickLis);
        chat_rl.setOnClickListener(chatClickLis);
        msg_position_details_company_rl.setOnClickListener(companyClickLis);
        msg_position_details_Company.setOnClickListener(compaClickLis);
        msg_position_details_release_rl.setOnClickListener(releaseClickLis);
        work_details_report.setOnClickListener(reportClickLis);
    }
    /**
     版本号
     */
    public void HttpVersionInfo() {
        // Sends user_id and token from preferences, or "" when they are not stored. An answer with
        // error 1 shows its message, opens LoginHomeActivity and finishes this page. Otherwise
        // version "1" shows the collect icon and the enterprise block, "2" hides both, and any
        // other version leaves them as the layout set them.
        OkGo.<String>get(MyApplication.URL + "account/versioninfo?user_id=" + PreferenceUtils.getPrefString(
                WorkDetailsActivity.this, "user_id", "")+"&token="+PreferenceUtils.getPrefString(
                WorkDetailsActivity.this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                int errod = JSON.parseObject(s).getInteger("error");

                if (errod == 1) {
                    Toast.makeText(WorkDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WorkDetailsActivity.this, LoginHomeActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    versionInfo = gson.fromJson(s, VersionInfo.class);
                    if (versionInfo.getContent().getVersion().equals("1")) {
                        work_collection_collection.setVisibility(View.VISIBLE);
                        work_details_enterprise_ly.setVisibility(View.VISIBLE);

                    }
                    if (versionInfo.getContent().getVersion().equals("2")) {
                        work_collection_collection.setVisibility(View.GONE);
                        work_details_enterprise_ly.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     判断用户是否收藏了职位
     */
    public void HttpUserCollectCheck() {
        // Last step of the load chain, reached only from HttpChatUserInfo. type=2 with id=work_id
        // asks about this job. A true content marks it collected (collectId 1, icon like), and
        // false marks it not collected (collectId 0, icon likes).
        OkGo.<String>get(MyApplication.URL + "member/usercollectcheck?user_id=" + PreferenceUtils.getPrefString(this,
                "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&type=2&id=" + work_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userCollectCheckWork = gson.fromJson(s, UserCollectCheckWork.class);
                if (userCollectCheckWork.isContent()) {
                    collectId = 1;
                    work_collection_collection.setImageResource(R.mipmap.like);
                } else {
                    collectId = 0;
                    work_collection_collection.setImageResource(R.mipmap.likes);
                }
            }
        });
    }
    /**
     用户收藏的工作
     */
    public void HttpEnterpriseCollectadWork() {
        // Adds the job to the user's collection, with the same type=2 and id parameters as the
        // check request.
        OkGo.<String>get(MyApplication.URL + "member/usercollectadd?user_id=" + PreferenceUtils.getPrefString(
                this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&type=2&id=" + work_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userCollectad = gson.fromJson(s, UserCollectad.class);
                // collectId and the icon are set to collected only when the answer's error field
                // is 0. The dialog text comes from the server.
                if (JSON.parseObject(s).getIntValue("error") == 0) {
                    collectId = 1;
                    work_collection_collection.setImageResource(R.mipmap.like);
                }
                // The message dialog appears for every successful HTTP answer, whether or not the
                // add worked, and shows the server's text; its button handler is empty.
                new AlertDialog(WorkDetailsActivity.this).builder().setMsg(userCollectad.getMessage()).setNegativeButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
    }
    /**
     发送简历
     */
    public void HttpUserSendAdd() {
        // Sends the user's resume for this job; it is reached only through the confirm button in
        // dialog().
        OkGo.<String>get(MyApplication.URL + "member/usersendadd?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token",
                "") + "&job_id=" + work_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userSendAdd = gson.fromJson(s, UserSendAdd.class);
                // The button text changes to sent on every successful HTTP answer, before the
                // server message shows and without reading the answer's error field.
                work_send_out_resume_tx.setText("已发送");
                new AlertDialog(WorkDetailsActivity.this).builder().setMsg(userSendAdd.getMessage()).setNegativeButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
    }
    /**
     确定发送dialog
     */
    protected void dialog() {
        // Confirmation step between the send button and HttpUserSendAdd. Only the positive button
        // sends; the negative button's handler is empty.
        new AlertDialog(this).builder().setTitle("发送确认").setMsg("发送不可撤回，确认发送?").setPositiveButton("立即发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUserSendAdd();
            }
        }).setNegativeButton("再考虑下", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     删除收藏的职位
     */
    public void HttpDeleteUserCollectad() {
        // Removes the job from the collection. The job id goes in content_id here, where the add
        // and check requests use id. On error 0, collectId returns to 0, the icon to likes, and a
        // confirmation shows; any other answer changes nothing and shows nothing.
        OkGo.<String>get(MyApplication.URL + "member/usercollectdelete?user_id=" + PreferenceUtils.getPrefString(this,
                "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&type=2&content_id=" + work_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userCollectDelete = gson.fromJson(s, UserCollectDelete.class);
                if (userCollectDelete.getError() == 0) {
                    collectId = 0;
                    work_collection_collection.setImageResource(R.mipmap.likes);
                    new AlertDialog(WorkDetailsActivity.this).builder().setMsg("已取消收藏").setNegativeButton("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
            }
        });
    }

    // 职位详细
    public void HttpWorkDetails() {
        // First step of the chain; it needs only work_id, with no user id or token. An answer with
        // content fills the job fields and goes on to HttpJobClickAdd. A network failure shows the
        // retry image in place of the page.
        OkGo.<String>get(MyApplication.URL + "job/jobdetail?id=" + work_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                final Object content = JSON.parseObject(s).get("content");
                // The server marks a missing job with a null or empty "content". Nothing is shown
                // then, and the loading dialog closes.
                if (content == null || content.equals("")) {
                    // No later request runs here, so the page keeps its layout state.
                    dialog.dismiss();
                } else {
                    workDetails = gson.fromJson(s, WorkDetails.class);
                    msg_position_details_jobName.setText(workDetails.getContent().getJob_name());//职位名称
                    msg_position_details_salaryName.setText(workDetails.getContent().getSalary_name());//待遇
                    msg_position_details_pubDate.setText(workDetails.getContent().getPub_date());
                    // The short name view gets the job's class name first; HttpWorkCompanyDetails
                    // later overwrites it with the company's short name.
                    msg_position_details_shortName.setText(workDetails.getContent().getClass_name());
                    msg_position_details_cityName.setText(workDetails.getContent().getCity_name());//城市
                    msg_position_details_experName.setText(workDetails.getContent().getExper_name());//工作经验
                    msg_position_details_degreeName.setText(workDetails.getContent().getDegree_name());//学历
                    // Html.fromHtml parses the HTML text and toString drops the styling, so these
                    // views get plain text with the tags removed.
                    work_details_format_duties.setText(Html.fromHtml(workDetails.getContent().getDuties_html()).toString());//工作职责
                    work_details_format_required.setText(Html.fromHtml(workDetails.getContent().getRequired_html()).toString());//任职要求
                    work_details_province_name.setText(Html.fromHtml(workDetails.getContent().getAddress()).toString());//工作地点
                    msg_position_details_time.setText(workDetails.getContent().getPub_date());//发布时间
                    msg_position_details_pubDate.setText(workDetails.getContent().getPub_date());//发布时间
                    msg_position_details_skillTagName.setText(workDetails.getContent().getTag_name());//技能标签
                    // The rest of the chain starts only from here, so no count, company or
                    // publisher request is sent for a job without content.
                    HttpJobClickAdd();
                }

            }

            // On network failure the loading dialog closes, the retry image shows, and the
            // content, report and share controls hide, so only the retry image can restart the
            // load.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(WorkDetailsActivity.this, "联网失败,请检查你的网络!", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                work_details_no.setVisibility(View.VISIBLE);
                work_details_rl.setVisibility(View.GONE);
                work_details_report.setVisibility(View.GONE);
                work_details_fenxiang.setVisibility(View.GONE);
            }
        });
    }
    /**
     // 更新职位点击次数
     */
    public void HttpJobClickAdd() {
        // Counts a click on this job. Every successful answer moves on to HttpJobViewAdd, whatever
        // it contains. No onError is overridden here, so a failed request ends the chain.
        OkGo.<String>get(MyApplication.URL + "job/jobclickadd?job_id=" + work_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                JobClickAdd jobClickAdd = gson.fromJson(s, JobClickAdd.class);
                HttpJobViewAdd();
            }
        });
    }

    /**
     //更新职位浏览记录
     */
    public void HttpJobViewAdd() {
        // Records the view for the stored user and token; the company detail is requested only for
        // the answers tested below.
        OkGo.<String>get(MyApplication.URL + "job/jobviewadd?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&job_id=" + work_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JobViewAdd jobViewAdd = new Gson().fromJson(s, JobViewAdd.class);
                // For one answer at most one of these four tests can hold, so the company detail
                // is requested at most once. The chain goes on for error 1 with code 10004, 10001
                // or 12005, or for error 0 with an empty content. Error 0 with non-empty content,
                // or error 1 with another code such as 10002, ends the chain here. With error 0,
                // the code test is skipped by the short-circuit &&.
                if (jobViewAdd.getError() == 1 && jobViewAdd.getCode().equals("10004")) {
                    HttpWorkCompanyDetails();
                }
                // -- 连接成功
                if (jobViewAdd.getError() == 0 && jobViewAdd.getContent().equals("")) {
                    HttpWorkCompanyDetails();
                }
                if (jobViewAdd.getError() == 1 && jobViewAdd.getCode().equals("10001")) {
                    HttpWorkCompanyDetails();
                }
                if (jobViewAdd.getError() == 1 && jobViewAdd.getCode().equals("12005")) {
                    HttpWorkCompanyDetails();
                }
            }
        });
    }

    /**
     //公司详细
     */
    public void HttpWorkCompanyDetails() {
        // Uses the company id from workDetails, so it must run after HttpWorkDetails has filled
        // that field. An answer without content ends the chain and leaves the page unchanged.
        OkGo.<String>get(MyApplication.URL + "company/companydetail?id=" + workDetails.getContent().getCompany_id()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                final Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")) {
                } else {
                    companyDetail = gson.fromJson(s, CompanyDetail.class);
                    // Shows the placeholder while loading and on failure, caches the logo in
                    // memory and on disk, and decodes it as RGB_565, two bytes per pixel instead
                    // of the four of ARGB_8888.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)
                            .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(companyDetail.getContent().getLogo(), msg_position_details_companyLogo, options);
                    // The verified badge shows only for is_auth "1"; any other value hides it.
                    if (companyDetail.getContent().getIs_auth().equals("1")) {
                        work_details_vip.setVisibility(View.VISIBLE);
                    } else {
                        work_details_vip.setVisibility(View.GONE);
                    }
                    msg_position_details_companyShortName.setText(companyDetail.getContent().getShort_name());//公司名字
                    msg_position_details_companyIndustryName.setText(companyDetail.getContent().getIndustry_name());
                    msg_position_details_companyCityName.setText(companyDetail.getContent().getCity_name());
                    msg_position_details_companyTypeName.setText(companyDetail.getContent().getType_name());
                    msg_position_details_companySizeName.setText(companyDetail.getContent().getSize_name());
                    msg_position_details_shortName.setText(companyDetail.getContent().getShort_name());//职位公司的名字
                    msg_position_details_TypeName.setText(companyDetail.getContent().getType_name());
                    msg_position_details_companyAddr.setText(companyDetail.getContent().getCompany_addr());
                    msg_position_details_companyFullName.setText(companyDetail.getContent().getFull_name());
                    //发布人详情
                    HttpCustomerDetail(workDetails.getContent().getUser_id());

                }

            }
        });
    }

    /**
     获取发布人详细
     */
    public void HttpCustomerDetail(String user_id) {
        // Fills the publisher block from the job publisher's account, not the logged-in user's. An
        // answer with content is the only path that closes the loading dialog on success, shows
        // the page, report and share controls and hides the retry image. An empty answer leaves
        // the dialog open and ends the chain.
        OkGo.<String>get(MyApplication.URL + "account/customerdetail?user_id=" + user_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                final Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")) {
                } else {
                    customerDetail = gson.fromJson(s, CustomerDetail.class);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)
                            .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(customerDetail.getContent().getAvatar(), msg_position_details_logo, options);
                    msg_position_details_userName.setText(customerDetail.getContent().getUser_name());//发布者名字
                    msg_position_details_jobTitle.setText(customerDetail.getContent().getJob_title());////发布者的部门
                    msg_position_details_tagName.setText(customerDetail.getContent().getTag_name());//职位福利
                    dialog.dismiss();
                    work_details_report.setVisibility(View.VISIBLE);
                    work_details_rl.setVisibility(View.VISIBLE);
                    work_details_no.setVisibility(View.GONE);
                    work_details_fenxiang.setVisibility(View.VISIBLE);
                    work_details_report.setVisibility(View.VISIBLE);
                    // The chat status is checked against the same publisher id.
                    HttpChatStatusCheck(workDetails.getContent().getUser_id());
                }
            }
        });
    }
    /**
     发聊天单独的用户信息
     */
    public void HttpChatUserInfo() {
        // Asks for the chat account data between this user and the job's publisher for this job.
        // An answer with content is kept in chatUserInfo. Either way the chain goes on to the
        // collect check, so the collect state loads whether or not chat data exists.
        OkGo.<String>get(MyApplication.URL + "chat/chatuserinfo?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(
                this, "token", "") + "&receiver_id=" + workDetails.getContent().getUser_id() + "&job_id=" + workDetails.getContent().getJob_id()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                final Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")) {
                    HttpUserCollectCheck();
                } else {
                    chatUserInfo = gson.fromJson(s, ChatUserInfo.class);
                    HttpUserCollectCheck();
                }
            }
        });
    }

    /**
     * Logs in to the chat service with the account from chatUserInfo. HttpChatUserInfo fills
     * chatUserInfo only from an answer with content, so without it the loading dialog closes and no
     * chat opens.
     */
    public void loginhuanxin() {
        if (chatUserInfo == null) {
            dialog.dismiss();
            return;
        }
        String username = String.valueOf(chatUserInfo.getContent().getUsername());
        String pwd = chatUserInfo.getContent().getPassword();
        EMClient.getInstance().login(username, pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Loads the stored groups and conversations of the account that has just logged
                // in, before the chat status request opens the chat screen.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
                // The chat screen opens only after a successful login, or when the session is
                // already logged in. Another failure writes a log line, closes the loading dialog
                // shown by chatClickLis and shows the login failure.
                HttpServiceActionChatAdd();
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            @Override
            public void onError(int arg0, String arg1) {
                // A session that is already logged in counts as a success and goes straight on to
                // the chat status request.
                if (arg0 == EMError.USER_ALREADY_LOGIN) {
                    HttpServiceActionChatAdd();
                    return;
                }
                Log.d("main", "登录聊天服务器失败！");
                // The dialog and the toast are changed inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + arg1, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     检查聊天状态
     */
    public void HttpServiceActionChatAdd() {
        // Called only after the chat login succeeds, from loginhuanxin, where chatUserInfo was
        // checked to be non-null. It sends target_id where HttpChatStatusCheck sends receiver_id.
        // The answer is stored in serviceActionChatAdd, and the chat screen opens on any
        // successful HTTP answer.
        OkGo.<String>get(MyApplication.URL + "chat/chatstatuscheck?user_id=" + PreferenceUtils.getPrefString(
                this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(
                this, "token", "") + "&target_id=" + workDetails.getContent().getUser_id()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                serviceActionChatAdd = gson.fromJson(s, ServiceActionChatAdd.class);
                // The receiver id is wrapped in an EaseUser and read back as its username, so the
                // "userId" and "receiver_id" extras carry the same string.
                EaseUser easeUser = new EaseUser(
                        String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                String chatUserId = easeUser.getUsername();
                Intent intent = new Intent(WorkDetailsActivity.this, ChatActivity.class);
                intent.putExtra("userId", chatUserId);
                intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());//公司名字
                intent.putExtra("user_id", PreferenceUtils.getPrefString(WorkDetailsActivity.this, "user_id", ""));//用户id
                intent.putExtra("token", PreferenceUtils.getPrefString(WorkDetailsActivity.this, "token", ""));//登录标识
                intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));//用户的id
                intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));//职位的id
                intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());//发状态
                intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());//用户头像
                intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());//公司头像
                // The version comes from the "version" preference, not from versionInfo.
                intent.putExtra("version", PreferenceUtils.getPrefString(WorkDetailsActivity.this, "version", ""));//版本
                startActivity(intent);
                // The loading dialog that chatClickLis showed closes only after the chat screen
                // has been started.
                dialog.dismiss();
            }
        });
    }
    /**
     判断是否聊天的状态
     */
    public void HttpChatStatusCheck(String user_id) {
        // Decides whether the chat button shows and whether the chat user info is fetched. An
        // empty content always goes on to HttpChatUserInfo without touching the button. With
        // content, the button shows and the chat info loads only when "im_status" is "1" and error
        // is 0. After that, "im_status" "0", or error 1 with code "12005", hides the button.
        OkGo.<String>get(MyApplication.URL + "chat/chatstatuscheck?user_id=" + PreferenceUtils.getPrefString(
                this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(
                this, "token", "") + "&receiver_id=" + user_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                final com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                int error = JSON.parseObject(s).getInteger("error");
                Object code = "";
                // code is read inside a try block and stays "" if the read throws.
                try {
                    code = JSON.parseObject(s).get("code");
                } catch (Exception e) {
                }
                Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")) {
                    HttpChatUserInfo();
                } else {
                    chatStatusCheck = JSON.parseObject(s, ChatStatusCheck.class);
                    // 在线
                    if (PreferenceUtils.getPrefString(WorkDetailsActivity.this, "im_status", "").equals("1")) {
                        // Example: content present, "im_status" "1" and error 1. No branch calls
                        // HttpChatUserInfo, so chatUserInfo stays null, the collect check never
                        // runs and collectId stays 0.
                        if (error == 0) {
                            chat_rl.setVisibility(View.VISIBLE);
                            HttpChatUserInfo();
                        }
                    }

                }
                // 离线
                if (PreferenceUtils.getPrefString(WorkDetailsActivity.this, "im_status", "").equals("0")) {
                    chat_rl.setVisibility(View.GONE);
                }

                // code is an Object, so this test matches only when the server sends the code as
                // the string "12005"; String.equals is false for a number.
                if (error == 1 && "12005".equals(code)) {
                    chat_rl.setVisibility(View.GONE);
                }
            }
        });
    }
    //刷新
    View.OnClickListener refushClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shows the loading dialog again and reruns both starting requests. The old field
            // values stay until new answers replace them.
            dialog.show();
            HttpWorkDetails();
            HttpVersionInfo();
        }
    };


    //点击公司信息
    View.OnClickListener companyClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The company id reaches WorkCompanyJobActivity through the "company_id" preference,
            // not an intent extra. It is read from workDetails, so the job detail must have
            // arrived before this tap.
            Intent intent = new Intent(WorkDetailsActivity.this, WorkCompanyJobActivity.class);
            PreferenceUtils.setPrefString(WorkDetailsActivity.this, "company_id", workDetails.getContent().getCompany_id());
            startActivity(intent);
        }
    };

    /**
     * Same action as companyClickLis, attached to the msg_position_details_Company layout.
     */
    View.OnClickListener compaClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkDetailsActivity.this, WorkCompanyJobActivity.class);
            PreferenceUtils.setPrefString(WorkDetailsActivity.this, "company_id", workDetails.getContent().getCompany_id());
            startActivity(intent);
        }
    };

    //点击 发布所有信息
    View.OnClickListener releaseClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Passes the publisher's user id and the company's city, type and size, so both
            // workDetails and companyDetail must already be filled.
            Intent intent = new Intent(WorkDetailsActivity.this, MsgReleaseMoreWorkActivity.class);
            intent.putExtra("userId", workDetails.getContent().getUser_id());//userid
            intent.putExtra("cityName", companyDetail.getContent().getCity_name());
            intent.putExtra("typeName", companyDetail.getContent().getType_name());
            intent.putExtra("sizeName", companyDetail.getContent().getSize_name());
            startActivity(intent);
        }
    };
    //返回
    View.OnClickListener leftClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The "data" value "3" with RESULT_OK goes back to the activity that started this one;
            // onKeyDown gives the same result for the back key.
            Intent intent = new Intent();
            intent.putExtra("data", "3");
            setResult(RESULT_OK, intent);
            finish();
        }
    };
    //分享
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showShare reads workDetails and companyDetail. The share button is set visible only
            // in HttpCustomerDetail, after both fields are filled, and hidden again on a load
            // failure.
            showShare();

        }
    };
    //举报
    View.OnClickListener reportClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // user_id and token default to "" when they are not stored.
            String userId = PreferenceUtils.getPrefString(WorkDetailsActivity.this, "user_id", "");
            String token = PreferenceUtils.getPrefString(WorkDetailsActivity.this, "token", "");
            // 判断用户id和token是否为空
            if (userId.equals("") && token.equals("")) {
                Toast.makeText(WorkDetailsActivity.this, "登录后才能举报该职位!", Toast.LENGTH_SHORT).show();
            } else {
                // Each of the eight items starts ReportActivity with the same jobId and reportId
                // "2". reportType is the item's position, from "1" for the first item to "8" for
                // the last. The sheet can't be closed by a tap outside it or by cancel.
                new ActionSheetDialog(WorkDetailsActivity.this).builder().setTitle("请选择举报类型").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("广告",
                        ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(WorkDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId", workDetails.getContent().getJob_id());//工作的id
                                intent.putExtra("reportId", "2");
                                intent.putExtra("reportType", "1");//举报类型
                                startActivity(intent);
                            }
                        }).addSheetItem("色情", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(WorkDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId", workDetails.getContent().getJob_id());//工作的id
                                intent.putExtra("reportId", "2");
                                intent.putExtra("reportType", "2");//举报类型
                                startActivity(intent);
                            }
                        }).addSheetItem("违法-政治敏感内容", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(WorkDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId", workDetails.getContent().getJob_id());//工作的id
                                intent.putExtra("reportId", "2");
                                intent.putExtra("reportType", "3");//举报类型
                                startActivity(intent);
                            }
                        }).addSheetItem("公司资质造假", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(WorkDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId", workDetails.getContent().getJob_id());//工作的id
                                intent.putExtra("reportId", "2");
                                intent.putExtra("reportType", "4");//举报类型
                                startActivity(intent);
                            }
                        }).addSheetItem("索取隐私", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(WorkDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId", workDetails.getContent().getJob_id());//工作的id
                                intent.putExtra("reportId", "2");
                                intent.putExtra("reportType", "5");//举报类型
                                startActivity(intent);
                            }
                        }).addSheetItem("人身攻击", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(WorkDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId", workDetails.getContent().getJob_id());//工作的id
                                intent.putExtra("reportId", "2");
                                intent.putExtra("reportType", "6");//举报类型
                                startActivity(intent);
                            }
                        }).addSheetItem("猎头骚扰", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(WorkDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId", workDetails.getContent().getJob_id());//工作的id
                                intent.putExtra("reportId", "2");
                                intent.putExtra("reportType", "7");//举报类型
                                startActivity(intent);
                            }
                        }).addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(WorkDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId", workDetails.getContent().getJob_id());//工作的id
                                intent.putExtra("reportId", "2");
                                intent.putExtra("reportType", "8");//举报类型
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    };
    //点击收藏
    View.OnClickListener CollectionWorkClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // These are two separate tests, not if/else. The requests are asynchronous, so
            // collectId does not change before the second test runs, and each tap sends exactly
            // one request: an add while collectId is 0, a delete while it is 1.
            if (collectId == 0) {
                HttpEnterpriseCollectadWork();
            }

            if (collectId == 1) {
                HttpDeleteUserCollectad();
            }
        }
    };

    //点击发送简历
    View.OnClickListener sendResumeClicklLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The resume is sent only after the confirmation dialog's positive button.
            dialog();
        }
    };


    //点击聊天的事件监听器
    View.OnClickListener chatClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog shown here is closed by loginhuanxin when chatUserInfo is null, by a
            // login failure, or after the chat screen starts.
            dialog.show();
            loginhuanxin();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the page with the same RESULT_OK and "data" "3" that the back button
        // gives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("data", "3");
            setResult(RESULT_OK, intent);
            finish();
        }
        // Other keys get the default handling; for the back key, super is still called after
        // finish().
        return super.onKeyDown(keyCode, event);
    }
    private void showShare() {
        // Builds the one-key share panel from the job's share title, share URL and share
        // description, with the company logo as the image. Single sign-on is turned off for
        // authorisation.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(workDetails.getContent().getShare_title());
        oks.setTitleUrl(workDetails.getContent().getShare_url());
        oks.setText(workDetails.getContent().getShare_desc());
        oks.setUrl(workDetails.getContent().getShare_url());
        // The site name shown in the share is the app name string.
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(workDetails.getContent().getShare_url());
        oks.setImageUrl(companyDetail.getContent().getLogo());
        oks.show(WorkDetailsActivity.this);
    }



}
