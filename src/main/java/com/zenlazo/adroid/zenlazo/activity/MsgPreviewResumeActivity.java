/*
 * Shows a resume that a candidate sent in, identified by the "sendId" intent extra, and lets the
 * signed-in employer act on it: reveal contact details, invite to interview, reject, chat, call,
 * forward, share or report. Loading starts with HttpCustoMerReceiveInfo, which runs from init and
 * again from every onResume. Its response gives the candidate's user id, which fans out into
 * parallel requests for the cover image, profile, photos, work, project, education and award
 * lists, the contact-view status and chat credentials. Each response fills its own field and
 * layout section, hiding the section when the server sends no content. Listeners that need loaded
 * data return early while it is missing, and requests that change server state reload the affected
 * data so the buttons follow the new status.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zenlazo.adroid.zenlazo.adapter.TalentPhotoDetailsAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentProjectDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentSchoolDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentWinningDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentWorkDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.dialog.ActionSheetDialog;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ChatUserInfo;
import com.zenlazo.adroid.zenlazo.entity.CustoMerReceiveInfo;
import com.zenlazo.adroid.zenlazo.entity.CustomerReceiveContact;
import com.zenlazo.adroid.zenlazo.entity.CustomerRefuse;
import com.zenlazo.adroid.zenlazo.entity.ServiceActionAdd;
import com.zenlazo.adroid.zenlazo.entity.ServiceActionCheck;
import com.zenlazo.adroid.zenlazo.entity.TalentSchoolDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentWinningDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentsDetailsTheme;
import com.zenlazo.adroid.zenlazo.entity.TalentsPhotoDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentsProjectDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentsWorkDetails;
import com.zenlazo.adroid.zenlazo.preview.ImagePreviewActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/*
 简历预览
* */
public class MsgPreviewResumeActivity extends Activity {
    /**
     * Bottom action rows. HttpServiceActionCheck decides which are visible, first from the
     * contact-view result and then from the delivery status; msg_preview_handle replaces the
     * others once the delivery is rejected or has reached interview.
     */
    private RelativeLayout msg_preview_Interview_rl, msg_preview_see_contact,msg_preview_inappropriate_rl,msg_preview_handle,msg_preview_inappropriate_chat;
    /**
     * Header images: back button, cover picture loaded by HttpTheme, and the share button that
     * opens showShare.
     */
    private ImageView talents_details_back,talents_details_backgroud, talents_details_fenxiang;
    /**
     * Round avatar view that HttpTalentDetails fills with the candidate's avatar URL.
     */
    private com.zenlazo.adroid.zenlazo.view.Yuanxing talents_details_imageRound;
    /**
     * Text views written by HttpTalentDetails from the profile response, plus
     * work_send_out_handle, work_send_out_date and work_send_out_time, which
     * HttpServiceActionCheck fills with the interview label, date and time.
     */
    private TextView talents_details_name, talents_details_address, talents_details_occuotion, talents_details_life, talents_details_Numbers,
            talents_details_FigureNumber, talents_details_BloodTypeNumber, talents_details_WeightNumbers, talents_details_SkinColourNumbers,
            talents_details_LongHairNumber, talents_details_BustNumber, talents_details_WaistNumbers, talents_details_HiplineNumber, talents_details_ShoeSizeNumbers,
            talents_details_Meintroduce,talents_details_education,
            msg_preview_resume_age,msg_preview_resume_cityName,msg_preview_resume_education,msg_preview_resume_mailbox, msg_preview_resume_telephone, msg_preview_resume_occuptiontype,
            msg_preview_resume_constellation, msg_preview_resume_worklife, msg_preview_resume_weixin,msg_preview_userName,work_send_out_handle,
            work_send_out_date,work_send_out_time;
    /**
     * Gender icon set from the profile's sex code, and the report button that opens the report
     * action sheet.
     */
    private ImageView talents_details_gender, msg_preview_report;
    /**
     * Horizontal photo strip; HttpTalentPhotoDetails sizes it so that every photo sits in one row.
     */
    private GridView talents_details_grid;
    /**
     * talents_details_body1 to body10 wrap single body-feature rows and are hidden one by one when
     * their value is "0" or null; the *_ly layouts wrap whole resume sections and are hidden when
     * their request returns no content or an empty field.
     */
    private LinearLayout talents_details_body1, talents_details_body2, talents_details_body3,
            talents_details_body4, talents_details_body5, talents_details_body6, talents_details_body7,
            talents_details_body8, talents_details_body9, talents_details_body10,
            msg_preview_resume_superior_ly,msg_preview_resume_winning_experience_ly,msg_preview_resume_representative_ly,
            msg_preview_resume_work_experience_ly,msg_preview_resume_project_experience_ly,msg_preview_resume_education_experience_ly,msg_preview_enterprise_ly,
            msg_preview_resume_body_features_ly;
    /**
     * Lists for work, project, education and award history, each filled by its own request with
     * its own adapter.
     */
    private com.zenlazo.adroid.zenlazo.view.ListViewForScrollView talents_detailsitem_work,
            talents_details_item_projectExperience, talents_details_item_educationExperience,
            talents_winning;
    /**
     * Photo URLs in the order the photo response lists them, so a grid position maps to the same
     * index here. The list is cleared and rebuilt on every photo response, then handed to the
     * image preview screen.
     */
    private ArrayList<String> imageUrl = new ArrayList<String>();
    private TalentPhotoDetailsAdapter talentPhotoDetailsAdapter;
    private TalentWorkDetailsListAdapter talentWorkDetailsListAdapter;
    private TalentProjectDetailsListAdapter talentProjectDetailsListAdapter;
    private TalentSchoolDetailsListAdapter talentSchoolDetailsListAdapter;
    private TalentWinningDetailsListAdapter talentWinningDetailsListAdapter;
    /**
     * Candidate profile from HttpTalentDetails. It is null until that response arrives, which is
     * why most listeners return early on null, and it is replaced on every reload.
     */
    private CustomerReceiveContact receiveContact;
    /**
     * Parsed responses kept so their lists stay referenced by the adapters built from them.
     */
    private TalentsWorkDetails talentsWorkDetails;
    private TalentsPhotoDetails talentsPhotoDetails;
    private TalentsProjectDetails talentsProjectDetails;
    private TalentSchoolDetails talentSchoolDetails;
    private TalentWinningDetails talentWinningDetails;
    /**
     * Shared by the contact check and the chat check; whichever response arrives last overwrites
     * it. Each callback reads it only right after assigning it.
     */
    private ServiceActionCheck serviceActionCheck;
    /**
     * Result of the latest serviceactionadd call, for either the "contact" or the "chat" code.
     */
    private ServiceActionAdd serviceActionAdd;
    /**
     * Delivery record from HttpCustoMerReceiveInfo. It supplies the candidate user id, send_id,
     * job_id, status name and interview date and time. Every later request depends on it, so it is
     * set before any of them is started.
     */
    private CustoMerReceiveInfo custoMerReceiveInfo;
    /**
     * Chat credentials and peer details. It stays null while the chat info response has empty
     * content, and loginhuanxin stops at once in that case.
     */
    private ChatUserInfo chatUserInfo;
    /**
     * Loading dialog for the chat flow: shown on the chat click and dismissed by each path that
     * ends the flow.
     */
    private LoadingDialog dialog;
    private TalentsDetailsTheme talentsDetailsTheme;
    /**
     * Id of the delivery being previewed, read from the launching intent and sent as "id" to
     * customerreceiveinfo.
     */
    private String sendId;
    private ScrollView msg_preview_resume_scrollView;
    /**
     * Parsed reject response; only its message is used, as a toast.
     */
    private CustomerRefuse customerRefuse;
    private ImageView msg_preview_email,msg_preview_callphone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener fields are built when the activity object is constructed, so they already
        // exist here. The views they attach to are only found inside init, which must therefore
        // run before any setOnClickListener call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_preview_resume_activity);
        Intent intent = getIntent();
        sendId = intent.getStringExtra("sendId");
        // init also starts the first network load, so every view the callbacks write to is found
        // before any request is sent.
        init();
        // Created after init; only the chat flow uses it, and that needs a click, so it is always
        // ready by then.
        dialog = new LoadingDialog(MsgPreviewResumeActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        msg_preview_see_contact.setOnClickListener(seeComtactClickLis);
        msg_preview_Interview_rl.setOnClickListener(interviewClickLis);
        msg_preview_inappropriate_rl.setOnClickListener(inappropriateClickLis);
        talents_details_back.setOnClickListener(leftClickLis);
        msg_preview_inappropriate_chat.setOnClickListener(chatClickLis);
        talents_details_grid.setOnItemClickListener(gridClickLis);
        talents_details_fenxiang.setOnClickListener(shareClickLis);
        msg_preview_report.setOnClickListener(resportClickLis);
        msg_preview_email.setOnClickListener(emailClickLis);
        msg_preview_callphone.setOnClickListener(callPhontClickLis);
    }

