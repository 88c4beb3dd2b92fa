/*
 * Shows one résumé delivery record. onCreate reads the "send_id" extra, binds the views and posts
 * to member/usersendinfo with the stored user_id, the token and that id. The JSON reply becomes
 * deliveryRecord, which fills the job summary, the interview-detail block and a three-row progress
 * strip (received, viewed, interview notice) according to status_name. Tapping the job row opens
 * WorkDetailsActivity with the record's job id. Tapping the confirm control posts to
 * member/userinterviewconfirm, shows the returned message and fetches the record again, so the
 * screen redraws from the new status.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.MsgResumeDeliveryRecord;
import com.zenlazo.adroid.zenlazo.entity.UserInterviewConfirm;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能:消息简历投递记录
 */

public class MsgResumeDeliveryRecordActivity extends Activity {
    /**
     * 招聘图像
     */
    private ImageView msg_resume_deliver_log;
    /**
     * 招聘名称
     */
    private TextView msg_resume_deliver_OccupationType;
    /**
     * 招聘地址
     */
    private TextView msg_resume_deliver_Address;
    /**
     * 公司名称
     */
    private TextView msg_resume_deliver_CompanyName ;
    /**
     * 招聘金额
     */
    private TextView msg_resume_deliver_Money ;
    /**
     * 招聘时间
     */
    private TextView msg_resume_deliver_April ;
    /**
     *投递状态
     */
    private TextView msg_resume_deliver_confirmInterview;

    /**
     *联系人
     */
    private TextView msg_resume_deliver_Contacts;
    /**
     *面试日期
     */
    private TextView msg_resume_deliver_Years;

    /**
     *面试时间
     */
    private TextView msg_resume_deliver_Time;
    /**
     *联系电话
     */
    private TextView msg_resume_deliver_ContactNumber;
    /**
     *面试地址
     */
    private TextView msg_resume_deliver_InterviewAddress;
    /**
     *顶部Linear1 包含联系人，联系电话
     */
    private LinearLayout msg_resume_deliver_ly;
    /**
     *点击跳转企业招聘详情
     */
    private RelativeLayout msg_resume_deliver_rl;
    /**
     *面试通知栏
     */
    private RelativeLayout msg_resume_interview_notice_rl;
    /**
     *查看简历栏
     */
    private RelativeLayout msg_resume_see_resume_rl;
    /**
     *已收到栏
     */
    private RelativeLayout msg_resume_receive_rl;
    /**
     *面试通知名称
     */
    private TextView msg_resume_interview_notice_name;
    /**
     *面试通知时间
     */
    private TextView msg_resume_interview_notice_time;
    /**
     *查看信息时间
     */
    private TextView msg_resume_see_resume_time;
    /**
     *已收到时间
     */
    private TextView msg_resume_msg_resume_receiveimage_time;
    /**
     * 确认面试按钮
     */
    private RelativeLayout msg_resume_confirmInterview;
    //合适/不合适
    private TextView textView;

    /**
     *已收到图标
     */
    private ImageView msg_resume_receive_image;

    /**
     * Its background is set to light_blue, together with the received icon switching to
     * received_bai, for the statuses 被查看, 面试, 确认面试 and 不合适; for 投递成功 it keeps its layout
     * background.
     */
    private View view1;
    /**
     *查看信息图标
     */
    private ImageView msg_resume_see_resume_image;
    
    /**
     * Its background is set to light_blue, together with the viewed icon switching to see_bai,
     * only for 面试, 确认面试 and 不合适, so it stays unlit while the status is 被查看.
     */
    private View view2;


