/*
 * Shows the detail of one viewer chosen in MsgReadMeActivity, whose id arrives as the "readId"
 * extra. HttpUserViewerInfo fetches the viewer from member/userviewerinfo and fills the person
 * fields and the title. It then uses that reply to start two further requests: HttpCompany for the
 * company card and HttpUserJobList for the viewer's job list. Those two run independently and may
 * finish in either order, since each fills its own views. Tapping the company card stores the
 * company id in preferences and opens WorkCompanyJobActivity.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MsgJobListItemAdapter;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.entity.UserViewerInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class MsgReadMeCompanyActivity extends Activity {

    private TitleView msg_read_me_company_view_title;
    private Yuanxing msg_read_me_company_avatar;
    private TextView msg_read_me_company_userName;
    private TextView msg_read_me_company_shortName;
    private TextView msg_read_me_company_jobTitle;
    private TextView msg_read_me_company_cityName;
    private TextView msg_read_me_company_typeName;
    private TextView msg_read_me_company_sizeName;
    private TextView msg_read_me_company_create_time;
    private Yuanxing msg_read_me_company_logo;
    private TextView msg_read_me_company_shortsName;
    private TextView msg_read_me_company_industryName;
    private TextView msg_read_me_company_citysName;
    private TextView msg_read_me_company_typesName;
    private TextView msg_read_me_company_sizesName;
    private TextView msg_read_me_company_jobCount;
    private ListViewForScrollView msg_read_me_company_list;
    private RelativeLayout msg_read_me_company_rl;
    /**
     * Parsed replies of the three requests, assigned in their success callbacks;
     * companyInformation stays null until HttpCompany succeeds, which companyClickLis checks.
     */
    private UserViewerInfo userViewerInfo;
    private CompanyInformation companyInformation;
    private UserJobList userJobList;
    private MsgJobListItemAdapter msgJobListItemdApter;
    /**
     * Id of the viewer record to show; when the extra is missing it is null, which string
     * concatenation turns into the text "null" in the request URL.
     */
    private String readId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_read_me_company_activity);
        readId=getIntent().getStringExtra("readId");
        // init must run before the request and the listeners below, which use the bound views.
        init();
        HttpUserViewerInfo();
        msg_read_me_company_view_title.setOnLeftClickListenter(companyLeftClickLis);
        msg_read_me_company_rl.setOnClickListener(companyClickLis);
    }

    /**
     * 初始化
     */
    private void init(){
        // Only binds views and starts no request, so nothing is shown until HttpUserViewerInfo's
        // reply arrives.
        msg_read_me_company_view_title=(TitleView)findViewById(R.id.msg_read_me_company_view_title);
        msg_read_me_company_avatar=(Yuanxing)findViewById(R.id.msg_read_me_company_avatar);
        msg_read_me_company_userName=(TextView)findViewById(R.id.msg_read_me_company_userName);
        msg_read_me_company_shortName=(TextView)findViewById(R.id.msg_read_me_company_shortName);
        msg_read_me_company_jobTitle=(TextView)findViewById(R.id.msg_read_me_company_jobTitle);
        msg_read_me_company_cityName=(TextView)findViewById(R.id.msg_read_me_company_cityName);
        msg_read_me_company_typeName=(TextView)findViewById(R.id.msg_read_me_company_typeName);
        msg_read_me_company_sizeName=(TextView)findViewById(R.id.msg_read_me_company_sizeName);
        msg_read_me_company_create_time=(TextView)findViewById(R.id.msg_read_me_company_create_time);
        msg_read_me_company_logo=(Yuanxing)findViewById(R.id.msg_read_me_company_logo);
        msg_read_me_company_shortsName=(TextView)findViewById(R.id.msg_read_me_company_shortsName);
        msg_read_me_company_industryName=(TextView)findViewById(R.id.msg_read_me_company_industryName);
        msg_read_me_company_citysName=(TextView)findViewById(R.id.msg_read_me_company_citysName);
        msg_read_me_company_typesName=(TextView)findViewById(R.id.msg_read_me_company_typesName);
        msg_read_me_company_sizesName=(TextView)findViewById(R.id.msg_read_me_company_sizesName);
        msg_read_me_company_rl=(RelativeLayout)findViewById(R.id.msg_read_me_company_rl);
        msg_read_me_company_jobCount=(TextView)findViewById(R.id.msg_read_me_company_jobCount);
        msg_read_me_company_list=(ListViewForScrollView)findViewById(R.id.msg_read_me_company_list);
    }

    public void HttpUserViewerInfo(){
        // user_id and token come from preferences and are empty when absent; id carries readId.
        String Url=MyApplication.URL+"member/userviewerinfo?user_id="+PreferenceUtils.getPrefString(MsgReadMeCompanyActivity.this,"user_id","")+"&token="+ PreferenceUtils.getPrefString(MsgReadMeCompanyActivity.this,"token","")+"&id="+readId;
        OkGo.get(Url)
                .execute(new StringCallback() {
                    // Runs only on a successful reply; on failure nothing is filled and the two
                    // follow-up requests never start.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                         userViewerInfo=gson.fromJson(s, UserViewerInfo.class);
                        // The title joins user name and short name with "@", e.g. name A and short
                        // name B give "A@B".
                        msg_read_me_company_view_title.setText(userViewerInfo.getContent().getUser_name()+"@"+userViewerInfo.getContent().getShort_name());
                        // Same image options as the list rows: placeholder while loading and on
                        // failure, memory and disk cache, RGB_565 decoding.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // resource
                                .showImageOnFail(R.mipmap.zenlazo_four) // resource
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        ImageLoader.getInstance().displayImage(userViewerInfo.getContent().getAvatar(), msg_read_me_company_avatar, options);
                        msg_read_me_company_userName.setText(userViewerInfo.getContent().getUser_name());
                        msg_read_me_company_shortName.setText(userViewerInfo.getContent().getShort_name());
                        msg_read_me_company_jobTitle.setText(userViewerInfo.getContent().getJob_title());
                        msg_read_me_company_cityName.setText(userViewerInfo.getContent().getCity_name());
                        msg_read_me_company_typeName.setText(userViewerInfo.getContent().getType_name());
                        msg_read_me_company_sizeName.setText(userViewerInfo.getContent().getSize_name());
                        msg_read_me_company_create_time.setText(userViewerInfo.getContent().getCreate_time());
                        // Both follow-up requests need ids from this reply, so they can only start
                        // here; HttpUserJobList gets the viewer's view_uid, not the signed-in
                        // user's id from preferences.
                        HttpCompany(userViewerInfo.getContent().getCompany_id());
                        HttpUserJobList(userViewerInfo.getContent().getView_uid());
                    }
                });
    }

    /**
     * Posts user_id, token and the given id as form parameters; the parameter carries a company id.
     */
    public void HttpCompany(String companyId){
        String Url=MyApplication.URL+"company/companyinfo";
        OkGo.post(Url)
                .params("user_id", PreferenceUtils.getPrefString(MsgReadMeCompanyActivity.this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(MsgReadMeCompanyActivity.this,"token",""))
                .params("id", companyId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        companyInformation=gson.fromJson(s, CompanyInformation.class);
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // resource
                                .showImageOnFail(R.mipmap.zenlazo_four) // resource
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        // The company logo uses the same placeholder and caching as the avatar.
                        ImageLoader.getInstance().displayImage(companyInformation.getContent().getLogo(), msg_read_me_company_logo, options);
                        msg_read_me_company_shortsName.setText(companyInformation.getContent().getShort_name());
                        msg_read_me_company_typesName.setText(companyInformation.getContent().getType_name());
                        msg_read_me_company_industryName.setText(companyInformation.getContent().getIndustry_name());
                        msg_read_me_company_sizesName.setText(companyInformation.getContent().getSize_name());
                        msg_read_me_company_citysName.setText(companyInformation.getContent().getCity_name());
                    }
                });

    }

    public void HttpUserJobList(String uid){
        // The job list is requested by uid alone, with no token; uid is the view_uid from the
        // viewer reply.
        String Url=MyApplication.URL+"job/userjoblist?user_id="+uid;
        OkGo.get(Url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                        // fastjson inspects "content" first; a missing key or an empty string
                        // leaves the job count and the list as they were, and only real content is
                        // mapped with Gson.
                        JSONObject jsonObject= JSON.parseObject(s);
                        Object content=jsonObject.get("content");
                        if (content==null||content.equals("")){

                        }else {
                            userJobList = gson.fromJson(s, UserJobList.class);
                            // A zero divider height removes the separators between job rows.
                            msg_read_me_company_list.setDividerHeight(0);
                            // A new adapter is built over the parsed list on each successful
                            // reply.
                            msgJobListItemdApter = new MsgJobListItemAdapter(MsgReadMeCompanyActivity.this, userJobList.getContent());
                            // The count is the number of jobs in this reply, e.g. three entries
                            // give "3".
                            msg_read_me_company_jobCount.setText(String.valueOf(userJobList.getContent().size()));
                            msg_read_me_company_list.setAdapter(msgJobListItemdApter);
                            }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back-key press finishes the screen and consumes it; repeats
        // from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title bar's left button closes the screen.
     */
    View.OnClickListener companyLeftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Tap on the company card; the intent it starts carries no extras.
     */
    View.OnClickListener companyClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(MsgReadMeCompanyActivity.this,WorkCompanyJobActivity.class);
            // The company id is handed on through preferences under "company_id", not as an intent
            // extra. It comes from companyInformation, which is null until the HttpCompany
            // response arrives, so a tap before then does nothing.
            if (companyInformation==null){
                return;
            }
            PreferenceUtils.setPrefString(MsgReadMeCompanyActivity.this,"company_id",companyInformation.getContent().getCompany_id());
            startActivity(intent);
        }
    };
}
