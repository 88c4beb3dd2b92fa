/*
 * Shows one stored education record for editing and sends changes, or a delete, back to the
 * server. onCreate reads the record id from the launching intent, binds the views, then requests
 * the degree list with a GET and the record with a POST, and the two replies are handled
 * independently. Two bottom dialogs with NumberPicker wheels let the user pick a degree and a
 * year-range text, and their choices land in the fields educationUpdateId and startDate. The
 * update request sends those fields along with the school and major text. The fetch and delete
 * replies treat an error value of 1 as a reason to open LoginActivity, while delete and a
 * successful update close the screen.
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
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.DeleteWorkExperience;
import com.zenlazo.adroid.zenlazo.entity.EducationExperience;
import com.zenlazo.adroid.zenlazo.entity.ShowEducation;
import com.zenlazo.adroid.zenlazo.entity.UserEducationUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds the wheel indexes and the values to send, which the network callbacks and the dialogs both
 * read and write. Every request reads user_id and token from preferences, with an empty-string
 * default.
 */
public class EducationExperienceActivity extends Activity {

    /**
     * Last selected wheel indexes. currentNum is shared: the date dialog uses it for its first
     * wheel and the degree dialog for its only wheel, and each confirm button reads whatever the
     * last wheel change wrote.
     */
    private int currentNum, monthNum;

    private TextView show_NumberPicker_Title;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;

    private TextView education_experience_end;

    private TextView btMap, btCancel;

    private NumberPicker show_NumberPicker;
    private NumberPicker show_time_slot_year;
    private NumberPicker show_time_slot_month;

    protected int mScreenWidth;

    private TitleView titleView;

    private TextView add_jiaoyu_delete;
    private TextView add_jiaoyu_complete;
    private TextView add_jiaoyu_add;

    private LineEditText education_experience_School;
    private LineEditText education_experience_Major;

    private RelativeLayout education_experience_Education_rl;
    private RelativeLayout education_experience_rl;

    private TextView education_experience_Education;

    private Calendar calendar;

    /**
     * Degree names in the same order as showEducation's content list, so one picker index picks
     * both a label here and an id there. It is null until the degree list reply arrives.
     */
    private String[] educationName;

    private ShowEducation showEducation;
    private EducationExperience educationExperience;
    private DeleteWorkExperience deleteWorkExperience;
    private UserEducationUpdate userEducationUpdate;

