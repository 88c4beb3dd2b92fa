/*
 * Shows the detail screen for one job posting, whose id arrives in the "work_id" extra. onCreate
 * starts a chain of requests in which each success callback starts the next: job detail, company
 * detail, poster detail, collect state, chat user info and send state. Together they fill the
 * views and set the fields that the click handlers read later. The flags collectId and userSendId
 * hold the 0/1 state between the check responses and the collect and resume handlers. Chat first
 * logs in to the IM client with credentials from chatUserInfo, then runs a status check, then
 * opens ChatActivity.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.db.DemoDBManager;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.activity.huanxin.DemoHelper;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ChatUserInfo;
import com.zenlazo.adroid.zenlazo.entity.CompanyDetail;
import com.zenlazo.adroid.zenlazo.entity.CustomerDetail;
import com.zenlazo.adroid.zenlazo.entity.ServiceActionChatAdd;
import com.zenlazo.adroid.zenlazo.entity.UserCollectCheckWork;
import com.zenlazo.adroid.zenlazo.entity.UserCollectDelete;
import com.zenlazo.adroid.zenlazo.entity.UserCollectad;
import com.zenlazo.adroid.zenlazo.entity.UserSendAdd;
import com.zenlazo.adroid.zenlazo.entity.UserSendCheckd;
import com.zenlazo.adroid.zenlazo.entity.WorkDetails;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息  新  招聘详情
 */

public class MsgNewWorkDetailsActivity extends Activity {

    //职位名称、薪水、公司简称、公司类型、城市、性别、地址
    private TextView msg_new_work_WorkName,msg_new_work_salary,msg_new_work_class_name,msg_new_work_tag_list,msg_new_work_address,msg_new_work_sex_name,msg_new_work_province_name;
    //用户头像
    private com.zenlazo.adroid.zenlazo.view.Yuanxing msg_new_work_logo;
    //个人名称
    private TextView msg_new_work_user_name,msg_new_work_typetv;
    //底部简历
    private RelativeLayout msg_new_work_rl,msg_new_work_resume;
    /**
     * The collect icon and its label are switched together between the like/likes images and
     * "已收藏"/"+收藏", both by the collect check on load and by the add and delete responses.
     */
    private ImageView msg_new_work_collection_img;
    private TextView msg_new_work_collection;
    /**
     * The resume icon and label are set by the send check on load and again by a successful resume
     * send.
     */
    private ImageView msg_new_work_resume_img;
    private TextView msg_new_work_resume_tx;

    //上一页
    private ImageView msg_new_work_back;

    /**
     * These views are filled by the job, company and poster detail responses;
     * msg_new_work_homepage and msg_new_work_more_work also act as buttons.
     */
    private TextView msg_new_work_pub_date,msg_new_work_time_range,msg_new_work_number,msg_new_work_tagName,msg_new_work_more_work,msg_new_work_occupation
            ,msg_new_work_homepage,msg_new_work_companyShortName,msg_new_work_companyIndustryName,msg_new_work_companyCityName
            ,msg_new_work_companyTypeName,announce_companySizeName,msg_new_work_companyFullName;
    //任职资格
    private TextView msg_new_work_format_duties;
    //聊天
    private RelativeLayout msg_new_work_chart;
    //公司logo
    private Yuanxing msg_new_work_companyLogo;

    /**
     * A single loading dialog is shared by the load chain and the chat flow, so any step of either
     * may dismiss what the other showed.
     */
    private LoadingDialog dialog;
    //分享
    private ImageView msg_new_work_fenxiang;

    //JobId
    private String jobId;
    //招聘详情
    private WorkDetails workDetails;

    //企业详情
    private CompanyDetail companyDetail;

