/*
 * Lets the user fill in one education entry and submit it to the server. On start the screen
 * fetches the degree list so the degree picker has names to show. Picking a degree stores its id,
 * and the date picker joins two columns into a dash-separated string. The add button posts these
 * values with the stored user id and token, and closes the screen only when the server answers
 * with error 0 and empty content. The two pickers share the currentNum index field, and each
 * resets it when opened.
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
import com.zenlazo.adroid.zenlazo.entity.ShowEducation;
import com.zenlazo.adroid.zenlazo.entity.UserEducationUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class AddEducationExperienceActivity extends Activity {
    private RelativeLayout education_experience_Education_rl,education_experience_rl;
    private TextView education_experience_Education,add_jiaoyu_add;
    private  TextView education_experience_end;
    private  LineEditText education_experience_School,education_experience_Major;
    private TitleView view_title;
    /**
     * Id of the chosen degree as text; it stays null until a degree is confirmed and is sent as
     * "degree".
     */
    private  String educationId;
    private ShowEducation showEducation;
    /**
     * Degree names in the same order as showEducation's content list, so one index selects both a
     * name and its id.
     */
    private String[] educationName;
    private  UserEducationUpdate userEducationUpdate;
    /**
     * Set only by the date picker's confirm button; it is null until then and is sent as
     * "time_range".
     */
    private String startDate;
    private NumberPicker show_NumberPicker,show_time_slot_year,show_time_slot_month;
    private TextView show_NumberPicker_Title,show_NumberPicker_Determine,show_NumberPicker_Cancel,btMap,btCancel;
    /**
     * Selected wheel indexes: currentNum serves the first column of both dialogs, and monthNum
     * serves the date dialog's second column.
     */
    private int currentNum,monthNum;
    protected int mScreenWidth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_experience_activity);
        // Views must be found before the listeners below are attached to them.
        init();
        education_experience_Education_rl.setOnClickListener(educationClickLis);
        add_jiaoyu_add.setOnClickListener(jiaoyuClickLis);
        view_title.setOnLeftClickListenter(leftClickLis);
        education_experience_rl.setOnClickListener(experienceClickLis);
    }

    private void init() {
        education_experience_Education_rl = (RelativeLayout)findViewById(R.id.education_experience_Education_rl);
        education_experience_Education = (TextView)findViewById(R.id.education_experience_Education);
        add_jiaoyu_add = (TextView)findViewById(R.id.add_jiaoyu_add);
        education_experience_School=(LineEditText)findViewById(R.id.education_experience_School) ;
        education_experience_Major=(LineEditText)findViewById(R.id.education_experience_Major);
        view_title = (TitleView)findViewById(R.id.view_title);
        education_experience_end = (TextView)findViewById(R.id.education_experience_end);
        education_experience_rl = (RelativeLayout)findViewById(R.id.education_experience_rl);
        HttpShowEducation();
    }
    //展示教育程度列表
    public void HttpShowEducation(){
        // Only onSuccess is overridden here, so on a failed request educationName simply stays
        // null.
        OkGo.<String>get(MyApplication.URL+"common/degreelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                // Runs when the response arrives; until then educationName is null and the degree
                // row only triggers another fetch.
                showEducation = gson.fromJson(body,ShowEducation.class);
                educationName = new String[showEducation.getContent().size()];
                for (int i=0;i<showEducation.getContent().size();i++){
                    educationName[i]=showEducation.getContent().get(i).getName();
                }
            }
        });
    }

    //教育程度选择框
    private void showEducationDialog() {
        // A tap before the list arrives opens nothing, so the user has to tap again once the fetch
        // completes.
        if (educationName == null) {
            HttpShowEducation();
            return;
        }
        // The change listener fires only when the wheel moves, so confirming without scrolling
        // must mean index 0.
        currentNum = 0;
        View outerView = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) outerView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) outerView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("最高学历");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(educationName);
        show_NumberPicker.setMinValue(0);
        // The range 0..length-1 makes each wheel value an index into educationName; an empty list
        // would give -1, which NumberPicker rejects with an IllegalArgumentException.
        show_NumberPicker.setMaxValue(educationName.length-1);
        // Stops the wheel from looping from the last entry back to the first.
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                currentNum=i1;
            }
        });
        final Dialog outerDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        outerDialog.setContentView(outerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = outerDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        // Offsetting y by the full display height pushes the dialog to the bottom edge, so it
        // opens like a bottom sheet.
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        outerDialog.onWindowAttributesChanged(lp);
        outerDialog.setCanceledOnTouchOutside(true);
        outerDialog.show();
        show_NumberPicker_Determine = (TextView)outerView.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView)outerView.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentNum indexes both arrays, which relies on them sharing the order built in
                // HttpShowEducation.
                education_experience_Education.setText(educationName[currentNum]);
                educationId = String.valueOf(showEducation.getContent().get(currentNum).getId());
                outerDialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outerDialog.dismiss();
            }
        });
    }
    //二选一年月选择框
    View.OnClickListener experienceClickLis= new View.OnClickListener() {


        // Opens a two-column picker whose first column lists MyApplication.yearStart and whose
        // second lists MyApplication.yearEnd; confirming writes the joined pair to startDate and
        // to the end-date label.
        @Override
        public void onClick(final View view) {
            String[] yearStart = MyApplication.yearStart;
            String[] yearEnd = MyApplication.yearEnd;
            // Both indexes reset on each open because the listeners only report changes.
            currentNum = 0;
            monthNum = 0;
            View outerView = getLayoutInflater().inflate(R.layout.video_date_dialog, null);
            show_time_slot_year = (NumberPicker) outerView.findViewById(R.id.show_time_slot_year);
            show_time_slot_month = (NumberPicker) outerView.findViewById(R.id.show_time_slot_month);
            show_time_slot_year.setValue(0);
            show_time_slot_year.setDisplayedValues(yearStart);
            show_time_slot_year.setMinValue(0);
            show_time_slot_year.setMaxValue(yearStart.length-1);
            show_time_slot_year.setWrapSelectorWheel(false);
            show_time_slot_month.setValue(0);
            show_time_slot_month.setDisplayedValues(yearEnd);
            show_time_slot_month.setMinValue(0);
            show_time_slot_month.setMaxValue(yearEnd.length-1);
            show_time_slot_month.setWrapSelectorWheel(false);
            show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    currentNum=i1;
                }
            });
            show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    monthNum=i1;
                }
            });
            final Dialog outerDialog = new Dialog(AddEducationExperienceActivity.this, R.style.transparentFrameWindowStyle);
            outerDialog.setContentView(outerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = outerDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            outerDialog.onWindowAttributesChanged(lp);
            outerDialog.setCanceledOnTouchOutside(true);
            outerDialog.show();
                 btMap = (TextView)outerView.findViewById(R.id.btMap);
                 btCancel = (TextView)outerView.findViewById(R.id.bt_cancel);
                btMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Joins the two picked entries with a dash: picked entries "2016" and "06"
                        // give "2016-06". It reads the MyApplication arrays directly, which are
                        // the same arrays the wheels display.
                        startDate = MyApplication.yearStart[currentNum] + "-"+MyApplication.yearEnd[monthNum];
                        education_experience_end.setText(startDate);
                        outerDialog.dismiss();
                    }
                });
                btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        outerDialog.dismiss();
                    }
                });
        }
    };
    //教育程度
    View.OnClickListener educationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showEducationDialog();
        }
    };