    /**
     * Its left-click listener is leftClickLis, which closes this screen.
     */
    private TitleView titleView;
    /**
     * Holds the last reply of the confirm call; only its message is read, for the toast.
     */
    private UserInterviewConfirm userInterviewConfirm;
    /**
     * Null until the first usersendinfo reply is parsed, then replaced on every later fetch,
     * including the one triggered after confirming an interview.
     */
    private MsgResumeDeliveryRecord deliveryRecord;
    /**
     * Taken from the "send_id" extra and sent as the "id" parameter to both endpoints; it is null
     * if the launching intent carried no such extra.
     */
    private String sendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_resume_delivery_record_activity);
        sendId = getIntent().getStringExtra("send_id");

        init();
        HttpUserDelivery();
        // Listeners are attached even though the data has not arrived yet; rlClickLis guards
        // against the still-null record.
        msg_resume_deliver_rl.setOnClickListener(rlClickLis);
        msg_resume_confirmInterview.setOnClickListener(confirmInterClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
    }

    /**
     * Binds every widget field from msg_resume_delivery_record_activity; each cast must match the
     * view type in that layout, and an id absent from it leaves the field null.
     */
    private void init() {
        msg_resume_deliver_log = (ImageView) findViewById(R.id.msg_resume_deliver_log);
        msg_resume_deliver_OccupationType = (TextView) findViewById(R.id.msg_resume_deliver_OccupationType);
        msg_resume_deliver_Address = (TextView) findViewById(R.id.msg_resume_deliver_Address);
        msg_resume_deliver_CompanyName = (TextView) findViewById(R.id.msg_resume_deliver_CompanyName);
        msg_resume_deliver_Money = (TextView) findViewById(R.id.msg_resume_deliver_Money);
        msg_resume_deliver_April = (TextView) findViewById(R.id.msg_resume_deliver_April);
        msg_resume_deliver_confirmInterview = (TextView) findViewById(R.id.msg_resume_deliver_confirmInterview);
        msg_resume_deliver_Contacts = (TextView) findViewById(R.id.msg_resume_deliver_Contacts);
        msg_resume_deliver_Years = (TextView) findViewById(R.id.msg_resume_deliver_Years);
        msg_resume_deliver_Time = (TextView) findViewById(R.id.msg_resume_deliver_Time);
        msg_resume_deliver_ContactNumber = (TextView) findViewById(R.id.msg_resume_deliver_ContactNumber);
        msg_resume_deliver_InterviewAddress = (TextView) findViewById(R.id.msg_resume_deliver_InterviewAddress);
        msg_resume_deliver_ly = (LinearLayout) findViewById(R.id.msg_resume_deliver_ly);
        msg_resume_deliver_rl = (RelativeLayout) findViewById(R.id.msg_resume_deliver_rl);
        msg_resume_interview_notice_rl = (RelativeLayout) findViewById(R.id.msg_resume_interview_notice_rl);
        msg_resume_see_resume_rl = (RelativeLayout) findViewById(R.id.msg_resume_see_resume_rl);
        msg_resume_receive_rl = (RelativeLayout) findViewById(R.id.msg_resume_receive_rl);
        msg_resume_interview_notice_name = (TextView) findViewById(R.id.msg_resume_interview_notice_name);
        msg_resume_interview_notice_time = (TextView) findViewById(R.id.msg_resume_interview_notice_time);
        msg_resume_see_resume_time = (TextView) findViewById(R.id.msg_resume_see_resume_time);
        msg_resume_msg_resume_receiveimage_time = (TextView) findViewById(R.id.msg_resume_msg_resume_receiveimage_time);
        msg_resume_confirmInterview = (RelativeLayout) findViewById(R.id.msg_resume_confirmInterview);
        textView= (TextView) findViewById(R.id.textView);
        msg_resume_receive_image = (ImageView) findViewById(R.id.msg_resume_receive_image);
        view1 = findViewById(R.id.view1);
        msg_resume_see_resume_image = (ImageView) findViewById(R.id.msg_resume_see_resume_image);
        view2 = findViewById(R.id.view2);
        titleView = (TitleView) findViewById(R.id.view_title);
    }

    /**
     * Back action from the title bar: finish() removes this activity so the previous one is shown.
     */
    View.OnClickListener leftClickLis = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Opens the job detail screen for this record and does nothing if no reply has been parsed
     * yet.
     */
    View.OnClickListener rlClickLis =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (deliveryRecord == null) {
                return;
            }
            Intent intent = new Intent(MsgResumeDeliveryRecordActivity.this, WorkDetailsActivity.class);
            // When the job id is null the intent is started without a "work_id" extra at all.
            if(deliveryRecord.getContent().getJob_id()!=null){
                intent.putExtra("work_id",deliveryRecord.getContent().getJob_id());
            }
            Log.d("aaaa","跳转公司ID============"+ deliveryRecord.getContent().getJob_id());
            startActivity(intent);
        }
    };
    /**
     * Sends the confirmation unconditionally; whether the control is visible is decided in
     * HttpUserDelivery from the current status.
     */
    View.OnClickListener confirmInterClickLis =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HttpUserInterviewConfirm();
        }
    };

    /**
     * Fetches the record for sendId and redraws the whole screen from it. The credentials default
     * to empty strings when absent from preferences. Only onSuccess is overridden, so on a failed
     * request the views keep their current state. The method runs again after each confirm, which
     * is why the branches set visibility explicitly rather than relying on layout defaults.
     */
    public void HttpUserDelivery(){
        OkGo.<String>post(MyApplication.URL+"member/usersendinfo")
                .params("user_id", PreferenceUtils.getPrefString(MsgResumeDeliveryRecordActivity.this,"user_id", ""))
                .params("token",PreferenceUtils.getPrefString(MsgResumeDeliveryRecordActivity.this, "token", ""))
                .params("id", sendId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        // The whole body is mapped onto MsgResumeDeliveryRecord; every line below
                        // reads through getContent(), so the reply must carry that object.
                        deliveryRecord = gson.fromJson(s, MsgResumeDeliveryRecord.class);
                        // zenlazo_four is shown while the logo loads and if loading fails. Results
                        // are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel
                        // instead of the 4 bytes of ARGB_8888.
                        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four) //在加载前显示图片
                                .showImageOnFail(R.mipmap.zenlazo_four)  //加载失败
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565).build();
                        ImageLoader.getInstance().displayImage(deliveryRecord.getContent().getLogo(), msg_resume_deliver_log,options);
                        msg_resume_deliver_OccupationType.setText(deliveryRecord.getContent().getJob_name());
                        msg_resume_deliver_Address.setText(deliveryRecord.getContent().getCity_name());
                        msg_resume_deliver_CompanyName.setText(deliveryRecord.getContent().getShort_name());
                        msg_resume_deliver_Money.setText(deliveryRecord.getContent().getSalary_name());
                        msg_resume_deliver_April.setText(deliveryRecord.getContent().getShort_time());
                        // status_name is displayed as received and is also the key compared
                        // against the fixed strings below.
                        msg_resume_deliver_confirmInterview.setText(deliveryRecord.getContent().getStatus_name());
                        // The confirm control is shown for 面试 and hidden for 确认面试; for any other
                        // status it keeps the visibility it already had, either from the layout or
                        // from an earlier fetch.
                        if (deliveryRecord.getContent().getStatus_name().equals("面试")) {
                            msg_resume_confirmInterview.setVisibility(View.VISIBLE);
                        }
                        if (deliveryRecord.getContent().getStatus_name().equals("确认面试")) {
                            msg_resume_confirmInterview.setVisibility(View.GONE);
                        }
                        // The interview-detail block appears only when all five of customer,
                        // interview date, interview time, mobile and address are non-empty. For
                        // example, a record with a customer but interview_date "" takes this
                        // branch and hides the block. Each value is compared with equals(""), so
                        // each must be non-null.
                        if (deliveryRecord.getContent().getCustomer().equals("")
                                || deliveryRecord.getContent().getInterview_date().equals("")
                                || deliveryRecord.getContent().getInterview_time().equals("")
                                || deliveryRecord.getContent().getMobile().equals("")
                                || deliveryRecord.getContent().getAddress().equals("")
                                ) {
                            msg_resume_deliver_ly.setVisibility(View.GONE);
                            // Freshly delivered: only the received row keeps content, with its
                            // time from send_time; the viewed and notice rows are hidden.
                            if (deliveryRecord.getContent().getStatus_name().equals("投递成功")) {
                                msg_resume_see_resume_rl.setVisibility(View.GONE);
                                msg_resume_interview_notice_rl.setVisibility(View.GONE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                            }
                            // Viewed by the employer: the notice row is hidden, the received and
                            // viewed times are filled, and the first step is lit.
                            if (deliveryRecord.getContent().getStatus_name().equals("被查看")) {
                                msg_resume_interview_notice_rl.setVisibility(View.GONE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                                msg_resume_see_resume_time.setText(deliveryRecord.getContent().getView_time());
                                msg_resume_receive_image.setImageResource(R.mipmap.received_bai);
                                view1.setBackgroundResource(R.color.light_blue);
                            }
                            // Invited to interview: all three rows are made visible, because an
                            // earlier run may have hidden them. The notice row shows the contact
                            // and notice_time, and both steps and connectors are lit.
                            if (deliveryRecord.getContent().getStatus_name().equals("面试")) {
                                msg_resume_interview_notice_name.setText(deliveryRecord.getContent().getCustomer());
                                msg_resume_interview_notice_rl.setVisibility(View.VISIBLE);
                                msg_resume_see_resume_rl.setVisibility(View.VISIBLE);
                                msg_resume_receive_rl.setVisibility(View.VISIBLE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                                msg_resume_see_resume_time.setText(deliveryRecord.getContent().getView_time());
                                msg_resume_interview_notice_time.setText(deliveryRecord.getContent().getNotice_time());
                                msg_resume_receive_image.setImageResource(R.mipmap.received_bai);
                                view1.setBackgroundResource(R.color.light_blue);
                                msg_resume_see_resume_image.setImageResource(R.mipmap.see_bai);
                                view2.setBackgroundResource(R.color.light_blue);
                            }
                            // Interview confirmed: rendered exactly like 面试; only the confirm
                            // control's visibility, set above, differs.
                            if (deliveryRecord.getContent().getStatus_name().equals("确认面试")) {
                                msg_resume_interview_notice_name.setText(deliveryRecord.getContent().getCustomer());
                                msg_resume_interview_notice_rl.setVisibility(View.VISIBLE);
                                msg_resume_see_resume_rl.setVisibility(View.VISIBLE);
                                msg_resume_receive_rl.setVisibility(View.VISIBLE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                                msg_resume_see_resume_time.setText(deliveryRecord.getContent().getView_time());
                                msg_resume_interview_notice_time.setText(deliveryRecord.getContent().getNotice_time());
                                msg_resume_receive_image.setImageResource(R.mipmap.received_bai);
                                view1.setBackgroundResource(R.color.light_blue);
                                msg_resume_see_resume_image.setImageResource(R.mipmap.see_bai);
                                view2.setBackgroundResource(R.color.light_blue);
                            }
                            // Rejected: the notice row shows the status text itself instead of a
                            // contact, and its time comes from refuse_time rather than
                            // notice_time; the 合适/不合适 label is hidden.
                            if (deliveryRecord.getContent().getStatus_name().equals("不合适")) {
                                msg_resume_interview_notice_name.setText(deliveryRecord.getContent().getStatus_name());
                                // Repeats the hiding already done at the top of this branch, so a
                                // rejected record in this branch never shows interview details.
                                msg_resume_deliver_ly.setVisibility(View.GONE);
                                textView.setVisibility(View.GONE);
                                msg_resume_interview_notice_rl.setVisibility(View.VISIBLE);
                                msg_resume_see_resume_rl.setVisibility(View.VISIBLE);
                                msg_resume_receive_rl.setVisibility(View.VISIBLE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                                msg_resume_see_resume_time.setText(deliveryRecord.getContent().getView_time());
                                msg_resume_interview_notice_time.setText(deliveryRecord.getContent().getRefuse_time());
                                msg_resume_receive_image.setImageResource(R.mipmap.received_bai);
                                view1.setBackgroundResource(R.color.light_blue);
                                msg_resume_see_resume_image.setImageResource(R.mipmap.see_bai);
                                view2.setBackgroundResource(R.color.light_blue);
                            }
                        } else {
                            // All five interview fields are present, so the detail block is shown
                            // and filled before the per-status progress rows are set.
                            msg_resume_deliver_ly.setVisibility(View.VISIBLE);
                            msg_resume_deliver_Contacts.setText(deliveryRecord.getContent().getCustomer());
                            msg_resume_deliver_Years.setText(deliveryRecord.getContent().getInterview_date());
                            msg_resume_deliver_Time.setText(deliveryRecord.getContent().getInterview_time());
                            msg_resume_deliver_ContactNumber.setText(deliveryRecord.getContent().getMobile());
                            msg_resume_deliver_InterviewAddress.setText(deliveryRecord.getContent().getAddress());
                            // The status handling from here on mirrors the incomplete-details
                            // branch row for row; the one difference is for 不合适.
                            if (deliveryRecord.getContent().getStatus_name().equals("投递成功")) {
                                msg_resume_see_resume_rl.setVisibility(View.GONE);
                                msg_resume_interview_notice_rl.setVisibility(View.GONE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                            }
                            if (deliveryRecord.getContent().getStatus_name().equals("被查看")) {
                                msg_resume_interview_notice_rl.setVisibility(View.GONE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                                msg_resume_see_resume_time.setText(deliveryRecord.getContent().getView_time());
                                msg_resume_receive_image.setImageResource(R.mipmap.received_bai);
                                view1.setBackgroundResource(R.color.light_blue);
                            }
                            if (deliveryRecord.getContent().getStatus_name().equals("面试")) {
                                msg_resume_interview_notice_name.setText(deliveryRecord.getContent().getCustomer());
                                msg_resume_interview_notice_rl.setVisibility(View.VISIBLE);
                                msg_resume_see_resume_rl.setVisibility(View.VISIBLE);
                                msg_resume_receive_rl.setVisibility(View.VISIBLE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                                msg_resume_see_resume_time.setText(deliveryRecord.getContent().getView_time());
                                msg_resume_interview_notice_time.setText(deliveryRecord.getContent().getNotice_time());
                                msg_resume_receive_image.setImageResource(R.mipmap.received_bai);
                                view1.setBackgroundResource(R.color.light_blue);
                                msg_resume_see_resume_image.setImageResource(R.mipmap.see_bai);
                                view2.setBackgroundResource(R.color.light_blue);
                            }
                            if (deliveryRecord.getContent().getStatus_name().equals("确认面试")) {
                                msg_resume_interview_notice_name.setText(deliveryRecord.getContent().getCustomer());
                                msg_resume_interview_notice_rl.setVisibility(View.VISIBLE);
                                msg_resume_see_resume_rl.setVisibility(View.VISIBLE);
                                msg_resume_receive_rl.setVisibility(View.VISIBLE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                                msg_resume_see_resume_time.setText(deliveryRecord.getContent().getView_time());
                                msg_resume_interview_notice_time.setText(deliveryRecord.getContent().getNotice_time());
                                msg_resume_receive_image.setImageResource(R.mipmap.received_bai);
                                view1.setBackgroundResource(R.color.light_blue);
                                msg_resume_see_resume_image.setImageResource(R.mipmap.see_bai);
                                view2.setBackgroundResource(R.color.light_blue);
                            }
                            // Unlike the matching case above, this one leaves the detail block
                            // visible, so a rejected record with full interview data still shows
                            // those details. A status matching none of the five strings changes no
                            // progress row in either branch.
                            if (deliveryRecord.getContent().getStatus_name().equals("不合适")) {
                                msg_resume_interview_notice_name.setText(deliveryRecord.getContent().getStatus_name());
                                textView.setVisibility(View.GONE);
                                msg_resume_interview_notice_rl.setVisibility(View.VISIBLE);
                                msg_resume_see_resume_rl.setVisibility(View.VISIBLE);
                                msg_resume_receive_rl.setVisibility(View.VISIBLE);
                                msg_resume_msg_resume_receiveimage_time.setText(deliveryRecord.getContent().getSend_time());
                                msg_resume_see_resume_time.setText(deliveryRecord.getContent().getView_time());
                                msg_resume_interview_notice_time.setText(deliveryRecord.getContent().getRefuse_time());
                                msg_resume_receive_image.setImageResource(R.mipmap.received_bai);
                                view1.setBackgroundResource(R.color.light_blue);
                                msg_resume_see_resume_image.setImageResource(R.mipmap.see_bai);
                                view2.setBackgroundResource(R.color.light_blue);
                            }
                        }

                    }
                });
    }
    /**
     * Confirms attendance for the same delivery id with the same stored credentials. On success it
     * toasts the server's message and calls HttpUserDelivery, so the new status from the server
     * redraws the screen; if the server now reports 确认面试, that fetch hides the confirm control.
     */
    public void HttpUserInterviewConfirm(){
        OkGo.<String>post(MyApplication.URL+"member/userinterviewconfirm")
                .params("user_id", PreferenceUtils.getPrefString(MsgResumeDeliveryRecordActivity.this,"user_id", ""))
                .params("token",PreferenceUtils.getPrefString(MsgResumeDeliveryRecordActivity.this, "token", ""))
                .params("id", sendId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        // Only getMessage() is used; the reply is shown and the record is fetched
                        // again whatever the message says.
                        userInterviewConfirm = gson.fromJson(s, UserInterviewConfirm.class);
                        Toast.makeText(MsgResumeDeliveryRecordActivity.this,userInterviewConfirm.getMessage(),Toast.LENGTH_SHORT).show();
                        // Fetching again reuses sendId and overwrites deliveryRecord, so
                        // rlClickLis afterwards uses the refreshed job id.
                        HttpUserDelivery();
                    }
                });

    }
}
