/*
 * Shows a paged, pull-to-refresh list of candidates the customer has chatted with, and opens a
 * chat with any of them. On create, the activity sends an init request whose success callback
 * loads page 1. Pull-down clears the list and reloads page 1, pull-up fetches the next page, and
 * onResume reloads page 1 once any page has returned content. Tapping a row's notice area fetches
 * chat credentials for that candidate and job, logs in to the Hyphenate client with them, and on
 * success opens ChatActivity with the receiver's details. The page counter, the adapter and the
 * pullUpFlag and isPass flags are state that all these paths read and write.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ChatAdd;
import com.zenlazo.adroid.zenlazo.entity.ChatUserInfo;
import com.zenlazo.adroid.zenlazo.entity.CustomerChatList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class CustomerMsgCommunicatePersonnelActivity extends Activity{

    private ImageView customer_msg_personnel_back;
    private TextView customer_msg_personnel_count;
    private PullToRefreshListView customer_msg_personnel_list;
    /**
     * HttpCustomerChatList only appends rows; pull-down and onResume clear them before refetching
     * page 1, so the list holds every page fetched since the last clear, in request order.
     */
    private QuickAdapter<CustomerChatList.ContentBean> mAdapter;
    /**
     * Holds the last requested page number: GetDataTask increments it before each fetch, while
     * pull-down and onResume reset it to 1.
     */
    private int page = 1;
    private ChatAdd chatAdd;
    private CustomerChatList customerChatList;
    /**
     * Stays 0 until the first pull-up sets it to 1, and nothing in this class sets it back. After
     * that, an empty page leaves the list visible instead of switching to the empty-state layout.
     */
    private int pullUpFlag = 0;
    private LoadingDialog dialog;
    private LinearLayout customer_msg_personnel_image_ly;
    /**
     * Becomes true the first time a response has non-empty content and is never set back to false;
     * onResume checks it before reloading.
     */
    private boolean isPass = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_msg_communicate_personnel_activity);
        // Shown when a row's notice area is tapped and dismissed once the chat opens or the chat
        // user info request or the login fails; touching outside it does nothing.
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        init();
        // The list request is made only from this request's success callback, so page 1 loads
        // after the init response arrives and uses the adapter assigned just below.
        HttpUserInviteinit();
        mAdapter = new QuickAdapter<CustomerChatList.ContentBean>(CustomerMsgCommunicatePersonnelActivity.this, R.layout.customer_msg_communcate_personnel_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CustomerChatList.ContentBean item) {
                Yuanxing customer_msg_personnel_avatar = helper.getView(R.id.customer_msg_personnel_avatar);
                TextView customer_msg_personnel_userName = helper.getView(R.id.customer_msg_personnel_userName);
                TextView customer_msg_personnel_catName = helper.getView(R.id.customer_msg_personnel_catName);
                TextView customer_msg_personnel_cityName = helper.getView(R.id.customer_msg_personnel_cityName);
                TextView customer_msg_personnel_experName = helper.getView(R.id.customer_msg_personnel_experName);
                TextView customer_msg_personnel_degreeName = helper.getView(R.id.customer_msg_personnel_degreeName);
                TextView customer_msg_personnel_lastMessage =  helper.getView(R.id.customer_msg_personnel_lastMessage);
                TextView customer_msg_personnel_lastTime = helper.getView(R.id.customer_msg_personnel_lastTime);
                RelativeLayout invitation_state_notice_rl = helper.getView(R.id.invitation_state_notice_rl);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)            //设置图片在下载期间显示的图片
                        .showImageForEmptyUri(R.mipmap.zenlazo_four)          //设置图片Uri为空的时候显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)               //设置图片加载/解码过程中错误时候显示的图片
                        .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中true
                        .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中true
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getAvatar(),customer_msg_personnel_avatar,options);
                customer_msg_personnel_userName.setText(item.getUser_name());
                customer_msg_personnel_catName.setText(item.getCat_name());
                customer_msg_personnel_cityName.setText(item.getCity_name());
                customer_msg_personnel_experName.setText(item.getExper_name());
                customer_msg_personnel_degreeName.setText(item.getDegree_name());
                customer_msg_personnel_lastMessage.setText(item.getLast_message());
                customer_msg_personnel_lastTime.setText(item.getLast_time());
                // A new listener is set on every bind and captures this row's item, so a recycled
                // view always acts on the entry it currently shows.
                invitation_state_notice_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击之后，调用该接口获取聊天用户信息，登录后跳转到聊天窗口
                        dialog.show();
                        HttpChatUserInfo(item.getUser_id(),item.getJob_id());
                    }
                });
                // Opens the candidate's detail page through the adapter's context, passing the
                // candidate's user id as the "id" extra.
                customer_msg_personnel_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent personnelIntent = new Intent(context,TalentsDetailsActivity.class);
                        personnelIntent.putExtra("id",item.getUser_id());
                        startActivity(personnelIntent);
                    }
                });

            }
        };

        customer_msg_personnel_list.setAdapter(mAdapter);
        customer_msg_personnel_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG","onPullDownToRefresh");
                // The current time, formatted with abbreviated date and time, becomes the header's
                // last-updated text.
                String label = DateUtils.formatDateTime(
                        CustomerMsgCommunicatePersonnelActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                new OnPullDownToRefreshGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG","onPullUpToRefresh");
                // Marks that paging has started, which changes how HttpCustomerChatList treats an
                // empty response.
                pullUpFlag = 1;
                new GetDataTask().execute();
            }
        });
        customer_msg_personnel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void init(){
        customer_msg_personnel_back = (ImageView) findViewById(R.id.customer_msg_personnel_back);
        customer_msg_personnel_count = (TextView) findViewById(R.id.customer_msg_personnel_count);
        customer_msg_personnel_list = (PullToRefreshListView) findViewById(R.id.customer_msg_personnel_list);
        customer_msg_personnel_image_ly =  (LinearLayout) findViewById(R.id.customer_msg_personnel_image_ly);
        initIndicator();
    }
    /**
     * Waits two seconds off the main thread, then advances the page and requests it.
     * onRefreshComplete runs as soon as the request is sent, not when its response arrives, so the
     * footer indicator hides before the new rows appear.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Incrementing first means page 1 is followed by a request for page 2 on the first
            // pull-up, and page 3 on the second.
            page++;
            HttpCustomerChatList(page);
            customer_msg_personnel_list.onRefreshComplete();
        }
    }
    /**
     * Uses the same two-second delay, then restarts paging from the first page.
     */
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            page = 1;
            // Clearing before the request keeps page 1 from being appended after the rows already
            // shown; the list stays empty until the response arrives.
            mAdapter.clear();
            HttpCustomerChatList(page);
            customer_msg_personnel_list.onRefreshComplete();
        }
    }

    /**
     * The (true, false) proxy sets the pull-down header labels and the (false, true) proxy sets
     * the pull-up footer labels, so each end can show its own text.
     */
    private void initIndicator() {
        ILoadingLayout headerLayout = customer_msg_personnel_list
                .getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel("\u4f60\u53ef\u52b2\u62c9\uff0c\u62c9...");
        headerLayout.setRefreshingLabel("\u597d\u561e\uff0c\u6b63\u5728\u5237\u65b0...");
        headerLayout.setReleaseLabel("\u4f60\u6562\u653e\uff0c\u6211\u5c31\u6562\u5237\u65b0...");

        ILoadingLayout footerLayout = customer_msg_personnel_list
                .getLoadingLayoutProxy(false, true);
        footerLayout.setPullLabel("\u4f60\u53ef\u52b2\u62c9\uff0c\u62c9...");
        footerLayout.setRefreshingLabel("\u597d\u561e\uff0c\u6b63\u5728\u52a0\u8f7d...");
        footerLayout.setReleaseLabel("\u4f60\u6562\u653e\uff0c\u6211\u5c31\u6562\u52a0\u8f7d...");
    }

    /**
     * User id and token come from preferences, with empty strings if they are missing, and are
     * concatenated into the query string. Only a success callback is given, so if this request
     * fails the first page is not requested from here.
     */
    public void HttpUserInviteinit(){
        OkGo.get(MyApplication.URL + "customer/customerchatinit?user_id=" + PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        Gson gson = new Gson();
                        chatAdd = gson.fromJson(res, ChatAdd.class);
                        HttpCustomerChatList(page);
                    }
                });
    }

    /**
     * The argument is sent as the page query parameter. Each response is parsed twice: fastjson
     * reads count and content to decide what to show, and Gson maps the full body to
     * CustomerChatList for the rows.
     */
    public void HttpCustomerChatList(int pageNumber){
        OkGo.get(MyApplication.URL + "customer/customerchatlist?user_id=" + PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "token", "") + "&page=" + String.valueOf(pageNumber))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        Gson gson = new Gson();
                        Object count = JSON.parseObject(res).get("count");
                        Object content = JSON.parseObject(res).get("content");
                        // Non-empty content shows the count, appends the rows and swaps the
                        // empty-state layout for the list. Missing or empty content switches to
                        // the empty-state layout only before any pull-up. For example, a first
                        // load returning empty content shows the placeholder, while a pull-up past
                        // the last page that returns empty content leaves the list as it is.
                        if(content != null && !content.equals("")){
                            isPass = true;
                            customer_msg_personnel_count.setText(count.toString());
                            customerChatList = gson.fromJson(res, CustomerChatList.class);
                            mAdapter.addAll(customerChatList.getContent());
                            customer_msg_personnel_image_ly.setVisibility(View.GONE);
                            customer_msg_personnel_list.setVisibility(View.VISIBLE);

                        }else if(pullUpFlag == 0){
                            customer_msg_personnel_image_ly.setVisibility(View.VISIBLE);
                            customer_msg_personnel_list.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Requests chat account details for the tapped candidate and job, sending the stored user id
     * and token along with the receiver and job ids.
     */
    public void HttpChatUserInfo(String user_id,String job_id){
        OkGo.get(MyApplication.URL + "chat/chatuserinfo?user_id=" + PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "token", "") + "&receiver_id=" + user_id + "&job_id=" + job_id)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(res).get("content");
                        // A refusal (the talent gone, the sign-in expired) has no account to log in
                        // with, so the flow stops here after closing the loading dialog.
                        if (content == null || content.equals("")) {
                            dialog.dismiss();
                            return;
                        }
                        // loginhuanxin takes no arguments and reads this field, so the field must
                        // be assigned before that call; each tap overwrites it.
                        chatUserInfo = gson.fromJson(res, ChatUserInfo.class);
                        loginhuanxin();
                    }
                });
    }
    private ChatUserInfo chatUserInfo;
    /**
     * Logs in to the Hyphenate client with the username, converted to a string, and the password
     * from the chat info response. Only a successful login, or a session already logged in, leads
     * to the chat screen.
     */
    public void loginhuanxin(){
        String userid = String.valueOf(chatUserInfo.getContent().getUsername());
        String userpassword = chatUserInfo.getContent().getPassword();
        EMClient.getInstance().login(userid, userpassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The receiver id is wrapped in an EaseUser and its username is read back to fill
                // the userId extra.
                String username = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id())).getUsername();
                // The extras carry the receiver's name, id and avatar, the sender avatar, the job
                // id and initial message, plus the stored user id, token and version, which
                // ChatActivity reads by these keys.
                Intent intent = new Intent(CustomerMsgCommunicatePersonnelActivity.this, ChatActivity.class);
                intent.putExtra("userId", username);
                intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                intent.putExtra("user_id", PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "user_id", ""));
                intent.putExtra("token", PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "token", ""));
                intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                intent.putExtra("version", PreferenceUtils.getPrefString(CustomerMsgCommunicatePersonnelActivity.this, "version", ""));
                startActivity(intent);
                // The loading dialog shown on tap is dismissed here, after the chat screen has
                // been started, or in onError when the login fails.
                dialog.dismiss();
            }
            @Override
            public void onProgress(int progress, String status) {

            }
            @Override
            public void onError(int code, final String message) {
                if (code == EMError.USER_ALREADY_LOGIN) {
                    onSuccess();
                    return;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the reload until some page has returned content, so the first resume after
        // onCreate does not duplicate the init-driven load. Afterwards, returning from the chat or
        // detail screen rebuilds the list from page 1, which refreshes each row's last message and
        // time.
        if(isPass){
            page = 1;
            mAdapter.clear();
            HttpCustomerChatList(page);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back-key event and ignores key repeats, finishing the activity
        // directly and reporting the event as handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
