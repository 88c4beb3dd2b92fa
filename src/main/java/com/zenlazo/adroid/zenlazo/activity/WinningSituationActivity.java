/*
 * Edits one award entry on the signed-in user's resume, chosen by the winningId extra. onCreate
 * loads the entry with HttpWinning, which fills the name field, the year text and startDate, and
 * swaps the add button for delete and complete. A year picker dialog, opened from
 * winning_situation_rl, can replace startDate. The complete button posts the name and startDate
 * through HttpUserAwardUpdate and closes the screen on success. The delete button calls
 * HttpDeleteWinning and then opens MeEditResumeActivity. Every request sends user_id and token
 * from PreferenceUtils along with the entry id.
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.DeleteWorkExperience;
import com.zenlazo.adroid.zenlazo.entity.UserAwardUpdate;
import com.zenlazo.adroid.zenlazo.entity.WinningSituation;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class WinningSituationActivity extends Activity {
    private LineEditText winning_experience_Name;
    private TextView add_winning_delete;
    private TextView add_winning_complete;
    private TextView add_winning_add;
    private TitleView titleView;
    private RelativeLayout winning_situation_rl;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title;
    private TextView winning_Time;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;
    /**
     * Award year sent as award_date. It is null until HttpWinning succeeds or a year is confirmed
     * in the picker.
     */
    private String startDate;
    /**
     * Index into MyApplication.yearStart for the wheel's current position.
     */
    private int currentNum;
    private WinningSituation winningSituation;
    private DeleteWorkExperience deleteWorkExperience;
    private UserAwardUpdate userAwardUpdate;
    private String winningId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winning_situation_activity);
        // Read before HttpWinning, which sends it in the request as id.
        winningId = getIntent().getStringExtra("winningId");
        init();
        HttpWinning();
        // Listeners are attached right after the load request is sent, so delete or complete can
        // be tapped before the entry has arrived.
        add_winning_delete.setOnClickListener(DeleteWinningClickLis);
        add_winning_complete.setOnClickListener(winningCompleteClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
        winning_situation_rl.setOnClickListener(situationClickLis);
    }

    public void init() {
        winning_experience_Name = findViewById(R.id.winning_experience_Name);
        add_winning_delete = findViewById(R.id.add_winning_delete);
        add_winning_complete = findViewById(R.id.add_winning_complete);
        add_winning_add = findViewById(R.id.add_winning_add);
        titleView = findViewById(R.id.view_title);
        winning_situation_rl = findViewById(R.id.winning_situation_rl);
        winning_Time = findViewById(R.id.winning_Time);
    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener situationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new picker and dialog are inflated on every tap, so the picker fields always refer
            // to the most recent dialog.
            View contentView = LayoutInflater.from(WinningSituationActivity.this).inflate(R.layout.pop_show_workstart, null);
            show_NumberPicker = contentView.findViewById(R.id.show_NumberPicker);
            show_NumberPicker_Title = contentView.findViewById(R.id.show_NumberPicker_Title);
            show_NumberPicker_Title.setText("获奖年份");
            // Value and currentNum both start at index 0. The displayed values and range then come
            // from yearStart, whose length sets maxValue; for example, 30 years give indices 0 to
            // 29.
            show_NumberPicker.setValue(0);
            currentNum = 0;
            show_NumberPicker.setDisplayedValues(MyApplication.yearStart);
            show_NumberPicker.setMinValue(0);
            show_NumberPicker.setMaxValue(MyApplication.yearStart.length - 1);
            // With wrapping off, scrolling stops at the first and last year.
            show_NumberPicker.setWrapSelectorWheel(false);
            show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // currentNum changes when the wheel is scrolled and goes back to 0 with the
                    // wheel each time the dialog opens.
                    currentNum = newVal;
                }
            });
            final Dialog dialog = new Dialog(WinningSituationActivity.this, R.style.transparentFrameWindowStyle);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = -0;
            // Offsetting the window by the full display height pushes it down against the bottom
            // edge of the screen.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            // 设置显示位置
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 设置显示位置
            dialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            dialog.setCanceledOnTouchOutside(true);
            // The buttons are looked up after show, from the same contentView. Each one closes the
            // dialog instance it captured as final.
            dialog.show();
            show_NumberPicker_Determine = contentView.findViewById(R.id.show_NumberPicker_Determine);
            show_NumberPicker_Cancel = contentView.findViewById(R.id.show_NumberPicker_Cancel);
            show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year is taken only on confirm. Cancel or a touch outside leaves
                    // startDate and winning_Time unchanged.
                    startDate = MyApplication.yearStart[currentNum];
                    winning_Time.setText(startDate);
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
    };
    View.OnClickListener DeleteWinningClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpDeleteWinning();
        }
    };
    View.OnClickListener winningCompleteClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends whatever the name field and startDate hold at the moment of the tap.
            HttpUserAwardUpdate();
        }
    };

    public void HttpWinning() {//获奖情况
        // user_id and token default to empty strings when nothing is stored, and both go into the
        // query string.
        OkGo.get(MyApplication.URL + "member/userawardinfo?user_id=" + PreferenceUtils.getPrefString(WinningSituationActivity.this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(WinningSituationActivity.this, "token", "") +
                "&id=" + winningId)    // 请求方式和请求url
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An error answer (an expired login) carries "content":"" and no award.
                        if (JSON.parseObject(s).getIntValue("error") != 0) {
                            return;
                        }
                        Gson gson = new Gson();
                        winningSituation = gson.fromJson(s, WinningSituation.class);
                        // A loaded entry can be removed or saved, so add is hidden and delete and
                        // complete are shown.
                        add_winning_add.setVisibility(View.GONE);
                        add_winning_delete.setVisibility(View.VISIBLE);
                        add_winning_complete.setVisibility(View.VISIBLE);
                        // Because startDate is seeded from the server, saving without opening the
                        // picker keeps the stored year.
                        startDate = winningSituation.getContent().getAward_date();
                        winning_experience_Name.setText(winningSituation.getContent().getAward_name());
                        winning_Time.setText(winningSituation.getContent().getAward_date());
                    }
                });
    }

    public void HttpDeleteWinning() {//删除获奖情况
        OkGo.get(MyApplication.URL + "member/userawarddelete?user_id=" + PreferenceUtils.getPrefString(WinningSituationActivity.this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(WinningSituationActivity.this, "token", "") +
                "&id=" + winningId)    // 请求方式和请求url
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The answer is shown as a toast without checking its error code.
                        Gson gson = new Gson();
                        deleteWorkExperience = gson.fromJson(s, DeleteWorkExperience.class);
                        add_winning_add.setVisibility(View.GONE);
                        add_winning_delete.setVisibility(View.VISIBLE);
                        add_winning_complete.setVisibility(View.VISIBLE);
                        Toast.makeText(WinningSituationActivity.this, deleteWorkExperience.getMessage(), Toast.LENGTH_SHORT).show();
                        // The resume editor opens after any answer.
                        Intent intent = new Intent(WinningSituationActivity.this, MeEditResumeActivity.class);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Posts all five fields as form parameters. award_name is the text in the name field when this
     * runs.
     */
    public void HttpUserAwardUpdate() {//编辑修改获奖情况
        ((PostRequest) OkGo.post(MyApplication.URL + "member/userawardupdate")
                .params("user_id", PreferenceUtils.getPrefString(WinningSituationActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(WinningSituationActivity.this, "token", ""))
                .params("id", winningId)
                .params("award_name", winning_experience_Name.getText().toString())
                .params("award_date", startDate))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        Gson gson = new Gson();
                        userAwardUpdate = gson.fromJson(s, UserAwardUpdate.class);
                        // Success requires error 0 and an empty-string content, and only then does
                        // the screen close. Otherwise the server message is shown and the user
                        // stays here to correct the entry.
                        if (userAwardUpdate.getError() == 0 && userAwardUpdate.getContent().equals("")) {
                            Toast.makeText(WinningSituationActivity.this, userAwardUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(WinningSituationActivity.this, userAwardUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