    /**
     * Record id from the launching intent, sent as id by the fetch, delete and update requests.
     */
    private String educationId;
    /**
     * Time range sent as time_range on update. It is first filled from the fetched record, then
     * replaced by the date dialog's joined text.
     */
    private String startDate;
    /**
     * Degree value sent as degree on update. It is first the fetched record's degree, then the id
     * of the degree picked in the dialog.
     */
    private String educationUpdateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_experience_activity);

        Intent educationIntent = getIntent();
        // getStringExtra yields null if the launcher set no such extra, and that value is passed
        // on as the id parameter.
        educationId = educationIntent.getStringExtra("educationId");

        // init must run before the listener wiring below, because the listeners are attached to
        // views it looks up.
        init();
        HttpEducation();

        add_jiaoyu_delete.setOnClickListener(DeleteEducationClickLis);
        education_experience_Education_rl.setOnClickListener(educationClickLis);

        add_jiaoyu_complete.setOnClickListener(jiaoyuCompleteClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
        education_experience_rl.setOnClickListener(experienceClickLis);

    }

    /**
     * Looks up every form view used later and starts the degree list request, so the degree dialog
     * can be filled once that reply arrives.
     */
    public void init() {
        education_experience_School = (LineEditText) findViewById(R.id.education_experience_School);
        education_experience_Major = (LineEditText) findViewById(R.id.education_experience_Major);
        education_experience_Education = (TextView) findViewById(R.id.education_experience_Education);

        add_jiaoyu_delete = (TextView) findViewById(R.id.add_jiaoyu_delete);
        add_jiaoyu_complete = (TextView) findViewById(R.id.add_jiaoyu_complete);
        add_jiaoyu_add = (TextView) findViewById(R.id.add_jiaoyu_add);

        education_experience_end = (TextView) findViewById(R.id.education_experience_end);

        education_experience_Education_rl = (RelativeLayout) findViewById(R.id.education_experience_Education_rl);

        titleView = (TitleView) findViewById(R.id.view_title);

        education_experience_rl = (RelativeLayout) findViewById(R.id.education_experience_rl);

        HttpShowEducation();

    }

    /**
     * Title bar back action: closes the screen without sending anything.
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Opens the degree picker, which does nothing until the degree list has loaded.
     */
    View.OnClickListener educationClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            showEducationDialog();

        }
    };

    /**
     * Builds a fresh date dialog on each tap. The first wheel shows MyApplication.yearStart and
     * the second MyApplication.yearEnd, and confirming joins the two chosen entries with a hyphen.
     */
    View.OnClickListener experienceClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            View view = getLayoutInflater().inflate(R.layout.video_date_dialog, null);

            show_time_slot_year = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
            show_time_slot_month = (NumberPicker) view.findViewById(R.id.show_time_slot_month);

            show_time_slot_year.setValue(0);
            show_time_slot_year.setDisplayedValues(MyApplication.yearStart);
            show_time_slot_year.setMinValue(0);
            // Max is length - 1, so each wheel index maps to exactly one array entry. With
            // wrapping off, the wheel stops at both ends instead of cycling.
            show_time_slot_year.setMaxValue(MyApplication.yearStart.length - 1);
            show_time_slot_year.setWrapSelectorWheel(false);
            show_time_slot_month.setValue(0);
            show_time_slot_month.setDisplayedValues(MyApplication.yearEnd);
            show_time_slot_month.setMinValue(0);
            show_time_slot_month.setMaxValue(MyApplication.yearEnd.length - 1);
            show_time_slot_month.setWrapSelectorWheel(false);
            // pickers start at index 0, so the remembered selection must too
            currentNum = 0;
            monthNum = 0;

            // The listeners only remember indexes, and nothing is written to the form until the
            // confirm button is tapped.
            show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    currentNum = newVal;
                }
            });

            show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    monthNum = newVal;
                }
            });

            final Dialog dialog = new Dialog(EducationExperienceActivity.this, R.style.transparentFrameWindowStyle);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
						/* 设置窗口弹出动画风格 */
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
						/* 设置窗口位置 */
            layoutParams.x = 0;
            // Setting y to the full display height pushes the dialog to the bottom edge of the
            // screen.
            layoutParams.y = getWindowManager().getDefaultDisplay().getHeight();

						/* 设置窗口宽度为充满全屏 */
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						/* 设置窗口高度为包裹内容 */
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						/* 将属性设置给窗口 */
            dialog.onWindowAttributesChanged(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // The buttons are looked up in this dialog's own view. Their handlers capture this
            // dialog instance, so each handler dismisses only the dialog it came with.
            btMap = (TextView) view.findViewById(R.id.btMap);
            btCancel = (TextView) view.findViewById(R.id.bt_cancel);

            btMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with currentNum 2 and monthNum 5, the text is yearStart[2] + "-" +
                    // yearEnd[5]. It replaces the fetched time range on screen and in startDate,
                    // but it is only sent when the complete button is tapped.
                    startDate = MyApplication.yearStart[currentNum] + "-" + MyApplication.yearEnd[monthNum];
                    education_experience_end.setText(startDate);
                    dialog.dismiss();
                }
            });

            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


        }
    };

    /**
     * Deletes the record for educationId at once, with no confirmation step.
     */
    View.OnClickListener DeleteEducationClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            HttpDeleteEducation();

        }
    };

    /**
     * Sends the current form to the server. The screen stays open until the reply reports success.
     */
    View.OnClickListener jiaoyuCompleteClickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            HttpUserEducationUpdate();

        }
    };

    /**
     * Loads the record for educationId and fills the form and the two values the update sends.
     */
    public void HttpEducation() {
        OkGo.<String>post(MyApplication.URL + "member/usereducationinfo")
                .params("user_id", PreferenceUtils.getPrefString(EducationExperienceActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(EducationExperienceActivity.this, "token", ""))
                .params("id", educationId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();

                        // The reply is read twice: first as a generic JSON object for error and
                        // message, then with Gson into EducationExperience.
                        Object obj = JSON.parseObject(s).get("message");
                        Integer errors = JSON.parseObject(s).getInteger("error");

                        // An error value of 1 shows the server message, opens LoginActivity and
                        // closes this screen. Any other value is treated as a loaded record.
                        if (errors == 1) {
                            Toast.makeText(EducationExperienceActivity.this, obj.toString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EducationExperienceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            educationExperience = gson.fromJson(s, EducationExperience.class);
                            // Switches the bottom buttons to edit mode: add hides, delete and
                            // complete show.
                            add_jiaoyu_add.setVisibility(View.GONE);
                            add_jiaoyu_delete.setVisibility(View.VISIBLE);
                            add_jiaoyu_complete.setVisibility(View.VISIBLE);

                            // Seeds the degree and time range, so saving without touching either
                            // picker resends the stored values.
                            educationUpdateId = educationExperience.getContent().getDegree();
                            startDate = educationExperience.getContent().getTime_range();

                            education_experience_School.setText(educationExperience.getContent().getSchool());
                            education_experience_Major.setText(educationExperience.getContent().getProfession());
                            education_experience_Education.setText(educationExperience.getContent().getDegree_name());
                            education_experience_end.setText(educationExperience.getContent().getTime_range());

                        }

                    }
                });
    }


    /**
     * Fetches the degree list without user id or token, and copies each entry's name into
     * educationName index for index.
     */
    public void HttpShowEducation() {
        OkGo.<String>get(MyApplication.URL + "common/degreelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                        Gson gson = new Gson();

                        showEducation = gson.fromJson(s, ShowEducation.class);

                        // The array is sized to the list, so educationName[i] and content.get(i)
                        // always describe the same degree.
                        educationName = new String[showEducation.getContent().size()];

                        for (int i = 0; i < showEducation.getContent().size(); i++) {
                            educationName[i] = showEducation.getContent().get(i).getName();

                        }


                    }
                });
    }

    /**
     * Returns early while educationName is still null, that is, before the degree list reply has
     * been handled.
     */
    private void showEducationDialog() {
        if (educationName == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("最高学历");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(educationName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(educationName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        // Reset here because currentNum may still hold an index left over from the date dialog.
        currentNum = 0;

        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
						/* 设置窗口弹出动画风格 */
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
						/* 设置窗口位置 */
        layoutParams.x = 0;
        layoutParams.y = getWindowManager().getDefaultDisplay().getHeight();

						/* 设置窗口宽度为充满全屏 */
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						/* 设置窗口高度为包裹内容 */
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						/* 将属性设置给窗口 */
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);

        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with four degrees loaded, the wheel runs from 0 to 3. Picking 1 shows
                // educationName[1] and stores the id of content item 1 as the degree to send.
                education_experience_Education.setText(educationName[currentNum]);
                educationUpdateId = String.valueOf(showEducation.getContent().get(currentNum).getId());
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

    /**
     * Deletes the record. On any error value other than 1, it shows the server message from the
     * reply and closes the screen.
     */
    public void HttpDeleteEducation() {
        OkGo.<String>post(MyApplication.URL + "member/usereducationdelete")
                .params("user_id", PreferenceUtils.getPrefString(EducationExperienceActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(EducationExperienceActivity.this, "token", ""))
                .params("id", educationId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                        Gson gson = new Gson();

                        Object obj = JSON.parseObject(s).get("message");
                        Integer errors = JSON.parseObject(s).getInteger("error");

                        if (errors == 1) {
                            Toast.makeText(EducationExperienceActivity.this, obj.toString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EducationExperienceActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            deleteWorkExperience = gson.fromJson(s, DeleteWorkExperience.class);
                            add_jiaoyu_add.setVisibility(View.GONE);
                            add_jiaoyu_delete.setVisibility(View.VISIBLE);
                            add_jiaoyu_complete.setVisibility(View.VISIBLE);
                            Toast.makeText(EducationExperienceActivity.this, deleteWorkExperience.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();

                        }

                    }
                });
    }


    /**
     * Sends the whole form. degree and time_range come from whatever the fetch or the dialogs last
     * set, and they are null if neither has set them.
     */
    public void HttpUserEducationUpdate() {
        OkGo.<String>post(MyApplication.URL + "member/usereducationupdate")
                .params("user_id", PreferenceUtils.getPrefString(EducationExperienceActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(EducationExperienceActivity.this, "token", ""))
                .params("id", educationId)
                .params("school", education_experience_School.getText().toString())
                .params("profession", education_experience_Major.getText().toString())
                .params("degree", educationUpdateId)
                .params("time_range", startDate)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();

                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");


                        userEducationUpdate = gson.fromJson(s, UserEducationUpdate.class);
                        // Success requires both error 0 and an empty content string, and only then
                        // does the screen close. Any other reply just shows the server message and
                        // keeps the form open for another try.
                        if (userEducationUpdate.getError() == 0 && userEducationUpdate.getContent().equals("")) {
                            Toast.makeText(EducationExperienceActivity.this, userEducationUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EducationExperienceActivity.this, userEducationUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
