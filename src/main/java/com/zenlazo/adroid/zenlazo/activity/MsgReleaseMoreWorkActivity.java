/*
 * Shows a person's profile and the jobs they posted. The city, type and size labels come straight
 * from the launching intent. Name, short name, job title and avatar come from an
 * account/customerdetail request. When that request returns a non-empty content field, it starts a
 * second request for the person's job list, which fills the list and the job count. Both callbacks
 * write into shared fields and views, so init must bind the views before any response can arrive.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MsgJobListItemAdapter;
import com.zenlazo.adroid.zenlazo.entity.CustomerDetail;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class MsgReleaseMoreWorkActivity extends Activity {

    /**
     * These are intent extras read once in onCreate. userId keys the first request, and init shows
     * the other three as they are.
     */
    private String userId;
    private String cityName;
    private String typeName;
    private String sizeName;
    /**
     * Set from the customer detail response. Its content user id, not the intent's userId, is what
     * the job list request uses.
     */
    private CustomerDetail customerDetail;
    private TitleView msg_release_more_work_view_title;
    private Yuanxing msg_release_more_work_avatar;
    private TextView msg_release_more_work_userName;
    private TextView msg_release_more_work_shortName;
    private TextView msg_release_more_work_jobTitle;
    private TextView msg_release_more_work_cityName;
    private TextView msg_release_more_work_typeName;
    private TextView msg_release_more_work_sizeName;
    private TextView msg_release_more_work_jobCount;
    private ListViewForScrollView msg_release_more_work_list;
    private UserJobList userJobList;
    private MsgJobListItemAdapter msgJobListItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_release_more_work_activity);
        // The extras must be read before init runs, because init copies cityName, typeName and
        // sizeName into their labels.
        userId = getIntent().getStringExtra("userId");
        cityName = getIntent().getStringExtra("cityName");
        typeName = getIntent().getStringExtra("typeName");
        sizeName = getIntent().getStringExtra("sizeName");
        init();
        // Starts the asynchronous chain: the detail request first, then the job list request from
        // its success callback.
        HttpCustomerDetail(userId);
        msg_release_more_work_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        msg_release_more_work_view_title = (TitleView) findViewById(R.id.msg_release_more_work_view_title);
        msg_release_more_work_avatar = (Yuanxing) findViewById(R.id.msg_release_more_work_avatar);
        msg_release_more_work_userName = (TextView) findViewById(R.id.msg_release_more_work_userName);
        msg_release_more_work_shortName = (TextView) findViewById(R.id.msg_release_more_work_shortName);
        msg_release_more_work_jobTitle = (TextView) findViewById(R.id.msg_release_more_work_jobTitle);
        msg_release_more_work_cityName = (TextView) findViewById(R.id.msg_release_more_work_cityName);
        msg_release_more_work_typeName = (TextView) findViewById(R.id.msg_release_more_work_typeName);
        msg_release_more_work_sizeName = (TextView) findViewById(R.id.msg_release_more_work_sizeName);
        msg_release_more_work_jobCount = (TextView) findViewById(R.id.msg_release_more_work_jobCount);
        msg_release_more_work_list = (ListViewForScrollView) findViewById(R.id.msg_release_more_work_list);
        msg_release_more_work_cityName.setText(cityName);
        msg_release_more_work_typeName.setText(typeName);
        msg_release_more_work_sizeName.setText(sizeName);
    }

    /**
     * Posts user_id as a form parameter. fastjson checks the raw body only for a content key. When
     * content is missing or an empty string, nothing is shown and the job list is never requested.
     * Otherwise Gson parses the whole body into CustomerDetail.
     */
    public void HttpCustomerDetail(String userId){
        OkGo.post(MyApplication.URL+"account/customerdetail")
                .params("user_id",userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if(content == null || content.equals("")){

                        }else{
                            customerDetail = gson.fromJson(
                                    s,
                                    CustomerDetail.class);
                            // The title bar shows the same user name as the name label below it.
                            msg_release_more_work_view_title.setText(customerDetail.getContent().getUser_name());
                            //显示图片的配置:
                            DisplayImageOptions optionsFour = new DisplayImageOptions.Builder()
                                    // 设置图片下载期间显示的图片
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    // 设置图片Uri为空或是错误的时候显示的图片
                                    .showImageForEmptyUri(R.mipmap.zenlazo_four)
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            // The placeholder image shows while loading, when the avatar URL is
                            // empty and on failure. The result is cached in memory and on disk as
                            // RGB_565, which uses two bytes per pixel instead of ARGB_8888's four.
                            ImageLoader.getInstance().displayImage(customerDetail.getContent().getAvatar(), msg_release_more_work_avatar ,optionsFour);
                            msg_release_more_work_userName.setText(customerDetail.getContent().getUser_name());
                            msg_release_more_work_shortName.setText(customerDetail.getContent().getShort_name());
                            msg_release_more_work_jobTitle.setText(customerDetail.getContent().getJob_title());
                            // The call sits here so the job list is fetched only after the detail
                            // request succeeds, using the id the server returned.
                            HttpUserJobList(customerDetail.getContent().getUser_id());
                        }
                    }
                });
    }

    /**
     * Sends user_id in the query string of a GET. It applies the same content check as the detail
     * request, so an empty content leaves the list and the count untouched.
     */
    public void HttpUserJobList(String userId){
        OkGo.get(MyApplication.URL+"job/userjoblist?user_id="+userId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                if(content == null || content.equals("")){

                }else{
                    userJobList = gson.fromJson(
                            s,
                            UserJobList.class);
                    // Removes the divider lines between job rows.
                    msg_release_more_work_list.setDividerHeight(0);
                    msgJobListItemAdapter = new MsgJobListItemAdapter(MsgReleaseMoreWorkActivity.this,userJobList.getContent());
                    // The count label shows the number of entries in content. For example, a
                    // content array of three jobs gives "3".
                    msg_release_more_work_jobCount.setText(String.valueOf(userJobList.getContent().size()));
                    msg_release_more_work_list.setAdapter(msgJobListItemAdapter);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity and is consumed here. Repeats from a
        // held key (repeat count above 0) and every other key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
