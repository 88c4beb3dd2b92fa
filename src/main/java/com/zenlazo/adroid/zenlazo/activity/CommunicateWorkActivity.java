/*
 * Lets the signed-in user pick one of their own job postings and start a chat about it with the
 * person whose id arrives as the talentId extra. On creation it chains requests. The user's job
 * list fills the picker and sets the default job. Then the service-info check shows the remaining
 * count and, when content is present, runs the chat user info request, whose response logs into
 * the Hyphenate chat account it describes. Confirming another job in the bottom wheel dialog
 * repeats the chat user info request with that job id, and the chat button sends a service action
 * request that opens ChatActivity once chat user info has arrived.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.db.DemoDBManager;
import com.zenlazo.adroid.zenlazo.activity.huanxin.ChatActivity;
import com.zenlazo.adroid.zenlazo.activity.huanxin.DemoHelper;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.ChatAdd;
import com.zenlazo.adroid.zenlazo.entity.ChatUserInfo;
import com.zenlazo.adroid.zenlazo.entity.ServiceActionAdd;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.entity.UserServiceInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Keeps its state in fields because each step runs inside an OkGo callback and reads what earlier
 * callbacks stored there.
 */
public class CommunicateWorkActivity extends Activity {
    private TitleView communicate_title;
    private RelativeLayout communicate_work_rl;
    private TextView communicate_work;
    private Button communicate_work_immediately;
    private TextView communicate_work_number;
    private LinearLayout layout_all;
    private TextView show_NumberPicker_Title;
    private NumberPicker show_NumberPicker;
    private TextView communicate_Determine;
    private TextView communicate_Cancel;
    /**
     * Job names in the same order as userJobList's content, so one picker index selects both a
     * name here and the matching job there; null until the job list loads with entries.
     */
    private String[] communicateName;
    protected int mScreenWidth;
    /**
     * Index chosen in the picker wheel, from 0 to communicateName.length - 1.
     */
    private int currentNum;
    private PopupWindow avatorPop;
    private UserJobList userJobList;
    private String JobName;
    /**
     * Job sent with the chat user info request and copied into MyApplication.JobId; set to the
     * first listed job on load and replaced when a job is confirmed in the picker.
     */
    private String JobId;
    private String userId;
    /**
     * Chat partner taken from the talentId intent extra; sent as receiver_id for chat user info
     * and as target_id for the service action.
     */
    private String talentId;
    private ChatAdd chatAdd;
    private UserServiceInfo userServiceInfo;
    /**
     * Stays null until the chat user info response arrives; HttpServiceActionAdd opens no chat
     * while it is null, and loginhuanxin reads the chat username and password from it.
     */
    private ChatUserInfo chatUserInfo;
    private ServiceActionAdd serviceActionAdd;
    private LinearLayout communicate_work_number_ly;

    /**
     * Loading dialog shown while the service action request runs; tapping outside does not close
     * it.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.communicate_work_activity);
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Read before init because the request chain started there ends in HttpChatUserInfo, which
        // puts this id in its URL.
        talentId = getIntent().getStringExtra("talentId");
        Log.d("aaa", "==========target_id===========" + talentId);
        init();
        // Listeners are attached while the job list request is still pending; its callback later
        // sets both views clickable or not depending on whether any job came back.
        communicate_work_rl.setOnClickListener(communcationClickLis);
        communicate_work_immediately.setOnClickListener(immediatelyClickLis);

        // The title's left action closes the screen.
        communicate_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Binds the views before starting the request chain, because each callback in the chain writes
     * to these views.
     */
    private void init() {
        communicate_title = (TitleView) findViewById(R.id.communicate_title);
        communicate_work_rl = (RelativeLayout) findViewById(R.id.communicate_work_rl);
        communicate_work = (TextView) findViewById(R.id.communicate_work);
        communicate_work_immediately = (Button) findViewById(R.id.communicate_work_immediately);
        communicate_work_number = (TextView) findViewById(R.id.communicate_work_number);
        layout_all = (LinearLayout) findViewById(R.id.layout_all);
        communicate_work_number_ly = (LinearLayout) findViewById(R.id.communicate_work_number_ly);
        communicate_title = (TitleView) findViewById(R.id.communicate_title);
        HttpUserWorkIntention();
    }


