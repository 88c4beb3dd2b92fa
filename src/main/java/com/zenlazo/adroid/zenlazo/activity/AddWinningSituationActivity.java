/*
 * Builds a form for adding an award: the user picks a year from a bottom dialog holding a
 * NumberPicker over MyApplication.yearStart and types an award name. HttpUserAward then posts
 * both, with the stored user_id and token and an id of "0", to member/userawardupdate. The chosen
 * year passes from the dialog's confirm handler to the request through the startDate field, which
 * stays null until a year is confirmed. On a reply with error 0 and empty content, the server
 * message is toasted and the page closes. Any other reply toasts the message and keeps the form
 * open.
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.UserAwardUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：添加获奖情况 Activity
 */

public class AddWinningSituationActivity extends Activity{


    // 获奖情况View
    private RelativeLayout winning_situation_rl;

    // 获奖时间
    private TextView winning_Time;

    // 窗口宽度
    protected int mScreenWidth;

    private PopupWindow avatorPop;

    private LinearLayout layout_all;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title;
    // 获奖情况确定按钮
    private TextView show_NumberPicker_Determine;
    // 取消按钮
    private TextView show_NumberPicker_Cancel;

    // 时间选择
    private DatePicker show_time;

    /**
     * This is the index into MyApplication.yearStart of the wheel's current position. It is reset
     * to 0 each time showMyDialog builds a new dialog.
     */
    private int currentNum;
    private Calendar calendar;

    //年份取当前系统年份
    private int year;

    //月份取当前系统月份
    private int month;

    //日期取当前系统日期
    private int day;

    /**
     * Holds the year string confirmed in the dialog and is sent as award_date. It keeps its last
     * value across reopenings, because cancelling does not clear it.
     */
    private String startDate;

    // 顶部栏View
    private TitleView view_title;

    // 添加获奖情况按钮
    private TextView add_winning_add;

    // 获奖情况名字
    private LineEditText winning_experience_Name;

    /**
     * Holds the most recently parsed reply from the award request.
     */
    public UserAwardUpdate userAwardUpdate;

    // 关闭按钮监听事件
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    // 获奖时间选择监听事件
    View.OnClickListener winningSituationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showMyDialog();
        }
    };

    // 添加获奖情况监听事件
    View.OnClickListener winningAddClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpUserAward();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winning_situation_activity);
        // init fills the view fields, so it must run before the listeners are attached at the end
        // of onCreate.
        init();

        //获取系统时间
        calendar = Calendar.getInstance();
        year = calendar.get(java.util.Calendar.YEAR);//年
        // Calendar.MONTH is zero-based, so March is stored as 2.
        month = calendar.get(java.util.Calendar.MONTH);//月份
        day = calendar.get(java.util.Calendar.DAY_OF_MONTH);//日期

        winning_situation_rl.setOnClickListener(winningSituationClickLis);
        add_winning_add.setOnClickListener(winningAddClickLis);
        view_title.setOnLeftClickListenter(leftClickLis);
    }

    private void init() {
        winning_situation_rl = (RelativeLayout) findViewById(R.id.winning_situation_rl);
        winning_Time = (TextView) findViewById(R.id.winning_Time);
        layout_all = (LinearLayout) findViewById(R.id.layout_all);
        add_winning_add = (TextView) findViewById(R.id.add_winning_add);
        winning_experience_Name = (LineEditText) findViewById(R.id.winning_experience_Name);
        view_title = (TitleView) findViewById(R.id.view_title);
    }


    /**
     * Each call inflates a fresh layout and creates a new Dialog and NumberPicker, so the wheel
     * always opens at the first year.
     */
    private void showMyDialog() {
        View startView = LayoutInflater.from(AddWinningSituationActivity.this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) startView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) startView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("获奖年份");
        show_NumberPicker.setValue(0);
        currentNum = 0;
        // The wheel shows strings from yearStart instead of numbers. Index i on the wheel displays
        // yearStart[i].
        show_NumberPicker.setDisplayedValues(MyApplication.yearStart);
        show_NumberPicker.setMinValue(0);
        // The range 0 to length-1 maps one-to-one onto the array. With 50 entries, for example,
        // the maximum index is 49.
        show_NumberPicker.setMaxValue(MyApplication.yearStart.length - 1);
        // Without wrapping, scrolling stops at the first and last years.
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Because the minimum is 0, newVal is directly the array index used on confirm.
                currentNum = newVal;
            }
        });
        final Dialog dialog = new Dialog(AddWinningSituationActivity.this, R.style.transparentFrameWindowStyle);
        // MATCH_PARENT width and WRAP_CONTENT height size the content to the screen width and its
        // own height.
        dialog.setContentView(startView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsetting y by the full display height pushes the dialog toward the bottom of the
        // screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);

        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();

        // These buttons are looked up from startView, so finding them after show() still works.
        show_NumberPicker_Determine= (TextView) startView.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel= (TextView) startView.findViewById(R.id.show_NumberPicker_Cancel);

        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentNum changes only in the value-change listener. If the user confirms
                // without scrolling, it keeps the value 0 set when the dialog is built, so the
                // first year entry, the one the wheel shows, is taken.
                startDate = MyApplication.yearStart[currentNum];
                // 设置控件的日期
                winning_Time.setText(startDate);
                // The dialog closes only after the label and startDate are updated, so the form
                // shows the year that will be sent.
                dialog.dismiss();

            }
        });

        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the dialog without touching startDate or the label, so any
                // earlier choice stays.
                dialog.dismiss();
            }
        });
    }


    // 添加获奖情况
    public void HttpUserAward(){
        ((PostRequest) OkGo.post(MyApplication.URL+"member/userawardupdate").
                params("user_id", PreferenceUtils.getPrefString(AddWinningSituationActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(AddWinningSituationActivity.this, "token", ""))
                .params("id","0")
                .params("award_name", winning_experience_Name.getText().toString())
                .params("award_date", startDate))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson= new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        // Gson maps the body onto UserAwardUpdate. Its error, content and message
                        // fields decide the outcome below.
                        userAwardUpdate=gson.fromJson(s,UserAwardUpdate.class);
                        // Success requires error 0 and an empty content string. Every other
                        // combination falls to the else branch.
                        if (userAwardUpdate.getError()==0&&userAwardUpdate.getContent().equals("")){
                            Toast.makeText(AddWinningSituationActivity.this,userAwardUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                            // The toast stays visible after finish because it is not part of the
                            // activity's window.
                            finish();
                        }
                        else{
                            // On failure the page stays open with the entered name and year, so
                            // the user can correct them and submit again.
                            Toast.makeText(AddWinningSituationActivity.this,userAwardUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }
}
