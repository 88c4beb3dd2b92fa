/*
 * Shows one job posting's details, loaded by a chain of POST requests. The job reply supplies the
 * company id for the company request, whose success requests the poster's profile. Only that last
 * success dismisses the loading dialog, reveals the content, report and share views, and
 * prefetches chat credentials. A separate account request, started alongside, either decides
 * whether the favourite icon and company block appear or sends the user to login. Click handlers
 * read the parsed workDetails, companyDetail and chatUserInfo fields, so they rely on the chain
 * having succeeded. Starting a chat logs into the chat SDK with the prefetched credentials, calls
 * a logging request, then opens the chat screen.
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
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.db.DemoDBManager;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.activity.huanxin.DemoHelper;
import com.zenlazo.adroid.zenlazo.dialog.ActionSheetDialog;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ChatStatusCheck;
import com.zenlazo.adroid.zenlazo.entity.ChatUserInfo;
import com.zenlazo.adroid.zenlazo.entity.CompanyDetail;
import com.zenlazo.adroid.zenlazo.entity.CustomerDetail;
import com.zenlazo.adroid.zenlazo.entity.ServiceActionChatAdd;
import com.zenlazo.adroid.zenlazo.entity.UserCollectDelete;
import com.zenlazo.adroid.zenlazo.entity.UserCollectad;
import com.zenlazo.adroid.zenlazo.entity.UserSendAdd;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.entity.WorkDetails;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：招聘直通车  ---招聘详情
 */
public class AnnounceDetailsActivity extends Activity {


