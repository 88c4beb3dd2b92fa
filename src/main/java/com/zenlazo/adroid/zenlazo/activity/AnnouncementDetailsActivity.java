/*
 * Shows one job posting to the person who published it: the job fields, the company profile and
 * the publisher's profile, with actions to edit, close or reopen, refresh and share it. onCreate
 * reads the ids and counts from the launching Intent, binds the views, then sends the job request
 * and the company request independently. Once the job request succeeds, it starts a third request
 * for the publisher's profile, using the user id found in the job data. Each successful response
 * is kept in a field, and the share, edit and close actions read those fields later. Calls that
 * change the job send the user_id and token stored in preferences.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CompanyDetail;
import com.zenlazo.adroid.zenlazo.entity.CompanyJobInfo;
import com.zenlazo.adroid.zenlazo.entity.CustomerDetail;
import com.zenlazo.adroid.zenlazo.entity.JobRefresh;
import com.zenlazo.adroid.zenlazo.entity.JobStatusUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class AnnouncementDetailsActivity extends Activity {

    //商家公司信息
    private Yuanxing announ_details_companyLogo;
    private TextView announ_details_companyShortName, announ_details_companyIndustryName, announ_details_companyCityName, announ_details_companyTypeName,
                      announ_details_companySizeName, announ_details_companyAddr, announ_details_companyFullName;
            //公司头像,公司简称,行业名称,城市名称,公司规模,公司地址,公司全称
    //用户信息
    private Yuanxing announ_details_logo;
    private TextView  announ_details_userName, announ_details_jobTitle; //联系人头像,联系人名字,职称
    //招聘工作信息
    private TextView  announ_details_time, announ_details_salary, announ_details_WorkName,  announ_details_address,     //发布时间,月薪待遇,工作名称,省份名称
                      announ_details_start_date, announ_details_end_date, announ_people_number, announ_details_sex_name, announ_details_class_name;     //开始日期,结束日期,招聘人数,性别要求,方向名称
    private TextView  announ_details_type,  announ_details_format_duties, announ_details_province_name;   // 职位类别,详细职责,工作地址
    //预览
    private TextView  announ_preview_seeNumber, announ_preview_liveNumber, announ_preview_shareNumber, announ_details_abbreviation;//预览查看,预览直播,预览分享
                                                                                                                                 // 公司简称
    //控件
    private TitleView   titleView;    //头部
    /**
     * Filled from Intent extras in onCreate. The three counts are shown exactly as received,
     * company_id drives the company request, and job_id drives both the job request and the
     * refresh.
     */
    private String      company_id, view_count, chat_count, share_count, job_id;
    private LinearLayout  announ_work_edit,  announ_work_close, company_work_refresh;   //编辑按钮,关闭通告,刷新
    private TextView    announ_work_name;

    /**
     * These response holders stay null until their request succeeds. Nothing here reloads them, so
     * the values from the first successful response are used for the rest of the screen's life.
     */
    private CompanyDetail  companyDetail;//公司主页
    private CompanyJobInfo  companyJobInfo;//公司信息
    private JobStatusUpdate jobStatusUpdate;// 修改状态
    private CustomerDetail customerDetail;  // 发布者信息
    private JobRefresh      jobRefresh;     // 刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_details_layout);
        //获取发送过来的值
        Intent intent        = getIntent();
        company_id            = intent.getStringExtra("company_id");
        view_count           = intent.getStringExtra("view_count");
        chat_count           = intent.getStringExtra("chat_count");
        share_count          = intent.getStringExtra("share_count");
        job_id               = intent.getStringExtra("job_id");
        // Must run before any setText or listener call below, because every view field is null
        // until init assigns it.
        init();

        announ_preview_seeNumber.setText(view_count);        //查看
        announ_preview_liveNumber.setText(chat_count);      //讨论
        announ_preview_shareNumber.setText(share_count);     //分享

        // The two requests are not ordered, and either response may arrive first. Each one fills
        // only its own views, so the order does not matter for the display.
        HttpComanyWork(); //招聘信息详情
        HttpComanyDetails();//获取公司信息详情

        // The edit and close handlers read companyJobInfo, which is set only after the job request
        // succeeds.
        titleView.setOnLeftClickListenter(leftClickLis);
        titleView.setOnRightClickListenter(rightClickLis);

        announ_work_edit.setOnClickListener(editAnnounClickLis);  //编辑
        announ_work_close.setOnClickListener(closeClickLis);      //关闭
        company_work_refresh.setOnClickListener(refreshClickLis); //刷新
    }

    /**
     * Binds every view field by id. Both round images (company logo and publisher avatar) are
     * Yuanxing views and serve as ImageLoader targets.
     */
    private void init() {
        //获取所有的控件
        announ_details_companyLogo        =           (Yuanxing)findViewById(R.id.announ_details_companyLogo);
        announ_details_companyShortName   =           (TextView)findViewById(R.id.announ_details_companyShortName);
        announ_details_companyIndustryName=           (TextView)findViewById(R.id.announ_details_companyIndustryName);
        announ_details_companyCityName    =           (TextView)findViewById(R.id.announ_details_companyCityName);
        announ_details_companyTypeName    =           (TextView)findViewById(R.id.announ_details_companyTypeName);
        announ_details_companySizeName    =           (TextView)findViewById(R.id.announ_details_companySizeName);
        announ_details_companyAddr        =           (TextView)findViewById(R.id.announ_details_companyAddr);
        announ_details_companyFullName    =           (TextView)findViewById(R.id.announ_details_companyFullName);

        announ_details_logo               =           (Yuanxing)findViewById(R.id.announ_details_logo);
        announ_details_userName           =           (TextView)findViewById(R.id.announ_details_userName);

        announ_details_time               =           (TextView)findViewById(R.id.announ_details_time);
        announ_details_salary             =           (TextView)findViewById(R.id.announ_details_salary);
        announ_details_WorkName           =           (TextView)findViewById(R.id.announ_details_WorkName);
        announ_details_province_name      =           (TextView)findViewById(R.id.announ_details_province_name);
        announ_details_address            =           (TextView)findViewById(R.id.announ_details_address);


        announ_people_number              =           (TextView)findViewById(R.id.announ_people_number);
        announ_details_sex_name           =           (TextView)findViewById(R.id.announ_details_sex_name);
        announ_details_class_name         =           (TextView)findViewById(R.id.announ_details_class_name);
        announ_details_start_date         =           (TextView)findViewById(R.id.announ_details_start_date);
        announ_details_end_date           =           (TextView)findViewById(R.id.announ_details_end_date);

        announ_details_type               =           (TextView)findViewById(R.id.announ_details_type);
        announ_details_format_duties      =           (TextView)findViewById(R.id.announ_details_format_duties);
        titleView                         =           (TitleView)findViewById(R.id.view_title);
        announ_details_abbreviation       =           (TextView)findViewById(R.id.announ_details_abbreviation);
        announ_details_jobTitle           =           (TextView)findViewById(R.id.announ_details_jobTitle);
        //查看量,讨论量,分享量
        announ_preview_seeNumber          =           (TextView)findViewById(R.id.announ_preview_seeNumber);
        announ_preview_liveNumber         =           (TextView)findViewById(R.id.announ_preview_liveNumber);
        announ_preview_shareNumber        =           (TextView)findViewById(R.id.announ_preview_shareNumber);

        announ_work_edit                  =           (LinearLayout)findViewById(R.id.announ_work_edit);
        announ_work_close                 =           (LinearLayout)findViewById(R.id.announ_work_close);

        announ_work_name                  =           (TextView)findViewById(R.id.announ_work_name);

        company_work_refresh              =           (LinearLayout)findViewById(R.id.company_work_refresh);
    }

    //**************************************************  请求网络   *******************************************************//
    //刷新
    public void HttpJobRefresh(String job_id){
        // GET with user_id, token and job_id put in the query string, with an empty string when a
        // preference is missing. Only the server's message is shown; the views are not reloaded
        // after a refresh.
        OkGo.get(MyApplication.URL+"job/jobrefresh?user_id="+PreferenceUtils.getPrefString(AnnouncementDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(AnnouncementDetailsActivity.this,"token","")
                +"&job_id="+job_id)                 // 请求方式和请求url
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        jobRefresh = gson.fromJson(s, JobRefresh.class);
                        Toast.makeText(AnnouncementDetailsActivity.this, jobRefresh.getMessage().toString(),Toast.LENGTH_SHORT).show();
                    }
                });
    }
    // 招聘信息详情
    public void HttpComanyWork(){
        OkGo.<String>post(MyApplication.URL+"job/jobinfo")//
                .params("user_id", PreferenceUtils.getPrefString(AnnouncementDetailsActivity.this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(AnnouncementDetailsActivity.this,"token",""))
                .params("job_id", job_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson   gson    = new Gson();
                        // These parses read message, error and content. A failed response with no
                        // content shows the message and leaves the views as they are.
                        Object message = JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            if (message != null) {
                                Toast.makeText(AnnouncementDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // fastjson is used above only to check that content is present. The full
                        // body is then parsed a second time with Gson into the typed
                        // CompanyJobInfo that the rest of the class reads.
                        companyJobInfo = gson.fromJson(s,  CompanyJobInfo.class);
                        //把获取的信息赋值给控件
                        titleView.setText(companyJobInfo.getContent().getJob_name());//标题
                        announ_details_WorkName.setText(companyJobInfo.getContent().getJob_name());//工作名称
                        announ_details_salary.setText(companyJobInfo.getContent().getSalary_name());//月薪待遇
                        announ_details_start_date.setText(companyJobInfo.getContent().getStart_date());//开始日期
                        announ_details_end_date.setText(companyJobInfo.getContent().getEnd_date()); //结束日期
                        announ_people_number.setText( companyJobInfo.getContent().getNumber() );    //招聘人数
                        announ_details_sex_name.setText( companyJobInfo.getContent().getSex_name() );//性别要求
                        announ_details_class_name.setText( companyJobInfo.getContent().getClass_name() );//方向名称
                        announ_details_class_name.setText(companyJobInfo.getContent().getClass_name());//方向名称
                        announ_details_address.setText(companyJobInfo.getContent().getProvince_name());//省份名称
                        announ_details_sex_name.setText(companyJobInfo.getContent().getSex_name());//性别要求
                        announ_details_format_duties.setText(companyJobInfo.getContent().getIntro_html());//详细职责
                        announ_details_province_name.setText(companyJobInfo.getContent().getAddress());//工作地址
                        announ_details_time.setText(companyJobInfo.getContent().getPub_date());//发布时间

                        // Status "1" shows the close button with the label 关闭通告, and a tap on it
                        // then sends "2". Status "2" shows it with the label 开放通告, and a tap sends
                        // "1". Statuses "0" and "3" hide the close button and leave the edit
                        // button as the layout set it. Any other value changes no visibility.
                        // After this, the publisher request is started with the job's user_id.
                        if (companyJobInfo.getContent().getJob_status().equals("0")){
                            announ_work_close.setVisibility(View.GONE);
                        }else if (companyJobInfo.getContent().getJob_status().equals("1")){  //关闭通告
                            announ_work_edit.setVisibility(View.VISIBLE);
                            announ_work_close.setVisibility(View.VISIBLE);
                            announ_work_name.setText("关闭通告");
                        }else if (companyJobInfo.getContent().getJob_status().equals("2")){// 开放通告
                            announ_work_edit.setVisibility(View.VISIBLE);
                            announ_work_close.setVisibility(View.VISIBLE);
                            announ_work_name.setText("开放通告");
                        }else if (companyJobInfo.getContent().getJob_status().equals("3")){
                            announ_work_close.setVisibility(View.GONE);
                        }
                        //获取发布者信息
                        HttpCustomerDetail(companyJobInfo.getContent().getUser_id());
                    }
                });
    }
    //获取公司信息详情
    public void HttpComanyDetails(){
        // Sends only the company id as a form field, with no user_id or token.
        OkGo.<String>post(MyApplication.URL+"company/companydetail")//
                .params("id", company_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson     = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            return;
                        }
                        companyDetail = gson.fromJson(s,  CompanyDetail.class);
                        // 设置公司头像
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                                .showImageOnFail(R.mipmap.zenlazo_four) //设置图片Uri为空或是错误的时候显示的图片
                                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        // The placeholder mipmap shows while loading and when the URL is empty or
                        // fails. The image is cached in memory and on disk. RGB_565 uses 2 bytes
                        // per pixel instead of 4 for ARGB_8888, at the cost of transparency.
                        ImageLoader.getInstance().displayImage( companyDetail.getContent().getLogo(),announ_details_companyLogo, options);
                        // As written, the view named ...ShortName and the view named ...FullName
                        // both receive the full name, and the short name goes to
                        // announ_details_abbreviation.
                        announ_details_companyShortName.setText(companyDetail.getContent().getFull_name());
                        announ_details_abbreviation.setText(companyDetail.getContent().getShort_name());
                        announ_details_companyIndustryName.setText(companyDetail.getContent().getIndustry_name());
                        announ_details_companyCityName.setText(companyDetail.getContent().getCity_name());
                        announ_details_companyTypeName.setText(companyDetail.getContent().getType_name());
                        announ_details_companySizeName.setText(companyDetail.getContent().getSize_name());
                        announ_details_companyAddr.setText(companyDetail.getContent().getCompany_addr());
                        announ_details_companyFullName.setText(companyDetail.getContent().getFull_name());
                    }
                });
    }
    // 修改状态
    public void HttpjobStatusUpdate(String status){
        // The job_id comes from the loaded job info, not from the Intent extra, so this call needs
        // the job request to have succeeded first.
        OkGo.<String>post(MyApplication.URL+"job/jobstatusupdate")//
                .params("user_id",PreferenceUtils.getPrefString(AnnouncementDetailsActivity.this,"user_id",""))//
                .params("token", PreferenceUtils.getPrefString(AnnouncementDetailsActivity.this,"token",""))//
                .params("job_id", companyJobInfo.getContent().getJob_id())//
                .params("status", status)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        jobStatusUpdate = gson.fromJson(s,JobStatusUpdate.class);
                        // Success here means error 0 and an empty content string. In that case the
                        // preference work_close is set to "1", the message is shown and the screen
                        // closes. Any other reply only shows the message and leaves the screen
                        // open.
                        if (jobStatusUpdate.getError() == 0 && jobStatusUpdate.getContent().equals("")){
                            PreferenceUtils.setPrefString(AnnouncementDetailsActivity.this,"work_close","1");
                            Toast.makeText(AnnouncementDetailsActivity.this, jobStatusUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(AnnouncementDetailsActivity.this, jobStatusUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    // 发布者信息
    public void HttpCustomerDetail(String user_id){
        // A GET with the publisher's user_id taken from the job data, with no token. It runs only
        // after the job request has succeeded.
        OkGo.<String>get(MyApplication.URL+"account/customerdetail?user_id=" + user_id)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        Object content = JSON.parseObject(s).get("content");

                        // If content is missing or an empty string, the reply is ignored and the
                        // publisher views keep their layout defaults.
                        if (content != null && !content.equals("")) {
                            customerDetail = gson.fromJson(s,  CustomerDetail.class);
                            // 设置发布者头像
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                                    .showImageOnFail(R.mipmap.zenlazo_four) //设置图片Uri为空或是错误的时候显示的图片
                                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            ImageLoader.getInstance().displayImage(customerDetail.getContent().getAvatar(),announ_details_logo, options);
                            announ_details_userName.setText(customerDetail.getContent().getUser_name());
                            announ_details_jobTitle.setText(customerDetail.getContent().getJob_title());
                        }

                    }
                });
    }
    //***********************************************  Listenter *******************************************************//
    //左侧点击
    View.OnClickListener leftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes only this screen, with no result set.
            finish();
        }
    };
    //右侧点击
    View.OnClickListener rightClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showShare();

        }
    };

    //刷新点击
    View.OnClickListener refreshClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HttpJobRefresh(job_id);
        }
    };

    //编辑点击
    View.OnClickListener editAnnounClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the editor with extra "xianshi" set to "2" and the job id from the loaded job
            // info. This screen then finishes, so going back from the editor does not return to
            // it.
            Intent   intent  = new Intent(AnnouncementDetailsActivity.this, EditAnnouncementActivity.class);
            intent.putExtra("xianshi","2");
            intent.putExtra("jobId", companyJobInfo.getContent().getJob_id());
            startActivity(intent);
            finish();
        }
    };
    //关闭点击
    View.OnClickListener closeClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles between open and closed by sending the opposite status. Any status other
            // than "1" or "2" sends nothing.
            if (companyJobInfo.getContent().getJob_status().equals("1")){  // 关闭通告
                HttpjobStatusUpdate("2");
            }else if (companyJobInfo.getContent().getJob_status().equals("2")){ // 开放通告
                HttpjobStatusUpdate("1");
            }
        }
    };

    /**
     * The share text comes from the job info and the image from the company logo. Sharing does
     * nothing until both requests have succeeded.
     */
    private void showShare() {
        if (companyJobInfo == null || companyDetail == null) {
            return;
        }
        // One share_url fills the title link, the content link and the site link. The site name
        // comes from the app_name string resource.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

// 标题
        oks.setTitle(companyJobInfo.getContent().getShare_title());
// 标题的网络链接
        oks.setTitleUrl(companyJobInfo.getContent().getShare_url());
// 分享文本
        oks.setText(companyJobInfo.getContent().getShare_desc());
// 分享链接
        oks.setUrl(companyJobInfo.getContent().getShare_url());
// 分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
// 分享此内容的网站地址
        oks.setSiteUrl(companyJobInfo.getContent().getShare_url());
        oks.setImageUrl(companyDetail.getContent().getLogo());
// 启动分享GUI
        oks.show(this);
    }

    // 返回键关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen. Repeat events from a held key go to the
        // default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
