/*
 * Lets the user pick one of their own jobs and send an invitation for it to the person whose id
 * arrives in the intent extra "userId". onCreate binds the views, and binding also starts an async
 * GET for the logged-in user's job list. That callback fills the job label, jobId and the
 * communicateName array that the picker dialog reads. The picker is a bottom dialog with a
 * NumberPicker; its confirm button copies the chosen index into the label and jobId. The send
 * button posts user_id, token, job_id and talent_id and shows the server's message in an alert,
 * closing the screen only when error is 0 and content is empty.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CustomerInviteAdd;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class InvitationActivity extends Activity {
    private TitleView invitation_title;
    private RelativeLayout invitation_work_rl;
    private TextView invitation_work;
    private Button invitation_send_out;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title;
    private TextView communicate_Cancel;
    private TextView communicate_Determine;
    /**
     * Job names in server-list order, so picker index i maps to userJobList.getContent().get(i);
     * it stays null until the job list request succeeds with content.
     */
    private String[] communicateName;
    /**
     * Picker index chosen in the open dialog; it is reset to 0 each time the dialog opens, so
     * confirming without scrolling picks the first job.
     */
    private int currentNum;
    private UserJobList userJobList;
    /**
     * jobId is sent as job_id and userId as talent_id.
     */
    private String jobId, userId;
    private CustomerInviteAdd customerInviteAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_activity);

        // Intent.getStringExtra gives null when the extra is absent, and that null is then passed
        // as talent_id.
        userId = getIntent().getStringExtra("userId");

        initView();
        invitation_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        invitation_work_rl.setOnClickListener(workClickLis);
        invitation_send_out.setOnClickListener(sendOutClickLis);
    }


    private void initView() {
        invitation_title = (TitleView) findViewById(R.id.invitation_title);
        invitation_work_rl = (RelativeLayout) findViewById(R.id.invitation_work_rl);
        invitation_work = (TextView) findViewById(R.id.invitation_work);
        invitation_send_out = (Button) findViewById(R.id.invitation_send_out);

        // Fired as soon as views are bound, so invitation_work, jobId and communicateName are
        // filled asynchronously and jobId is null until the response arrives.
        HttpUserWorkIntention();
    }

    View.OnClickListener workClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCommunicateWorkDialog();
        }
    };
    View.OnClickListener sendOutClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpCustomerInviteAdd();
        }
    };


    // 求职意向
    public void HttpUserWorkIntention() {
        OkGo.get(MyApplication.URL + "job/userjoblist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jasonObject = JSON.parseObject(s);
                        Object job_info = jasonObject.get("content");
                        // content must exist and not be an empty string; otherwise nothing is set,
                        // and the picker dialog keeps returning early because communicateName
                        // stays null.
                        if (job_info != null && !job_info.equals("")) {
                            userJobList = gson.fromJson(s, UserJobList.class);
                            // The first job becomes the default selection, so sending without
                            // opening the picker uses entry 0.
                            invitation_work.setText(userJobList.getContent().get(0).getJob_name());
                            jobId = userJobList.getContent().get(0).getJob_id();
                            communicateName = new String[userJobList.getContent().size()];
                            for (int i = 0; i < userJobList.getContent().size(); i++) {
                                communicateName[i] = userJobList.getContent().get(i).getJob_name();
                            }
                        }
                    }
                });
    }


    // 显示求职意向配置
    private void showCommunicateWorkDialog() {
        // Before the job list has loaded there is nothing to pick, so a tap on the job row does
        // nothing.
        if (communicateName == null) {
            return;
        }
        View communicate_dialog = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) communicate_dialog.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) communicate_dialog.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("选择工作");
        show_NumberPicker.setValue(0);
        currentNum = 0;
        // The displayed names must cover the min..max range set below; with three jobs the range
        // is 0..2, each value showing communicateName[value].
        show_NumberPicker.setDisplayedValues(communicateName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(communicateName.length - 1);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // i1 is the new value, used directly as the index into communicateName and the job
                // list.
                currentNum = i1;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(communicate_dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height offsets the window downward, toward the bottom
        // edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        communicate_Determine = (TextView) communicate_dialog.findViewById(R.id.show_NumberPicker_Determine);
        communicate_Cancel = (TextView) communicate_dialog.findViewById(R.id.show_NumberPicker_Cancel);
        communicate_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitation_work.setText(communicateName[currentNum]);
                // Safe pairing relies on communicateName and the job list content sharing the same
                // order, since currentNum indexes both.
                jobId = userJobList.getContent().get(currentNum).getJob_id();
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


    // 发送邀请
    public void HttpCustomerInviteAdd() {
        // job_id is the current selection (first job by default) and talent_id is the person id
        // from the intent; user_id and token fall back to "" when not stored.
        OkGo.post(MyApplication.URL + "customer/customerinviteadd")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("job_id", jobId)
                .params("talent_id", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customerInviteAdd = gson.fromJson(s, CustomerInviteAdd.class);
                        // Success means error is 0 and content is the empty string; then
                        // confirming the alert closes this activity.
                        if (customerInviteAdd.getError() == 0 && customerInviteAdd.getContent().equals("")) {
                            new AlertDialog(InvitationActivity.this).builder()
                                    .setMsg(customerInviteAdd.getMessage())
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }).show();
                        } else {
                            // Any other response only shows the server message; the button's
                            // listener is empty, so the activity stays open.
                            new AlertDialog(InvitationActivity.this).builder()
                                    .setMsg(customerInviteAdd.getMessage())
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        }
                    }
                });
    }

}
