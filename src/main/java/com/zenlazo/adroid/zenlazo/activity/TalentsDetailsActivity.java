/*
 * Builds a talent profile page for a viewer who may be a plain user or an enterprise customer, and
 * handles the actions on it: collecting, sharing, reporting, viewing contact details, calling,
 * chatting and inviting. Every request goes through OkGo with a StringCallback. Most answers are
 * first checked with fastjson for their error, code or content fields and then bound with Gson
 * into an entity kept in a field. Later callbacks and click handlers read those fields, so
 * talentDetails, versionInfo and customerReceiveContact must be set by their requests before the
 * controls that use them are tapped. The version value from the account version-info request picks
 * the user or enterprise variant of the collect toggle and decides whether the contact, chat and
 * invitation controls get listeners.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.TalentPhotoDetailsAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentProjectDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentSchoolDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentWinningDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentWorkDetailsListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentsDetailsVideoAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TalentsWorkIntentionAdapter;
import com.zenlazo.adroid.zenlazo.dialog.ActionSheetDialog;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.AdminWorkIntention;
import com.zenlazo.adroid.zenlazo.entity.ChatStatusCheck;
import com.zenlazo.adroid.zenlazo.entity.ChatUserInfo;
import com.zenlazo.adroid.zenlazo.entity.CustomeRcollectCheck;
import com.zenlazo.adroid.zenlazo.entity.CustomerReceiveContact;
import com.zenlazo.adroid.zenlazo.entity.ServiceActionAdd;
import com.zenlazo.adroid.zenlazo.entity.TalentClickAdd;
import com.zenlazo.adroid.zenlazo.entity.TalentDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentSchoolDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.entity.TalentWinningDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentrePort;
import com.zenlazo.adroid.zenlazo.entity.TalentrePostAdd;
import com.zenlazo.adroid.zenlazo.entity.TalentsDetailsTheme;
import com.zenlazo.adroid.zenlazo.entity.TalentsPhotoDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentsProjectDetails;
import com.zenlazo.adroid.zenlazo.entity.TalentsWorkDetails;
import com.zenlazo.adroid.zenlazo.entity.UserCollectDelete;
import com.zenlazo.adroid.zenlazo.entity.UserCollectad;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.entity.VersionInfo;
import com.zenlazo.adroid.zenlazo.preview.ImagePreviewActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Profile screen for one talent, whose id arrives as the "id" intent extra. Loading is a chain of
 * requests, each started from the previous one's success callback. HttpTalentDetails() sets
 * talentDetails, then starts HttpChatStatusCheck, HttpVersionInfo and HttpTheme. HttpTheme leads
 * to work intention, then the counters report, then photos, videos, work, projects, education and
 * awards. The loading dialog is dismissed only at the end of that chain, in
 * HttpTalentWinningDetails, or by the profile request's onError or empty answer.
 */