//    返回点击事件
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Leaves without saving anything entered.
            finish();
        }
    };
//    添加教育经历点击事件
    View.OnClickListener jiaoyuClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HttpUserEducation();
        }
    };
    /**
     * Sends the form as POST parameters. user_id and token come from preferences and default to
     * empty strings when absent. School and profession are read at click time, while degree and
     * time_range hold whatever the pickers last set, possibly null.
     */
    public void HttpUserEducation(){
        OkGo.<String>post(MyApplication.URL+"member/usereducationupdate")
                .params("user_id", PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(this,"token",""))
                .params("id","0")
                .params("school",education_experience_School.getText().toString())
                .params("profession",education_experience_Major.getText().toString())
                .params("degree",educationId)
                .params("time_range",startDate)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {

                        Gson gson = new Gson();
                        JSON.parseObject(body).get("message");
                        JSON.parseObject(body).getInteger("error");
                            // The body is parsed into UserEducationUpdate for the error code,
                            // content and message checks below.
                            userEducationUpdate = gson.fromJson(body,UserEducationUpdate.class);
                            // Success needs both error 0 and an empty content string; then the
                            // server message is shown and the screen closes. Any other answer only
                            // shows the message and keeps the form open for another try.
                            if (userEducationUpdate.getError()==0 && userEducationUpdate.getContent().equals("")){
                                Toast.makeText(AddEducationExperienceActivity.this,userEducationUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(AddEducationExperienceActivity.this,userEducationUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                    }
                });
    }
}