    //收藏1 取消收藏判断
    private UserCollectCheckWork userCollectCheckWork;
    //1.已收藏 0.未收藏 ：默认为0
    private int collectId=0;
    //收藏 "用户ID", "权限TokenID", "类别 1.招聘2.职位3.课程4.需求", "招聘ID、简历id"
    private UserCollectad userCollectad;
    //取消收藏
    private UserCollectDelete userCollectDelete;
    //用户简历发送  "用户ID", "权限TokenID", "招聘ID" 已发送 or 未发送
    private UserSendCheckd userSendCheckd;
    //判断是否发送 默认为0 1为已发送
    private int userSendId = 0;

    //个人招聘详情
    private CustomerDetail customerDetail;
    /**
     * Stays null until HttpChatUserInfo gets a response with non-empty content. loginhuanxin takes
     * the login name and password from it, and HttpServiceActionChatAdd takes the receiver fields
     * from it.
     */
    private ChatUserInfo chatUserInfo;
    /**
     * Parsed from the chat status check response; the shown code only stores it and opens the chat
     * whatever it holds.
     */
    private ServiceActionChatAdd serviceActionChatAdd;
    /**
     * Parsed from the resume send response; only its message is used, for the toast.
     */
    private UserSendAdd userSendAdd;

    //公告栏部分
    //发布信息
    private RelativeLayout msg_new_work_announce_rl;
    //没更多招聘
    private ImageView msg_new_no;

