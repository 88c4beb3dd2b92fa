/*
 * Shows a paged list of recent chat contacts, each row with a company logo, short name, industry,
 * type, size, last message and time, and opens a chat when a row is tapped. Startup calls
 * member/userchatinit and, when it succeeds, loads page 1 from member/userchatlist. Pull-down
 * resets to page 1 and clears the rows, while pull-up moves to the next page and appends to them.
 * A row tap fetches chat/chatuserinfo into chatUserInfo, logs into the EMClient chat service with
 * the returned credentials, and then starts ChatActivity. One loading dialog is shared by all of
 * these requests, and the refresh tasks and the list callback share page and pullUpFlag.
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
import com.alibaba.fastjson.JSONObject;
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
import com.zenlazo.adroid.zenlazo.activity.db.DemoDBManager;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.activity.huanxin.DemoHelper;
import com.zenlazo.adroid.zenlazo.adapter.MsgLateContactCompanyAdapter;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ChatAdd;
import com.zenlazo.adroid.zenlazo.entity.ChatUserInfo;
import com.zenlazo.adroid.zenlazo.entity.UserChatList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class MsgLatelyContactCompanyActivity extends Activity {

    private ImageView msg_lately_back;
    private TextView msg_lately_contact_count;
    private PullToRefreshListView msg_lately_contact_list;
    private LinearLayout msg_resume_image_ly;
    private  ImageView msg_lately_no;

    private MsgLateContactCompanyAdapter msgLateContactCompanyAdapter;
    /**
     * The adapter bound to the list. It holds every row loaded so far across pages: pull-up
     * appends to it, and pull-down clears it before reloading page 1.
     */
    private QuickAdapter<UserChatList.ContentBean> mAdapter;

    /**
     * Parsed from the userchatinit response. In this class, only the arrival of that response
     * matters, because it triggers the first list load.
     */
    private ChatAdd chatAdd;
    /**
     * Set by HttpChatUserInfo before it calls loginhuanxin. loginhuanxin reads getContent() from
     * it, so the login must follow a successful chat-info response.
     */
    private ChatUserInfo chatUserInfo;

    private LoadingDialog dialog;

    /**
     * One-based page number sent to userchatlist. GetDataTask increments it, the pull-down task
     * resets it to 1, and the retry click sends it unchanged.
     */
    private int page = 1;

    private UserChatList userChatList;

    /**
     * Stays 0 until the first pull-up and is then 1 until the next pull-down. While it is 1, an
     * empty page leaves the current list on screen. For example, pulling up past the last page
     * keeps the loaded rows instead of switching to the empty-state layout.
     */
    private int pullUpFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_lately_contact_company_activity);

        init();

        HttpUserInviteinit();

        // convert runs for each row as it is bound. Because row views are recycled, it sets every
        // text and visibility again instead of relying on what an earlier item left behind.
        mAdapter = new QuickAdapter<UserChatList.ContentBean>(MsgLatelyContactCompanyActivity.this, R.layout.customer_msg_communcate_personnel_item_layout) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final UserChatList.ContentBean item) {

                Yuanxing customer_msg_personnel_avatar = helper.getView(R.id.customer_msg_personnel_avatar);
                TextView customer_msg_personnel_userName = helper.getView(R.id.customer_msg_personnel_userName);
                TextView customer_msg_personnel_catName = helper.getView(R.id.customer_msg_personnel_catName);
                TextView customer_msg_personnel_cityName = helper.getView(R.id.customer_msg_personnel_cityName);
                TextView customer_msg_personnel_experName = helper.getView(R.id.customer_msg_personnel_experName);
                TextView customer_msg_personnel_degreeName = helper.getView(R.id.customer_msg_personnel_degreeName);
                TextView customer_msg_personnel_lastMessage = helper.getView(R.id.customer_msg_personnel_lastMessage);
                TextView customer_msg_personnel_lastTime = helper.getView(R.id.customer_msg_personnel_lastTime);
                View view3 = helper.getView(R.id.view3);
                TextView customer_msg_personnel = helper.getView(R.id.customer_msg_personnel);
                TextView customer_msg_personnel_shortName = helper.getView(R.id.customer_msg_personnel_shortName);
                RelativeLayout invitation_state_notice_rl = helper.getView(R.id.invitation_state_notice_rl);

                customer_msg_personnel.setVisibility(View.VISIBLE);
                customer_msg_personnel_shortName.setVisibility(View.VISIBLE);

                // The same placeholder image covers loading, an empty URI and a failed load.
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 logo
                // takes about 20 KB instead of 40 KB.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageForEmptyUri(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getLogo(), customer_msg_personnel_avatar, options);

                customer_msg_personnel_userName.setText(item.getUser_name());
                customer_msg_personnel_shortName.setText(item.getShort_name());
                // The row's fields are filled with company data: catName shows the industry,
                // cityName the type and experName the size. view3 and the degree field are hidden
                // for these rows.
                customer_msg_personnel_catName.setText(item.getIndustry_name());
                customer_msg_personnel_cityName.setText(item.getType_name());
                customer_msg_personnel_experName.setText(item.getSize_name());
                view3.setVisibility(View.GONE);
                customer_msg_personnel_degreeName.setVisibility(View.GONE);
                customer_msg_personnel_lastMessage.setText(item.getLast_message());
                customer_msg_personnel_lastTime.setText(item.getLast_time());

                invitation_state_notice_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Row tap: the loading dialog is shown here and dismissed once the chat
                        // login finishes, or when the chat-info response is empty.
                        dialog.show();

                        // The row's customer_id is sent as the chat receiver, together with the
                        // row's job_id.
                        HttpChatUserInfo(item.getCustomer_id(), item.getJob_id());

                    }
                });

                customer_msg_personnel_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // context is the QuickAdapter's own context. Tapping the avatar opens the
                        // job details for the row's job_id rather than the chat.
                        Intent intent = new Intent(context, WorkDetailsActivity.class);
                        intent.putExtra("work_id", item.getJob_id());
                        startActivity(intent);
                    }
                });

            }
        };

        msg_lately_contact_list.setAdapter(mAdapter);

        // OnRefreshListener2 gives separate callbacks for pull-down, which resets the list, and
        // pull-up, which loads the next page.
        msg_lately_contact_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                Log.e("TAG", "onPullDownToRefresh");

                // Builds an abbreviated date-and-time label for the current moment, shown as the
                // header's last-updated text.
                String label = DateUtils.formatDateTime(MsgLatelyContactCompanyActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // The list is reloaded in the task's onPostExecute, after its two-second wait.
                new OnPullDownToRefreshGetDataTask().execute();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");

                // From now on, an empty page response no longer hides the list.
                pullUpFlag = 1;

                // Load the next page after a short delay.
                new GetDataTask().execute();
            }
        });

        msg_lately_back.setOnClickListener(backClickLis);
        msg_lately_no.setOnClickListener(NoClickLis);

    }


    /**
     * Looks up the views, sets the pull labels and shows the loading dialog straight away. The
     * dialog stays open until the first list response arrives. Touching outside it does not close
     * it, so it stays up while requests run.
     */
    private void init() {
        msg_lately_back = (ImageView) findViewById(R.id.msg_lately_back);
        msg_lately_contact_count = (TextView) findViewById(R.id.msg_lately_contact_count);
        msg_lately_contact_list = (PullToRefreshListView) findViewById(R.id.msg_lately_contact_list);
        msg_resume_image_ly = (LinearLayout) findViewById(R.id.msg_resume_image_ly);
        msg_lately_no = (ImageView) findViewById(R.id.msg_lately_no);

        initIndicator();

        dialog = new LoadingDialog(MsgLatelyContactCompanyActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initIndicator() {
        // The flags (true, false) select the header labels shown on pull-down. The flags (false,
        // true) at the next block select the footer labels shown on pull-up.
        ILoadingLayout startLabels = msg_lately_contact_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = msg_lately_contact_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }


    /**
     * doInBackground only sleeps for two seconds on a worker thread. An interrupt just ends the
     * wait early. onPostExecute then runs on the UI thread, where it can change page and the list.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // Call onRefreshComplete when the list has been refreshed.
            page++;

            // The request is asynchronous, so onRefreshComplete below closes the footer spinner
            // before the new rows arrive. Those rows are appended later by addAll in the response
            // callback.
            HttpUserChatList(page);

            msg_lately_contact_list.onRefreshComplete();


        }
    }

    /**
     * Pull-down counterpart of GetDataTask. It uses the same two-second wait, then restarts from
     * page 1 on the UI thread.
     */
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Call onRefreshComplete when the list has been refreshed.
            page = 1;

            pullUpFlag = 0;

            // Clearing before the request stops the page-1 rows from being appended after the rows
            // already shown, which would list them twice.
            mAdapter.clear();


            HttpUserChatList(page);


            msg_lately_contact_list.onRefreshComplete();


        }

    }

    /**
     * Back arrow: closes the screen, the same as the hardware back key in onKeyDown.
     */
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Retry tap on the empty-state image. It shows the dialog again and requests the current page,
     * which the list callback then closes.
     */
    View.OnClickListener NoClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.show();
            HttpUserChatList(page);
        }
    };


    /**
     * Sends the saved user_id and token, or empty strings if they are not stored. It parses the
     * reply into chatAdd and only then starts the first list request, so the list waits for this
     * call to succeed.
     */
    public void HttpUserInviteinit() {

        OkGo.get(MyApplication.URL + "member/userchatinit" +
                "?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "")

        ).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Gson gson = new Gson();


                chatAdd = gson.fromJson(s, ChatAdd.class);


                // Passes the field page, which is still 1 at startup.
                HttpUserChatList(page);


            }
        });
    }

    /**
     * The parameter shadows the page field, so this method sends whatever page the caller passes
     * and never changes the field.
     */
    public void HttpUserChatList(int page) {
        OkGo.get(MyApplication.URL + "member/userchatlist" +
                "?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&page=" + String.valueOf(page)


        ).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                Gson gson = new Gson();

                // fastjson is used only to look at the content field, and Gson then parses the
                // whole reply. If content is missing or equals the empty string, the empty branch
                // is taken. A content that is an empty JSON array does not equal "", so it takes
                // the first branch and adds no rows.
                JSONObject job = JSON.parseObject(s);

                Object content = job.get("content");

                if (content != null && !content.equals("")) {

                    userChatList = gson.fromJson(s, UserChatList.class);

                    msg_lately_contact_count.setText(userChatList.getCount());

                    mAdapter.addAll(userChatList.getContent());


                    // This dismiss and the one in the empty branch close the loading dialog opened
                    // in init() or by the retry click. When pullUpFlag is 1 and the page is empty,
                    // neither branch runs and the dialog stays open.
                    dialog.dismiss();

                    msg_lately_contact_list.setVisibility(View.VISIBLE);

                } else if (pullUpFlag == 0) {
                    dialog.dismiss();
                    msg_resume_image_ly.setVisibility(View.VISIBLE);
                    msg_lately_contact_list.setVisibility(View.GONE);
                }


            }

            // A failed request closes the dialog. The empty-state layout replaces the list only if
            // no rows were loaded before, so earlier pages stay visible.
            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                if (mAdapter.getCount() == 0) {
                    msg_resume_image_ly.setVisibility(View.VISIBLE);
                    msg_lately_contact_list.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Takes the row's customer id as job_user_id and sends it as receiver_id, so the server
     * returns the chat login and receiver details for that job.
     */
    public void HttpChatUserInfo(String job_user_id, String job_id) {
        OkGo.get(MyApplication.URL + "chat/chatuserinfo" +
                "?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&receiver_id=" + job_user_id +
                "&job_id=" + job_id

        ).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Gson gson = new Gson();

                JSONObject job = JSON.parseObject(s);

                Object content = job.get("content");

                // With no content there is nothing to log in with, so the flow stops here after
                // closing the loading dialog, and chatUserInfo keeps whatever value it had before.
                if (content == null || content.equals("")) {

                    dialog.dismiss();
                    return;
                }

                chatUserInfo = gson.fromJson(s, ChatUserInfo.class);

                loginhuanxin();
            }
        });
    }


    /**
     * Reads the username and password from chatUserInfo. It closes the local chat database and
     * records the user name in DemoHelper before calling the asynchronous EMClient login.
     */
    public void loginhuanxin() {
        String currentUsername = String.valueOf(chatUserInfo.getContent().getUsername());
        String currentPassword = chatUserInfo.getContent().getPassword();

        // 调用sdk登陆方法登陆聊天服务器


        DemoDBManager.getInstance().closeDB();


        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        System.currentTimeMillis();

        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {

                // ** 第一次登录或者之前logout后再登录，加载所有本地群和会话

                EMClient.getInstance().groupManager().loadAllGroups();

                // Loads locally stored groups and conversations into memory after login, as the
                // Chinese comment above describes.
                EMClient.getInstance().chatManager().loadAllConversations();

                //update current user's display name

                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                        MyApplication.currentUserNick.trim());

                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                // The EaseUser is keyed by receiver_id, so the userId extra passed below is the
                // receiver_id as a string.
                final EaseUser easeUser = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));

                easeUser.setNick(chatUserInfo.getContent().getReceiver_name());
                easeUser.setNickname(chatUserInfo.getContent().getReceiver_name());
                easeUser.setAvatar(chatUserInfo.getContent().getReceiver_avatar());

                String username = easeUser.getUsername();

                // ChatActivity receives the receiver's id, name and avatar, the sender's avatar,
                // the job id, the first message text, and the saved user_id, token and version.
                Intent intent = new Intent(MsgLatelyContactCompanyActivity.this, ChatActivity.class);
                intent.putExtra("userId", username);

                intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                intent.putExtra("user_id", PreferenceUtils.getPrefString(MsgLatelyContactCompanyActivity.this, "user_id", ""));
                intent.putExtra("token", PreferenceUtils.getPrefString(MsgLatelyContactCompanyActivity.this, "token", ""));
                intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                intent.putExtra("version", PreferenceUtils.getPrefString(MsgLatelyContactCompanyActivity.this, "version", ""));

                startActivity(intent);

                // The loading dialog shown by the row tap is closed only after the chat screen has
                // been started.
                dialog.dismiss();

            }

            @Override
            public void onError(final int code, final String message) {
                // If the client is already logged in, the code treats that as success and runs the
                // same steps, so the chat still opens.
                if (code == EMError.USER_ALREADY_LOGIN) {
                    onSuccess();
                    return;
                }

                // The SDK reports errors off the main thread, so the toast is posted to the UI
                // thread, where the loading dialog is also closed.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, and auto-repeats from a held key are passed on to
        // the default handling. The screen closes directly instead of going through the default
        // back behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
