/*
 * Shows the signed-in user's job-intention list and lets them open a screen to add another
 * intention or pick a job-search status. onCreate reads the current status text from the launching
 * Intent, binds the views, then init starts two requests. One loads the intention list into the
 * adapter and the add button; the other fills the parallel name and id arrays used by the status
 * picker. A chosen status is saved through the static HttpUserWorkStatus, which reads the static
 * context set in onCreate. The list is loaded again on every onResume, so edits made on the add
 * screen show up on return.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.AdminWorkIntentionAdapter;
import com.zenlazo.adroid.zenlazo.entity.AdminWorkIntention;
import com.zenlazo.adroid.zenlazo.entity.UserWorkStatus;
import com.zenlazo.adroid.zenlazo.entity.WorkStart;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.NumberPickerDialog;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @文件作用：求职意向管理
 */

public class AdminWorkIntentionActivity extends Activity {
    private TitleView view_title;
    protected int mScreenWidth;

    private ListViewForScrollView addmin_work_intention_list;
    private TextView add_work_add;
    private LinearLayout layout_all;
    /**
     * Static so that HttpUserWorkStatus and other classes can reach the status label without an
     * instance; onDestroy clears it.
     */
    public static TextView work_intention_state;
    private RelativeLayout admin_work_state_rl;
    private NumberPickerDialog numberPickerDialog;
    private WorkStart workStart;
    private String[] workStartName;
    private List<String> workStartId;
    private String workStartsId;
    private String workStartsName;
    private AdminWorkIntention workIntention;
    private AdminWorkIntentionAdapter workIntentionAdapter;
    /**
     * Static because the static HttpUserWorkStatus callback writes the parsed save response here.
     */
    private static UserWorkStatus userWorkStatus;
    private String work_start_desc;
    /**
     * Application context stored in onCreate; HttpUserWorkStatus needs it for preferences and its
     * toast, so that method must not run before an instance has been created.
     */
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_work_intention_activity);
        context = getApplicationContext();
        // Status text passed in by the caller under the key "stare_desc"; it is shown only after
        // the intention list loads with content.
        work_start_desc = getIntent().getStringExtra("stare_desc");
        init();
        admin_work_state_rl.setOnClickListener(workStartClickLis);
        add_work_add.setOnClickListener(addWorkClickLis);
        view_title.setOnLeftClickListenter(leftClickLis);
    }

    public void init() {
        work_intention_state = (TextView) findViewById(R.id.work_intention_state);
        addmin_work_intention_list = (ListViewForScrollView) findViewById(R.id.addmin_work_intention_list);
        add_work_add = (TextView) findViewById(R.id.add_work_add);
        admin_work_state_rl = (RelativeLayout) findViewById(R.id.admin_work_state_rl);
        layout_all = (LinearLayout) findViewById(R.id.layout_all);
        view_title = (TitleView) findViewById(R.id.view_title);

        //意向列表
        HttpAdminWorkIntention();
        //网络请求求职状态
        HttpWorkStart();
    }

    /**
     * 返回
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        // Both this title-bar back and the hardware back key in onKeyDown return result code 1, so
        // the caller gets the same result either way.
        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            setResult(1, i);
            finish();
        }
    };

    /**
     * 求职状态点击监听
     */
    View.OnClickListener workStartClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker dialog is created lazily once and reused, so the same click toggles it: a
            // second click while it is showing dismisses it.
            if (null == numberPickerDialog) {
                numberPickerDialog = new NumberPickerDialog(AdminWorkIntentionActivity.this);
            }
            if (numberPickerDialog.isShowing()) {
                numberPickerDialog.dismiss();
            } else {
                numberPickerDialog.setCancelable(true);
                numberPickerDialog.setCanceledOnTouchOutside(true);
                numberPickerDialog.show();
                // Fills the picker from the arrays that HttpWorkStart builds; index i of
                // workStartName pairs with index i of workStartId.
                numberPickerDialog.initNPV(workStartName, workStartId);

                Window window = numberPickerDialog.getWindow();
                window.setWindowAnimations(R.style.main_menu_animstyle);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.x = 0;
                // Setting y to the full display height pushes the dialog to the bottom edge;
                // together with the slide animation style it acts as a bottom sheet.
                wl.y = getWindowManager().getDefaultDisplay().getHeight();
                // 以下这两句是为了保证按钮可以水平满屏
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // 设置显示位置
                numberPickerDialog.onWindowAttributesChanged(wl);
                numberPickerDialog.setCanceledOnTouchOutside(true);
            }
        }
    };

    /**
     * 添加求职意向
     */
    View.OnClickListener addWorkClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(AdminWorkIntentionActivity.this, AddWorkIntentionActivity.class);
            startActivity(i);
        }
    };

    /**
     * 网络请求求职状态
     */
    public void HttpWorkStart() {
        OkGo.get(MyApplication.URL + "common/workstatuslist")               // 请求方式和请求url
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        Gson gson = new Gson();
                        // The response is expected to carry a content list of statuses, each with
                        // a name and a numeric id.
                        workStart = gson.fromJson(s, WorkStart.class);
                        //弹出选择器内容
                        workStartName = new String[workStart.getContent().size()];
                        workStartId = new ArrayList<String>();

                        // Builds two parallel collections in one pass: names in an array for
                        // display and ids as strings in a list. For example, content [{id 1, name
                        // A}, {id 2, name B}] gives names [A, B] and ids ["1", "2"].
                        for (int i = 0; i < workStart.getContent().size(); i++) {
                            workStartName[i] = workStart.getContent().get(i).getName();
                            workStartId.add(String.valueOf(workStart.getContent().get(i).getId()));
                        }
                    }
                });
    }

    /**
     * 求职状态保存
     */
    public static void HttpUserWorkStatus(String workStatus) {
        // Sends the user id and token from preferences with the chosen status and shows the
        // server's message as a toast; the label text is not updated here.
        OkGo.post(MyApplication.URL + "member/userworkstatus")                 // 请求方式和请求url
                .params("user_id", PreferenceUtils.getPrefString(context, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(context, "token", ""))
                .params("status", workStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        Gson gson = new Gson();
                        userWorkStatus = gson.fromJson(s, UserWorkStatus.class);
                        Toast.makeText(context, userWorkStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 加载数据
     */
    public void HttpAdminWorkIntention() {
        // Runs from init and again from onResume, so on first display the list is requested twice.
        OkGo.post(MyApplication.URL + "member/userintentlist")                 // 请求方式和请求url
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        Gson gson = new Gson();
                        // The body is first parsed with fastjson only to test the content field,
                        // so a missing field or an empty string skips the Gson mapping and leaves
                        // the current list, button and label unchanged.
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object content = jsonObject.get("content");
                        if (content != null && !content.equals("")) {
                            addmin_work_intention_list.setDividerHeight(0);
                            workIntention = gson.fromJson(s, AdminWorkIntention.class);
                            // A new adapter is built on each successful load, replacing the
                            // previous list rather than adding to it.
                            workIntentionAdapter = new AdminWorkIntentionAdapter(AdminWorkIntentionActivity.this, workIntention.getContent());
                            addmin_work_intention_list.setAdapter(workIntentionAdapter);
                            work_intention_state.setText(work_start_desc);

                            // At most three intentions are allowed: two items keep the add button
                            // visible, exactly three hide it, and a larger count leaves its
                            // visibility unchanged.
                            if (workIntention.getContent().size() < 3) {
                                add_work_add.setVisibility(View.VISIBLE);
                            }
                            if (workIntention.getContent().size() == 3) {
                                add_work_add.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HttpAdminWorkIntention();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for repeat count 0 makes a held back key finish the screen only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent i = new Intent();
            setResult(1, i);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The static label is cleared only if it still points at this instance's view, so a newer
        // instance that has replaced it keeps its own reference.
        if (work_intention_state == findViewById(R.id.work_intention_state)) {
            work_intention_state = null;
        }
        super.onDestroy();
    }

}