    /**
     * Binds every view by id and, as its last step, starts the load chain.
     */
    private void init() {
        talents_details_backgroud = (ImageView) findViewById(R.id.talents_details_backgroud);
        talents_details_imageRound = (Yuanxing) findViewById(R.id.talents_details_imageRound);
        talents_details_name = (TextView) findViewById(R.id.talents_details_name);
        talents_details_gender = (ImageView) findViewById(R.id.talents_details_gender);
        talents_details_address = (TextView) findViewById(R.id.talents_details_address);
        talents_details_occuotion = (TextView) findViewById(R.id.talents_details_occuotion);
        talents_details_life = (TextView) findViewById(R.id.talents_details_life);
        talents_details_education = (TextView) findViewById(R.id.talents_details_education);
        talents_details_BloodTypeNumber = (TextView) findViewById(R.id.talents_details_BloodTypeNumber);
        talents_details_body1 = (LinearLayout) findViewById(R.id.talents_details_body1);
        talents_details_fenxiang = (ImageView) findViewById(R.id.talents_details_fenxiang);
        talents_details_body2 = (LinearLayout) findViewById(R.id.talents_details_body2);
        talents_details_body3 = (LinearLayout) findViewById(R.id.talents_details_body3);
        talents_details_body4 = (LinearLayout) findViewById(R.id.talents_details_body4);
        talents_details_body5 = (LinearLayout) findViewById(R.id.talents_details_body5);
        talents_details_body6 = (LinearLayout) findViewById(R.id.talents_details_body6);
        talents_details_body7 = (LinearLayout) findViewById(R.id.talents_details_body7);
        talents_details_body8 = (LinearLayout) findViewById(R.id.talents_details_body8);
        talents_details_body9 = (LinearLayout) findViewById(R.id.talents_details_body9);
        talents_details_body10 = (LinearLayout) findViewById(R.id.talents_details_body10);
        talents_details_Numbers = (TextView) findViewById(R.id.talents_details_Numbers);
        msg_preview_userName = (TextView) findViewById(R.id.msg_preview_userName);
        msg_preview_report = (ImageView) findViewById(R.id.msg_preview_report);
        talents_details_FigureNumber = (TextView) findViewById(R.id.talents_details_FigureNumber);
        talents_details_WeightNumbers = (TextView) findViewById(R.id.talents_details_WeightNumbers);
        talents_details_LongHairNumber = (TextView) findViewById(R.id.talents_details_LongHairNumber);
        talents_details_SkinColourNumbers = (TextView) findViewById(R.id.talents_details_SkinColourNumbers);
        talents_details_BustNumber = (TextView) findViewById(R.id.talents_details_BustNumber);
        talents_details_WaistNumbers = (TextView) findViewById(R.id.talents_details_WaistNumbers);
        talents_details_HiplineNumber = (TextView) findViewById(R.id.talents_details_HiplineNumber);
        talents_details_ShoeSizeNumbers = (TextView) findViewById(R.id.talents_details_ShoeSizeNumbers);
        talents_details_grid = (GridView) findViewById(R.id.talents_details_grid);
        msg_preview_resume_education = (TextView) findViewById(R.id.msg_preview_resume_education);
        msg_preview_resume_cityName = (TextView) findViewById(R.id.msg_preview_resume_cityName);
        msg_preview_resume_age = (TextView) findViewById(R.id.msg_preview_resume_age);
        msg_preview_resume_worklife = (TextView) findViewById(R.id.msg_preview_resume_worklife);
        msg_preview_resume_occuptiontype = (TextView) findViewById(R.id.msg_preview_resume_occuptiontype);
        msg_preview_resume_constellation = (TextView) findViewById(R.id.msg_preview_resume_constellation);
        talents_detailsitem_work = (ListViewForScrollView) findViewById(R.id.talents_detailsitem_work);
        talents_details_item_projectExperience = (ListViewForScrollView) findViewById(R.id.talents_details_item_projectExperience);
        talents_details_item_educationExperience = (ListViewForScrollView) findViewById(R.id.talents_details_item_educationExperience);
        talents_winning = (ListViewForScrollView) findViewById(R.id.talents_winning);
        msg_preview_resume_telephone = (TextView) findViewById(R.id.msg_preview_resume_telephone);
        msg_preview_resume_mailbox = (TextView) findViewById(R.id.msg_preview_resume_mailbox);
        msg_preview_resume_weixin = (TextView) findViewById(R.id.msg_preview_resume_weixin);
        msg_preview_enterprise_ly = (LinearLayout) findViewById(R.id.msg_preview_enterprise_ly);
        msg_preview_see_contact = (RelativeLayout) findViewById(R.id.msg_preview_see_contact);
        msg_preview_Interview_rl = (RelativeLayout) findViewById(R.id.msg_preview_Interview_rl);
        msg_preview_inappropriate_rl = (RelativeLayout) findViewById(R.id.msg_preview_inappropriate_rl);
        msg_preview_handle = (RelativeLayout) findViewById(R.id.msg_preview_handle);
        work_send_out_handle = (TextView) findViewById(R.id.work_send_out_handle);
        work_send_out_date = (TextView) findViewById(R.id.work_send_out_date);
        work_send_out_time = (TextView) findViewById(R.id.work_send_out_time);
        talents_details_back = (ImageView) findViewById(R.id.talents_details_back);
        msg_preview_resume_scrollView = (ScrollView) findViewById(R.id.msg_preview_resume_scrollView);
        msg_preview_inappropriate_chat = (RelativeLayout)findViewById(R.id.msg_preview_inappropriate_chat);
        talents_details_Meintroduce = (TextView) findViewById(R.id.talents_details_Meintroduce);
        msg_preview_resume_superior_ly = (LinearLayout)findViewById(R.id.msg_preview_resume_superior_ly);
        msg_preview_resume_representative_ly = (LinearLayout)findViewById(R.id.msg_preview_resume_representative_ly);
        msg_preview_resume_work_experience_ly = (LinearLayout)findViewById(R.id.msg_preview_resume_work_experience_ly);
        msg_preview_resume_project_experience_ly = (LinearLayout)findViewById(R.id.msg_preview_resume_project_experience_ly);
        msg_preview_resume_education_experience_ly = (LinearLayout)findViewById(R.id.msg_preview_resume_education_experience_ly);
        msg_preview_resume_winning_experience_ly = (LinearLayout)findViewById(R.id.msg_preview_resume_winning_experience_ly);
        msg_preview_resume_body_features_ly = (LinearLayout)findViewById(R.id.msg_preview_resume_body_features_ly);
        msg_preview_email = (ImageView)findViewById(R.id.msg_preview_email);
        msg_preview_callphone = (ImageView)findViewById(R.id.msg_preview_callphone);
        // Started only after all the lookups above, because the callbacks write straight into
        // these views.
        HttpCustoMerReceiveInfo();

    }