    /**
     * Fetches the current user's jobs by the stored user_id. With no jobs, both the job row and
     * the chat button are disabled and the button says there is no job to chat about. Otherwise
     * the names go into communicateName and the first job becomes the shown name and JobId. Either
     * way HttpUserServiceInfo runs next, so the service check always follows the job list.
     */
    public void HttpUserWorkIntention() {
        String get = MyApplication.URL + "job/userjoblist" + "?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "");

        OkGo.get(get)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object object_content = JSON.parseObject(s).get("content");
                        Object object_message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // content may be absent, an empty string or an empty JSON array; all three
                        // count as having no jobs.
                        if (object_content == null || object_content.equals("") || (object_content instanceof List && ((List) object_content).isEmpty())) {
                            communicate_work_immediately.setText("没有可以沟通的职位");
                            communicate_work_rl.setClickable(false);
                            communicate_work_immediately.setClickable(false);
                        } else {
                            communicate_work_immediately.setText("立即沟通");
                            communicate_work_immediately.setClickable(true);
                            communicate_work_rl.setClickable(true);
                            // The same response is parsed again with Gson into the typed list; the
                            // fastjson parses above only inspect raw fields.
                            userJobList = gson.fromJson(s, UserJobList.class);
                            // Example: a list of three jobs gives a three-element array with names
                            // at indexes 0, 1 and 2.
                            communicateName = new String[userJobList.getContent().size()];
                            for (int i = 0; i < userJobList.getContent().size(); i++) {
                                communicateName[i] = userJobList.getContent().get(i).getJob_name();
                            }
                            communicate_work.setText(userJobList.getContent().get(0).getJob_name());

                            JobId = userJobList.getContent().get(0).getJob_id();
                            Log.d("aaaa", "============job_id1===========" + JobId);
                        }
                        HttpUserServiceInfo();
                    }
                });
    }

    /**
     * Builds a fresh wheel dialog on each open, listing communicateName, so it depends on the job
     * list having loaded with at least one entry; the row is made unclickable otherwise.
     */
    private void showCommunicateWorkDialog() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) contentView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) contentView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("选择工作");
        //设置初始化显示值
        currentNum = 0;
        show_NumberPicker.setValue(0);
        //设置展示的值
        show_NumberPicker.setDisplayedValues(communicateName);
        //设置最小值
        show_NumberPicker.setMinValue(0);
        //设置最大值
        show_NumberPicker.setMaxValue(communicateName.length - 1);
        //设置是否循环滚动 此处设置止步滑动（不循环滚动）
        show_NumberPicker.setWrapSelectorWheel(false);
        // currentNum is reset to 0 with the wheel each time this dialog opens; it only changes
        // when the wheel is scrolled.
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });


        // This local dialog shadows the loading dialog field, so the dismiss calls inside this
        // method close the picker only.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset is the full display height and the width matches the parent, so the picker
        // spans the screen width.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Confirm and cancel are looked up in the same inflated content after show, so their
        // listeners act on the picker now on screen.
        communicate_Determine = (TextView) contentView.findViewById(R.id.show_NumberPicker_Determine);
        communicate_Cancel = (TextView) contentView.findViewById(R.id.show_NumberPicker_Cancel);
        communicate_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentNum indexes both communicateName and userJobList content, which share one
                // order; choosing index 1 of three jobs takes the second name, user id and job id.
                JobName = communicateName[currentNum];
                communicate_work.setText(JobName);
                userId = userJobList.getContent().get(currentNum).getUser_id();
                // JobId is only used by requests made after this point; chat user info is
                // requested again so it carries the chosen job.
                JobId = userJobList.getContent().get(currentNum).getJob_id();
                HttpChatUserInfo();
                dialog.dismiss();
            }
        });
        communicate_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /*
    * 沟通职位Click监听
    * */
    View.OnClickListener communcationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCommunicateWorkDialog();
        }
    };
    /*
    * 我的推荐立即沟通监听
    * */
    View.OnClickListener immediatelyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The loading dialog stays up until the service action response arrives or the
            // request fails.
            dialog.show();
            HttpServiceActionAdd();
        }
    };

    /*
    * 判断本次服务是否可领取
    * */
    public void HttpUserServiceInfo() {
        // Queries the user's chat service with code=chat. When content is present it shows the
        // remaining service number and continues to HttpChatUserInfo. When error is 1 with code
        // 12101 it relabels the button to buying or exchanging a package and hides the count. The
        // two checks are independent, so a response with content and that code runs both.
        String get = MyApplication.URL + "service/userserviceinfo?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&code=chat";
        OkGo.get(get)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object object_content = JSON.parseObject(s).get("content");
                        Object object_code = JSON.parseObject(s).get("code");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        if (!(object_content == null || object_content.equals(""))) {
                            userServiceInfo = gson.fromJson(s, UserServiceInfo.class);
                            communicate_work_number_ly.setVisibility(View.VISIBLE);
                            communicate_work_number.setText(userServiceInfo.getContent().getService_number());
                            HttpChatUserInfo();
                        }
                        // The code is compared with a string, so this matches only when the code
                        // arrives as a JSON string.
                        if (error == 1 && object_code.equals("12101")) {
                            communicate_work_immediately.setText("购买(兑换)套餐服务");
                            communicate_work_number_ly.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void HttpChatUserInfo() {
        // Publishes the current job app-wide before the request is sent, so other screens see the
        // job chosen here even if the request fails.
        MyApplication.JobId=JobId;
        Log.d("aaaa", "======talentId======" + talentId);
        Log.d("aaaa", "============job_id===========" + JobId);
        // receiver_id is the talentId extra and job_id the current JobId, so the response
        // describes the chat for that pair.
        String get = MyApplication.URL + "chat/chatuserinfo?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&receiver_id=" + talentId + "&job_id=" + JobId;
        OkGo.get(get)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Replacing chatUserInfo here means a later HttpServiceActionAdd uses the
                        // data for the most recently requested job.
                        chatUserInfo = gson.fromJson(s, ChatUserInfo.class);

                        // Login follows every chat user info response, including the one triggered
                        // by a picker confirmation.
                        loginhuanxin();
                    }
                });
    }

    /*
   环信登录
    */
    public void loginhuanxin() {

        // The chat credentials come from the chat user info response, not from the app's own
        // stored login.
        String spusername = String.valueOf(chatUserInfo.getContent().getUsername());
        String sppassword = chatUserInfo.getContent().getPassword();

        DemoDBManager.getInstance().closeDB();

        //reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(spusername);
        final long start = System.currentTimeMillis();
        // call login method
        EMClient.getInstance().login(spusername, sppassword, new EMCallBack() {

            @Override
            public void onSuccess() {

                // After login, groups and conversations are loaded into memory and the display
                // nickname is pushed from MyApplication.currentUserNick; a failed nick update is
                // only logged and does not stop the profile fetch.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's display name
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                        MyApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // Login progress and errors are not handled; nothing on screen changes if login fails.
            @Override
            public void onError(int code, final String message) {

            }
        });
    }

    /**
     * Records a chat service action toward talentId. Any response or error closes the loading
     * dialog. Error 1 with code 10004 shows the server message and closes the screen. Otherwise
     * ChatActivity opens only when chatUserInfo has loaded and one of three checks matches,
     * receiving the receiver, job, greeting text, both avatars, stored credentials and version.
     */
    public void HttpServiceActionAdd() {
        Log.d("aaaa", "==========userId===========" + PreferenceUtils.getPrefString(this, "user_id", ""));
        Log.d("aaa", "==========target_id===========" + talentId);
        String get = MyApplication.URL + "service/serviceactionadd?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&code=chat" + "&target_id=" + talentId;
        OkGo.get(get)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        Gson gson = new Gson();
                        Object object_message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");
                        // Checked before the Gson parse, so this path needs only the raw fastjson
                        // fields.
                        if (error == 1 && code.equals("10004")) {
                            Toast.makeText(CommunicateWorkActivity.this, object_message.toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            serviceActionAdd = gson.fromJson(s, ServiceActionAdd.class);
                            // If the chat user info response has not arrived yet, no chat opens
                            // and the screen stays, although the service action was already sent.
                            if (chatUserInfo == null) {
                                return;
                            }
                            // This check compares the raw message field with the fixed success
                            // text; the last branch compares the parsed content field with the
                            // same text instead.
                            if (error == 0 && object_message.equals("服务列表添加成功")) {
                                // The chat partner's id is the receiver id from chat user info,
                                // turned into a string for the EaseUser.
                                EaseUser easeUser = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                                String toChatUsername = easeUser.getUsername();
                                Intent intent = new Intent(CommunicateWorkActivity.this, ChatActivity.class);
                                intent.putExtra("userId", toChatUsername);
                                intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                                intent.putExtra("user_id", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "user_id", ""));
                                intent.putExtra("token", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "token", ""));
                                intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                                intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                                intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                                intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                                intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                                intent.putExtra("version", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "version", ""));
                                startActivity(intent);
                                // The loading dialog was already dismissed at the start of
                                // onSuccess.
                                dialog.dismiss();
                            }
                            else if (error == 1 && code.equals("12005")) {
                                EaseUser easeUser = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                                String toChatUsername = easeUser.getUsername();
                                Intent intent = new Intent(CommunicateWorkActivity.this, ChatActivity.class);
                                intent.putExtra("userId", toChatUsername);
                                intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                                intent.putExtra("user_id", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "user_id", ""));
                                intent.putExtra("token", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "token", ""));
                                intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                                intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                                intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                                intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                                intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                                intent.putExtra("version", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "version", ""));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                            // This check runs only when the earlier ones did not match. It also
                            // sets nick and avatar on the EaseUser, which the other branches skip.
                            else if (serviceActionAdd.getError() == 0 && serviceActionAdd.getContent().equals("服务列表添加成功")) {
                                EaseUser easeUser = new EaseUser(String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                                easeUser.setNick(chatUserInfo.getContent().getReceiver_name());
                                easeUser.setNickname(chatUserInfo.getContent().getReceiver_name());
                                easeUser.setAvatar(chatUserInfo.getContent().getReceiver_avatar());
                                String toChatUsername = easeUser.getUsername();


                                Intent intent = new Intent(CommunicateWorkActivity.this, ChatActivity.class);
                                intent.putExtra("userId", toChatUsername);
                                intent.putExtra("userName", chatUserInfo.getContent().getReceiver_name());
                                intent.putExtra("user_id", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "user_id", ""));
                                intent.putExtra("token", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "token", ""));
                                intent.putExtra("receiver_id", String.valueOf(chatUserInfo.getContent().getReceiver_id()));
                                intent.putExtra("job_id", String.valueOf(chatUserInfo.getContent().getJob_id()));
                                intent.putExtra("initmsg", chatUserInfo.getContent().getInitmsg());
                                intent.putExtra("sender_avatar", chatUserInfo.getContent().getSender_avatar());
                                intent.putExtra("receiver_avatar", chatUserInfo.getContent().getReceiver_avatar());
                                intent.putExtra("version", PreferenceUtils.getPrefString(CommunicateWorkActivity.this, "version", ""));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request only closes the loading dialog; the user stays on this
                        // screen and can tap again.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Adds nothing to the base behavior; the job list and service info are not reloaded on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


}
