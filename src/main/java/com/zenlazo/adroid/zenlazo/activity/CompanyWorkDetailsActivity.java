/*
 * Shows one job posting to its owner, with the posting's view, follow and share counters, the
 * company card and the publisher's profile, and lets the owner refresh, share, edit, close or
 * reopen it. onCreate reads the job id, company id and three counters from the launching Intent,
 * binds the views, and starts two requests at once. The job-info reply fills the job fields, picks
 * the action buttons from job_status, and then starts a third request for the publisher's profile;
 * the company reply fills the company card and logo. Replies are kept in fields that the share and
 * edit handlers read later, so those actions do nothing, or do less, until the matching reply has
 * arrived. The close and reopen handlers set openId before posting a status change, and that
 * request's reply reads openId to decide which button to show.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyWorkDetailsActivity extends Activity {
    private ImageView company_preview_back;
    private TextView company_preview_title,company_preview_share,company_details_companyAddr,company_details_WorkName,company_details_companyShortName
            ,company_details_salary,company_details_province_name,company_details_exper_name,company_details_degree_name,company_details_address,company_details_tag_name;
    private TextView my_preview_seeNumber,my_preview_liveNumber,my_preview_shareNumber,company_details_format_duties,
            company_details_format_required,company_work_name,company_details_shortName,company_details_typeName,company_details_time
            ,company_details_userName,company_details_jobTitle,company_details_companyIndustryName,company_details_companyCityName,company_details_companyTypeName,
            company_details_companySizeName,company_details_companyFullName;
    private Yuanxing company_details_logo,company_details_companyLogo;

    private LinearLayout company_work_edit,company_work_close,company_work_openUp_rl,company_work_share;

    /**
     * Copied from the Intent extras in onCreate. The three counters are shown as received and are
     * not reloaded, even after a refresh request.
     */
    private String jobId,companyId,clickCount,followCount,shareCount;

    /**
     * Parsed server replies. Each stays null until its request's callback assigns it, and
     * showShare and the edit handler check for null before using them.
     */
    private CompanyJobInfo companyJobInfo;
    private CompanyDetail companyDetail;
    private JobStatusUpdate jobStatusUpdate;
    private CustomerDetail customerDetail;
    private JobRefresh jobRefresh;
    /**
     * Holds "1" or "2", the status last requested by the close or reopen handler. The
     * status-update callback reads it to choose which of the two buttons to show.
     */
    private String openId;
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    //刷新
    View.OnClickListener refreshClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpJobRefresh(jobId);
        }
    };
    //分享
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };
    //编辑
    View.OnClickListener editWorkClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CompanyWorkDetailsActivity.this,EditWorkActivity. class);
            // The Intent is already built, but nothing is started until the job reply has filled
            // companyJobInfo, so a tap before then is ignored.
            if(companyJobInfo==null){
                return;
            }
            // The job id comes from the server reply, not from the jobId extra. The extra
            // "xianshi" is passed as "2" and is read by EditWorkActivity.
            intent.putExtra("xianshi","2");
            intent.putExtra("job_id",companyJobInfo.getContent().getJob_id());
            startActivity(intent);
            // Closes this screen, so returning from the editor does not land back on the old,
            // unrefreshed details.
            finish();
        }
    };
    //关闭
    View.OnClickListener closeWorkClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // openId must be set before the request, because the reply callback reads it. Closing
            // sends status "2".
            openId="2";
            HttpjobStatusUpdate("2");
        }
    };

    View.OnClickListener openUpClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reopening sends status "1". It pairs with the job_status value "1", which shows the
            // close button.
            openId="1";
            HttpjobStatusUpdate("1");
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wompany_work_details_layout);
        Intent intent = getIntent();
        jobId   = intent.getStringExtra("job_id");
        companyId   = intent.getStringExtra("Company_id");
        clickCount   = intent.getStringExtra("click_count");
        followCount   = intent.getStringExtra("follow_count");
        shareCount   = intent.getStringExtra("share_count");
        // Must run before the setText and setOnClickListener calls below, because the view fields
        // stay null until init looks them up.
        init();

        my_preview_seeNumber.setText(clickCount);
        my_preview_liveNumber.setText(followCount);
        my_preview_shareNumber.setText(shareCount);
        // Both requests run at the same time and their replies may come back in either order. Each
        // callback fills only its own views.
        HttpComanyWork();
        HttpComanyDetails();

        company_preview_back.setOnClickListener(leftClickLis);
        company_preview_share.setOnClickListener(refreshClickLis);
        company_work_edit.setOnClickListener(editWorkClickLis);
        company_work_close.setOnClickListener(closeWorkClickLis);
        company_work_openUp_rl.setOnClickListener(openUpClickLis);
        company_work_share.setOnClickListener(shareClickLis);
    }
    /**
     * Looks up every view field from the layout. The my_preview_* fields map to company_preview_*
     * ids. company_details_logo later shows the publisher's avatar, and
     * company_details_companyLogo shows the company logo.
     */
    private void init(){
        company_preview_back = (ImageView)findViewById(R.id.company_preview_back);
        company_preview_title = (TextView)findViewById(R.id.company_preview_title);
        company_preview_share = (TextView)findViewById(R.id.company_preview_share);
        company_details_WorkName = (TextView)findViewById(R.id.company_details_WorkName);
        company_details_salary = (TextView)findViewById(R.id.company_details_salary);
        company_details_format_duties = (TextView)findViewById(R.id.company_details_format_duties);
        company_details_format_required = (TextView)findViewById(R.id.company_details_format_required);
        company_details_address = (TextView)findViewById(R.id.company_details_address);
        company_details_exper_name = (TextView)findViewById(R.id.company_details_exper_name);
        company_details_degree_name = (TextView)findViewById(R.id.company_details_degree_name);
        my_preview_seeNumber = (TextView)findViewById(R.id.company_preview_seeNumber);
        my_preview_liveNumber = (TextView)findViewById(R.id.company_preview_liveNumber);
        my_preview_shareNumber = (TextView)findViewById(R.id.company_preview_shareNumber);
        company_work_edit = (LinearLayout)findViewById(R.id.company_work_edit);
        company_work_close = (LinearLayout)findViewById(R.id.company_work_close);
        company_work_name = (TextView)findViewById(R.id.company_work_name);
        company_details_shortName = (TextView)findViewById(R.id.company_details_shortName);
        company_details_typeName = (TextView)findViewById(R.id.company_details_typeName);
        company_details_province_name = (TextView)findViewById(R.id.company_details_province_name);
        company_details_tag_name = (TextView)findViewById(R.id.company_details_tag_name);
        company_details_logo = (Yuanxing)findViewById(R.id.company_details_logo);
        company_details_userName = (TextView)findViewById(R.id.company_details_userName);
        company_details_jobTitle = (TextView)findViewById(R.id.company_details_jobTitle);
        company_details_time = (TextView)findViewById(R.id.company_details_time);
        company_details_companyLogo = (Yuanxing)findViewById(R.id.company_details_companyLogo);
        company_details_companyShortName = (TextView)findViewById(R.id.company_details_companyShortName);
        company_details_companyIndustryName = (TextView)findViewById(R.id.company_details_companyIndustryName);
        company_details_companyCityName = (TextView)findViewById(R.id.company_details_companyCityName);
        company_details_companyTypeName = (TextView)findViewById(R.id.company_details_companyTypeName);
        company_details_companySizeName = (TextView)findViewById(R.id.company_details_companySizeName);
        company_details_companyAddr = (TextView)findViewById(R.id.company_details_companyAddr);
        company_details_companyFullName = (TextView)findViewById(R.id.company_details_companyFullName);
        company_work_openUp_rl = (LinearLayout)findViewById(R.id.company_work_openUp_rl);
        company_work_share = (LinearLayout)findViewById(R.id.company_work_share);
    }
    //刷新
    public void HttpJobRefresh(String id) {
        // user_id and token come from preferences, defaulting to "" when missing. They are joined
        // into the query string along with the job id, without URL encoding.
        String url = MyApplication.URL + "job/jobrefresh?user_id="+ PreferenceUtils.getPrefString(this, "user_id", "")+"&token="
                +PreferenceUtils.getPrefString(this, "token", "")+"&job_id="+id;
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The reply is parsed and its message shown without reading any error field, so
                // the toast is the only feedback the user gets for success or failure.
                jobRefresh =gson.fromJson(s,JobRefresh.class);
                Toast.makeText(CompanyWorkDetailsActivity.this, jobRefresh.getMessage().toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }


    //职位详情
    public void HttpComanyWork() {
        // Sends the login values and jobId as POST form parameters rather than in the query
        // string.
        OkGo.post(MyApplication.URL + "job/jobinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("job_id",jobId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The body is first read loosely with fastjson to check its status. A
                        // reply fails when error is present and nonzero, or when content is
                        // missing or the empty string. For example, {"error":0,"content":""}
                        // fails, and its message is shown only if one is present.
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        if((error!=null&&error!=0)||content==null||content.equals("")){
                            if(message!=null){
                                Toast.makeText(CompanyWorkDetailsActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // The typed Gson parse runs only after the check above has passed, so
                        // getContent() has a non-empty content to map.
                        companyJobInfo = gson.fromJson(s, CompanyJobInfo.class);
                        company_preview_title.setText(companyJobInfo.getContent().getJob_name());
                        company_details_WorkName.setText(companyJobInfo.getContent().getJob_name());
                        company_details_salary.setText(companyJobInfo.getContent().getSalary_name());
                        company_details_province_name.setText(companyJobInfo.getContent().getProvince_name());
                        company_details_exper_name.setText(companyJobInfo.getContent().getExper_name());
                        company_details_degree_name.setText(companyJobInfo.getContent().getDegree_name());
                        // Duties are set as the raw HTML string. Requirements go through
                        // Html.fromHtml and toString, which strips the tags and keeps only the
                        // plain text.
                        company_details_format_duties.setText(companyJobInfo.getContent().getDuties_html());
                        company_details_time.setText(companyJobInfo.getContent().getPub_date());
                        company_details_format_required.setText(Html.fromHtml(companyJobInfo.getContent().getRequired_html()).toString());
                        company_details_address.setText(companyJobInfo.getContent().getAddress());
                        company_details_tag_name.setText(companyJobInfo.getContent().getTag_name());
                        // job_status picks the buttons. "1" shows edit and close; "2" shows edit
                        // and reopen; "0" and "3" hide close and reopen but leave edit as the
                        // layout has it. Any other value changes nothing.
                        if(companyJobInfo.getContent().getJob_status().equals("0")){

                            company_work_close.setVisibility(View.GONE);
                            company_work_openUp_rl.setVisibility(View.GONE);

                        }else if(companyJobInfo.getContent().getJob_status().equals("1")){


                            company_work_edit.setVisibility(View.VISIBLE);
                            company_work_close.setVisibility(View.VISIBLE);
                            company_work_openUp_rl.setVisibility(View.GONE);
                        }else if(companyJobInfo.getContent().getJob_status().equals("2")){
                            company_work_edit.setVisibility(View.VISIBLE);
                            company_work_close.setVisibility(View.GONE);
                            company_work_openUp_rl.setVisibility(View.VISIBLE);

                        }else if(companyJobInfo.getContent().getJob_status().equals("3")){
                            company_work_close.setVisibility(View.GONE);
                            company_work_openUp_rl.setVisibility(View.GONE);
                        }
                        // Chained here because the publisher's user_id is known only from this
                        // reply. The avatar and name therefore always load after the job fields.
                        HttpCustomerDetail(companyJobInfo.getContent().getUser_id());
                    }
                });
    }

    /**
     * Reads both companyJobInfo and companyDetail, which are filled only by the two callbacks
     * started in onCreate, so sharing works only after the job reply has arrived, and the logo is
     * added only once the company reply has arrived.
     */
    private void showShare() {
        if(companyJobInfo==null){
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // Turns off SSO login inside the share flow, as the existing comment notes.
        oks.disableSSOWhenAuthorize();    //关闭sso授权

        // The same share_url serves as the title link, the content link and the site link. Only
        // the title and description text differ.
        oks.setTitle(companyJobInfo.getContent().getShare_title());
        oks.setTitleUrl(companyJobInfo.getContent().getShare_url());

        oks.setText(companyJobInfo.getContent().getShare_desc());
        oks.setUrl(companyJobInfo.getContent().getShare_url());

        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(companyJobInfo.getContent().getShare_url());
        // The logo is optional: without the company reply the share goes out with no image.
        if(companyDetail!=null){
            oks.setImageUrl(companyDetail.getContent().getLogo());
        }
        oks.show(CompanyWorkDetailsActivity.this);
    }

    //公司details
    public void HttpComanyDetails() {
        // Unlike the job requests, this one sends no user_id or token, only the companyId from the
        // Intent.
        String url = MyApplication.URL + "company/companydetail?id="+ companyId;
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Integer error = JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                if((error!=null&&error!=0)||content==null||content.equals("")){
                    return;
                }
                companyDetail =gson.fromJson(s,CompanyDetail.class);
                // The same placeholder shows while loading and on failure. Images are cached in
                // memory and on disk, and RGB_565 uses 2 bytes per pixel instead of the 4 of
                // ARGB_8888.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four) // resource or drawable
                        .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(companyDetail.getContent().getLogo(),company_details_companyLogo,options);
                company_details_shortName.setText(companyDetail.getContent().getShort_name());
                company_details_typeName.setText(companyDetail.getContent().getType_name());
                company_details_companyShortName.setText(companyDetail.getContent().getShort_name());
                company_details_companyIndustryName.setText(companyDetail.getContent().getIndustry_name());
                company_details_companyCityName.setText(companyDetail.getContent().getCity_name());
                company_details_companyTypeName.setText(companyDetail.getContent().getType_name());
                company_details_companySizeName.setText(companyDetail.getContent().getSize_name());
                company_details_companyAddr.setText(companyDetail.getContent().getCompany_addr());
                company_details_companyFullName.setText(companyDetail.getContent().getFull_name());
            }
        });
    }

    //开放关闭职位
    public void HttpjobStatusUpdate(String status) {
        // Posts the requested status ("1" or "2") for jobId. The screen is updated only when this
        // request's reply comes back.
        OkGo.post(MyApplication.URL + "job/jobstatusupdate")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("job_id",jobId)
                .params("status",status)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        jobStatusUpdate = gson.fromJson(s, JobStatusUpdate.class);
                        // Success here needs error 0 and content equal to the empty string. That
                        // is the opposite of the job and company replies, where empty content
                        // counts as failure. For example, {"error":0,"content":""} counts as
                        // success.
                        if(jobStatusUpdate.getError()==0&&jobStatusUpdate.getContent().equals("")){
                            // Branches on openId, not on the reply. "1" shows close and hides
                            // reopen; any other value shows reopen and hides close. Both branches
                            // store work_close as "1" in preferences.
                            if(openId.equals("1")){
                                company_work_close.setVisibility(View.VISIBLE);
                                company_work_openUp_rl.setVisibility(View.GONE);
                                PreferenceUtils.setPrefString(CompanyWorkDetailsActivity.this, "work_close", "1");
                                Toast.makeText(CompanyWorkDetailsActivity.this, "职位已开放", Toast.LENGTH_SHORT).show();

                            }else {
                                PreferenceUtils.setPrefString(CompanyWorkDetailsActivity.this, "work_close", "1");
                                company_work_close.setVisibility(View.GONE);
                                company_work_openUp_rl.setVisibility(View.VISIBLE);
                                Toast.makeText(CompanyWorkDetailsActivity.this, "职位已关闭", Toast.LENGTH_SHORT).show();

                            }
                        }else {
                            // Any other reply only shows the server's message; the buttons stay as
                            // they were.
                            Toast.makeText(CompanyWorkDetailsActivity.this, jobStatusUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    //发布人员信息
    public void HttpCustomerDetail(String user_id){
        // Looks up the publisher by the user_id from the job reply, without a token.
        String url = MyApplication.URL + "account/customerdetail?user_id="+ user_id;
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // Only content is checked here; the error field is not read. A missing or empty
                // content leaves the avatar and name views unchanged.
                if(content!=null && !content.equals("")){
                    customerDetail =gson.fromJson(s,CustomerDetail.class);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four) // resource or drawable
                            .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(customerDetail.getContent().getAvatar(),company_details_logo,options);
                    company_details_userName.setText(customerDetail.getContent().getUser_name());
                    company_details_jobTitle.setText(customerDetail.getContent().getJob_title());
                }
            }
        });
    }
    //监听返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back (repeat count 0) closes the screen and consumes the event.
        // Key repeats while Back is held fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