    /**
     * Parsed account reply; a content version of "1" shows and "2" hides the favourite icon and
     * the company block.
     */
    private VersionInfo versionInfo;
    /**
     * Set by the first request of the load chain. The report, release, company, chat-info and
     * chat-log code all read its content, so they need that request to have succeeded first.
     */
    private WorkDetails workDetails;
    /**
     * Set by the second request of the chain; supplies the share fields and the city, type and
     * size names passed to the releaser screen.
     */
    private CompanyDetail companyDetail;
    /**
     * Assigned only when the poster reply has a non-empty content value; otherwise it keeps
     * whatever value it had before.
     */
    private CustomerDetail customerDetail;
    private UserCollectad userCollectad;
    private UserCollectDelete userCollectDelete;
    private UserSendAdd userSendAdd;
    private ServiceActionChatAdd serviceActionChatAdd;
    /**
     * Loading dialog shared by the detail chain, the retry image and the chat flow; success and
     * failure branches each dismiss it themselves.
     */
    private LoadingDialog dialog;
    private ChatStatusCheck chatStatusCheck;
    private ChatUserInfo chatUserInfo;
    /**
     * Job id from the launching Intent, sent as "id", "content_id" or "job_id" depending on the
     * endpoint.
     */
    private String jobId;
    /**
     * Favourite state: 0 means the next click adds, 1 means it deletes. It starts at 0 on every
     * launch and changes only on a successful add or delete reply, so neither it nor the icon is
     * read from the server when the screen opens.
     */
    private int collectId = 0;
    private TextView announce_jobName,announce_salaryName,announce_shortName,announce_TypeName,announce_time_range,
            announce_number,announce_sexName,announce_cityName,announce_natureName,announce_intro_html,
            announce_province_name,announce_userName,announce_jobTitle,announce_time,
            announce_companyShortName,announce_companyIndustryName,announce_companyCityName,announce_companyTypeName,
            announce_companySizeName,announce_companyFullName,announce_tagName,work_send_out_resume_tx,announce_pubDate;
    private ImageView  announce_details_fenxiang,  announce_details_report,announce_details_no,
    announ_details_vip,announce_details_back,work_collection_img;
    private RelativeLayout announce_release_rl,announce_company_rl,work_send_out_resume,chat_rl,announce_details_rl;
    private Yuanxing announce_logo,announce_companyLogo;
    private LinearLayout announ_enterprise_ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_details_layout);
        //获取赋值过来的Intent对象。
        Intent intent = getIntent();
        // getStringExtra yields null when the caller leaves out "jobId"; the value is passed
        // unchanged to every request below.
        jobId = intent.getStringExtra("jobId");
        dialog = new LoadingDialog(this);
        // Outside taps can't cancel the dialog, so it stays up until a callback dismisses it; it
        // is shown before the requests start so it covers the whole load.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        initView();
        // The detail chain and the account request run independently, so their callbacks may
        // arrive in either order.
        HttpAnnounceDetail(jobId);
        HttpVersionInfo();

    }

    /**
     * Binds every view and attaches the listeners. It must run before the requests start, because
     * their callbacks write straight into these view fields.
     */
    private void initView() {
        announce_jobName = (TextView) findViewById(R.id.announce_jobName);
        announce_salaryName = (TextView) findViewById(R.id.announce_salaryName);
        announce_details_fenxiang = (ImageView) findViewById(R.id.announce_details_fenxiang);
        announce_details_report = (ImageView) findViewById(R.id.announce_details_report);
        announce_pubDate = (TextView) findViewById(R.id.announce_pubDate);
        announce_shortName = (TextView) findViewById(R.id.announce_shortName);
        announce_details_rl = (RelativeLayout) findViewById(R.id.announce_details_rl);
        announce_TypeName = (TextView) findViewById(R.id.announce_TypeName);
        announce_time_range = (TextView) findViewById(R.id.announce_time_range);
        announce_number = (TextView) findViewById(R.id.announce_number);
        announce_sexName = (TextView) findViewById(R.id.announce_sexName);
        announce_cityName = (TextView) findViewById(R.id.announce_cityName);
        announce_natureName = (TextView) findViewById(R.id.announce_natureName);
        announce_intro_html = (TextView) findViewById(R.id.announce_intro_html);
        announce_province_name = (TextView) findViewById(R.id.announce_province_name);
        announce_release_rl = (RelativeLayout) findViewById(R.id.announce_release_rl);
        announce_details_no = (ImageView) findViewById(R.id.announce_details_no);
        announce_logo = (Yuanxing) findViewById(R.id.announce_logo);
        announce_userName = (TextView) findViewById(R.id.announce_userName);
        announce_jobTitle = (TextView) findViewById(R.id.announce_jobTitle);
        announce_time = (TextView) findViewById(R.id.announce_time);
        announce_company_rl = (RelativeLayout) findViewById(R.id.announce_company_rl);
        announce_companyLogo = (Yuanxing) findViewById(R.id.announce_companyLogo);
        announce_companyShortName = (TextView) findViewById(R.id.announce_companyShortName);
        announce_companyIndustryName = (TextView) findViewById(R.id.announce_companyIndustryName);
        announce_companyCityName = (TextView) findViewById(R.id.announce_companyCityName);
        announce_companyTypeName = (TextView) findViewById(R.id.announce_companyTypeName);
        announce_companySizeName = (TextView) findViewById(R.id.announce_companySizeName);
        announce_companyFullName = (TextView) findViewById(R.id.announce_companyFullName);
        announce_tagName = (TextView) findViewById(R.id.announce_tagName);
        work_send_out_resume = (RelativeLayout) findViewById(R.id.work_send_out_resume);
        work_send_out_resume_tx = (TextView) findViewById(R.id.work_send_out_resume_tx);
        chat_rl = (RelativeLayout) findViewById(R.id.chat_rl);
        announ_enterprise_ly = (LinearLayout) findViewById(R.id.announ_enterprise_ly);
        announ_details_vip = (ImageView) findViewById(R.id.announ_details_vip);
        announce_details_back = (ImageView) findViewById(R.id.announce_details_back);
        work_collection_img = (ImageView) findViewById(R.id.work_collection_img);


        // The listeners are instance fields declared below; field initializers run when the object
        // is constructed, before onCreate, so they are already non-null here.
        announce_release_rl.setOnClickListener(releaseClickLis);
        announce_company_rl.setOnClickListener(companyClickLis);
        work_collection_img.setOnClickListener(CollectionWorkClickLis);
        work_send_out_resume.setOnClickListener(sendResumeClicklLis);
        chat_rl.setOnClickListener(chatClickLis);
        announce_details_fenxiang.setOnClickListener(rightClickLis);
        announce_details_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        announce_details_report.setOnClickListener(reportClickLis);
        // The empty-state image doubles as the retry button.
        announce_details_no.setOnClickListener(refushClickLis);

    }
    //事件
    View.OnClickListener refushClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Repeats exactly what onCreate starts: shows the dialog again, reruns the whole
            // detail chain and the account request.
            dialog.show();
            HttpAnnounceDetail(jobId);
            HttpVersionInfo();
        }
    };

    /**
     * Report menu with eight reasons. Each item opens ReportActivity with the job id, a fixed
     * reportId of "2" and a reportType from "1" to "8" in menu order; for example the fourth item
     * sends "4".
     */
    View.OnClickListener reportClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // setCancelable(false) and setCanceledOnTouchOutside(false) keep back presses and
            // outside taps from closing the sheet.
            new ActionSheetDialog(AnnounceDetailsActivity.this).builder()
                    .setTitle("请选择举报类型").setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("广告",
                            ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(AnnounceDetailsActivity.this, ReportActivity.class);
                                    // Reads workDetails; the report icon is made visible only in
                                    // the poster step's success branch, which runs after the job
                                    // reply was parsed.
                                    intent.putExtra("jobId",workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId","2");
                                    intent.putExtra("reportType","1");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("色情", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(AnnounceDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId",workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId","2");
                                    intent.putExtra("reportType","2");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("违法-政治敏感内容", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(AnnounceDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId",workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId","2");
                                    intent.putExtra("reportType","3");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("公司资质造假", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(AnnounceDetailsActivity.this,ReportActivity.class);
                                    intent.putExtra("jobId",workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId","2");
                                    intent.putExtra("reportType","4");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("索取隐私", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(AnnounceDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId",workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId","2");
                                    intent.putExtra("reportType","5");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("人身攻击", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(AnnounceDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId",workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId","2");
                                    intent.putExtra("reportType","6");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("猎头骚扰", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(AnnounceDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId",workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId","2");
                                    intent.putExtra("reportType","7");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(AnnounceDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId",workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId","2");
                                    intent.putExtra("reportType","8");
                                    startActivity(intent);
                                }
                            }).show();
        }
    };

    /**
     * Opens the poster's other postings. It needs both workDetails for the poster id and
     * companyDetail for the city, type and size names.
     */
    View.OnClickListener releaseClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AnnounceDetailsActivity.this,MsgReleaseMoreWorkActivity.class);
            intent.putExtra("userId",workDetails.getContent().getUser_id());
            intent.putExtra("cityName",companyDetail.getContent().getCity_name());
            intent.putExtra("typeName",companyDetail.getContent().getType_name());
            intent.putExtra("sizeName",companyDetail.getContent().getSize_name());
            startActivity(intent);
        }
    };
    View.OnClickListener companyClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AnnounceDetailsActivity.this,WorkCompanyJobActivity.class);
            // The company id is handed over through shared preferences under "company_id" instead
            // of an Intent extra; the write happens before startActivity so the next screen can
            // read it.
            PreferenceUtils.setPrefString(AnnounceDetailsActivity.this,"company_id",workDetails.getContent().getCompany_id());
            startActivity(intent);
        }
    };
    View.OnClickListener CollectionWorkClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // At most one branch runs per click: the add request is asynchronous, so collectId is
            // still 0 when the second check is made. A second tap before the add reply arrives
            // sends another add.
            if(collectId==0){
                HttpEnterpriseCollectadWork();
            }
            if(collectId==1){
                HttpDeleteUserCollectad();
            }

        }
    };
    View.OnClickListener sendResumeClicklLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            dialog();
        }
    };
    // 点击发起会话按钮开始聊天
    View.OnClickListener chatClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The dialog opened here is closed by loginhuanxin's early return, by its login-error
            // path, or by the chat-log success.
            dialog.show();
            loginhuanxin();

        }
    };
    View.OnClickListener rightClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            showShare();
        }
    };


    /*--------------------------- get,post请求接口区-----------------------*/

    //招聘主页到招聘详情接口
    public void HttpAnnounceDetail(String jobId){

        // First step of the load chain: posts the job id and fills the job fields from the reply.
        PostRequest postRequest = OkGo.post(MyApplication.URL+"job/jobdetail").params("id",jobId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // Gson maps the whole reply; every field below is read from its content object.
                workDetails = gson.fromJson(s, WorkDetails.class);
                announce_jobName.setText(workDetails.getContent().getJob_name());
                announce_salaryName.setText(workDetails.getContent().getSalary_name());
                announce_pubDate.setText(workDetails.getContent().getPub_date());
                // The publish date is written into two separate views.
                announce_time.setText(workDetails.getContent().getPub_date());
                announce_number.setText(workDetails.getContent().getNumber());
                announce_sexName.setText(workDetails.getContent().getSex_name());
                announce_cityName.setText(workDetails.getContent().getCity_name());
                // The nature view shows the reply's class name.
                announce_natureName.setText(workDetails.getContent().getClass_name());
                announce_time_range.setText(workDetails.getContent().getTime_range());
                // Html.fromHtml parses the markup and toString keeps only its characters, so tags
                // are dropped and no styling reaches the view; for example "<b>Hi</b>" shows as
                // plain Hi.
                announce_intro_html.setText(Html.fromHtml(workDetails.getContent().getIntro_html()).toString());
                // The province view is filled with the city name as well.
                announce_province_name.setText(workDetails.getContent().getCity_name());

                // Chains the company request with the company id from this reply; the dialog stays
                // open until the poster step finishes.
                HttpWorkCompanyDetails(workDetails.getContent().getCompany_id());

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Every failure in the chain leads to the same empty state: content, report and
                // share hidden, the retry image shown, plus a network toast.
                dialog.dismiss();//失败或异常后取消弹窗
                announce_details_rl.setVisibility(View.GONE);
                announce_details_report.setVisibility(View.GONE);
                announce_details_fenxiang.setVisibility(View.GONE);
                announce_details_no.setVisibility(View.VISIBLE);
                Toast.makeText(AnnounceDetailsActivity.this,"网络不给力,请检查网络是否连接!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //公司详情接口
    public void HttpWorkCompanyDetails(String companyId){
        // Second step of the chain: fetches the company and fills both the header and the company
        // block.
        PostRequest postRequest =  OkGo.post(MyApplication.URL+"company/companydetail").params("id",companyId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                companyDetail = gson.fromJson(s, CompanyDetail.class);
                announce_shortName.setText(companyDetail.getContent().getShort_name());
                announce_TypeName.setText(companyDetail.getContent().getType_name());

                // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap
                // memory at the cost of transparency; the same placeholder covers loading and
                // failure.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four) //设置图片加载/解码过程中错误时候显示的图片
                        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)//设置图片以如何的编码方式显示
                        .build();

                ImageLoader.getInstance().displayImage(companyDetail.getContent().getLogo(), announce_companyLogo, options);

                // is_auth "1" shows the verified badge; any other string hides it.
                if(companyDetail.getContent().getIs_auth().equals("1")){
                    announ_details_vip.setVisibility(View.VISIBLE);
                }else{
                    announ_details_vip.setVisibility(View.GONE);
                }
                announce_companyShortName.setText(companyDetail.getContent().getShort_name());
                announce_companyIndustryName.setText(companyDetail.getContent().getIndustry_name());
                announce_companyCityName.setText(companyDetail.getContent().getCity_name());
                announce_companyTypeName.setText(companyDetail.getContent().getType_name());
                announce_companySizeName.setText(companyDetail.getContent().getSize_name());
                announce_companyFullName.setText(companyDetail.getContent().getFull_name());

                // The poster id comes from the job reply held in workDetails, not from the company
                // reply.
                HttpCustomerDetail(workDetails.getContent().getUser_id());

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialog.dismiss();
                announce_details_rl.setVisibility(View.GONE);
                announce_details_report.setVisibility(View.GONE);
                announce_details_fenxiang.setVisibility(View.GONE);
                announce_details_no.setVisibility(View.VISIBLE);
                Toast.makeText(AnnounceDetailsActivity.this,"网络不给力,请检查网络是否连接!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //招聘人 详情接口
    public void HttpCustomerDetail(String userId){

        // Last step of the chain: fetches the poster's profile by user_id.
        PostRequest postRequest =  OkGo.post(MyApplication.URL+"account/customerdetail").params("user_id",userId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The raw JSON is checked first so that a missing or empty-string "content" skips
                // Gson mapping and leaves customerDetail as it was. In that case the loading
                // dialog is dismissed and the retry icon is shown.
                Object content = JSON.parseObject(s).get("content");

                if(content != null && !content.equals("")) {
                    customerDetail = gson.fromJson(s, CustomerDetail.class);

                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                            .showImageOnFail(R.mipmap.zenlazo_four) //设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片以如何的编码方式显示
                            .build();

                    ImageLoader.getInstance().displayImage(customerDetail.getContent().getAvatar(), announce_logo, options);
                    announce_userName.setText(customerDetail.getContent().getUser_name());
                    announce_jobTitle.setText(customerDetail.getContent().getJob_title());
                    announce_tagName.setText(customerDetail.getContent().getTag_name());
                    // The only place where the content, report and share views are made visible,
                    // so on the first load their click handlers run after workDetails and
                    // companyDetail were set.
                    dialog.dismiss();//成功弹窗
                    announce_details_rl.setVisibility(View.VISIBLE);
                    announce_details_report.setVisibility(View.VISIBLE);
                    announce_details_fenxiang.setVisibility(View.VISIBLE);
                    announce_details_no.setVisibility(View.GONE);
                    // Prefetches chat credentials so the chat button can log in at once; until
                    // this reply arrives chatUserInfo stays null and a chat click only closes the
                    // dialog.
                    HttpChatUserInfo();
                } else {
                    // An empty content shows the same empty state as a failure, but without the
                    // network toast.
                    dialog.dismiss();
                    announce_details_rl.setVisibility(View.GONE);
                    announce_details_report.setVisibility(View.GONE);
                    announce_details_fenxiang.setVisibility(View.GONE);
                    announce_details_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialog.dismiss();
                announce_details_rl.setVisibility(View.GONE);
                announce_details_report.setVisibility(View.GONE);
                announce_details_fenxiang.setVisibility(View.GONE);
                announce_details_no.setVisibility(View.VISIBLE);
                Toast.makeText(AnnounceDetailsActivity.this,"网络不给力,请检查网络是否连接!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //版本信息接口，控制收藏和企业信息的显示
    public void HttpVersionInfo(){

        // Both the token and the user id default to empty strings when nothing is stored.
        String token = PreferenceUtils.getPrefString(this,"token","");
        String user_id = PreferenceUtils.getPrefString(this,"user_id","");
        PostRequest postRequest= OkGo.post(MyApplication.URL+"account/versioninfo")
                .params("user_id",user_id)
                .params("token",token);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                int error = JSON.parseObject(s).getInteger("error");

                // error 1 shows the server's message, opens the login screen and finishes this
                // one.
                if (error == 1){
                    Toast.makeText(AnnounceDetailsActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AnnounceDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    versionInfo = gson.fromJson(s, VersionInfo.class);
                    // Version values other than "1" or "2" leave both views in whatever state the
                    // layout gave them.
                    if(versionInfo.getContent().getVersion().equals("1")){
                        //将控件显示
                        work_collection_img.setVisibility(View.VISIBLE);
                        announ_enterprise_ly.setVisibility(View.VISIBLE);
                    }
                    if(versionInfo.getContent().getVersion().equals("2")){
                        //将控件隐藏
                        work_collection_img.setVisibility(View.GONE);
                        announ_enterprise_ly.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    //个人 --> 收藏职位操作
    public void HttpEnterpriseCollectadWork() {
        String token = PreferenceUtils.getPrefString(this,"token","");
        String user_id = PreferenceUtils.getPrefString(this,"user_id","");

        // type "2" is sent with the job id under "id"; the delete request uses "content_id" for
        // the same value.
        PostRequest postRequestWork = OkGo.post(MyApplication.URL+"member/usercollectadd")
                .params("user_id",user_id)
                .params("token",token)
                .params("type","2")
                .params("id",jobId);
        postRequestWork.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                userCollectad = gson.fromJson(s, UserCollectad.class);
                // Only error 0 sets the icon to favourited and collectId to 1.
                if (error == 0) {
                    collectId = 1;
                    work_collection_img.setImageResource(R.mipmap.like);
                }
                // The server's message is shown whatever the error value, so a failed add still
                // gives feedback while the icon and collectId stay unchanged.
                Toast.makeText(AnnounceDetailsActivity.this,userCollectad.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    //个人 --> 取消收藏职位操作
    public void HttpDeleteUserCollectad() {

        String token = PreferenceUtils.getPrefString(this,"token","");
        String user_id = PreferenceUtils.getPrefString(this,"user_id","");

        // Removes the favourite with the same type "2" used by the add.
        PostRequest postRequestWork = OkGo.post(MyApplication.URL+"member/usercollectdelete")
                .params("user_id",user_id)
                .params("token",token)
                .params("type","2")
                .params("content_id",jobId);

        postRequestWork.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");

                userCollectDelete = gson.fromJson(s, UserCollectDelete.class);

                // Only error 0 resets collectId and restores the empty icon; any other reply
                // changes nothing and shows no toast.
                if(userCollectDelete.getError()==0){
                    Toast.makeText(AnnounceDetailsActivity.this,"已取消收藏",Toast.LENGTH_SHORT).show();
                    collectId = 0;
                    work_collection_img.setImageResource(R.mipmap.likes);
                }

            }
        });

    }
    //确认对话框
    protected void dialog() {
        // Confirmation step before sending a résumé; only the positive button calls
        // HttpUserSendAdd, the negative one just closes the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("发送不可撤回，确认发送?");
        builder.setTitle("发送确认");
        builder.setPositiveButton("立即发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog parameter shadows the loading-dialog field, so this closes the alert,
                // not the loading dialog.
                dialog.dismiss();
                // 发送手机简历
                HttpUserSendAdd();
            }
        });
        builder.setNegativeButton("在考虑下", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
    //个人直接投递简历功能
    public void HttpUserSendAdd() {
        String token = PreferenceUtils.getPrefString(this,"token","");
        String user_id = PreferenceUtils.getPrefString(this,"user_id","");
        // Sends the stored user id and token with job_id; the toast below shows the server's
        // message whatever the outcome.
        PostRequest postRequestWork = OkGo.post(MyApplication.URL+"member/usersendadd")
                .params("user_id",user_id)
                .params("token",token)
                .params("job_id",jobId);

        postRequestWork.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");

                userSendAdd = gson.fromJson(s, UserSendAdd.class);
                Toast.makeText(AnnounceDetailsActivity.this,userSendAdd.getMessage(),Toast.LENGTH_SHORT).show();

            }
        });

    }
    //个人 -- 获取环信需要传递的数据接口
    public void HttpChatUserInfo() {

        String token = PreferenceUtils.getPrefString(this,"token","");
        String user_id = PreferenceUtils.getPrefString(this,"user_id","");
        // Values are appended into the query string as they are, with no URL encoding. It reads
        // workDetails, which is why it is only called after the job and poster replies.
        String url =MyApplication.URL+"chat/chatuserinfo?"
                + "user_id=" + user_id
                + "&token=" + token
                + "&receiver_id=" + workDetails.getContent().getUser_id()
                + "&job_id=" + workDetails.getContent().getJob_id();

        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // A missing or empty content leaves chatUserInfo unchanged, so a retry never
                // clears credentials loaded earlier.
                if(content != null && !content.equals("")) {
                    chatUserInfo = gson.fromJson(s, ChatUserInfo.class);
                }

            }
        });
    }
    //个人 -- 登陆环信
    public void loginhuanxin() {


        // Without prefetched credentials the chat click ends here: the dialog closes and no
        // message is shown.
        if (chatUserInfo == null) {
            dialog.dismiss();
            return;
        }
        // String.valueOf turns the username into text whatever type the content holds.
        String username = String.valueOf(chatUserInfo.getContent().getUsername());
        String password = chatUserInfo.getContent().getPassword();

        // The local database is closed and the current user name set before the SDK login is
        // started.
        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(username);

        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {

                // 手动加载本地所有群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // update current user's display 更新当前用户的昵称
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                        MyApplication.currentUserNick.trim());
                // A failed nick update is only logged and does not stop the chat flow.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                // get user's info (this should be get from App's server or 3rd
                // party service)保存用户的信息
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                // Next step of the chat flow: log the chat start and then open the chat screen.
                HttpServiceActionChatAdd();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {
                // An already-logged-in session counts as success: it goes straight to the logging
                // request, skipping group and conversation loading, the nick update and the
                // profile fetch.
                if (code == EMError.USER_ALREADY_LOGIN) {
                    HttpServiceActionChatAdd();
                    return;
                }
                // The error path posts its UI work through runOnUiThread; the toast shows the
                // localised failure text followed by the SDK's message.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });

    }
    //个人 -- 记录聊天开，日志接口接口
    public void HttpServiceActionChatAdd() {

        String token = PreferenceUtils.getPrefString(this,"token","");
        String user_id = PreferenceUtils.getPrefString(this,"user_id","");
        // Same chat/chatuserinfo path as the prefetch, but sent with target_id and without
        // receiver_id or job_id; the reply is parsed into serviceActionChatAdd and its content is
        // not checked.
        String url =MyApplication.URL+"chat/chatuserinfo?"
                + "user_id=" + user_id
                + "&token=" + token
                + "&target_id=" + workDetails.getContent().getUser_id();


        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();

                serviceActionChatAdd = gson.fromJson(s, ServiceActionChatAdd.class);

                // Every chat extra comes from the prefetched chatUserInfo, not from this reply;
                // the partner's receiver_id is passed both as the EaseUser username and as
                // receiver_id.
                EaseUser easeUser = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                String username = easeUser.getUsername();

                Intent intent = new Intent(AnnounceDetailsActivity.this, ChatActivity.class);
                intent.putExtra("userId", username);
                intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                // The user id, token and version are read fresh from preferences, each defaulting
                // to an empty string.
                intent.putExtra("user_id", PreferenceUtils.getPrefString(AnnounceDetailsActivity.this,"user_id",""));
                intent.putExtra("token", PreferenceUtils.getPrefString(AnnounceDetailsActivity.this,"token",""));
                intent.putExtra("receiver_id",String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                intent.putExtra("version", PreferenceUtils.getPrefString(AnnounceDetailsActivity.this, "version", ""));
                startActivity(intent);
                // The dialog shown by chatClickLis is dismissed here on success. If this request
                // fails, the dialog stays open.
                dialog.dismiss();//成功弹窗

            }
        });
    }


    //在线分享接口
    private void showShare() {
        // Builds the share sheet from companyDetail's share fields; the share icon is made visible
        // only after the company step has succeeded.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(companyDetail.getContent().getShare_title());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(companyDetail.getContent().getShare_url());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(companyDetail.getContent().getShare_desc());
        // The same share URL is used for the title link, the main link and the site link.
        oks.setUrl(companyDetail.getContent().getShare_url());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(companyDetail.getContent().getShare_url());


        //缩略图
        oks.setImageUrl(companyDetail.getContent().getLogo());


        // 启动分享GUI
        oks.show(this);
    }

}