    /**
     * init() must bind the views before HttpMsgNewWorkDetails starts, because that request's
     * callback writes into them. The listeners are attached right after the request is sent, while
     * the loading dialog still covers the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_new_work_details_activity);
        // The loading dialog is shown before any request and cannot be closed by touching outside.
        // It is dismissed in HttpUserSendCheck once the chain finishes, after the chat screen
        // is opened, or when a request of the chain fails and the screen closes.
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Intent intents = getIntent();
        // getStringExtra returns null when the extra is absent; jobId is then passed as-is to the
        // job detail request and to the collect and send check URLs.
        jobId = intents.getStringExtra("work_id");
        //初始化方法
        init();
        //获取到招聘信息
        HttpMsgNewWorkDetails();
        //进入公司主页
        msg_new_work_homepage.setOnClickListener(companyClickLis);
        //添加收藏
        msg_new_work_rl.setOnClickListener(shoucanClickLis);
        //用户简历发送
        msg_new_work_resume.setOnClickListener(resumeClickLis);
        // Same effect as the back key handled in onKeyDown: the screen simply finishes.
        msg_new_work_back.setOnClickListener(leftClickLis);
        // The list screen gets the poster's user id and the company city, type and size, so both
        // the job and the company responses must have been parsed before this click.
        msg_new_work_more_work.setOnClickListener(moreWorkClickLis);
        //聊天
        msg_new_work_chart.setOnClickListener(chartClickLis);
        //分享
        msg_new_work_fenxiang.setOnClickListener(shareClickLis);
    }


    /**
     * Sharing reads only companyDetail, through showShare.
     */
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };


    //在线聊天
    View.OnClickListener chartClickLis = new View.OnClickListener() {
        // The dialog shown here is closed by loginhuanxin when chat info is not loaded yet, by the
        // login error handler, or after ChatActivity has been started.
        @Override
        public void onClick(View v) {

            //登录
            dialog.show();
            loginhuanxin();
        }
    };
    //点击更多公司招聘信息
    View.OnClickListener moreWorkClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The poster id comes from the job response, while the city, type and size below come
            // from the company response.
            Intent intent = new Intent(MsgNewWorkDetailsActivity.this,MsgReleaseMoreWorkActivity.class);
            intent.putExtra("userId",workDetails.getContent().getUser_id());
            intent.putExtra("cityName",companyDetail.getContent().getCity_name());
            intent.putExtra("typeName",companyDetail.getContent().getType_name());
            intent.putExtra("sizeName",companyDetail.getContent().getSize_name());
            startActivity(intent);

        }
    };
    //返回
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes only this screen; requests that are still running keep their callbacks.
            finish();
        }
    };


    //用户简历发送
    View.OnClickListener resumeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A click does something only in the unsent state. Once the send check or a successful
            // send sets userSendId to 1, clicks are ignored and no confirmation appears.
            if (userSendId == 0){
                dialog();
            }
        }
    };
    //进入公司介绍页
    View.OnClickListener companyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The intent carries no extras; the company id is handed over through PreferenceUtils
            // under the key "company_id", stored just before the start.
            Intent intent = new Intent(MsgNewWorkDetailsActivity.this,WorkCompanyJobActivity.class);
            //企业招聘-----------》CompanyActivity 传递CompanyId；
            PreferenceUtils.setPrefString(MsgNewWorkDetailsActivity.this, "company_id", companyDetail.getContent().getCompany_id());
            startActivity(intent);
        }
    };


    //收藏
    View.OnClickListener shoucanClickLis = new View.OnClickListener() {
        // These are two separate ifs, not if/else. The add request is asynchronous and collectId
        // changes only in its callback, so when collectId is 0 the second check still sees 0 and
        // each click sends just one request.
        @Override
        public void onClick(View v) {
            //判断收藏状态
            if (collectId == 0){
                //添加
                HttpEnterpriseCollectadWork();
            }
            // With collectId 1 the click sends a delete request; the value goes back to 0 only if
            // that response has error 0.
            if (collectId == 1){
                //取消收藏
                HttpDeleteUserCollectad();

            }
        }
    };


    /**
     * 初始化方法
     */
    public void init(){
        // Binds every view field from the layout set in onCreate; a field used before this runs
        // would still be null.
        msg_new_work_WorkName =  (TextView)findViewById(R.id.msg_new_work_WorkName);
        msg_new_work_salary = (TextView)findViewById(R.id.msg_new_work_salary);
        msg_new_work_class_name = (TextView) findViewById(R.id.msg_new_work_class_name);
        msg_new_work_tag_list = (TextView) findViewById(R.id.msg_new_work_tag_list);
        msg_new_work_address =(TextView) findViewById(R.id.msg_new_work_address);
        msg_new_work_sex_name = (TextView)findViewById(R.id.msg_new_work_sex_name);
        msg_new_work_province_name =(TextView) findViewById(R.id.msg_new_work_province_name);
        //logo
        msg_new_work_logo=(Yuanxing)findViewById(R.id.msg_new_work_logo);
        msg_new_work_user_name = (TextView) findViewById(R.id.msg_new_work_user_name);
        msg_new_work_typetv = (TextView) findViewById(R.id.msg_new_work_typetv);
        //收藏部分
        msg_new_work_rl = (RelativeLayout) findViewById(R.id.msg_new_work_rl);
        msg_new_work_resume = (RelativeLayout) findViewById(R.id.msg_new_work_resume);
        msg_new_work_collection_img = (ImageView) findViewById(R.id.msg_new_work_collection_img);
        msg_new_work_collection = (TextView) findViewById(R.id.msg_new_work_collection);
        msg_new_work_resume_img = (ImageView) findViewById(R.id.msg_new_work_resume_img);
        msg_new_work_resume_tx = (TextView) findViewById(R.id.msg_new_work_resume_tx);
        //返回
        msg_new_work_back = (ImageView) findViewById(R.id.msg_new_work_back);
        //招聘信息
        msg_new_work_pub_date = (TextView) findViewById(R.id.msg_new_work_pub_date);
        //有效期时间
        msg_new_work_time_range=(TextView) findViewById(R.id.msg_new_work_time_range);
        msg_new_work_number = (TextView)findViewById(R.id.msg_new_work_number);
        msg_new_work_tagName = (TextView) findViewById(R.id.msg_new_work_tagName);
        msg_new_work_more_work = (TextView) findViewById(R.id.msg_new_work_more_work);
        msg_new_work_occupation = (TextView)findViewById(R.id.msg_new_work_occupation);
        msg_new_work_homepage = (TextView)findViewById(R.id.msg_new_work_homepage);
        //公司logo
        msg_new_work_companyLogo = (com.zenlazo.adroid.zenlazo.view.Yuanxing) findViewById(R.id.msg_new_work_companyLogo);
        msg_new_work_companyShortName = (TextView)findViewById(R.id.msg_new_work_companyShortName);
        //行业
        msg_new_work_companyIndustryName = (TextView)findViewById(R.id.msg_new_work_companyIndustryName);
        msg_new_work_companyCityName = (TextView)findViewById(R.id.msg_new_work_companyCityName);
        msg_new_work_companyTypeName = (TextView) findViewById(R.id.msg_new_work_companyTypeName);
        announce_companySizeName = (TextView)findViewById(R.id.announce_companySizeName);
        msg_new_work_companyFullName = (TextView) findViewById(R.id.msg_new_work_companyFullName);
        msg_new_work_format_duties = (TextView)findViewById(R.id.msg_new_work_format_duties);
        msg_new_work_chart = (RelativeLayout) findViewById(R.id.msg_new_work_chart);
        msg_new_work_announce_rl = (RelativeLayout) findViewById(R.id.msg_new_work_announce_rl);
        msg_new_no = (ImageView) findViewById(R.id.msg_new_no);
        msg_new_work_fenxiang = (ImageView) findViewById(R.id.msg_new_work_fenxiang);
    }

    /**
     * 获取到招聘信息
     */
    public void HttpMsgNewWorkDetails(){
        // Posts the job id to job/jobdetail. A network error closes the dialog and finishes the
        // screen, since nothing can be shown without the job.
        OkGo.post(MyApplication.URL + "job/jobdetail")
                .params("id",jobId)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        finish();
                    }
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // "content" is read through fastjson before the Gson mapping. A null value
                        // or an empty string means no job was found: nothing below runs,
                        // including the company request, and the loading dialog closes.
                        Object content = JSON.parseObject(s).get("content");
                        JSON.parseObject(s).getInteger("error");
                        if (content != null && !content.equals("")) {

                            // Gson maps the whole response into WorkDetails, and every field is
                            // read through getContent().
                            workDetails = gson.fromJson(s, WorkDetails.class);
                            //给招聘内容页面的显示赋值
                            msg_new_work_WorkName.setText(workDetails.getContent().getJob_name());
                            msg_new_work_salary.setText(workDetails.getContent().getSalary_name());
                            msg_new_work_pub_date.setText(workDetails.getContent().getPub_date());
                            msg_new_work_time_range.setText(workDetails.getContent().getTime_range());
                            msg_new_work_number.setText(workDetails.getContent().getNumber());
                            msg_new_work_sex_name.setText(workDetails.getContent().getSex_name());
                            // The city name goes into the view bound as msg_new_work_address, and
                            // the next line puts the address into msg_new_work_province_name.
                            msg_new_work_address.setText(workDetails.getContent().getCity_name());

                            msg_new_work_province_name.setText(workDetails.getContent().getAddress());
                            //移除HTML标签
                            msg_new_work_format_duties.setText(Html.fromHtml(workDetails.getContent().getIntro_html()).toString());
                            // The publish date is shown twice: bare in the pub date view and here
                            // with the suffix "发布".
                            msg_new_work_typetv.setText(workDetails.getContent().getPub_date()+"发布");
                            /**
                             * 获取公司详情信息
                             */
                            HttpCompanyDetails(workDetails.getContent().getCompany_id());
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 获取到公司详情信息
     * @param comId
     */
    public void HttpCompanyDetails(String comId){
        // Same pattern as the job request: a failure closes the dialog and the screen, and only a
        // non-empty "content" continues the chain.
        OkGo.post(MyApplication.URL + "company/companydetail")
                .params("id",comId)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        finish();
                    }
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {

                            companyDetail = gson.fromJson(s, CompanyDetail.class);
                            // A placeholder image shows while the logo loads and when it fails.
                            // The image is cached in memory and on disk. RGB_565 uses 2 bytes per
                            // pixel instead of the 4 of ARGB_8888, so a 200×200 logo takes 80,000
                            // bytes rather than 160,000.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片下载期间显示的图片
                                    .showImageOnFail(R.mipmap.zenlazo_four) // 设置图片加载或解码过程中发生错误显示的图片
                                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build(); // 创建配置过得DisplayImageOption对象
                            ImageLoader.getInstance().displayImage(companyDetail.getContent().getLogo(), msg_new_work_companyLogo, options);
                            // The short name fills both the header line under the job title and
                            // the company card below.
                            msg_new_work_class_name.setText(companyDetail.getContent().getShort_name());
                            // The type name is shown twice as well: here in the header and again
                            // in the company card.
                            msg_new_work_tag_list.setText(companyDetail.getContent().getType_name());
                            msg_new_work_companyShortName.setText(companyDetail.getContent().getShort_name());
                            msg_new_work_companyIndustryName.setText(companyDetail.getContent().getIndustry_name());
                            msg_new_work_companyCityName.setText(companyDetail.getContent().getCity_name());
                            msg_new_work_companyTypeName.setText(companyDetail.getContent().getType_name());
                            announce_companySizeName.setText(companyDetail.getContent().getSize_name());
                            msg_new_work_companyFullName.setText(companyDetail.getContent().getFull_name());
                            /**
                             * /account/customerdetail
                             * 获取个人详情信息
                             */
                            HttpCustomerDetail(workDetails.getContent().getUser_id());
                        }
                    }
                });
    }
    //个人信息
    public void HttpCustomerDetail(String customerId){
        // Fetches the poster of the job by user_id, to show their avatar, name, tag and job title.
        OkGo.post(MyApplication.URL + "account/customerdetail")
                .params("user_id",customerId)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        finish();
                    }
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {

                            customerDetail = gson.fromJson(s, CustomerDetail.class);
                            msg_new_work_tagName.setText(customerDetail.getContent().getTag_name());
                            // Same image options as the company logo, including the same
                            // placeholder.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片下载期间显示的图片
                                    .showImageOnFail(R.mipmap.zenlazo_four) // 设置图片加载或解码过程中发生错误显示的图片
                                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build(); // 创建配置过得DisplayImageOption对象
                            ImageLoader.getInstance().displayImage(customerDetail.getContent().getAvatar(), msg_new_work_logo, options);
                            msg_new_work_user_name.setText(customerDetail.getContent().getUser_name());

                            msg_new_work_occupation.setText(customerDetail.getContent().getJob_title());

                            /**
                             * 收藏状态
                             */
                            HttpUserCollectCheck();
                        }
                    }
                });
    }

    /**
     * 招聘收藏状态
     */
    public void HttpUserCollectCheck(){
        // Builds a GET query from the stored user_id and token, which default to "" when absent,
        // with type=2 (the same type the add and delete requests send) and the current jobId. The
        // response is parsed without any check on "content".
        OkGo.get(MyApplication.URL + "member/usercollectcheck?user_id="
                +PreferenceUtils.getPrefString(this,"user_id","")+"&token="
                +PreferenceUtils.getPrefString(this,"token","")+"&type=2&id="+jobId)

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userCollectCheckWork =gson.fromJson(s, UserCollectCheckWork.class);

                        // Both branches go on to HttpChatUserInfo, so the chain continues whether
                        // or not the job is collected. Only the icon, the label and collectId
                        // differ.
                        if (userCollectCheckWork.isContent() == true){
                            collectId = 1;
                            msg_new_work_collection_img.setImageResource(R.mipmap.like);
                            msg_new_work_collection.setText("已收藏");
                            /**
                             * 在线沟通
                             */
                            HttpChatUserInfo();
                        }else {
                            msg_new_work_collection.setText("+收藏");
                            //默认为0
                            collectId = 0;
                            //默认收藏图片
                            msg_new_work_collection_img.setImageResource(R.mipmap.likes);
                            /**
                             * 在线沟通
                             */
                            HttpChatUserInfo();
                        }
                    }
                });
    }

    /**
     * 查看招聘 是否发送
     */
    public void HttpUserSendCheck(){
        // Asks whether this user has already sent a resume for jobId. This is the last request of
        // the load chain.
        OkGo.get(MyApplication.URL + "member/usersendcheck?user_id="
                +PreferenceUtils.getPrefString(this,"user_id","")+"&token="
                +PreferenceUtils.getPrefString(this,"token","")+"&job_id="+jobId)

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        finish();
                    }
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userSendCheckd =gson.fromJson(s, UserSendCheckd.class);
                        // Only the exact string "true" counts as sent. Any other content, such as
                        // "false", takes the unsent branch, which sets the label "立即报名" and leaves
                        // userSendId at 0.
                        if (userSendCheckd.getContent().equals("true")){
                            //1 为已发送状态
                            userSendId = 1;
                            msg_new_work_resume_tx.setText("已发送");
                            //默认发送图片
                            msg_new_work_resume_img.setImageResource(R.mipmap.sends);
                            // The loading dialog from onCreate closes here once the whole chain
                            // has succeeded.
                            dialog.dismiss();
                            //公告栏显示
                            msg_new_work_announce_rl.setVisibility(View.VISIBLE);
                            //没更多招聘
                            msg_new_no.setVisibility(View.GONE);
                            //分享
                            msg_new_work_fenxiang.setVisibility(View.VISIBLE);
                        }else{
                            //0 为未发送状态
                            userSendId = 0;
                            msg_new_work_resume_tx.setText("立即报名");
                            //默认发送图片
                            msg_new_work_resume_img.setImageResource(R.mipmap.sends);
                            // The unsent branch closes the dialog and shows the same panels as the
                            // sent branch; only the label and userSendId differ.
                            dialog.dismiss();
                            //公告栏显示
                            msg_new_work_announce_rl.setVisibility(View.VISIBLE);
                            //没更多招聘
                            msg_new_no.setVisibility(View.GONE);
                            //分享
                            msg_new_work_fenxiang.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }
    //添加收藏传递
    public void HttpEnterpriseCollectadWork(){
        // Uses the job id from the parsed job response rather than the jobId field, so the job
        // detail must have loaded first. Type "2" matches the collect check and delete requests.
        OkGo.post(MyApplication.URL +"member/usercollectadd")
                .params("user_id",PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(this,"token",""))
                .params("type", "2")
                .params("id",workDetails.getContent().getJob_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        userCollectad = gson.fromJson(s, UserCollectad.class);
                        // Marks the job as collected only when the error field is 0. The toast
                        // shows the server's message as sent.
                        if (JSON.parseObject(s).getIntValue("error") == 0) {
                            collectId = 1;
                            msg_new_work_collection_img.setImageResource(R.mipmap.like);
                            msg_new_work_collection.setText("已收藏");
                        }
                        // The toast appears for both success and failure, with the server's own
                        // message.
                        Toast.makeText(MsgNewWorkDetailsActivity.this,userCollectad.getMessage(),Toast.LENGTH_SHORT).show();

                    }
                });
    }
    //取消收藏传递
    public void HttpDeleteUserCollectad(){
        // Sends the same user_id, token, type and job id as the add request, to remove the collect
        // entry.
        OkGo.post(MyApplication.URL + "member/usercollectdelete")
                .params("user_id",PreferenceUtils.getPrefString(this, "user_id",""))
                .params("token",PreferenceUtils.getPrefString(this, "token",""))
                .params("type","2")
                .params("id",workDetails.getContent().getJob_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        userCollectDelete = gson.fromJson(s, UserCollectDelete.class);
                        // When error is not 0, no toast is shown and the collect state and icon
                        // stay unchanged.
                        if (userCollectDelete.getError() == 0){
                            Toast.makeText(MsgNewWorkDetailsActivity.this,"已取消收藏",Toast.LENGTH_SHORT).show();
                            msg_new_work_collection.setText("+收藏");
                            //取消
                            collectId = 0;
                            msg_new_work_collection_img.setImageResource(R.mipmap.likes);
                        }
                    }
                });
    }

    //报名
    protected void dialog(){
        // Asks for confirmation, because the message says a send cannot be undone. Only the
        // positive button sends the resume.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("发送不可撤回，确认发送?");

        builder.setTitle("发送确认");
        builder.setPositiveButton("立即发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In this callback the name dialog refers to the DialogInterface parameter, which
                // hides the loading-dialog field, so this closes only the confirmation box.
                dialog.dismiss();
                /**
                 * 用户简历接口
                 */
                HttpUserSendAdd();
            }
        });
        builder.setNegativeButton("在考虑下", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the box and leaves userSendId at 0, so the button can be
                // pressed again.
                dialog.dismiss();
            }
        });
        // create() builds the box from the title, message and two buttons set above, and show()
        // displays it.
        builder.create().show();
    }

    /**
     * 用户简历发送
     */
    public void HttpUserSendAdd(){
        // Sends the job id from the parsed job response together with the stored user_id and
        // token.
        OkGo.post(MyApplication.URL + "member/usersendadd")
                .params("user_id",PreferenceUtils.getPrefString(this, "user_id",""))
                .params("token",PreferenceUtils.getPrefString(this, "token",""))
                .params("job_id",workDetails.getContent().getJob_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userSendAdd = gson.fromJson(s, UserSendAdd.class);
                        // The toast is shown before the error check, so the server message appears
                        // whether or not the send worked.
                        Toast.makeText(MsgNewWorkDetailsActivity.this,userSendAdd.getMessage(),Toast.LENGTH_SHORT).show();
                        // Sets the label and userSendId = 1 only when the error field is 0.
                        // The label here is "已报名", while the send check on load
                        // shows "已发送".
                        if (JSON.parseObject(s).getIntValue("error") == 0) {
                            msg_new_work_resume_tx.setText("已报名");
                        //默认发送图片
                            msg_new_work_resume_img.setImageResource(R.mipmap.sends);
                            userSendId = 1;
                        }

                    }
                });
    }

    //聊天
    public void HttpChatUserInfo(){
        /*/chat/chatuserinfo
        * "user_id", "token", "接收者ID个人", "招聘ID"*/
        OkGo.post(MyApplication.URL + "chat/chatuserinfo?user_id="
                +PreferenceUtils.getPrefString(this, "user_id","") +"&token="
                +PreferenceUtils.getPrefString(this, "token","")+"&receiver_id="
                +workDetails.getContent().getUser_id()+"&job_id="+workDetails.getContent().getJob_id())
                .execute(new StringCallback() {
                    // A failure here, as in the earlier links, closes the dialog and finishes the
                    // screen.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        finish();
                    }
                    // Only a non-empty "content" stores chatUserInfo, which is what makes the chat
                    // button work later.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {

                            // Holds the IM login name and password plus the receiver and job data
                            // that ChatActivity needs.
                            chatUserInfo = gson.fromJson(s, ChatUserInfo.class);

                            // Last link of the loading chain that starts in onCreate: job detail,
                            // then company detail, then customer detail, then collect state, then
                            // chat user info, then send state. The send check is the only place
                            // that dismisses the loading dialog and shows the announcement panel
                            // and the share button. A later link whose response has an empty or
                            // missing "content" stops the chain, and the dialog then stays open.
                            HttpUserSendCheck();
                        }
                    }
                });

    };

    //登录环信
    public void loginhuanxin(){
        // chatUserInfo is filled by HttpChatUserInfo. The chat button is wired in onCreate, before
        // that response arrives; until the loading chain has reached that step the loading dialog
        // closes and no chat opens.
        if (chatUserInfo == null) {
            dialog.dismiss();
            return;
        }
        // String.valueOf turns the login name into a string whatever type getUsername returns.
        final String currentUsername = String.valueOf(chatUserInfo.getContent().getUsername());
        final String currentPassword = chatUserInfo.getContent().getPassword();

        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        final long start = System.currentTimeMillis();
        // call login method
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            // After login, groups and conversations are loaded before the nickname update and the
            // profile fetch.
            @Override
            public void onSuccess()
            {

                // manually load all local groups and conversations
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's display name for APNs
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                        MyApplication.currentUserNick.trim());
                // A failed nickname update is only logged; it does not stop the chat from opening.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");

                }

                // The profile fetch is asynchronous and its result is not awaited before the
                // status check starts.
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // Runs after a successful login only. Its response opens ChatActivity and
                // dismisses the loading dialog shown by the chat click. After a login error the
                // dialog is dismissed in onError.
                HttpServiceActionChatAdd();
            }

            @Override
            public void onProgress(int progress, String status) {}

            @Override
            public void onError(int code, final String message) {
                // When the client is already logged in, the flow goes straight to the status check
                // and skips the group, conversation and nickname steps that follow a new login.
                if (code == EMError.USER_ALREADY_LOGIN) {
                    HttpServiceActionChatAdd();
                    return;
                }
                // The dialog and the toast are posted to the UI thread whatever thread delivers
                // the IM callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        // The toast shows the localized "login failed" text followed by the SDK's
                        // message.
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        });
    }

    //查看聊天状态后进入聊天页 "用户ID", "权限TokenID", "目标ID"
    public void HttpServiceActionChatAdd(){
        // Posts the stored user_id and token with the job poster as target_id. A successful
        // response always leads to ChatActivity, whatever the parsed result says.
        OkGo.post(MyApplication.URL + "chat/chatstatuscheck?user_id="
                +PreferenceUtils.getPrefString(this, "user_id","") +"&token="
                +PreferenceUtils.getPrefString(this, "token","")+"&target_id="
                +workDetails.getContent().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        serviceActionChatAdd = gson.fromJson(s, ServiceActionChatAdd.class);

                        // The receiver id is wrapped in an EaseUser and read back as its user
                        // name, which is the chat target passed under "userId".
                        EaseUser easeUser = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                        String toChatUsernames = easeUser.getUsername();

                        Intent intent = new Intent(MsgNewWorkDetailsActivity.this, ChatActivity.class);
                        intent.putExtra("userId", toChatUsernames);
                        // 如果与好友聊天 显示好友用户名
                        intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                        // The stored user_id and token are passed on, so the chat screen can make
                        // its own requests.
                        intent.putExtra("user_id", PreferenceUtils.getPrefString( MsgNewWorkDetailsActivity.this, "user_id", ""));
                        intent.putExtra("token", PreferenceUtils.getPrefString( MsgNewWorkDetailsActivity.this, "token", ""));
                        // The receiver and job ids are turned into strings the same way as the
                        // chat target above.
                        intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                        intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                        // The initial message and both avatars come from the chat info response.
                        intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                        intent.putExtra("sender_avatar",chatUserInfo.getContent().getSender_avatar());
                        intent.putExtra("receiver_avatar",chatUserInfo.getContent().getReceiver_avatar());
                        // The stored "version" value is passed on, or "" when it was never set.
                        intent.putExtra("version", PreferenceUtils.getPrefString(MsgNewWorkDetailsActivity.this, "version", ""));
                        startActivity(intent);

                        // The loading dialog shown by the chat click closes only after the chat
                        // screen has been started.
                        dialog.dismiss();
                    }
                });
    };

    //分享
    private void showShare() {
        // Every shared value except the site name comes from companyDetail, so sharing depends on
        // the company response having loaded.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）、及QQ等使用
        oks.setTitle(companyDetail.getContent().getShare_title());
        // titleUrl是标题的网络链接，QQ和QQ空间等使用
        oks.setTitleUrl(companyDetail.getContent().getShare_url());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(companyDetail.getContent().getShare_desc());
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(companyDetail.getContent().getShare_url());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(companyDetail.getContent().getShare_url());

        // The company logo URL is used as the share image, the same one shown in
        // msg_new_work_companyLogo.
        oks.setImageUrl(companyDetail.getContent().getLogo());
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Only the first back key event finishes the screen. Repeats while the key is held, where
     * getRepeatCount() is greater than 0, and all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