public class TalentsDetailsActivity extends Activity {
    private ImageView talents_details_back;
    private TextView talents_details_userName;
    private ImageView talents_details_share;
    private String title;
    private String context;
    /**
     * Profile entity, bound in HttpTalentDetails() only when the response content is non-empty. It
     * stays null until then, and also after a failed or empty first load. HttpVersionInfo,
     * HttpTheme, the video and work-intention requests, sharing, reporting and the chat and
     * invitation flow all dereference it. Those paths therefore rely on the profile request having
     * succeeded first.
     */
    private TalentDetails talentDetails;
    //背景
    private ImageView talents_details_backgroud;
    private TalentsDetailsTheme talentsDetailsTheme;
    //标题
    private TextView talents_details_name;
    private ImageView talents_details_gender;
    private TextView talents_details_occuotion;
    private TextView talents_details_sex;
    private TextView talents_details_city_name;
    private Yuanxing talents_details_imageRound;
    private TextView talents_details_Meintroduce;
    private GridView talents_details_grid;
    private LinearLayout talents_details_advantage;
    private TextView talents_details_BloodTypeNumber;
    private TextView talents_details_Numbers;
    private TextView talents_details_FigureNumber;
    private TextView talents_details_WeightNumbers;
    private TextView talents_details_LongHairNumber;
    private TextView talents_details_SkinColourNumbers;
    private TextView talents_details_BustNumber;
    private TextView talents_details_WaistNumbers;
    private TextView talents_details_HiplineNumber;
    private TextView talents_details_ShoeSizeNumbers;
    private ListView talents_detailsitem_work;
    private ListView talents_winning;
    private LinearLayout talents_details_educationExperience;
    private LinearLayout talents_details_work;
    private LinearLayout talents_details_projectExperience;
    private LinearLayout talents_details_awards;
    //两个可以见面的功能
    private LinearLayout talents_details_collection_ly;
    private LinearLayout talents_details_enterprise_ly;
    private RelativeLayout talents_details_Invitation_ly;
    private RelativeLayout enterprise_collection_rl;
    private RelativeLayout customer_chat_rl;
    /**
     * Talent id read from the "id" intent extra. It keys the profile, cover, counter, click-count,
     * photo, work, project, education, award and collect requests. The video, work-intention and
     * chat-status requests use the user_id from talentDetails instead.
     */
    private String id;
    private ScrollView talents_details_scrollView;
    private TextView talents_details_popularity_number;
    private TextView talents_details_collection_number;
    private TextView talents_details_share_number;
    private TextView talents_details_explain;
    private ImageView talents_details_report;
    /**
     * Contact and service state of the viewing customer for this talent, set by
     * HttpTalentDetails(String). The dial, resume-forward and see-contact handlers read it
     * directly. They assume that request has already answered.
     */
    private CustomerReceiveContact customerReceiveContact;
    private LinearLayout talents_details_contact_ly;
    private TextView talents_details_mobileName;
    private TextView talents_details_emailName;
    private TextView talents_details_weixinName;
    private RelativeLayout enterprise_see_rl;
    private ServiceActionAdd serviceActionAdd;
    private ImageView talents_details_vip;
    private TextView talents_details_update_time;
    private ImageView talents_details_no;
    private RelativeLayout talents_details_rl;
    private TitleView not_enterprise_view_title;
    private TitleView not_logged_view_title;
    private ImageView enterprise_collection_im;
    /**
     * Collect state for version "1" (user) mode. It is 1 after the user-collect check or a
     * successful add reports the talent as collected, and 0 after a successful delete or a
     * negative check. CollectionClickLis uses it to choose between add and delete.
     */
    private int collectId = 0;
    /**
     * Same role as collectId, but for version "2" (enterprise) mode. The two flags are kept apart
     * because each mode checks, adds and deletes through its own endpoints.
     */
    private int enterpriseId = 0;
    /**
     * Loading dialog, shown in onCreate and by the refresh button. It is dismissed at the end of
     * the section sequence or by the failure paths of the profile request. Touching outside it
     * does not close it.
     */
    private LoadingDialog dialog;
    private UserCollectad userCollectad;
    private UserCollectDelete userCollectDelete;
    private CustomeRcollectCheck customeRcollectCheck;
    /**
     * Answer of the account version-info request. CollectionClickLis reads its version to pick
     * user or enterprise collection, so it must be set before the collect icon is tapped.
     */
    private VersionInfo versionInfo;
    private LinearLayout talents_details_body_ly;
    private LinearLayout talents_details_body1;
    private LinearLayout talents_details_body2;
    private LinearLayout talents_details_body3;
    private LinearLayout talents_details_body4;
    private LinearLayout talents_details_body5;
    private LinearLayout talents_details_body6;
    private LinearLayout talents_details_body7;
    private LinearLayout talents_details_body8;
    private LinearLayout talents_details_body9;
    private LinearLayout talents_details_body10;
    /**
     * Photo URLs in the same order the photo adapter receives its items, so a grid position is
     * also an index into this list. It is cleared and refilled on each photo load and handed whole
     * to the preview screen.
     */
    private ArrayList<String> imageUrl = new ArrayList<String>();
    private TalentsPhotoDetails talentsPhotoDetails;
    private TalentPhotoDetailsAdapter talentPhotoDetailsAdapter;
    private LinearLayout talents_details_representative_rl;
    private TalentsWorkDetails talentsWorkDetails;
    private TalentWorkDetailsListAdapter talentWorkDetailsListAdapter;
    private TalentsProjectDetails talentsProjectDetails;
    private TalentProjectDetailsListAdapter talentProjectDetailsListAdapter;
    private TalentSchoolDetails talentSchoolDetails;
    private TalentSchoolDetailsListAdapter talentSchoolDetailsListAdapter;
    private TalentWinningDetails talentWinningDetails;
    private TalentWinningDetailsListAdapter talentWinningDetailsListAdapter;
    private LinearLayout talents_details_video_ly;
    private GridView talents_details_video_grid;
    private TalentClickAdd talentClickAdd;
    private TalentrePort talentrePort;
    private OnekeyShare oks;
    private LinearLayout talents_details_Train_ly;
    private TextView talents_details_Train;
    private TalentrePostAdd talentrePostAdd;
    private ListViewForScrollView talents_details_item_projectExperience;
    private ListView talents_details_item_educationExperience;
    private ImageView talents_details_callphone;
    private ChatStatusCheck chatStatusCheck;
    private ChatUserInfo chatUserInfo;
    private TalentsDetailsVideoAdapter videoAdapter;
    private TalentVideoList talentVideoList;
    private UserJobList userJobList;
    private ListViewForScrollView talents_detailsitem_job_wanted;
    private AdminWorkIntention adminWorkIntention;
    private TalentsWorkIntentionAdapter talentsWorkIntentionAdapter;
    /**
     * Records which button started HttpUserWorkIntention: 1 for chat, 2 for invitation. The
     * job-list callback reads it to choose its message or next screen, so it is set before the
     * request goes out.
     */
    private int numberID = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talents_details_layout);
        // The dialog is created and shown before any request, so the page stays covered while the
        // chained loads run.
        dialog = new LoadingDialog(TalentsDetailsActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The id must be read before HttpTalentDetails() because the request URL is built from it.
        // A missing extra gives null, which string concatenation writes into the query as the text
        // "null".
        id = getIntent().getStringExtra("id");
        // init() has to run after setContentView, which creates the views it looks up. It must
        // also run before the listener calls below, which would otherwise dereference null fields.
        init();
        // The request is asynchronous, so every listener below is in place before its response
        // arrives. The chat, invitation and see-contact listeners are attached later, and only in
        // the version "2" branch of HttpVersionInfo.
        HttpTalentDetails();
        talents_details_back.setOnClickListener(backClickLis);
        talents_details_share.setOnClickListener(fenxiangClickLis);
        talents_details_grid.setOnItemClickListener(photoClickLis);
        talents_details_no.setOnClickListener(refushClickLis);
        talents_details_report.setOnClickListener(resportClickLis);
        enterprise_collection_im.setOnClickListener(CollectionClickLis);
        enterprise_collection_rl.setOnClickListener(resumeForwardClickLis);
        talents_details_video_grid.setOnItemClickListener(videoClickLis);
        talents_details_callphone.setOnClickListener(callPhoneClickLis);
    }
    /**
     * Looks up every view field from talents_details_layout and is called once. If HttpVersionInfo
     * later swaps the content view, these fields still point at the views of this first layout.
     */
    public void init(){
        /**
         * 达人主页
         */
        talents_details_backgroud = (ImageView) findViewById(R.id.talents_details_backgroud);
        talents_details_name = (TextView) findViewById(R.id.talents_details_name);
        talents_details_gender = (ImageView) findViewById(R.id.talents_details_gender);
        talents_details_occuotion = (TextView) findViewById(R.id.talents_details_occuotion);
        talents_details_sex = (TextView) findViewById(R.id.talents_details_sex);
        talents_details_city_name = (TextView) findViewById(R.id.talents_details_city_name);
        talents_details_imageRound = (Yuanxing) findViewById(R.id.talents_details_imageRound);
        talents_details_Meintroduce = (TextView) findViewById(R.id.talents_details_Meintroduce);
        talents_details_representative_rl= (LinearLayout) findViewById(R.id.talents_details_representative_rl);
        talents_details_body_ly = (LinearLayout) findViewById(R.id.talents_details_body_ly);
        talents_details_video_ly = (LinearLayout) findViewById(R.id.talents_details_video_ly);
        talents_details_video_grid = (GridView) findViewById(R.id.talents_details_video_grid);
        talents_details_body1 = (LinearLayout) findViewById(R.id.talents_details_body1);
        talents_details_body2 = (LinearLayout) findViewById(R.id.talents_details_body2);
        talents_details_body3 = (LinearLayout) findViewById(R.id.talents_details_body3);
        talents_details_body4 = (LinearLayout) findViewById(R.id.talents_details_body4);
        talents_details_body5 = (LinearLayout) findViewById(R.id.talents_details_body5);
        talents_details_body6 = (LinearLayout) findViewById(R.id.talents_details_body6);
        talents_details_body7 = (LinearLayout) findViewById(R.id.talents_details_body7);
        talents_details_body8 = (LinearLayout) findViewById(R.id.talents_details_body8);
        talents_details_body9 = (LinearLayout) findViewById(R.id.talents_details_body9);
        talents_details_body10 = (LinearLayout) findViewById(R.id.talents_details_body10);
        talents_details_BloodTypeNumber = (TextView) findViewById(R.id.talents_details_BloodTypeNumber);
        talents_details_Numbers = (TextView) findViewById(R.id.talents_details_Numbers);
        talents_details_FigureNumber = (TextView) findViewById(R.id.talents_details_FigureNumber);
        talents_details_WeightNumbers = (TextView) findViewById(R.id.talents_details_WeightNumbers);
        talents_details_LongHairNumber = (TextView) findViewById(R.id.talents_details_LongHairNumber);
        talents_details_SkinColourNumbers = (TextView) findViewById(R.id.talents_details_SkinColourNumbers);
        talents_details_BustNumber = (TextView) findViewById(R.id.talents_details_BustNumber);
        talents_details_WaistNumbers = (TextView) findViewById(R.id.talents_details_WaistNumbers);
        talents_details_HiplineNumber = (TextView) findViewById(R.id.talents_details_HiplineNumber);
        talents_details_ShoeSizeNumbers = (TextView) findViewById(R.id.talents_details_ShoeSizeNumbers);
        talents_detailsitem_work = (ListView) findViewById(R.id.talents_detailsitem_work);
        talents_details_projectExperience = (LinearLayout) findViewById(R.id.talents_details_projectExperience);
        talents_details_work = (LinearLayout) findViewById(R.id.talents_details_work);
        talents_details_item_projectExperience = (ListViewForScrollView) findViewById(R.id.talents_details_item_projectExperience);
        talents_details_item_educationExperience = (ListView) findViewById(R.id.talents_details_item_educationExperience);
        talents_winning = (ListView) findViewById(R.id.talents_winning);
        talents_details_back = (ImageView) findViewById(R.id.talents_details_back);
        talents_details_userName = (TextView) findViewById(R.id.talents_details_userName);
        talents_details_share = (ImageView) findViewById(R.id.talents_details_share);
        talents_details_grid = (GridView) findViewById(R.id.talents_details_grid);
        talents_details_advantage = (LinearLayout) findViewById(R.id.talents_details_advantage);
        talents_details_educationExperience = (LinearLayout) findViewById(R.id.talents_details_educationExperience);
        talents_details_awards = (LinearLayout) findViewById(R.id.talents_details_awards);
        talents_details_collection_ly = (LinearLayout) findViewById(R.id.talents_details_collection_ly);
        talents_details_enterprise_ly = (LinearLayout) findViewById(R.id.talents_details_enterprise_ly);
        enterprise_collection_rl = (RelativeLayout) findViewById(R.id.enterprise_collection_rl);
        customer_chat_rl = (RelativeLayout) findViewById(R.id.customer_chat_rl);
        talents_details_Invitation_ly = (RelativeLayout) findViewById(R.id.talents_details_Invitation_ly);
        talents_details_scrollView = (ScrollView) findViewById(R.id.talents_details_scrollView);
        talents_details_popularity_number = (TextView) findViewById(R.id.talents_details_popularity_number);
        talents_details_collection_number = (TextView) findViewById(R.id.talents_details_collection_number);
        talents_details_share_number = (TextView) findViewById(R.id.talents_details_share_number);
        talents_details_explain = (TextView) findViewById(R.id.talents_details_explain);
        talents_details_report = (ImageView) findViewById(R.id.talents_details_report);
        talents_details_contact_ly = (LinearLayout) findViewById(R.id.talents_details_contact_ly);
        talents_details_mobileName = (TextView) findViewById(R.id.talents_details_mobileName);
        talents_details_emailName = (TextView) findViewById(R.id.talents_details_emailName);
        talents_details_weixinName = (TextView) findViewById(R.id.talents_details_weixinName);
        enterprise_see_rl = (RelativeLayout) findViewById(R.id.enterprise_see_rl);
        talents_details_vip = (ImageView) findViewById(R.id.talents_details_vip);
        talents_details_update_time = (TextView)findViewById(R.id.talents_details_update_time);
        talents_details_Train_ly = (LinearLayout)findViewById(R.id.talents_details_Train_ly);
        talents_details_Train = (TextView)findViewById(R.id.talents_details_Train);
        talents_details_no = (ImageView) findViewById(R.id.talents_details_no);
        talents_details_rl = (RelativeLayout) findViewById(R.id.talents_details_rl);
        enterprise_collection_im = (ImageView) findViewById(R.id.enterprise_collection_im);
        talents_details_callphone = (ImageView) findViewById(R.id.talents_details_callphone);
        talents_detailsitem_job_wanted =  (ListViewForScrollView)findViewById(R.id.talents_detailsitem_job_wanted);
    }
    //查询版本信息
    public void HttpVersionInfo(){
        // Credentials come from preferences with "" as the default, so a viewer who is not logged
        // in sends empty user_id and token values.
        OkGo.get(MyApplication.URL+"account/versioninfo?user_id="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The same response text is parsed by fastjson once for each field read. It is
                // bound with Gson only in the else branch.
                Object message = JSON.parseObject(s).get("message");
                Integer error =  JSON.parseObject(s).getInteger("error");
                // Error 1 shows the server message, opens LoginHomeActivity and finishes this
                // screen. None of the later steps run, including the click count.
                if (error == 1){
                    Toast.makeText(TalentsDetailsActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(TalentsDetailsActivity.this, LoginHomeActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    versionInfo = gson.fromJson(s,VersionInfo.class);
                    // Version "1" mode hides the collection bar and update time and checks the
                    // user collect state, and display_status may replace the whole layout.
                    // talentDetails is set here because this method is only started after the
                    // profile request succeeded: from its callback, or from refresh once
                    // talentDetails is non-null.
                    if(versionInfo.getContent().getVersion().equals("1")){
                        talents_details_collection_ly.setVisibility(View.GONE);
                        talents_details_update_time.setVisibility(View.GONE);
                        HttpUserCollectCheck();//用户判断显示
                        // A display_status of "1" or "2" swaps in a placeholder layout whose title
                        // back button finishes the activity. Any other value keeps the profile
                        // layout, with the collection bar hidden.
                        if (talentDetails.getContent().getDisplay_status().equals("1")){
                            setContentView(R.layout.not_enterprise_details_layout);
                            not_enterprise_view_title = (TitleView)findViewById(R.id.not_enterprise_view_title);
                            not_enterprise_view_title.setOnLeftClickListenter(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }else if (talentDetails.getContent().getDisplay_status().equals("2")){
                            setContentView(R.layout.not_loggedtalents_details_layout);
                            not_logged_view_title = (TitleView)findViewById(R.id.not_logged_view_title);
                            not_logged_view_title.setOnLeftClickListenter(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }

                    // Version "2" mode shows the collection bar and checks the enterprise collect
                    // state. For display_status "0" or "1" it fetches the contact panel through
                    // HttpTalentDetails(String); "2" swaps in the not-logged placeholder layout
                    // instead.
                    if(versionInfo.getContent().getVersion().equals("2")){
                        talents_details_collection_ly.setVisibility(View.VISIBLE);
                        talents_details_update_time.setVisibility(View.GONE);
                        // The label receives update_time followed by 更新, but the line above has
                        // just hidden it. It only appears if its visibility is changed elsewhere.
                        talents_details_update_time.setText(talentDetails.getContent().getUpdate_time() + "更新");
                        HttpCustomeRcollectCheck();//企业显示
                        if (talentDetails.getContent().getDisplay_status().equals("0")){
                            HttpTalentDetails(id);
                        }else if (talentDetails.getContent().getDisplay_status().equals("1")){
                            HttpTalentDetails(id);
                        }else if (talentDetails.getContent().getDisplay_status().equals("2")){
                            setContentView(R.layout.not_loggedtalents_details_layout);
                            not_logged_view_title = (TitleView) findViewById(R.id.not_logged_view_title);
                            not_logged_view_title.setOnLeftClickListenter(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                        // These three listeners are attached only in version "2" mode, whatever
                        // display_status is. In any other mode the chat, invitation and
                        // see-contact views get no click handler from this class.
                        customer_chat_rl.setOnClickListener(chatClickLis);
                        talents_details_Invitation_ly.setOnClickListener(invitationClickLis);
                        enterprise_see_rl.setOnClickListener(seeClickLis);
                    }
                    // Runs for every answer whose error is not 1, whichever version came back. The
                    // click count leads to HttpTalentrePort, which starts the photo-to-awards
                    // sequence again, alongside the one begun from HttpTheme.
                    HttpTalentClickAdd();//查看自增
                }
            }
        });
    }
    //查看自增
    public void HttpTalentClickAdd(){
        // Records one view of this talent; no credentials are sent. The parsed answer is kept in
        // talentClickAdd, and the counters are then reloaded so the popularity number includes
        // this view.
        OkGo.get(MyApplication.URL+"talent/talentclickadd?target_id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                talentClickAdd = gson.fromJson(s,TalentClickAdd.class);
                HttpTalentrePort();
            }
        });
    }
    //查看达人的联系方式，扣除服务次数
    public void HttpServiceActionAdd(){
        // Spends one contact-view service use (code=contact) of the logged-in customer on this
        // talent. It runs only after the user confirms one of the see-contact dialogs.
        OkGo.get(MyApplication.URL+"service/serviceactionadd?user_id="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","")+"&code=contact&target_id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error =  JSON.parseObject(s).getInteger("error");
                Object code =  JSON.parseObject(s).get("code");
                // Error 1 with code 12005 shows a titled dialog with the server message. Code
                // 12101 below only shows a toast. The two checks are separate ifs on different
                // codes, so at most one of them fires.
                if (error == 1 && code.equals("12005")){
                    new AlertDialog(TalentsDetailsActivity.this).builder()
                            .setTitle("查看失败")
                            .setMsg(message.toString())
                            .setNegativeButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                if (error == 1 && code.equals("12101")){
                    Toast.makeText(TalentsDetailsActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                }
                // Whatever the outcome, the answer is bound and the contact panel is fetched
                // again. The panel then shows whatever service state the server reports after the
                // attempt.
                serviceActionAdd = gson.fromJson(s,ServiceActionAdd.class);
                HttpTalentDetails(id);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the one callPhoneClickLis passes to requestPermissions. An empty
        // grantResults array, as when the request is interrupted, falls to the toast in the same
        // way as a denial.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call();
                } else {
                    Toast.makeText(TalentsDetailsActivity.this, "没有拨打电话的权限,请前往设置里面授权!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
    private void call() {
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission, which both callers
        // hold before getting here. The number comes from customerReceiveContact, so the contact
        // request must have answered.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + customerReceiveContact.getContent().getMobile());
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * 企业详情页面
     */
    //达人联系方式
    public void HttpTalentDetails(String talentId){
        OkGo.get(MyApplication.URL+"customer/customertalentdetail?user_id="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","")+"&talent_id="+talentId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                customerReceiveContact = gson.fromJson(s,CustomerReceiveContact.class);
                // service_status true means the contact may be shown. Mobile, email and weixin are
                // filled in, the resume-forward button is shown and the see button is hidden.
                if (customerReceiveContact.getContent().getService_status()){
                    talents_details_mobileName.setText(customerReceiveContact.getContent().getMobile());
                    talents_details_emailName.setText(customerReceiveContact.getContent().getEmail());
                    talents_details_weixinName.setText(customerReceiveContact.getContent().getWeixin());
                    talents_details_contact_ly.setVisibility(View.VISIBLE);
                    enterprise_collection_rl.setVisibility(View.VISIBLE);
                    enterprise_see_rl.setVisibility(View.GONE);
                }else {
                    // Without service, the talent's contact_status decides. "0" hides the contact
                    // panel and resume forward and offers the see button. "1" hides both buttons
                    // and leaves the panel as it was. Any other value changes nothing.
                    // talentDetails must be set for this branch.
                    if (talentDetails.getContent().getContact_status().equals("0")){
                        talents_details_contact_ly.setVisibility(View.GONE);
                        enterprise_collection_rl.setVisibility(View.GONE);
                        enterprise_see_rl.setVisibility(View.VISIBLE);
                    }else if (talentDetails.getContent().getContact_status().equals("1")){
                        enterprise_collection_rl.setVisibility(View.GONE);
                        enterprise_see_rl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    //判断收藏达人的状态
    public void HttpCustomeRcollectCheck(){
        // Enterprise variant of the collect check, keyed by content_id. It shares the icon and the
        // customeRcollectCheck field with the user variant but writes only enterpriseId.
        OkGo.get(MyApplication.URL+"customer/customercollectcheck?user_id="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","")+"&content_id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                customeRcollectCheck = gson.fromJson(s,CustomeRcollectCheck.class);
                // isContent true means the talent is already collected, giving the like icon and
                // flag 1. Otherwise the likes icon is shown and the flag is 0.
                if (customeRcollectCheck.isContent()){
                    enterprise_collection_im.setImageResource(R.mipmap.like);
                    enterpriseId = 1;
                }else {
                    enterpriseId = 0;
                    enterprise_collection_im.setImageResource(R.mipmap.likes);
                }
            }
        });
    }
    //判断收藏达人的状态
    public void HttpUserCollectCheck(){
        // User variant of the collect check. It sends type=1 and the talent id as id, and its
        // answer sets collectId, which CollectionClickLis reads in version "1" mode.
        OkGo.get(MyApplication.URL+"member/usercollectcheck?user_id="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","")+"&type=1&id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                customeRcollectCheck = gson.fromJson(s,CustomeRcollectCheck.class);
                if (customeRcollectCheck.isContent()){
                    enterprise_collection_im.setImageResource(R.mipmap.like);
                    collectId = 1;
                }else {
                    collectId = 0;
                    enterprise_collection_im.setImageResource(R.mipmap.likes);
                }
            }
        });
    }
    //企业收藏达人
    public void  HttpEnterpriseCollectad(){
        // Adds the talent to the enterprise's collection with a POST carrying the stored
        // credentials and content_id.
        OkGo.post(MyApplication.URL+"customer/customercollectadd")
                .params("user_id", PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token",""))
                .params("content_id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userCollectad = gson.fromJson(s,UserCollectad.class);
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // A missing error field counts as success, and testing null first keeps
                        // the comparison from unboxing null. Only a successful answer sets the
                        // flag and icon. The dialog below is shown for every answer.
                        if (error == null || error == 0) {
                            enterpriseId = 1;
                            enterprise_collection_im.setImageResource(R.mipmap.like);
                        }
                        // Closing the dialog reloads the counters through HttpTalentrePort, so the
                        // collection count reflects the change. That call also runs the
                        // photo-to-awards sequence again.
                        new AlertDialog(TalentsDetailsActivity.this).builder()
                                .setMsg(userCollectad.getMessage())
                                .setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HttpTalentrePort();
                                    }
                                }).show();
                    }
                });
    }
    //取消企业收藏
    public void HttpDeleteEnterpriseCollectad(){
        // Removes the enterprise collection with a GET keyed by content_id.
        OkGo.get(MyApplication.URL+"customer/customercollectdelete?user_id="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","")+"&content_id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userCollectDelete= gson.fromJson(s,UserCollectDelete.class);
                // Only error 0 resets the flag, swaps the icon and shows the confirmation. Any
                // other answer leaves the screen unchanged and the counters are not reloaded.
                if (userCollectDelete.getError() == 0){
                    enterpriseId = 0;
                    enterprise_collection_im.setImageResource(R.mipmap.likes);
                    new AlertDialog(TalentsDetailsActivity.this).builder()
                            .setMsg("已取消收藏")
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpTalentrePort();
                                }
                            }).show();
                }
            }
        });
    }

    //取消用户收藏
    public void HttpDeleteUserCollectad(){
        // User variant of removal with type=1. Unlike the user add request, it sends the talent id
        // as content_id.
        OkGo.get(MyApplication.URL+"member/usercollectdelete?user_id="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","")+"&type=1&content_id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userCollectDelete= gson.fromJson(s,UserCollectDelete.class);
                // Same rule as the enterprise delete: only error 0 resets collectId and the icon.
                // Confirming the dialog reloads the counters.
                if (userCollectDelete.getError() == 0){
                    collectId = 0;
                    enterprise_collection_im.setImageResource(R.mipmap.likes);
                    new AlertDialog(TalentsDetailsActivity.this).builder()
                            .setMsg("已取消收藏")
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpTalentrePort();
                                }
                            }).show();
                }
            }
        });
    }
    //用户收藏达人
    public void HttpUserCollectad(){
        // POST add for user mode, with type "1" and the talent id as id.
        OkGo.post(MyApplication.URL+"member/usercollectadd")
                .params("user_id", PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token",""))
                .params("type","1")
                .params("id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userCollectad = gson.fromJson(s,UserCollectad.class);
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // Same null-or-zero success rule as the enterprise add, but this one sets
                        // collectId. The server message is shown either way.
                        if (error == null || error == 0) {
                            enterprise_collection_im.setImageResource(R.mipmap.like);
                            collectId = 1;
                        }
                        new AlertDialog(TalentsDetailsActivity.this).builder()
                                .setMsg(userCollectad.getMessage())
                                .setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HttpTalentrePort();
                                    }
                                }).show();
                    }
                });
    }
    //达人代表作品
    public void HttpTalentPhotoDetails(){
        // Loads the representative photos (type=0, gid=0). Both branches then hand over to the
        // video request, so an empty section does not stop the sequence.
        OkGo.get(MyApplication.URL+"talent/talentphotolist?id="+id+"&type=0&gid=0" ).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Cleared first because the sequence can run several times: after HttpTheme, after
                // the click count, and after collect changes. Appending again would push indexes
                // out of line with the new adapter.
                imageUrl.clear();
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // A content of null or "" is how an empty list is detected before binding. The
                // section is then hidden.
                if (content == null || content.equals("")){
                    talents_details_representative_rl.setVisibility(View.GONE);
                    HttpTalentVideoList(talentDetails.getContent().getUser_id());
                }else {
                    talentsPhotoDetails = gson.fromJson(s,TalentsPhotoDetails.class);
                    //设置点击跳转出图片
                    for (int i = 0; i < talentsPhotoDetails.getContent().size(); i++) {
                        imageUrl.add(talentsPhotoDetails.getContent().get(i).getImg_url());
                    }
                    int size = talentsPhotoDetails.getContent().size();

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float density = metrics.density;
                    // The grid is made wide enough to hold every photo in one row, with 140 dp
                    // plus 4 dp per item converted by the screen density. For example, 3 photos at
                    // density 2.0 give 3 × 144 × 2 = 864 px for the grid and 280 px per column.
                    int gridviewWidth = (int) (size * (140 + 4) * density);
                    int itemWidth = (int) (140 * density);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            gridviewWidth, ViewGroup.LayoutParams.FILL_PARENT);
                    talents_details_grid.setLayoutParams(params); // 重点
                    talents_details_grid.setColumnWidth(itemWidth); // 重点
                    // setHorizontalSpacing takes pixels, so the gap is 6 px at any density, while
                    // the width above reserves 4 dp per item.
                    talents_details_grid.setHorizontalSpacing(6); // 间距
                    // NO_STRETCH keeps every column at itemWidth instead of spreading the columns
                    // to fill the grid. Setting numColumns to size puts all items in one row.
                    talents_details_grid.setStretchMode(GridView.NO_STRETCH);
                    talents_details_grid.setNumColumns(size); // 重点
                    talentPhotoDetailsAdapter = new TalentPhotoDetailsAdapter(TalentsDetailsActivity.this, talentsPhotoDetails.getContent());
                    talents_details_grid.setAdapter(talentPhotoDetailsAdapter);
                    talents_details_representative_rl.setVisibility(View.VISIBLE);
                    HttpTalentVideoList(talentDetails.getContent().getUser_id());
                }
            }
        });
    }
    /**
     * 图片浏览
     */
    protected void imageBrower(int position, ArrayList<String>  urls) {
        // Hands the full URL list and the tapped index to ImagePreviewActivity, with yulan set to
        // "1".
        Intent intent = new Intent(TalentsDetailsActivity.this, ImagePreviewActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("yulan","1");
        startActivity(intent);
    }
    //达人主题背景
    public void HttpTheme(){
        // Loads the cover image for the talent id into the background view.
        OkGo.get(MyApplication.URL+"talent/talentcover?id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                talentsDetailsTheme = gson.fromJson(s,TalentsDetailsTheme.class);
                DisplayImageOptions options;
                // The same image serves as both the loading and the failure placeholder. RGB_565
                // stores 2 bytes per pixel instead of 4, which halves the memory the cover takes.
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)//图片加载等待显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)//图片加载失败后的显示图片
                        .cacheInMemory(true)//设置是否在内部缓存中缓存
                        .cacheOnDisk(true)// 设置是否在 SD 卡缓存
                        .bitmapConfig(Bitmap.Config.RGB_565)//图片的加载格式
                        .build();
                ImageLoader.getInstance().displayImage(talentsDetailsTheme.getContent().getTheme_url(), talents_details_backgroud, options);
                // Work intention is keyed by the profile's user_id rather than the id extra, so
                // this step needs talentDetails, which is set before HttpTheme is called.
                HttpAdminWorkIntention(talentDetails.getContent().getUser_id());
            }
        });
    }
    //成名达人详情
    public void HttpTalentDetails(){
        // Main profile loader, keyed by the id extra. Its callback fills the header and attributes
        // and then starts version info and the cover.
        OkGo.get(MyApplication.URL+"talent/talentdetail?id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object talent_details = JSON.parseObject(s).get("content");
                // A content of null or "" means there is no such talent. Only then is the Gson
                // binding skipped and the not-found state shown.
                if(talent_details != null && !talent_details.equals("")){
                    talentDetails = gson.fromJson(s,TalentDetails.class);
                    // The chat check starts before the header is filled and finishes on its own
                    // schedule, independent of the rest of the sequence.
                    HttpChatStatusCheck(talentDetails.getContent().getUser_id());
                    //标题
                    talents_details_name.setText(talentDetails.getContent().getUser_name());
                    talents_details_userName.setText(talentDetails.getContent().getUser_name());
                    DisplayImageOptions options;
                    options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four)//图片加载等待显示的图片
                            .showImageOnFail(R.mipmap.zenlazo_four)//图片加载失败后的显示图片
                            .cacheInMemory(true)//设置是否在内部缓存中缓存
                            .cacheOnDisk(true)// 设置是否在 SD 卡缓存
                            .bitmapConfig(Bitmap.Config.RGB_565)//图片的加载格式
                            .build();
                    ImageLoader.getInstance().displayImage(talentDetails.getContent().getAvatar(), talents_details_imageRound, options);
                    //性别
                    if (talentDetails.getContent().getSex().equals("1")){
                        talents_details_gender.setImageResource(R.mipmap.boy);
                    }
                    if(talentDetails.getContent().getSex().equals("2")){
                        talents_details_gender.setImageResource(R.mipmap.girl);
                    }
                    //认证
                    if(talentDetails.getContent().getIs_auth().equals("1")){
                        talents_details_vip.setVisibility(View.VISIBLE);
                    }else {
                        talents_details_vip.setVisibility(View.GONE);
                    }
                    // Views receive data by position, not by their names.
                    // talents_details_occuotion shows cat_name, talents_details_sex shows
                    // exper_name and talents_details_city_name shows degree_name.
                    talents_details_occuotion.setText(talentDetails.getContent().getCat_name());
                    talents_details_sex.setText(talentDetails.getContent().getExper_name());
                    talents_details_city_name.setText(talentDetails.getContent().getDegree_name());
                    //版权
                    talents_details_explain.setText("(作品版权由"+talentDetails.getContent().getUser_name()+"解释,禁止转载和商业使用,作品版权归原作者所有)");
                    //各部位数字
                    if (talentDetails.getContent().getHas_feature().equals("0")){
                        talents_details_body_ly.setVisibility(View.GONE);
                    }else {
                        talents_details_body_ly.setVisibility(View.VISIBLE);
                    }
                    if (talentDetails.getContent().getBlood_name().equals("")){
                        talents_details_body1.setVisibility(View.GONE);
                    }else {
                        talents_details_BloodTypeNumber.setText(talentDetails.getContent().getBlood_name());
                    }
                    if (talentDetails.getContent().getHeight().equals("0")){
                        talents_details_body2.setVisibility(View.GONE);
                    }else {
                        talents_details_Numbers.setText(talentDetails.getContent().getHeight());
                    }
                    if (talentDetails.getContent().getFigure_name().equals("")){
                        talents_details_body3.setVisibility(View.GONE);
                    }else {
                        talents_details_FigureNumber.setText(talentDetails.getContent().getFigure_name());
                    }
                    if (talentDetails.getContent().getWeight().equals("0")){
                        talents_details_body4.setVisibility(View.GONE);
                    }else {
                        talents_details_WeightNumbers.setText(talentDetails.getContent().getWeight());
                    }
                    if (talentDetails.getContent().getHairstyle_name().equals("")){
                        talents_details_body5.setVisibility(View.GONE);
                    }else {
                        talents_details_LongHairNumber.setText(talentDetails.getContent().getHairstyle_name());
                    }
                    if (talentDetails.getContent().getComplexion_name().equals("")){
                        talents_details_body6.setVisibility(View.GONE);
                    }else {
                        talents_details_SkinColourNumbers.setText(talentDetails.getContent().getComplexion_name());
                    }
                    if (talentDetails.getContent().getBust().equals("0")){
                        talents_details_body7.setVisibility(View.GONE);
                    }else {
                        talents_details_BustNumber.setText(talentDetails.getContent().getBust());
                    }
                    if (talentDetails.getContent().getWaist().equals("0")){
                        talents_details_body8.setVisibility(View.GONE);
                    }else {
                        talents_details_WaistNumbers.setText(talentDetails.getContent().getWaist());
                    }
                    if (talentDetails.getContent().getHip().equals("0")){
                        talents_details_body9.setVisibility(View.GONE);
                    }else {
                        talents_details_HiplineNumber.setText(talentDetails.getContent().getHip());
                    }
                    if (talentDetails.getContent().getShoes().equals("0")){
                        talents_details_body10.setVisibility(View.GONE);
                    }else {
                        talents_details_ShoeSizeNumbers.setText(talentDetails.getContent().getShoes());
                    }
                    //优势文字
                    if (talentDetails.getContent().getSuperior_html().equals("")){
                        talents_details_advantage.setVisibility(View.GONE);
                    }else {
                        // Html.fromHtml followed by toString keeps only the text, so tags and
                        // styling in superior_html are dropped.
                        talents_details_Meintroduce.setText(Html.fromHtml(talentDetails.getContent().getSuperior_html()).toString());
                    }
                    // train_id "0" hides the training row. Otherwise train_name is shown.
                    if (talentDetails.getContent().getTrain_id().equals("0")){
                        talents_details_Train_ly.setVisibility(View.GONE);
                    }else {
                        talents_details_Train.setText(talentDetails.getContent().getTrain_name());
                    }
                    // Both requests start here in this order but finish independently. Version
                    // info sets the collect mode and may swap the layout, while the cover leads
                    // into the section sequence.
                    HttpVersionInfo();//查看
                    HttpTheme();//查看
                }else {
                    // Empty content ends the loading here. Share and report are hidden, and the
                    // talents_details_no image, which is wired to the refresh listener, is shown
                    // so the user can retry.
                    dialog.dismiss();
                    talents_details_share.setVisibility(View.GONE);
                    talents_details_report.setVisibility(View.GONE);
                    talents_details_no.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or server failure gives the same not-found state plus a toast.
                // talentDetails keeps its earlier value, which is null on a first load.
                super.onError(call, response, e);
                dialog.dismiss();
                talents_details_share.setVisibility(View.GONE);
                talents_details_report.setVisibility(View.GONE);
                talents_details_no.setVisibility(View.VISIBLE);
                Toast.makeText(TalentsDetailsActivity.this,"网络不给力,请稍后重试!",Toast.LENGTH_SHORT).show();
            }
        });
    }
    //达人其他信息
    public void HttpTalentrePort(){
        // Loads the popularity, collection and share counters for the talent id.
        OkGo.get(MyApplication.URL+"talent/talentreport?id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                talentrePort = gson.fromJson(s,TalentrePort.class);
                talents_details_popularity_number.setText(String.valueOf(talentrePort.getContent().getClick_count()));
                talents_details_collection_number.setText(talentrePort.getContent().getFollow_count());
                talents_details_share_number.setText(String.valueOf(talentrePort.getContent().getRepost_count()));
                // The photo load follows the counters. Every caller of this method (click count,
                // work intention, collect dialogs, share) therefore restarts the section sequence
                // as well.
                HttpTalentPhotoDetails();
            }
        });
    }
    //达人视频
    public void HttpTalentVideoList(String user_id){
        // Loads the videos keyed by the profile's user_id. Both branches continue to the work
        // list.
        OkGo.get(MyApplication.URL+"video/talentvideolist?id="+user_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                if(content == null || content.equals("")){
                    talents_details_video_ly.setVisibility(View.GONE);
                    HttpTalentWorkDetails();
                }else {
                    talentVideoList = gson.fromJson(s,TalentVideoList.class);
                    // Uses the same single-row sizing as the photos but with a 20 px gap. For
                    // example, 2 videos at density 3.0 give a grid 2 × 144 × 3 = 864 px wide with
                    // 432 px per column.
                    int size = talentVideoList.getContent().size();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float density = metrics.density;
                    int gridviewWidth = (int) (size * (140 + 4) * density);
                    int itemWidth = (int) (140 * density);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            gridviewWidth, ViewGroup.LayoutParams.FILL_PARENT);
                    talents_details_video_grid.setLayoutParams(params); // 重点
                    talents_details_video_grid.setColumnWidth(itemWidth); // 重点
                    talents_details_video_grid.setHorizontalSpacing(20);
                    talents_details_video_grid.setStretchMode(GridView.NO_STRETCH);
                    talents_details_video_grid.setNumColumns(size); // 重点
                    videoAdapter = new TalentsDetailsVideoAdapter(TalentsDetailsActivity.this,talentVideoList.getContent());
                    talents_details_video_grid.setAdapter(videoAdapter);
                    talents_details_video_ly.setVisibility(View.VISIBLE);
                    HttpTalentWorkDetails();
                }
            }
        });
    }
    //达人求职意向
    public void HttpAdminWorkIntention(String user_id){
        // Loads job intentions keyed by the profile's user_id. Both branches go on to the
        // counters, so the sequence continues whether the list is empty or not.
        OkGo.get(MyApplication.URL+"talent/talentintentlist?id="+user_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // On empty content the list gets no adapter and keeps whatever it showed before,
                // and the request moves on.
                if(content == null || content.equals("")){
                    HttpTalentrePort();
                }else {
                    adminWorkIntention = gson.fromJson(s,AdminWorkIntention.class);
                    // A zero divider height is set before the adapter, so the rows sit flush.
                    talents_detailsitem_job_wanted.setDividerHeight(0);
                    talentsWorkIntentionAdapter = new TalentsWorkIntentionAdapter(TalentsDetailsActivity.this,adminWorkIntention.getContent());
                    talents_detailsitem_job_wanted.setAdapter(talentsWorkIntentionAdapter);
                    HttpTalentrePort();
                }
            }
        });
    }
    //达人工作经验
    public void HttpTalentWorkDetails(){
        // Loads the work history for the talent id. Both branches go on to the project list.
        OkGo.get(MyApplication.URL+"talent/talentworklist?id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // The next request starts before the section is hidden. Because that request is
                // asynchronous, its answer always comes after this visibility change.
                if (content == null || content.equals("")){
                    HttpTalentProjectDetails();
                    talents_details_work.setVisibility(View.GONE);
                }else {
                    talentsWorkDetails = gson.fromJson(s,TalentsWorkDetails.class);
                    talentWorkDetailsListAdapter = new TalentWorkDetailsListAdapter(TalentsDetailsActivity.this,talentsWorkDetails.getContent());
                    talents_detailsitem_work.setAdapter(talentWorkDetailsListAdapter);
                    HttpTalentProjectDetails();
                }
            }
        });
    }
    //达人项目经验
    public void HttpTalentProjectDetails(){
        // Loads the project history. Both branches go on to the education list.
        OkGo.get(MyApplication.URL+"talent/talentprojectlist?id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")){
                    talents_details_projectExperience.setVisibility(View.GONE);
                    HttpTalentSchoolDetails();
                }else {
                    talentsProjectDetails = gson.fromJson(s,TalentsProjectDetails.class);
                    talentProjectDetailsListAdapter = new TalentProjectDetailsListAdapter(TalentsDetailsActivity.this,talentsProjectDetails.getContent());
                    talents_details_item_projectExperience.setAdapter(talentProjectDetailsListAdapter);
                    HttpTalentSchoolDetails();
                }
            }
        });
    }
    //达人教育经历
    public void HttpTalentSchoolDetails(){
        // Loads the education history. Both branches go on to the awards, the last step.
        OkGo.get(MyApplication.URL+"talent/talenteducationlist?id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                if (content == null || content.equals("")){
                    talents_details_educationExperience.setVisibility(View.GONE);
                    HttpTalentWinningDetails();
                }else {
                    talentSchoolDetails = gson.fromJson(s,TalentSchoolDetails.class);
                    talentSchoolDetailsListAdapter = new TalentSchoolDetailsListAdapter(TalentsDetailsActivity.this,talentSchoolDetails.getContent());
                    talents_details_item_educationExperience.setAdapter(talentSchoolDetailsListAdapter);
                    HttpTalentWinningDetails();
                }
            }
        });
    }
    //达人获奖
    public void HttpTalentWinningDetails(){
        // id is read again from the intent, which gives the same value onCreate stored.
        id = getIntent().getStringExtra("id");
        OkGo.get(MyApplication.URL+"talent/talentawardlist?id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // Both branches end the loading. Each dismisses the dialog and shows the main
                // container, share and report; only the empty branch hides the awards section.
                // talents_details_rl is made visible nowhere else, so the page body stays hidden
                // until the sequence reaches this answer.
                if(content == null || content.equals("")){
                    dialog.dismiss();
                    talents_details_no.setVisibility(View.GONE);
                    talents_details_report.setVisibility(View.VISIBLE);
                    talents_details_rl.setVisibility(View.VISIBLE);
                    talents_details_share.setVisibility(View.VISIBLE);
                    talents_details_awards.setVisibility(View.GONE);
                }else {
                    talentWinningDetails = gson.fromJson(s,TalentWinningDetails.class);
                    talentWinningDetailsListAdapter = new TalentWinningDetailsListAdapter(TalentsDetailsActivity.this,talentWinningDetails.getContent());
                    talents_winning.setAdapter(talentWinningDetailsListAdapter);
                    talents_details_share.setVisibility(View.VISIBLE);
                    talents_details_report.setVisibility(View.VISIBLE);
                    talents_details_no.setVisibility(View.GONE);
                    talents_details_rl.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            }
        });
    }
    //查看是否有与该达人沟通的方式
    public void HttpChatStatusCheck(String user_id){
        // Checks whether the viewer can chat with the talent, sending the profile's user_id as
        // receiver_id.
        OkGo.get(MyApplication.URL+"chat/chatstatuscheck?user_id="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","")+"&receiver_id="+user_id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Integer error = JSON.parseObject(s).getInteger("error");
                Object code = JSON.parseObject(s).get("code");
                Object content = JSON.parseObject(s).get("content");
                // Chat is shown only when content is present, the customer_im_status preference is
                // "1" and error is 0.
                if(content != null && !content.equals("")){
                    chatStatusCheck = gson.fromJson(s,ChatStatusCheck.class);
                    if(PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"customer_im_status","").equals("1") && error == 0){
                        customer_chat_rl.setVisibility(View.VISIBLE);
                    }
                }
                // && binds tighter than ||, so chat is hidden when the preference is "0" or when
                // error is 1 with code 12005. If neither test matches, its visibility stays as it
                // was.
                if(PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"customer_im_status","").equals("0") || error == 1 && code.equals("12005")){
                    customer_chat_rl.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Builds the share sheet from the profile's share fields and avatar. The share button only
     * becomes visible once the section sequence finishes, by which time talentDetails is set.
     */
    private void showShare() {
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(talentDetails.getContent().getShare_title());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(talentDetails.getContent().getShare_url());
        // text是分享文本
        oks.setText(talentDetails.getContent().getShare_desc());
        oks.setUrl(talentDetails.getContent().getShare_url());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(talentDetails.getContent().getShare_url());
        oks.setImageUrl(talentDetails.getContent().getAvatar());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A completed share shows a toast and records the repost, and that record can then
                // refresh the counters.
                Toast.makeText(TalentsDetailsActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                HttpTalentrePostAdd();
            }
            // Errors are ignored here: no message is shown and no repost is recorded.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }
            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(TalentsDetailsActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        oks.show(this);
    }
    //达人分享
    public void HttpTalentrePostAdd(){
        // Records one repost for the talent id.
        OkGo.get(MyApplication.URL + "talent/talentrepostadd?target_id="+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                talentrePostAdd = gson.fromJson(s,TalentrePostAdd.class);
                // The counters are reloaded only when error is 0 and content equals "". Any other
                // answer leaves the share number as it was.
                if(talentrePostAdd.getError() == 0 && talentrePostAdd.getContent().equals("")){
                    HttpTalentrePort();
                }
            }
        });
    }
    //返回点击事件
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns data "1" with RESULT_OK, the same result the hardware back key sets in
            // onKeyDown, so the caller sees the same result either way.
            Intent intent = new Intent();
            intent.putExtra("data", "1");
            TalentsDetailsActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    };
    //分享点击事件
    View.OnClickListener fenxiangClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };
    //列表点击事件
    AdapterView.OnItemClickListener photoClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes imageUrl, which was filled in the same order the photo adapter
            // received its items.
            imageBrower(position, imageUrl);
        }
    };
    //刷新点击事件
    View.OnClickListener refushClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the dialog again and reloads the profile. The talentDetails check sees the
            // value from before this reload, because the request is asynchronous. After a failed
            // first load it is null and only the profile request runs; otherwise version info is
            // requested here and again by the profile callback.
            dialog.show();
            HttpTalentDetails();
            if (talentDetails != null) {
                HttpVersionInfo();
            }
        }
    };
    //举报点击事件
    View.OnClickListener resportClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reporting is refused only when both the user_id and token preferences are empty.
            // Either one being set is enough to open the sheet.
            if (PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","").equals("") && PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"token","").equals("")){
                Toast.makeText(TalentsDetailsActivity.this,"登录后才能举报该人才!",Toast.LENGTH_SHORT).show();
            }else {
                // The eight items each open ReportActivity with the profile's user_id as jobId,
                // reportId "1" and reportType "1" to "8" in the order listed. The sheet cannot be
                // cancelled by touch.
                new ActionSheetDialog(TalentsDetailsActivity.this)
                        .builder()
                        .setTitle("请选择举报类型")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("广告", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(TalentsDetailsActivity.this, ReportActivity.class);
                                        intent.putExtra("jobId",talentDetails.getContent().getUser_id());
                                        intent.putExtra("reportId","1");
                                        intent.putExtra("reportType","1");
                                        startActivity(intent);
                                    }
                                })
                        .addSheetItem("色情", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(TalentsDetailsActivity.this, ReportActivity.class);
                                        intent.putExtra("jobId",talentDetails.getContent().getUser_id());
                                        intent.putExtra("reportId","1");
                                        intent.putExtra("reportType","2");
                                        startActivity(intent);
                                    }
                                })
                        .addSheetItem("违法-政治敏感内容", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(TalentsDetailsActivity.this, ReportActivity.class);
                                        intent.putExtra("jobId",talentDetails.getContent().getUser_id());
                                        intent.putExtra("reportId","1");
                                        intent.putExtra("reportType","3");
                                        startActivity(intent);
                                    }
                                })
                        .addSheetItem("个人简历不真实", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(TalentsDetailsActivity.this, ReportActivity.class);
                                        intent.putExtra("jobId",talentDetails.getContent().getUser_id());
                                        intent.putExtra("reportId","1");
                                        intent.putExtra("reportType","4");
                                        startActivity(intent);
                                    }
                                })
                        .addSheetItem("索取隐私", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(TalentsDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("jobId",talentDetails.getContent().getUser_id());
                                intent.putExtra("reportId","1");
                                intent.putExtra("reportType","5");
                                startActivity(intent);
                            }
                        })
                        .addSheetItem("人身攻击", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(TalentsDetailsActivity.this, ReportActivity.class);
                                        intent.putExtra("jobId",talentDetails.getContent().getUser_id());
                                        intent.putExtra("reportId","1");
                                        intent.putExtra("reportType","6");
                                        startActivity(intent);
                                    }
                                })
                        .addSheetItem("猎头骚扰", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(TalentsDetailsActivity.this, ReportActivity.class);
                                        intent.putExtra("jobId",talentDetails.getContent().getUser_id());
                                        intent.putExtra("reportId","1");
                                        intent.putExtra("reportType","7");
                                        startActivity(intent);
                                    }
                                })
                        .addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(TalentsDetailsActivity.this, ReportActivity.class);
                                        intent.putExtra("jobId",talentDetails.getContent().getUser_id());
                                        intent.putExtra("reportId","1");
                                        intent.putExtra("reportType","8");
                                        startActivity(intent);
                                    }
                                }).show();
            }
        }
    };
    //简历转发
    View.OnClickListener resumeForwardClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TalentsDetailsActivity.this, ResumeForwardActivity.class);
            // talentsId comes from the contact answer's user_id, not from talentDetails.
            // Forwarding therefore needs HttpTalentDetails(String) to have answered.
            intent.putExtra("talentsId",customerReceiveContact.getContent().getUser_id());
            startActivity(intent);
        }
    };
    View.OnClickListener seeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // There are three cases. receive_status true with today_surplus 0 gives the warning
            // that a service use will be spent. receive_status true with views left gives a dialog
            // quoting the count, so a count of 3 puts 3 into the message. receive_status false
            // gives the same warning as the first case. Every confirm calls HttpServiceActionAdd,
            // and every cancel does nothing.
            if(customerReceiveContact.getContent().getReceive_status()){
                if(customerReceiveContact.getContent().getToday_surplus() == 0){
                    new AlertDialog(TalentsDetailsActivity.this).builder()
                            .setTitle("系统提示")
                            .setMsg("查看联系方式会扣除相应服务次数,您确定查看吗?")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpServiceActionAdd();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }else {
                    new AlertDialog(TalentsDetailsActivity.this).builder()
                            .setTitle("确认要查看对方联系方式吗?")
                            .setMsg("该用户已给你投递过简历，你今日还有"+customerReceiveContact.getContent().getToday_surplus()+"次查看投递用户联系方式的机会")
                            .setMsgColor(R.color.dialog_text_color)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpServiceActionAdd();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            }else {
                new AlertDialog(TalentsDetailsActivity.this).builder()
                        .setTitle("系统提示")
                        .setMsg("查看联系方式会扣除相应服务次数,您确定查看吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpServiceActionAdd();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }
    };
    //电话点击事件
    View.OnClickListener callPhoneClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The number is shown first. The permission is checked only when the user confirms,
            // and request code 1 ties a denied check to onRequestPermissionsResult.
            new AlertDialog(TalentsDetailsActivity.this).builder()
                    .setTitle("是否拨打电话")
                    .setMsg(customerReceiveContact.getContent().getMobile())
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ContextCompat.checkSelfPermission(TalentsDetailsActivity.this, android.Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(TalentsDetailsActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                            } else {
                                call();
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    //收藏点击功能
    View.OnClickListener CollectionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The version picks both the flag and the endpoints. Versions other than "1" and "2"
            // make the icon do nothing.
            if (versionInfo.getContent().getVersion().equals("1")){
                // These are two ifs rather than if/else, but the flag only changes in the
                // asynchronous answer. One click therefore sends only one request.
                if (collectId == 0) {
                    HttpUserCollectad();//用户收藏
                }
                if (collectId == 1) {
                    HttpDeleteUserCollectad();
                }
            }else if(versionInfo.getContent().getVersion().equals("2")){
                if (enterpriseId == 0) {
                    HttpEnterpriseCollectad();//企业收藏
                }
                if (enterpriseId == 1) {
                    HttpDeleteEnterpriseCollectad();
                }
            }
        }
    };

    //视频点击查看
    AdapterView.OnItemClickListener videoClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Status "1", "2" and "4" show a toast, and "3" opens VideoDetailsActivity with the
            // video id and status "3". Other values do nothing. The position indexes
            // talentVideoList, the same list the video adapter was given.
            if(talentVideoList.getContent().get(position).getStatus().equals("1")){
                Toast.makeText(TalentsDetailsActivity.this,"视频正在处理中,请耐心等待!",Toast.LENGTH_SHORT).show();
            }else if(talentVideoList.getContent().get(position).getStatus().equals("2")){
                Toast.makeText(TalentsDetailsActivity.this,"视频正在审核中,请耐心等待!",Toast.LENGTH_SHORT).show();
            }else if(talentVideoList.getContent().get(position).getStatus().equals("3")){
                Intent intent = new Intent(TalentsDetailsActivity.this,VideoDetailsActivity.class);
                intent.putExtra("videoId",talentVideoList.getContent().get(position).getVideo_id());
                intent.putExtra("status","3");
                startActivity(intent);
            }else if(talentVideoList.getContent().get(position).getStatus().equals("4")){
                Toast.makeText(TalentsDetailsActivity.this,"您的视频未通过审核,请检查上传视频内容是否符合要求!",Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * 物理按键返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled, with repeat count 0. Held-key repeats and every
        // other key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("data", "1");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    //沟通点击功能
    View.OnClickListener chatClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // numberID is set before the request so the callback can tell chat from invitation.
            numberID = 1;
            HttpUserWorkIntention();
        }
    };
    //邀请点击功能
    View.OnClickListener invitationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            numberID = 2;
            HttpUserWorkIntention();
        }
    };
    //判断当前用户是否有已发布的职位
    public void HttpUserWorkIntention(){
        // Asks whether the viewer has published jobs, sending only user_id with no token.
        OkGo.get(MyApplication.URL+"job/userjoblist?user_id="+ PreferenceUtils.getPrefString(TalentsDetailsActivity.this,"user_id","")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                // With no jobs, the dialog matches the button that was tapped. If numberID is
                // still 0, nothing is shown.
                if (content == null || content.equals("")){
                    if(numberID == 1){
                        new AlertDialog(TalentsDetailsActivity.this).builder()
                                .setTitle("系统提示")
                                .setMsg("没有可以沟通的职位,请先发布职位")
                                .setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                    }else if(numberID == 2){
                        new AlertDialog(TalentsDetailsActivity.this).builder()
                                .setTitle("系统提示")
                                .setMsg("没有可以邀请的职位,请先发布职位")
                                .setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                    }
                }else {
                    // The job list is bound into userJobList, but the next screen receives only
                    // the talent's user_id: as talentId for chat and as userId for invitation.
                    userJobList = gson.fromJson(s,UserJobList.class);
                    if(numberID == 1){
                        Intent intent = new Intent(TalentsDetailsActivity.this, CommunicateWorkActivity.class);
                        intent.putExtra("talentId",talentDetails.getContent().getUser_id());
                        startActivity(intent);
                    }else if(numberID == 2){
                        Intent intent = new Intent(TalentsDetailsActivity.this, InvitationActivity.class);
                        intent.putExtra("userId",talentDetails.getContent().getUser_id());
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
