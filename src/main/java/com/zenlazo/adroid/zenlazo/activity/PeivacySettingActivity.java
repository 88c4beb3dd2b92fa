/*
 * Shows a privacy settings screen with two server-backed choices, resume visibility and contact
 * visibility, plus a link to a company shielding screen. Current codes arrive as intent extras and
 * become labels in initView. initView also starts a chained load: the display-status list is
 * fetched first, and only when it has content is the contact-status list requested. Each list is
 * kept both as a parsed object and as a name array, and neither picker opens until its array is
 * filled. Confirming a picker updates the label and posts the chosen id with the stored user id
 * and token.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.DisplayStatusList;
import com.zenlazo.adroid.zenlazo.entity.ResumeState;
import com.zenlazo.adroid.zenlazo.entity.UserDisplayStatus;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class PeivacySettingActivity extends Activity {
    private TitleView peivacy_setting_view_title;
    private RelativeLayout peivacy_setting_resume_state_rl, peivacy_setting_shield_rl, peivacy_setting_contact_information_rl;
    private TextView peivacy_setting_resume_state_name, peivacy_setting_contact_information_state_name;
    /**
     * Codes taken from the intent in onCreate. initView compares them with string literals, so
     * both extras must be present before initView runs.
     */
    private String displayStatus, contactId;
    /**
     * The name arrays stay null until their list request succeeds with content, and the dialogs
     * treat null as not loaded. Each array index matches the same position in its parsed list,
     * which is how a picked row becomes an id.
     */
    private String resumeStateId, contactStatusId, resumeStateName[], contactStatusName[];
    /**
     * Parsed display-status response. It is read both when filling resumeStateName and when
     * mapping the confirmed row to an id.
     */
    private DisplayStatusList displayStatusList;
    /**
     * Holds the latest update response from either post request; both callbacks overwrite it.
     */
    private UserDisplayStatus userDisplayStatus;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title, show_NumberPicker_Determine, show_NumberPicker_Cancel;
    /**
     * Parsed contact-status response, whatever the type name says; the contact dialog reads its
     * ids from here.
     */
    private ResumeState resumeState;
    private int currentNum;
    //标题栏返回
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PeivacySettingActivity.this.finish();
        }
    };

    //简历状态
    View.OnClickListener resumeStateClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showResumeStateDialog();
        }
    };

    //公司屏蔽
    View.OnClickListener shieldClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(PeivacySettingActivity.this, ShieldCompanyActivity.class);
            startActivity(it);

        }
    };

    //联系方式
    View.OnClickListener contacePhoneClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showContactStateDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peivacy_setting_activity);
        // Both extras are read before initView, because initView turns them into labels right
        // away.
        displayStatus = this.getIntent().getStringExtra("display_status");
        contactId = this.getIntent().getStringExtra("contact_status");
        //初始化View
        initView();
        //头部返回按钮
        peivacy_setting_view_title.setOnLeftClickListenter(backClickLis);
        //简历状态
        peivacy_setting_resume_state_rl.setOnClickListener(resumeStateClickLis);
        //屏蔽公司
        peivacy_setting_shield_rl.setOnClickListener(shieldClickLis);
        //联系方式
        peivacy_setting_contact_information_rl.setOnClickListener(contacePhoneClickLis);
    }

    //初始化
    private void initView() {
        peivacy_setting_view_title = (TitleView) findViewById(R.id.peivacy_setting_view_title);
        peivacy_setting_resume_state_rl = (RelativeLayout) findViewById(R.id.peivacy_setting_resume_state_rl);
        peivacy_setting_resume_state_name = (TextView) findViewById(R.id.peivacy_setting_resume_state_name);
        peivacy_setting_shield_rl = (RelativeLayout) findViewById(R.id.peivacy_setting_shield_rl);
        peivacy_setting_contact_information_rl = (RelativeLayout) findViewById(R.id.peivacy_setting_contact_information_rl);
        peivacy_setting_contact_information_state_name = (TextView) findViewById(R.id.peivacy_setting_contact_information_state_name);
        //简历状态查询
        HttpShowResumeState();
        // Codes "0", "1" and "2" map to the three labels, and any other code leaves the label as
        // the layout set it. The request above returns before its response arrives, so these
        // labels come from the extras, not from the server list.
        if (displayStatus.equals("0")) {
            peivacy_setting_resume_state_name.setText("所有人可看");
        } else if (displayStatus.equals("1")) {
            peivacy_setting_resume_state_name.setText("仅允许企业查看");
        } else if (displayStatus.equals("2")) {
            peivacy_setting_resume_state_name.setText("简历隐藏");
        }
        // Only "0" and "1" are mapped for contact visibility.
        if (contactId.equals("0")) {
            peivacy_setting_contact_information_state_name.setText("企业可看");
        } else if (contactId.equals("1")) {
            peivacy_setting_contact_information_state_name.setText("企业不可看");
        }
    }

    //显示简历状态
    public void HttpShowResumeState() {
        // The request runs asynchronously, and the body is handled in onSuccess after this method
        // has returned.
        OkGo.get(MyApplication.URL + "common/displaystatuslist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // fastjson is used only to peek at "content". A missing or empty-string content
                // skips parsing, which leaves resumeStateName null, so the resume dialog will not
                // open and the contact list is never requested.
                JSONObject jsonObject = JSON.parseObject(s);
                Object object = jsonObject.get("content");
                if (object == null || object.equals("")) {
                } else {
                    // Gson parses the same body again into the typed list. For example, content
                    // entries A, B and C give resumeStateName {A, B, C} at indexes 0 to 2.
                    displayStatusList = gson.fromJson(s, DisplayStatusList.class);
                    resumeStateName = new String[displayStatusList.getContent().size()];
                    for (int i = 0; i < displayStatusList.getContent().size(); i++) {
                        resumeStateName[i] = displayStatusList.getContent().get(i).getName();
                    }
                    // Chained here, so the contact list loads only after a display-status list
                    // with content has arrived.
                    HttpContactStatusList();
                }
            }
        });
    }

    //选择简历状态
    private void showResumeStateDialog() {
        // A tap before the list has loaded is ignored without any message.
        if (resumeStateName == null) {
            return;
        }
        //自定义弹出框
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("简历状态");
        //设置默认选择
        show_NumberPicker.setValue(0);
        //设置显示的部分信息
        show_NumberPicker.setDisplayedValues(resumeStateName);
        //设置最小值
        show_NumberPicker.setMinValue(0);
        //总数为显示数组的长度
        show_NumberPicker.setMaxValue(resumeStateName.length - 1);
        //禁止循环滚动
        show_NumberPicker.setWrapSelectorWheel(false);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //获得window窗口的属性
        Window window = dialog.getWindow();
        //设置窗口动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        //设置窗口弹出位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        //设置窗口宽度占满全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度自适应
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口生效
        dialog.onWindowAttributesChanged(wl);
        //窗口外点击可隐藏
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // These views belong to the view inflated for this opening, so each opening wires new
        // listeners that dismiss only this dialog.
        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取显示值
                String peichong = resumeStateName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                // The minimum is 0, so value minus minimum equals the value, and the label and the
                // id below come from the same index. For example, picking the second row gives
                // value 1, resumeStateName[1], and the id of getContent().get(1).
                peivacy_setting_resume_state_name.setText(peichong);
                // The id is turned into a string because it is sent as a form parameter.
                resumeStateId = (String.valueOf(displayStatusList.getContent().get(show_NumberPicker.getValue()).getId()));
                //修改简历状态
                HttpUserDisplayStatus(resumeStateId);
                // The label was changed before the server answers, so it shows the new choice
                // whatever the post returns.
                dialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //修改简历状态
    public void HttpUserDisplayStatus(String resumeStateId) {
        // user_id and token come from stored preferences and default to empty strings when absent;
        // status is the id of the chosen list entry.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "member/userdisplaystatus")
                .params("user_id", PreferenceUtils.getPrefString(PeivacySettingActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(PeivacySettingActivity.this, "token", ""))
                .params("status", resumeStateId);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userDisplayStatus = gson.fromJson(s, UserDisplayStatus.class);
                // Every branch shows the server's message as a toast, so the user reads the same
                // kind of feedback whether error is 0 or not.
                if (userDisplayStatus.getError() == 0) {
                    if (userDisplayStatus.getContent().equals("")) {
                        Toast.makeText(PeivacySettingActivity.this, userDisplayStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PeivacySettingActivity.this, userDisplayStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PeivacySettingActivity.this, userDisplayStatus.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //显示联系方式
    public void HttpContactStatusList() {
        // Follows the display-status pattern: peek at "content" with fastjson, then parse with
        // Gson and fill contactStatusName so that row i maps to content entry i.
        OkGo.get(MyApplication.URL + "common/contactstatuslist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                JSONObject jsonObject = JSON.parseObject(s);
                Object object = jsonObject.get("content");
                // Missing or empty content leaves contactStatusName null, and the contact dialog
                // then refuses to open.
                if (object == null || object.equals("")) {
                } else {
                    resumeState = gson.fromJson(s, ResumeState.class);
                    contactStatusName = new String[resumeState.getContent().size()];
                    for (int i = 0; i < resumeState.getContent().size(); i++) {
                        contactStatusName[i] = resumeState.getContent().get(i).getName();
                    }
                }
            }
        });
    }

    //选择联系方式状态
    private void showContactStateDialog() {
        // Ignored until the contact list has loaded.
        if (contactStatusName == null) {
            return;
        }
        //自定义弹出框
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("联系方式");
        //设置默认选择
        show_NumberPicker.setValue(0);
        //设置显示的部分信息
        show_NumberPicker.setDisplayedValues(contactStatusName);
        //设置最小值
        show_NumberPicker.setMinValue(0);
        //总数为显示数组的长度
        show_NumberPicker.setMaxValue(contactStatusName.length - 1);
        //禁止循环滚动
        show_NumberPicker.setWrapSelectorWheel(false);
        //滚动监听
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                //currentNum为滚动选择的位置
                currentNum = newVal;
            }
        });
        // The dialog setup matches the resume dialog: transparent style, full width, height fitted
        // to content, and closable by touching outside.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //获得window窗口的属性
        Window window = dialog.getWindow();
        //设置窗口动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        //设置窗口弹出位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        //设置窗口宽度占满全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度自适应
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口生效
        dialog.onWindowAttributesChanged(wl);
        //窗口外点击可隐藏
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取显示值
                String contactStatusLabel = contactStatusName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                // As in the resume dialog, value minus the zero minimum indexes both
                // contactStatusName and the content list of resumeState.
                peivacy_setting_contact_information_state_name.setText(contactStatusLabel);
                // What is sent is the server entry's id, not the row index.
                contactStatusId = String.valueOf(resumeState.getContent().get(show_NumberPicker.getValue()).getId());
                //调用修改联系方式的接口
                HttpUserContactStatus(contactStatusId);
                dialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //修改联系方式状态
    public void HttpUserContactStatus(String contactStatusId) {
        // Posts to its own endpoint with the same parameters as the display-status update, and
        // parses the reply into the same UserDisplayStatus type and shared field.
        PostRequest stringPostRequest = OkGo.post(MyApplication.URL + "member/usercontactstatus")
                .params("user_id", PreferenceUtils.getPrefString(PeivacySettingActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(PeivacySettingActivity.this, "token", ""))
                .params("status", contactStatusId);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userDisplayStatus = gson.fromJson(s, UserDisplayStatus.class);
                // All branches toast the server message, as in the display-status update.
                if (userDisplayStatus.getError() == 0) {
                    if (userDisplayStatus.getContent().equals("")) {
                        Toast.makeText(PeivacySettingActivity.this, userDisplayStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PeivacySettingActivity.this, userDisplayStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PeivacySettingActivity.this, userDisplayStatus.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