    /*
    @desc        人才详情主题的接口
    @parameter
     *@return          * */
    public void HttpTheme(String talentId) {
        // Fetches the cover image record with the talent id in the query string. The response is
        // parsed without checking an error flag, and only the theme URL is used.
        OkGo.get(MyApplication.URL + "talent/talentcover?id=" + talentId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        talentsDetailsTheme = gson.fromJson(s, TalentsDetailsTheme.class);
                        // Placeholder on loading and on failure, caching in memory and on disk.
                        // RGB_565 stores 2 bytes per pixel instead of 4, which halves the bitmap
                        // memory.
                        DisplayImageOptions option = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // resource or drawable
                                .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565).build();
                        ImageLoader.getInstance().displayImage(talentsDetailsTheme.getContent().getTheme_url(), talents_details_backgroud, option);
                    }
                });
    }

    /*
    @desc        投递信息的接口
    @parameter
     *@return          * */
    public void HttpCustoMerReceiveInfo() {
        // Credentials come from stored preferences and default to "" when absent. The server
        // answers error 1 for the session and anything else with the delivery record.
        OkGo.<String>post(MyApplication.URL + "customer/customerreceiveinfo")
                .params("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""))
                .params("id",sendId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        // error 1 is handled as a failed session: the server message is shown, the
                        // login screen opens and this screen finishes, so no further request is
                        // made.
                        int error = JSON.parseObject(s).getInteger("error");
                        if (error == 1) {
                            Toast.makeText(MsgPreviewResumeActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent(MsgPreviewResumeActivity.this, LoginHomeActivity.class);
                            startActivity(intent1);
                            finish();
                        } else {
                            // Any other error value is parsed as a valid record. Its user_id is
                            // the candidate id used by every request below.
                            custoMerReceiveInfo = gson.fromJson(s, CustoMerReceiveInfo.class);
                            // The eight requests run in parallel and may return in any order. Each
                            // writes only its own field and section, except that
                            // serviceActionCheck is shared with the chat check.
                            HttpTheme(custoMerReceiveInfo.getContent().getUser_id());
                            HttpTalentDetails(custoMerReceiveInfo.getContent().getUser_id());
                            HttpTalentPhotoDetails(custoMerReceiveInfo.getContent().getUser_id());
                            HttpTalentWorkDetails(custoMerReceiveInfo.getContent().getUser_id());
                            HttpTalentProjectDetails(custoMerReceiveInfo.getContent().getUser_id());
                            HttpTalentSchoolDetails(custoMerReceiveInfo.getContent().getUser_id());
                            HttpTalentWinningDetails(custoMerReceiveInfo.getContent().getUser_id());
                            HttpServiceActionCheck(custoMerReceiveInfo.getContent().getUser_id());
                            // Reads custoMerReceiveInfo for receiver_id and job_id, so it has to
                            // stay after the assignment above.
                            HttpChatUserInfo();
                        }
                    }
                });
    }

    /*
    @desc        人才详情的接口
    @parameter
     *@return          * */
    public void HttpTalentDetails(String talentId) {
        // Loads the candidate profile as seen by this employer, including contact fields and the
        // flags used by the contact, email and share listeners.
        OkGo.<String>post(MyApplication.URL + "customer/customertalentdetail")
                .params("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""))
                .params("talent_id", talentId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        receiveContact = gson.fromJson(s, CustomerReceiveContact.class);
                        /*
                        * 设置头像
                        * */
                        DisplayImageOptions option = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // resource or drawable
                                .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565).build();
                        // Avatar load uses the same options as the cover image: the placeholder
                        // appears while loading and on failure.
                        ImageLoader.getInstance().displayImage(receiveContact.getContent().getAvatar(), talents_details_imageRound, option);
                        /*
                        * 设置性别
                        * */
                        talents_details_name.setText(receiveContact.getContent().getUser_name());
                        // Sex code "1" picks the boy icon and "2" the girl icon; any other code
                        // leaves the icon as it was.
                        if(receiveContact.getContent().getSex().equals("1")){
                            talents_details_gender.setImageResource(R.mipmap.boy);
                        }
                        if(receiveContact.getContent().getSex().equals("2")){
                            talents_details_gender.setImageResource(R.mipmap.girl);
                        }
                        /*
                        * 设置用户信息
                        * */
                        msg_preview_userName.setText(receiveContact.getContent().getUser_name());
                        talents_details_address.setText(receiveContact.getContent().getCity_name());
                        talents_details_occuotion.setText(receiveContact.getContent().getCat_name());
                        talents_details_life.setText(receiveContact.getContent().getExper_name());
                        talents_details_education.setText(receiveContact.getContent().getDegree_name());
                        msg_preview_resume_education.setText((receiveContact.getContent().getDegree_name()));
                        msg_preview_resume_cityName.setText(receiveContact.getContent().getCity_name());
                        msg_preview_resume_age.setText(receiveContact.getContent().getAge());
                        msg_preview_resume_worklife.setText(receiveContact.getContent().getExper_name());
                        msg_preview_resume_occuptiontype.setText(receiveContact.getContent().getCat_name());
                        msg_preview_resume_constellation.setText(receiveContact.getContent().getStar());
                        msg_preview_resume_telephone.setText(receiveContact.getContent().getMobile());
                        msg_preview_resume_mailbox.setText(receiveContact.getContent().getEmail());
                        msg_preview_resume_weixin.setText(receiveContact.getContent().getWeixin());
                        // has_feature "0" hides the whole body-feature block; any other value
                        // shows it. The rows inside are then decided one by one below.
                        if(receiveContact.getContent().getHas_feature().equals("0")){
                            msg_preview_resume_body_features_ly.setVisibility(View.GONE);
                        }else {
                            msg_preview_resume_body_features_ly.setVisibility(View.VISIBLE);
                        }
                        // A null blood type leaves the text as it was. body1 is hidden on every
                        // response whatever the data holds.
                        if (receiveContact.getContent().getBlood_name() != null) {
                            talents_details_BloodTypeNumber.setText(receiveContact.getContent().getBlood_name());
                        }
                        talents_details_body1.setVisibility(View.GONE);
                        /*
                        * 身高
                        * */
                        if(receiveContact.getContent().getHeight().equals("0")){
                            talents_details_body2.setVisibility(View.GONE);
                        }else {
                            talents_details_Numbers.setText(receiveContact.getContent().getHeight());
                        }

                        // Named features such as figure, hairstyle and complexion use null rather
                        // than "0" to hide their row.
                        if (receiveContact.getContent().getFigure_name() != null) {
                            talents_details_FigureNumber.setText(receiveContact.getContent().getFigure_name());
                        } else {
                            talents_details_body3.setVisibility(View.GONE);
                        }
                        /*
                        * 体重
                        * */
                        if(receiveContact.getContent().getWeight().equals("0")){
                            talents_details_body4.setVisibility(View.GONE);

                        }else {
                            talents_details_WeightNumbers.setText(receiveContact.getContent().getWeight());
                        }

                        /*
                        * 发型
                        * */
                        if (receiveContact.getContent().getHairstyle_name() != null) {
                            talents_details_LongHairNumber.setText(receiveContact.getContent().getHairstyle_name());
                        } else {
                            talents_details_body5.setVisibility(View.GONE);
                        }
                        /*
                        * 肤色
                        * */
                        if (receiveContact.getContent().getComplexion_name() != null) {
                            talents_details_SkinColourNumbers.setText(receiveContact.getContent().getComplexion_name().toString());
                        } else {
                            talents_details_body6.setVisibility(View.GONE);
                        }
                        /*
                        * 胸围
                        * */
                        if(receiveContact.getContent().getBust().equals("0")){
                            talents_details_body7.setVisibility(View.GONE);
                        }else {
                            talents_details_BustNumber.setText(receiveContact.getContent().getBust());
                        }

                        /*
                        * 腰围
                        * */
                        if(receiveContact.getContent().getWaist().equals("0")){
                            talents_details_body8.setVisibility(View.GONE);
                        }else {
                            talents_details_WaistNumbers.setText(receiveContact.getContent().getWaist());
                        }

                        /*
                        * 臀围
                        * */
                        if(receiveContact.getContent().getHip().equals("0")){
                            talents_details_body9.setVisibility(View.GONE);
                        }else {
                            talents_details_HiplineNumber.setText(receiveContact.getContent().getHip());
                        }

                        /*
                        * 鞋码
                        * */
                        if(receiveContact.getContent().getShoes().equals("0")){
                            talents_details_body10.setVisibility(View.GONE);
                        }else {
                            talents_details_ShoeSizeNumbers.setText(receiveContact.getContent().getShoes());
                        }

                        // An empty superior text hides the self-introduction section; any other
                        // value is shown as it is.
                        if(receiveContact.getContent().getSuperior().equals("")){
                            msg_preview_resume_superior_ly.setVisibility(View.GONE);
                        }else {
                            talents_details_Meintroduce.setText(receiveContact.getContent().getSuperior());
                        }
                    }
                });
    }

    /*
    @desc        人才详情图片的接口
    @parameter
     *@return          * */
    public void HttpTalentPhotoDetails(String talentId) {
        // Fetches the candidate's photos with type "0" and gid "0"; these need no credentials.
        OkGo.<String>post(MyApplication.URL + "talent/talentphotolist")
                .params("id", talentId)
                .params("type", "0")
                .params("gid", "0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Cleared first so a reload from onResume does not append the same URLs
                        // twice.
                        imageUrl.clear();
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        // fastjson's get returns the raw content value. A missing field or an
                        // empty string hides the representative-works section; any other value is
                        // parsed as a photo list.
                        if (content == null || content.equals("")) {
                            msg_preview_resume_representative_ly.setVisibility(View.GONE);
                        } else {
                            talentsPhotoDetails = gson.fromJson(s, TalentsPhotoDetails.class);
                            for (int i = 0; i < talentsPhotoDetails.getContent().size(); i++) {
                                imageUrl.add(talentsPhotoDetails.getContent().get(i).getImg_url());
                            }
                            // Width is computed so the grid fits exactly one row of items. With 3
                            // photos on a density-2.0 screen it is 3 × (140 + 4) × 2 = 864 px
                            // wide, with each column 140 × 2 = 280 px.
                            int size = talentsPhotoDetails.getContent().size();
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            float density = dm.density;
                            int gridviewWidth = (int) (size * (140 + 4) * density);
                            int itemWidth = (int) (140 * density);

                            // The grid takes the computed pixel width and fills its parent's
                            // height; its parent can then scroll sideways.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
                            talents_details_grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                            talents_details_grid.setColumnWidth(itemWidth); // 设置列表项宽
                            talents_details_grid.setHorizontalSpacing(6); // 设置列表项水平间距
                            // NO_STRETCH keeps each column at itemWidth, and one column per photo
                            // keeps all items in a single row.
                            talents_details_grid.setStretchMode(GridView.NO_STRETCH);
                            talents_details_grid.setNumColumns(size); // 设置列数量=列表集合数
                            talentPhotoDetailsAdapter = new TalentPhotoDetailsAdapter(MsgPreviewResumeActivity.this, talentsPhotoDetails.getContent());
                            talents_details_grid.setAdapter(talentPhotoDetailsAdapter);
                            // Shown again here because an earlier empty response may have hidden
                            // it.
                            msg_preview_resume_representative_ly.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /*
        @desc      从图片页面图片url和位置，跳转到预览页面显示图片
        @parameter
        @return
         * */
    protected void imageBrower(int position, ArrayList<String> imageUrl) {
        // Opens the full-screen preview at the tapped index with the whole URL list. The "yulan"
        // flag set to "1" is read by the preview screen.
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("image_urls", imageUrl);
        intent.putExtra("image_index", position);
        intent.putExtra("yulan", "1");
        startActivity(intent);
    }

    /*
    @desc        人才详情识项目的接口
    @parameter
     *@return          * */
    public void HttpTalentProjectDetails(String talentId) {
        // Project history; an empty or missing content hides the section, otherwise a new adapter
        // replaces the old one.
        OkGo.<String>post(MyApplication.URL + "talent/talentprojectlist")
                .params("id", talentId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            msg_preview_resume_project_experience_ly.setVisibility(View.GONE);
                        } else {
                            talentsProjectDetails = gson.fromJson(s, TalentsProjectDetails.class);
                            talentProjectDetailsListAdapter = new TalentProjectDetailsListAdapter(MsgPreviewResumeActivity.this, talentsProjectDetails.getContent());
                            talents_details_item_projectExperience.setAdapter(talentProjectDetailsListAdapter);
                        }
                    }
                });
    }

    /*
    @desc        人才详情识教育一经历的接口
    @parameter
     *@return          * */
    public void HttpTalentSchoolDetails(String talentId) {
        // Education history, handled the same way as the project list.
        OkGo.<String>post(MyApplication.URL + "talent/talenteducationlist")
                .params("id", talentId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            msg_preview_resume_education_experience_ly.setVisibility(View.GONE);
                        } else {
                            talentSchoolDetails = gson.fromJson(s, TalentSchoolDetails.class);
                            talentSchoolDetailsListAdapter = new TalentSchoolDetailsListAdapter(MsgPreviewResumeActivity.this, talentSchoolDetails.getContent());
                            talents_details_item_educationExperience.setAdapter(talentSchoolDetailsListAdapter);
                        }
                    }
                });
    }

    /*
    @desc        人才详情识获奖经历的接口
    @parameter
     *@return          * */
    public void HttpTalentWinningDetails(String talentId) {
        // Award history, handled like the other lists. On either branch the ScrollView is then
        // moved back to the top.
        OkGo.<String>post(MyApplication.URL + "talent/talentawardlist")
                .params("id", talentId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            msg_preview_resume_winning_experience_ly.setVisibility(View.GONE);
                            // scrollTo jumps straight to the top and smoothScrollTo targets the
                            // same point, so the page ends at the top whichever branch ran.
                            msg_preview_resume_scrollView.scrollTo(0,0);
                            msg_preview_resume_scrollView.smoothScrollTo(0, 0);
                        } else {
                            talentWinningDetails = gson.fromJson(s, TalentWinningDetails.class);
                            talentWinningDetailsListAdapter = new TalentWinningDetailsListAdapter(MsgPreviewResumeActivity.this, talentWinningDetails.getContent());
                            talents_winning.setAdapter(talentWinningDetailsListAdapter);
                            msg_preview_resume_scrollView.scrollTo(0,0);
                            msg_preview_resume_scrollView.smoothScrollTo(0, 0);
                        }
                    }
                });
    }

    /*
    @desc        人才详情识工作经历的接口
    @parameter
     *@return          * */
    public void HttpTalentWorkDetails(String talentId) {
        // Work history, handled the same way as the project list.
        OkGo.<String>post(MyApplication.URL + "talent/talentworklist")
                .params("id", talentId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            msg_preview_resume_work_experience_ly.setVisibility(View.GONE);
                        } else {
                            talentsWorkDetails = gson.fromJson(s, TalentsWorkDetails.class);
                            talentWorkDetailsListAdapter = new TalentWorkDetailsListAdapter(MsgPreviewResumeActivity.this, talentsWorkDetails.getContent());
                            talents_detailsitem_work.setAdapter(talentWorkDetailsListAdapter);
                        }
                    }
                });
    }

    //返回监听
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        // Closes this screen; no result is returned to the caller.
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /*
    * 邮箱监听
    * */
    View.OnClickListener emailClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Forwarding needs a loaded profile. service_status true opens ResumeForwardActivity
            // with the candidate id; false shows a notice that contact details must be viewed
            // first.
            if (receiveContact == null) return;
            if (receiveContact.getContent().getService_status() == true) {
                Intent email = new Intent(MsgPreviewResumeActivity.this, ResumeForwardActivity.class);
                email.putExtra("talentsId",receiveContact.getContent().getUser_id());
                startActivity(email);
            } else {
                new AlertDialog(MsgPreviewResumeActivity.this).builder().setTitle("系统提示").setMsg("您还没有查看联系方式,暂时不能下载或转发简历!").setNegativeButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }
    };

    //点击监听
    AdapterView.OnItemClickListener gridClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position matches an index in imageUrl because the adapter and the list come from
            // the same response in the same order.
            imageBrower(position, imageUrl);
        }
    };

    //点击监听
    View.OnClickListener seeComtactClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Picks the confirmation text before consuming a contact view. receive_status true
            // with today_surplus 3 gives the dialog telling the user 3 free views remain today;
            // today_surplus 0, or receive_status false, gives the generic warning that a service
            // use will be deducted. Every confirm calls HttpServiceActionAdd.
            if (receiveContact == null) return;
            if(receiveContact.getContent().getReceive_status() == true){
                if(receiveContact.getContent().getToday_surplus() == 0){
                    new AlertDialog(MsgPreviewResumeActivity.this).builder()
                            .setTitle("系统提示")
                            .setMsg("查看联系方式会扣除相应服务次数,您确定查看吗?")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpServiceActionAdd();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }else{
                    new AlertDialog(MsgPreviewResumeActivity.this).builder()
                            .setTitle("确认要查看对方联系方式吗?")
                            .setMsg("该用户已给你投递过简历，你今日还有"+receiveContact.getContent().getToday_surplus()+"次查看投递用户联系方式的机会")
                            .setMsgColor(R.color.dialog_text_color)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpServiceActionAdd();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
            }else{
                new AlertDialog(MsgPreviewResumeActivity.this).builder()
                        .setTitle("系统提示")
                        .setMsg("查看联系方式会扣除相应服务次数,您确定查看吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpServiceActionAdd();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        }
    };

    /*
    * 电话监听
    * */
    View.OnClickListener callPhontClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows the candidate's mobile number for confirmation before any permission check.
            if (receiveContact == null) return;
            new AlertDialog(MsgPreviewResumeActivity.this).builder()
                    .setTitle("是否拨打电话")
                    .setMsg(receiveContact.getContent().getMobile())
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CALL_PHONE is a runtime permission. If it is missing it is requested
                            // with request code 1, and onRequestPermissionsResult places the call
                            // once it is granted; otherwise the call starts at once.
                            if (ContextCompat.checkSelfPermission(MsgPreviewResumeActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                //申请CALL_PHONE权限
                                ActivityCompat.requestPermissions(MsgPreviewResumeActivity.this,
                                        new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }else {
                                call();
                            }
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 1, used by the call flow, is handled. An empty grantResults means the
        // request was cancelled and is treated like a denial.
        switch (requestCode) {
            case 1:
                //如果请求被取消，则结果数组为空。
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call();
                } else {
                    // 权限请求被拒绝
                    Toast.makeText(this,"没有拨打电话的权限,请前往设置里面授权!",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /*
    * 电话处理方法
    * */
    private void call() {
        // ACTION_CALL dials directly without the dialer's confirmation and needs the CALL_PHONE
        // permission. receiveContact is non-null here because both callers sit behind the phone
        // listener's null check.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + receiveContact.getContent().getMobile());
        intent.setData(data);
        startActivity(intent);
    }

    /*
    * 面试简历提交
    * */
    View.OnClickListener interviewClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // custoMerReceiveInfo is set before HttpTalentDetails is started, so a non-null
            // receiveContact means the send_id read below is available too.
            if (receiveContact == null) return;
            Intent intent = new Intent(MsgPreviewResumeActivity.this, InterviewNoticeActivity.class);
            intent.putExtra("user_name", receiveContact.getContent().getUser_name());
            intent.putExtra("send_id",custoMerReceiveInfo.getContent().getSend_id());
            startActivity(intent);
        }
    };

    /*
    * 不合适监听
    * */
    View.OnClickListener inappropriateClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rejecting needs the delivery record, because its send_id identifies what is being
            // rejected.
            if (custoMerReceiveInfo == null) return;
            HttpCustomerRefuse();
        }
    };

    /*
    @desc        处理不合适人才
    @parameter
     *@return          * */
    public void HttpCustomerRefuse(){
        // Marks the delivery as unsuitable, shows the server message, then reloads the whole
        // chain. The new status then makes HttpServiceActionCheck swap the action rows for
        // msg_preview_handle.
        OkGo.<String>post(MyApplication.URL + "customer/customerrefuse")
                .params("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""))
                .params("id",custoMerReceiveInfo.getContent().getSend_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customerRefuse = gson.fromJson(s,CustomerRefuse.class);
                        Toast.makeText(MsgPreviewResumeActivity.this,customerRefuse.getMessage(),Toast.LENGTH_SHORT).show();
                        HttpCustoMerReceiveInfo();
                    }
                });

    }

    /*
    @desc        查看联系方式并扣除服务次数的接口
    @parameter
     *@return          * */
    public void HttpServiceActionAdd() {
        // Consumes a "contact" service use for the candidate. Only error 1 with code "12101"
        // produces a toast; every outcome then reloads the profile and the contact check, so
        // revealed fields and buttons update.
        OkGo.<String>post(MyApplication.URL + "service/serviceactionadd")
                .params("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""))
                .params("code", "contact")
                .params("target_id", custoMerReceiveInfo.getContent().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object code = JSON.parseObject(s).get("code");
                        serviceActionAdd = gson.fromJson(s, ServiceActionAdd.class);
                        // code is the raw fastjson value, compared with the string "12101".
                        if (serviceActionAdd.getError() == 1 && code.equals("12101")) {
                            Toast.makeText(MsgPreviewResumeActivity.this, serviceActionAdd.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        HttpTalentDetails(custoMerReceiveInfo.getContent().getUser_id());
                        HttpServiceActionCheck(custoMerReceiveInfo.getContent().getUser_id());
                    }
                });
    }

    /*
        @desc                是否查看过联系方式的接口
        @parameter
         *@return          * */
    public void HttpServiceActionCheck(String targetId) {
        // Asks whether this employer has already used a "contact" view on the candidate, then sets
        // the action rows to match.
        OkGo.<String>post(MyApplication.URL + "service/serviceactioncheck")
                .params("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""))
                .params("code", "contact")
                .params("target_id", targetId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        serviceActionCheck = gson.fromJson(s, ServiceActionCheck.class);
                        // error 0 means contact was already viewed, so the interview row replaces
                        // the see-contact row; error 1 means it was not, so the reverse.
                        if(serviceActionCheck.getError() == 0){
                            msg_preview_see_contact.setVisibility(View.GONE);
                            msg_preview_Interview_rl.setVisibility(View.VISIBLE);
                        }
                        if(serviceActionCheck.getError() ==1){
                            msg_preview_see_contact.setVisibility(View.VISIBLE);
                            msg_preview_Interview_rl.setVisibility(View.GONE);
                        }
                        // The status checks come after the error checks and override them. With
                        // status "不合适" (unsuitable), every action row is hidden and only
                        // msg_preview_handle remains.
                        if(custoMerReceiveInfo.getContent().getStatus_name().equals("不合适")){
                            msg_preview_see_contact.setVisibility(View.GONE);
                            msg_preview_Interview_rl.setVisibility(View.GONE);
                            msg_preview_inappropriate_rl.setVisibility(View.GONE);
                            msg_preview_inappropriate_chat.setVisibility(View.GONE);
                            msg_preview_handle.setVisibility(View.VISIBLE);
                        }
                        // For "面试" (interview) or "确认面试" (interview confirmed), the handled row
                        // also shows the interview date and time under the "面试时间:" label. For
                        // example, error 0 with status "面试" hides both contact rows even though
                        // error 0 alone would show the interview row.
                        if(custoMerReceiveInfo.getContent().getStatus_name().equals("面试") || custoMerReceiveInfo.getContent().getStatus_name().equals("确认面试")){
                            msg_preview_see_contact.setVisibility(View.GONE);
                            msg_preview_Interview_rl.setVisibility(View.GONE);
                            msg_preview_inappropriate_rl.setVisibility(View.GONE);
                            msg_preview_inappropriate_chat.setVisibility(View.GONE);
                            msg_preview_handle.setVisibility(View.VISIBLE);
                            work_send_out_date.setVisibility(View.VISIBLE);
                            work_send_out_time.setVisibility(View.VISIBLE);
                            work_send_out_handle.setText("面试时间:");
                            work_send_out_date.setText(custoMerReceiveInfo.getContent().getInterview_date());
                            work_send_out_time.setText(custoMerReceiveInfo.getContent().getInterview_time());
                        }
                    }
                });
    }

    /*
    * 查看聊天信息
    * */
    public void HttpChatUserInfo() {
        // GET with credentials, receiver and job ids placed in the query string. Both ids come
        // from custoMerReceiveInfo.
        OkGo.get(MyApplication.URL + "chat/chatuserinfo?user_id=" + PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", "") + "&receiver_id=" + custoMerReceiveInfo.getContent().getUser_id() + "&job_id=" + custoMerReceiveInfo.getContent().getJob_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        // Assigned only when content is present, so an empty response leaves
                        // chatUserInfo as it was, null on first load.
                        if (content != null && !content.equals("")) {
                            chatUserInfo = gson.fromJson(s, ChatUserInfo.class);
                        }
                    }
                });
    }

    /*
    * 聊天监听
    * */
    View.OnClickListener chatClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shown before login. loginhuanxin and the chat requests dismiss it on their ending
            // paths.
            dialog.show();
            loginhuanxin();
        }
    };

    /*
   * 登录环信
   * */
    public void loginhuanxin() {
        // Without chat credentials nothing can be done, so the dialog is closed and the click is
        // ignored.
        if (chatUserInfo == null) {
            dialog.dismiss();
            return;
        }

        // valueOf turns whatever type the username field holds into the string the chat client
        // login expects.
        String username = String.valueOf(chatUserInfo.getContent().getUsername());
        String password = chatUserInfo.getContent().getPassword();
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Once logged in, asks the server whether a "chat" service is already open with
                // the candidate.
                HttpServiceActionChat(custoMerReceiveInfo.getContent().getUser_id());
            }

            @Override
            public void onError(final int code, final String message) {
                // An already logged-in session is treated like a successful login, so repeated
                // chat clicks still go on to the service check.
                if (code == EMError.USER_ALREADY_LOGIN) {
                    HttpServiceActionChat(custoMerReceiveInfo.getContent().getUser_id());
                    return;
                }
                // The login callback does not promise to run on the UI thread, so the toast and
                // the dismiss are posted there. The toast shows the numeric error code.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MsgPreviewResumeActivity.this, "code" + code, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

    }

    /*
    * 检查聊天服务
    * */
    public void HttpServiceActionChat(String targetId) {
        // Same endpoint as HttpServiceActionCheck, with code "chat". It has three outcomes: open
        // chat, add a chat service, or stop.
        OkGo.<String>post(MyApplication.URL + "service/serviceactioncheck")
                .params("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""))
                .params("code", "chat")
                .params("target_id", targetId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        serviceActionCheck = gson.fromJson(s, ServiceActionCheck.class);
                        // error 0 with content "服务列表已存在目标用户" (target user already in the service
                        // list) opens ChatActivity at once, passing credentials, receiver and job
                        // ids, the opening message, both avatars and the stored app version.
                        if (serviceActionCheck.getError() == 0 && serviceActionCheck.getContent().equals("服务列表已存在目标用户")) {
                            // The peer's IM user name is the receiver id turned into a string,
                            // wrapped in an EaseUser and read back.
                            EaseUser easeUser = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                            String userId = easeUser.getUsername();//对方的IM用户名
                            Intent intent = new Intent(MsgPreviewResumeActivity.this, ChatActivity.class);
                            intent.putExtra("userId", userId);
                            intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                            intent.putExtra("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""));
                            intent.putExtra("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""));
                            intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                            intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                            intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                            intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                            intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                            intent.putExtra("version", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "version", ""));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                        else if (serviceActionCheck.getError() == 1 && serviceActionCheck.getCode().equals("12005")) {
                            HttpServiceActionChatAdd();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /*
    @desc         聊天查看次数无次数了再次添加次数接口
    @parameter
     *@return          * */
    public void HttpServiceActionChatAdd() {
        // Adds a "chat" service use for the candidate. Either error 1 with code "12005", or error
        // 0 with content "服务列表添加成功" (service list added), opens ChatActivity with the same extras
        // as HttpServiceActionChat.
        OkGo.<String>post(MyApplication.URL + "service/serviceactionadd")
                .params("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""))
                .params("code", "chat")
                .params("target_id", custoMerReceiveInfo.getContent().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object code = JSON.parseObject(s).get("code");
                        serviceActionAdd = gson.fromJson(s, ServiceActionAdd.class);
                        // code is the raw fastjson value, compared with the string "12005".
                        if (serviceActionAdd.getError() == 1 && code.equals("12005")) {
                            EaseUser easeUser1 = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                            String userId = easeUser1.getUsername();//对方的IM用户名
                            Intent intent = new Intent(MsgPreviewResumeActivity.this, ChatActivity.class);
                            intent.putExtra("userId", userId);
                            intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                            intent.putExtra("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""));
                            intent.putExtra("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""));
                            intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                            intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                            intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                            intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                            intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                            intent.putExtra("version", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "version", ""));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                        // Second success shape from the add endpoint; it builds the same intent as
                        // the branch above.
                        if (serviceActionAdd.getError() == 0 && serviceActionAdd.getContent().equals("服务列表添加成功")) {
                            EaseUser easeUser1 = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                            String userId = easeUser1.getUsername();//对方的IM用户名
                            Intent intent = new Intent(MsgPreviewResumeActivity.this, ChatActivity.class);
                            intent.putExtra("userId", userId);
                            intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                            intent.putExtra("user_id", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "user_id", ""));
                            intent.putExtra("token", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "token", ""));
                            intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                            intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                            intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                            intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                            intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                            intent.putExtra("version", PreferenceUtils.getPrefString(MsgPreviewResumeActivity.this, "version", ""));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // Reloads the whole chain on every resume, so returning from the interview notice, forward
        // or chat screen refreshes the status and action rows. On first start this runs in
        // addition to the load from init.
        HttpCustoMerReceiveInfo();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press event finishes the screen; repeated key events go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the share sheet from the profile's share title, URL and description, with the avatar
     * as the image and the app name as the site. It needs receiveContact to be non-null, which
     * shareClickLis checks before calling.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // Disables single sign-on when authorizing on the share platforms.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(receiveContact.getContent().getShare_title());
        oks.setTitleUrl(receiveContact.getContent().getShare_url());
        oks.setText(receiveContact.getContent().getShare_desc());
        oks.setUrl(receiveContact.getContent().getShare_url());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(receiveContact.getContent().getShare_url());
        oks.setImageUrl(receiveContact.getContent().getAvatar());
        oks.show(this);
    }

    //分享监听
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (receiveContact == null) return;
            showShare();
        }
    };

    //举报监听
    View.OnClickListener resportClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (receiveContact == null) return;
            // Shows eight report reasons in a sheet that cannot be dismissed by cancel or by
            // touching outside. Each opens ReportActivity with the candidate id under "jobId",
            // reportId "1", and reportType numbered "1" to "8" in list order; "色情" (pornography),
            // the second item, sends "2".
            new ActionSheetDialog(MsgPreviewResumeActivity.this).builder().setTitle("请选择举报类型").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("广告", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent = new Intent(MsgPreviewResumeActivity.this, ReportActivity.class);
                    intent.putExtra("jobId", receiveContact.getContent().getUser_id());
                    intent.putExtra("reportId", "1");
                    intent.putExtra("reportType", "1");
                    startActivity(intent);
                }
            }).addSheetItem("色情", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent = new Intent(MsgPreviewResumeActivity.this, ReportActivity.class);
                    intent.putExtra("jobId", receiveContact.getContent().getUser_id());
                    intent.putExtra("reportId", "1");
                    intent.putExtra("reportType", "2");
                    startActivity(intent);
                }
            }).addSheetItem("违法-政治敏感内容", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent = new Intent(MsgPreviewResumeActivity.this, ReportActivity.class);
                    intent.putExtra("jobId", receiveContact.getContent().getUser_id());
                    intent.putExtra("reportId", "1");
                    intent.putExtra("reportType", "3");
                    startActivity(intent);
                }
            }).addSheetItem("个人简历不真实", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent = new Intent(MsgPreviewResumeActivity.this, ReportActivity.class);
                    intent.putExtra("jobId", receiveContact.getContent().getUser_id());
                    intent.putExtra("reportId", "1");
                    intent.putExtra("reportType", "4");
                    startActivity(intent);
                }
            }).addSheetItem("索取隐私", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent = new Intent(MsgPreviewResumeActivity.this, ReportActivity.class);
                    intent.putExtra("jobId", receiveContact.getContent().getUser_id());
                    intent.putExtra("reportId", "1");
                    intent.putExtra("reportType", "5");
                    startActivity(intent);
                }
            }).addSheetItem("人身攻击", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent = new Intent(MsgPreviewResumeActivity.this, ReportActivity.class);
                    intent.putExtra("jobId", receiveContact.getContent().getUser_id());
                    intent.putExtra("reportId", "1");
                    intent.putExtra("reportType", "6");
                    startActivity(intent);
                }
            }).addSheetItem("猎头骚扰", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent = new Intent(MsgPreviewResumeActivity.this, ReportActivity.class);
                    intent.putExtra("jobId", receiveContact.getContent().getUser_id());
                    intent.putExtra("reportId", "1");
                    intent.putExtra("reportType", "7");
                    startActivity(intent);
                }
            }).addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The last item, "其他" (other), sends reportType "8".
                    Intent intent = new Intent(MsgPreviewResumeActivity.this, ReportActivity.class);
                    intent.putExtra("jobId", receiveContact.getContent().getUser_id());
                    intent.putExtra("reportId", "1");
                    intent.putExtra("reportType", "8");
                    startActivity(intent);
                }
            }).show();
        }
    };


}
