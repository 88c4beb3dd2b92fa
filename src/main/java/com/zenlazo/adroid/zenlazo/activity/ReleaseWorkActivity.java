/*
 * Runs a job-posting form. On creation it shows the company short name from preferences and
 * fetches the salary, experience, degree and job-nature lookup lists. The user then fills each
 * field through bottom pickers, a project popup, or child screens that report back through
 * onActivityResult. Each picker stores two things in fields: the label shown in a TextView and the
 * matching server id. HttpJobUpdate later posts those ids together with the user id, token and
 * company id from preferences. The city picker pairs a province wheel with a city wheel that is
 * refilled whenever the province changes, and a successful save writes a preference flag and
 * closes the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.CompanyProject;
import com.zenlazo.adroid.zenlazo.entity.JobUpdate;
import com.zenlazo.adroid.zenlazo.entity.NatureList;
import com.zenlazo.adroid.zenlazo.entity.Province;
import com.zenlazo.adroid.zenlazo.entity.ShowEducation;
import com.zenlazo.adroid.zenlazo.entity.WorkLife;
import com.zenlazo.adroid.zenlazo.entity.WorkMoney;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The fields hold the form's state: view references bound in init, the parsed lookup responses,
 * the name arrays shown by the pickers, and the id strings chosen so far. Each id string stays
 * null until its picker is confirmed or its child screen returns.
 */
public class ReleaseWorkActivity extends Activity {
    private TextView relesase_work_company;
    private TextView release_work_project;
    private TextView release_work_type;
    private TextView release_work_Name;
    private TextView release_work_highlights;
    private TextView release_work_money;
    private TextView release_work_experience;
    private TextView release_work_education;
    private TextView release_work_gender;
    private TextView release_work_city;
    private EditText work_place_Name;
    private RelativeLayout release_work_duty_rl;
    private RelativeLayout release_work_requirement;
    private RelativeLayout layout_all;
    private RelativeLayout release_work_type_rl;
    private RelativeLayout release_work_experience_rl;
    private RelativeLayout release_work_education_rl;
    private RelativeLayout release_work_gender_rl;
    private RelativeLayout release_work_city_rl;
    private RelativeLayout release_work_money_rl;
    private TextView release_work_preservation;
    private TitleView titleView;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;
    private TextView show_NumberPicker_Title;
    private PopupWindow avatorPop;
    private TextView city_Cancel;
    private TextView city_Determine;
    private NumberPicker show_cityPickers;
    private RelativeLayout release_work_highlights_rl;
    private ImageView release_work_img;
    /**
     * Tag id string returned by the highlights screen under request code 3 and posted unchanged as
     * tag_ids.
     */
    private String tagIds;
    private RelativeLayout release_position_name;
    /**
     * Job name returned under request code 4. It is shown in release_work_Name, sent back to the
     * name screen as the PsitionName extra when that screen is reopened, and posted as job_name.
     */
    private String PositionName;
    private ImageView release_work_requirement_Img;
    private RelativeLayout company_information_info_rl;
    /**
     * Experience labels in the same order as workLife's content, so picker index i maps to
     * workLife.getContent().get(i) for the id.
     */
    private String[] names;
    /**
     * Taken from the "xianshi" extra. init shows only the preservation row when it is "1"; any
     * other value shows company_work_ly and hides the preservation row.
     */
    private String xinshi;
    private LinearLayout company_work_preservation_rl;
    private LinearLayout company_work_ly;
    private TextView companyProject_Determine;
    private TextView companyProject_Cancel;
    private TextView release_work;
    private TextView release_requirement;
    private String[] provinceName;
    private String[] cityName;
    /**
     * Parsed project list. companyProjectName below is built from it in the same order, so one
     * index selects both the label and the project id.
     */
    private CompanyProject companyProject;
    private String[] companyProjectName;
    private WorkLife workLife;
    /**
     * Experience id of the confirmed picker entry, posted as experience; null until the experience
     * dialog is confirmed.
     */
    private String workExperienceid;
    private ShowEducation showEducation;
    /**
     * Degree id of the confirmed education entry, posted as degree.
     */
    private String educationId;
    private CityList cityList;
    private WorkMoney workMoney;
    /**
     * Salary range id of the confirmed entry, posted as salary.
     */
    private String workMoneyId;
    private JobUpdate jobUpdate;
    /**
     * Id of the project confirmed in the project popup, stored as a string.
     */
    private String companyProjectid;
    private TextView video_data_title;
    private NumberPicker show_cityPicker;
    private TextView release_work_naturelist;
    private RelativeLayout release_work_naturelist_rl;
    private NatureList natureList;
    /**
     * Job-nature id of the confirmed entry, posted as nature.
     */
    private String natureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_work_activity);
        // init branches on this value, so it has to be read before init runs.
        xinshi = getIntent().getStringExtra("xianshi");
        // The static form values start empty for each new form.
        catId = null;
        indexCityId = "";
        // init binds every view and starts the lookup requests, so it must run before any listener
        // below is attached to those views.
        init();
        release_work_project.setOnClickListener(projectClickLis);
        release_work_type_rl.setOnClickListener(workTypeClickLis);
        release_work_experience_rl.setOnClickListener(experienceClickLis);
        release_work_education_rl.setOnClickListener(educationClickLis);
        release_work_city_rl.setOnClickListener(cityClickLis);
        release_work_duty_rl.setOnClickListener(dutyClickLis);
        release_work_requirement.setOnClickListener(requirementClickLis);
        release_work_money_rl.setOnClickListener(workMoneyClickLis);
        release_work_preservation.setOnClickListener(preservationClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
        release_work_highlights_rl.setOnClickListener(hinghlightsClickLis);
        company_information_info_rl.setOnClickListener(companyInfoClickLis);
        release_position_name.setOnClickListener(positionClickLis);
        release_work_naturelist_rl.setOnClickListener(naturelistClickLis);
    }

    /*返回确认*/
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirmation before leaving. Only the positive button calls finish; the negative
            // handler is empty, so the form keeps everything entered so far.
            new AlertDialog(ReleaseWorkActivity.this).builder()
                    .setTitle("友情提示")
                    .setMsg("返回后,您填写的信息将不会保存")
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).show();
        }
    };

    /*认识公司详情*/
    View.OnClickListener companyInfoClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the company information screen with plain startActivity, so nothing comes back
            // to this form.
            Intent intent = new Intent(ReleaseWorkActivity.this, CompanyInformationPromptActivity.class);
            startActivity(intent);
        }
    };

    private void init() {
        relesase_work_company = (TextView) findViewById(R.id.relesase_work_company);
        release_work_project = (TextView) findViewById(R.id.release_work_project);
        release_work_type = (TextView) findViewById(R.id.release_work_type);
        release_work_Name = (TextView) findViewById(R.id.release_work_Name);
        release_work_highlights = (TextView) findViewById(R.id.release_work_highlights);
        release_work_money = (TextView) findViewById(R.id.release_work_money);
        release_work_experience = (TextView) findViewById(R.id.release_work_experience);
        release_work_education = (TextView) findViewById(R.id.release_work_education);
        release_work_gender = (TextView) findViewById(R.id.release_work_gender);
        release_work_city = (TextView) findViewById(R.id.release_work_city);
        work_place_Name = (EditText) findViewById(R.id.work_place_Name);
        release_work_duty_rl = (RelativeLayout) findViewById(R.id.release_work_duty_rl);
        release_work_requirement = (RelativeLayout) findViewById(R.id.release_work_requirement);
        layout_all = (RelativeLayout) findViewById(R.id.layout_all);
        release_work_type_rl = (RelativeLayout) findViewById(R.id.release_work_type_rl);
        release_work_experience_rl = (RelativeLayout) findViewById(R.id.release_work_experience_rl);
        release_work_education_rl = (RelativeLayout) findViewById(R.id.release_work_education_rl);
        release_work_gender_rl = (RelativeLayout) findViewById(R.id.release_work_gender_rl);
        release_work_city_rl = (RelativeLayout) findViewById(R.id.release_work_city_rl);
        release_work_money_rl = (RelativeLayout) findViewById(R.id.release_work_money_rl);
        release_work_preservation = (TextView) findViewById(R.id.release_work_preservation);
        titleView = (TitleView) findViewById(R.id.view_title);
        release_work_highlights_rl = (RelativeLayout) findViewById(R.id.release_work_highlights_rl);
        release_work_img = (ImageView) findViewById(R.id.release_work_img);
        release_position_name = (RelativeLayout) findViewById(R.id.release_position_name);
        release_work_requirement_Img = (ImageView) findViewById(R.id.release_work_requirement_Img);
        company_information_info_rl = (RelativeLayout) findViewById(R.id.company_information_info_rl);
        company_work_preservation_rl = (LinearLayout) findViewById(R.id.company_work_preservation_rl);
        company_work_ly = (LinearLayout) findViewById(R.id.company_work_ly);
        release_work = (TextView) findViewById(R.id.release_work);
        release_requirement = (TextView) findViewById(R.id.release_requirement);
        release_work_naturelist_rl = (RelativeLayout) findViewById(R.id.release_work_naturelist_rl);
        release_work_naturelist = (TextView) findViewById(R.id.release_work_naturelist);
        // Company short name read from preferences, with an empty string when none is stored.
        relesase_work_company.setText(PreferenceUtils.getPrefString(this, "shortName", ""));

        // Only the value "1" keeps company_work_ly in its layout-defined state. Every other value
        // makes it visible and hides the preservation row.
        if (xinshi.equals("1")){
            company_work_preservation_rl.setVisibility(View.VISIBLE);
        }else {
            company_work_ly.setVisibility(View.VISIBLE);
            company_work_preservation_rl.setVisibility(View.GONE);
        }
        //薪资范围
        HttpWorkMoney();
        //工作经验
        HttpWorkLife();
        //文化程度
        HttpShowEducation();
        //工作性质
        HttpNatureList();
    }

    /*岗位职责*/
    View.OnClickListener dutyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current duties text so the child screen opens with it. The edited text
            // comes back in onActivityResult under request code 1.
            Intent intent = new Intent(ReleaseWorkActivity.this, WorkDutyActivity.class);
            intent.putExtra("dutiesName", duties);
            intent.putExtra("dutiesId", "1");
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Requirement text returned under request code 2, handed back to the requirement screen when
     * it is reopened, and posted as required.
     */
    private String required;

    /*任职要求*/
    View.OnClickListener requirementClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same round trip as duties, but with request code 2 and the
            // "requiredName"/"requiredId" extras.
            Intent intent = new Intent(ReleaseWorkActivity.this, WorkOfficeRequirementActivity.class);
            intent.putExtra("requiredName", required);
            intent.putExtra("requiredId", "1");
            startActivityForResult(intent, 2);
        }
    };
    /**
     * Screen width in pixels, measured each time the project popup is built.
     */
    protected int mScreenWidth;

    /*选择项目*/
    View.OnClickListener projectClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The list is fetched again on every click. Its callback configures show_NumberPicker,
            // which is the picker that showCompanyProjectDialog assigns in this same click.
            HttpCompanyProject();
            showCompanyProjectDialog();
        }
    };

    /**
     * Requests the company's projects with user_id and token from preferences in the query string.
     * On success it builds companyProjectName in content order and sets the picker range to
     * 0..size-1; for example, three projects give a range of 0..2.
     */
    public void HttpCompanyProject() {
        OkGo.<String>get(MyApplication.URL + "project/projectlist" +
                "?user_id=" + PreferenceUtils.getPrefString(ReleaseWorkActivity.this, "user_id", "") +
                "&token=" + PreferenceUtils.getPrefString(ReleaseWorkActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson = new Gson();
                        companyProject = gson.fromJson(body, CompanyProject.class);
                        companyProjectName = new String[companyProject.getContent().size()];
                        for (int i = 0; i < companyProject.getContent().size(); i++) {
                            companyProjectName[i] = companyProject.getContent().get(i).getProject_name();
                        }
                        show_NumberPicker.setDisplayedValues(companyProjectName);
                        show_NumberPicker.setMinValue(0);
                        show_NumberPicker.setMaxValue(companyProject.getContent().size() - 1);
                    }
                });
    }

    /**
     * Builds a fresh project popup on each call, binds its buttons, and shows it at the bottom of
     * layout_all. Unlike the other pickers it uses a PopupWindow rather than a Dialog.
     */
    private void showCompanyProjectDialog() {
        View outerView = LayoutInflater.from(this).inflate(R.layout.pop_show_company_project, null);
        show_NumberPicker = (NumberPicker) outerView.findViewById(R.id.show_NumberPicker);
        companyProject_Determine = (TextView) outerView.findViewById(R.id.company_Determine);
        companyProject_Cancel = (TextView) outerView.findViewById(R.id.company_Cancel);
        companyProject_Determine.setOnClickListener(companyProjectDetermineClickLis);
        companyProject_Cancel.setOnClickListener(companyProjectCancelClickLis);
        currentNum = 0;
        // The confirm button reads currentNum rather than the picker's value, so this listener is
        // how the selection reaches companyProjectDetermineClickLis.
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                currentNum = i1;
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        // The 200-pixel height and the measured width are only initial sizes; both are replaced
        // with MATCH_PARENT just below.
        avatorPop = new PopupWindow(outerView, mScreenWidth, 200);
        // A touch outside the popup dismisses it and consumes the event. Any other touch returns
        // false and is handled normally.
        avatorPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    avatorPop.dismiss();
                    return true;
                }
                return false;
            }
        });
        avatorPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        avatorPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        avatorPop.setTouchable(true);
        avatorPop.setFocusable(true);
        avatorPop.setOutsideTouchable(true);
        // The popup is given a background drawable along with outside-touchable and focusable, so
        // touches outside it reach the interceptor above.
        avatorPop.setBackgroundDrawable(new BitmapDrawable());
        avatorPop.setAnimationStyle(R.style.Animations_GrowFromBottom);
        avatorPop.showAtLocation(layout_all, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Index last reported by whichever picker's value-change listener fired. Every picker dialog
     * writes it, but only the project confirm button reads it.
     */
    private int currentNum;

    /*确定项目*/
    View.OnClickListener companyProjectDetermineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One index picks both the label and the id. For example, currentNum 1 shows the
            // second project's name and stores that project's id.
            if (companyProjectName == null) {
                return;
            }
            release_work_project.setText(companyProjectName[currentNum]);
            companyProjectid = String.valueOf(companyProject.getContent().get(currentNum).getProject_id());
            avatorPop.dismiss();
        }
    };

    /*取消*/
    View.OnClickListener companyProjectCancelClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            avatorPop.dismiss();
        }
    };
    /**
     * Category id taken from SettingValues in onResume and posted as cls_id. It is static, so it
     * is shared by every instance of this activity.
     */
    public static String catId;

    /*岗位分类*/
    View.OnClickListener workTypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the classification screen without a request code. The chosen category is
            // picked up in onResume through SettingValues instead.
            Intent intent = new Intent(ReleaseWorkActivity.this, PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        // The flag is cleared after use, so later resumes do not overwrite release_work_type with
        // the same SettingValues again.
        if (SettingValues.isGetValue) {
            catId = SettingValues.positionId;
            release_work_type.setText(SettingValues.positionName);
            SettingValues.isGetValue = false;
        }
        super.onResume();
    }

    /*工作经验*/
    View.OnClickListener experienceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWorkExperienceDialog();
        }
    };

    /*初始化工作经验*/
    public void HttpWorkLife() {
        // Fetches the experience list without user parameters and caches it in workLife and names
        // for showWorkExperienceDialog.
        OkGo.<String>get(MyApplication.URL + "filter/experlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                workLife = gson.fromJson(body, WorkLife.class);

                names = new String[workLife.getContent().size()];
                for (int i = 0; i < workLife.getContent().size(); i++) {
                    names[i] = workLife.getContent().get(i).getName();
                }
            }
        });
    }

    /**
     * Shows a bottom dialog whose wheel lists the cached experience names. The education, salary
     * and nature dialogs follow the same steps with their own arrays.
     */
    private void showWorkExperienceDialog() {
        if (names == null) {
            HttpWorkLife();
            return;
        }

        View outerView = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) outerView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) outerView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("经验要求");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(names);
        show_NumberPicker.setMinValue(0);
        // Range is 0..length-1. For example, five experience entries allow values 0 through 4.
        show_NumberPicker.setMaxValue(names.length - 1);
        // Without wrapping, the wheel stops at the first and last entries instead of cycling.
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                currentNum = i1;
            }
        });
        // Dialog in the transparent frame style, laid out full width with content height.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height, with the attributes applied below, places the dialog at
        // the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Tapping outside cancels the dialog, and the field keeps whatever it showed before.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The buttons are looked up in the same inflated view after show, so each opening gets
        // fresh click handlers tied to this dialog.
        show_NumberPicker_Determine = (TextView) outerView.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) outerView.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum is 0, so the subtracted index equals getValue, the same index used
                // for the id. For example, value 2 shows names[2] and stores
                // workLife.getContent().get(2).getId().
                String showTxt = names[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_work_experience.setText(showTxt);
                workExperienceid = String.valueOf(workLife.getContent().get(show_NumberPicker.getValue()).getId());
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

    /*文化程度*/
    View.OnClickListener educationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEducationDialog();
        }
    };

    private String[] educationName;

    /*初始化文化程度*/
    public void HttpShowEducation() {
        // Fetches the degree list and caches it in showEducation, with educationName built in the
        // same order.
        OkGo.<String>get(MyApplication.URL + "common/degreelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                showEducation = gson.fromJson(body, ShowEducation.class);
                educationName = new String[showEducation.getContent().size()];
                for (int i = 0; i < showEducation.getContent().size(); i++) {
                    educationName[i] = showEducation.getContent().get(i).getName();
                }
            }
        });
    }

    /**
     * Same bottom-dialog flow as the experience picker, using educationName and showEducation.
     */
    private void showEducationDialog() {
        if (educationName == null) {
            HttpShowEducation();
            return;
        }
        View outerView = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) outerView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) outerView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("学历要求");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(educationName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(educationName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                currentNum = i1;
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) outerView.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) outerView.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 0 maps to educationName[0] and to
                // showEducation.getContent().get(0).getId().
                String showTxt = educationName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_work_education.setText(showTxt);
                educationId = String.valueOf(showEducation.getContent().get(show_NumberPicker.getValue()).getId());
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

    /*城市*/

    View.OnClickListener cityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is built first because the province and city callbacks fill
            // show_cityPicker and show_cityPickers, which it assigns. The first city list is
            // requested for province id "1".
            showCityDialog();
            HttpShowProvince();
            HttpShowCity("1");
        }
    };
    private Province province;
    /**
     * Province entries kept for the province wheel's listener, which reads region ids by wheel
     * index.
     */
    private List<Province.ContentEntity> provinceList = new ArrayList<>();

    /**
     * Fetches the provinces, appends them to provinceList, and fills the province wheel with their
     * names over the range 0..size-1.
     */
    public void HttpShowProvince() {
        OkGo.<String>get(MyApplication.URL + "common/provincelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                province = gson.fromJson(body, Province.class);
                provinceList.addAll(province.getContent());
                provinceName = new String[province.getContent().size()];
                for (int i = 0; i < province.getContent().size(); i++) {
                    provinceName[i] = province.getContent().get(i).getRegion_name();
                }
                show_cityPicker.setDisplayedValues(provinceName);
                show_cityPicker.setMinValue(0);
                show_cityPicker.setMaxValue(province.getContent().size() - 1);
            }
        });
    }

    /**
     * Loads the cities of the province whose region id is provinceId and refills the city wheel.
     * It also resets the selected city to the first entry.
     */
    public void HttpShowCity(final String provinceId) {
        lastCityProvince = provinceId;
        OkGo.<String>get(MyApplication.URL + "common/citylist?province=" + provinceId).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                if (!provinceId.equals(lastCityProvince)) {
                    return;
                }
                Gson gson = new Gson();
                cityList = gson.fromJson(body, CityList.class);
                cityName = new String[cityList.getContent().size()];
                for (int i = 0; i < cityList.getContent().size(); i++) {
                    cityName[i] = cityList.getContent().get(i).getRegion_name();
                }

                // Blank placeholder values so the max value can be changed before the real names are set
                String[] emptyValues = new String[100];
                for (int i = 0; i < 100; ++i) {
                    emptyValues[i] = "";
                }
                // The blank array covers up to 100 entries. For example, when moving from a 3-city
                // province to a 20-city one, the maximum can be raised to 19 while the blanks are
                // displayed, and then the 20 real names replace them.
                show_cityPickers.setDisplayedValues(emptyValues);
                show_cityPickers.setMaxValue(cityName.length - 1);
                show_cityPickers.setWrapSelectorWheel(false);
                show_cityPickers.setDisplayedValues(cityName);
                show_cityPickers.setValue(0);
                // Selecting the first city here means confirming without scrolling still yields a
                // city name and id from the current list.
                indexCity = cityList.getContent().get(0).getRegion_name();
                pendingCityId = cityList.getContent().get(0).getRegion_id();
                // A new listener is set on each refresh, and it reads from the cityList of the
                // latest response.
                show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                        indexCity = cityList.getContent().get(i1).getRegion_name();
                        pendingCityId = cityList.getContent().get(i1).getRegion_id();
                    }
                });
            }
        });
    }

    /**
     * Name of the current city wheel entry, written to release_work_city on confirm.
     */
    private String indexCity = "";
    /**
     * Region id of the confirmed city, posted as city. It is static and starts empty.
     */
    public static String indexCityId = "";
    /**
     * Region id of the current city entry, copied to indexCityId on confirm.
     */
    private String pendingCityId = "";
    private String lastCityProvince;//最近一次请求城市的省份

    private void showCityDialog() {
        // Uses a two-wheel layout: the first wheel holds provinces and the second holds cities.
        View outerView = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) outerView.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) outerView.findViewById(R.id.show_time_slot_month);
        video_data_title = (TextView) outerView.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");
        indexCity = release_work_city.getText().toString();
        pendingCityId = indexCityId;
        // Scrolling provinces maps the new index into provinceList and fetches that province's
        // cities, which resets the city selection.
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String id = provinceList.get(i1).getRegion_id();
                HttpShowCity(id);
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        city_Determine = (TextView) outerView.findViewById(R.id.btMap);
        city_Cancel = (TextView) outerView.findViewById(R.id.bt_cancel);
        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release_work_city.setText(indexCity);
                indexCityId = pendingCityId;
                dialog.dismiss();
            }
        });
        city_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*薪资*/
    View.OnClickListener workMoneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWorkMoneyDialog();
        }
    };


    /**
     * Salary range labels in the same order as workMoney's content.
     */
    private String[] workMoneyName;

    /*初始化薪资*/
    public void HttpWorkMoney() {
        // Fetches the salary ranges and caches them in workMoney and workMoneyName for
        // showWorkMoneyDialog.
        OkGo.<String>get(MyApplication.URL + "common/salaryrangelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                workMoney = gson.fromJson(body, WorkMoney.class);
                workMoneyName = new String[workMoney.getContent().size()];
                for (int i = 0; i < workMoney.getContent().size(); i++) {
                    workMoneyName[i] = workMoney.getContent().get(i).getName();
                }
            }
        });
    }

    /**
     * Same bottom-dialog flow as the experience picker, using workMoneyName and workMoney.
     */
    private void showWorkMoneyDialog() {
        if (workMoneyName == null) {
            HttpWorkMoney();
            return;
        }

        View outerView = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) outerView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) outerView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("薪资范围");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(workMoneyName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(workMoneyName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                currentNum = i1;
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) outerView.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) outerView.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same picker value selects both the label and the salary id that is posted as
                // salary.
                String showTxt = workMoneyName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_work_money.setText(showTxt);
                workMoneyId = String.valueOf(workMoney.getContent().get(show_NumberPicker.getValue()).getId());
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
     * Receives results from the child screens by request code: 1 duties, 2 requirements, 3
     * highlight tags, 4 job name. A result other than RESULT_OK leaves the earlier value as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    duties = data.getStringExtra("duties");
                    // Non-empty duties hide the prompt text and show the image indicator; an empty
                    // string reverses that.
                    if (!duties.equals("")) {
                        release_work.setVisibility(View.GONE);
                        release_work_img.setVisibility(View.VISIBLE);
                    } else {
                        release_work.setVisibility(View.VISIBLE);
                        release_work_img.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    required = data.getStringExtra("required");
                    // Same toggle as duties, applied to the requirement prompt and its image.
                    if (!required.equals("")) {
                        release_requirement.setVisibility(View.GONE);
                        release_work_requirement_Img.setVisibility(View.VISIBLE);
                    } else {
                        release_requirement.setVisibility(View.VISIBLE);
                        release_work_requirement_Img.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // The count text is shown with a suffix; for example, "3" becomes "3个标签". The
                    // id string is kept for submission.
                    String tagStr = data.getStringExtra("size");
                    tagIds = data.getStringExtra("valueId");
                    release_work_highlights.setText(tagStr + "个标签");
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    PositionName = data.getStringExtra("positionName");
                    Log.d("aaaa", "================PositionName===========" + PositionName);
                    release_work_Name.setText(PositionName);
                }
                break;
        }

    }

    /*亮点*/
    View.OnClickListener hinghlightsClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Request code 3; the result carries "size" and "valueId".
            Intent intent = new Intent(ReleaseWorkActivity.this, SkillsRequiredActivity.class);
            startActivityForResult(intent, 3);

        }
    };

    /*岗位名称*/
    View.OnClickListener positionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ReleaseWorkActivity.this, PositionNameActivity.class);
            // Sends the current job name, null before the first result, so the name screen can
            // show it. The result returns under request code 4.
            intent.putExtra("PsitionName", PositionName);
            intent.putExtra("PsitionId", "1");
            startActivityForResult(intent, 4);
        }
    };


    /*工作性质*/
    View.OnClickListener naturelistClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNatureListDialog();
        }
    };

    /*初始化工作性质*/

    public void HttpNatureList() {
        // Fetches job-nature options and caches them in natureList, with natureName built in the
        // same order.
        OkGo.<String>get(MyApplication.URL + "common/naturelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                natureList = gson.fromJson(body, NatureList.class);

                natureName = new String[natureList.getContent().size()];
                for (int i = 0; i < natureList.getContent().size(); i++) {
                    natureName[i] = natureList.getContent().get(i).getName();
                }
            }
        });

    }

    /**
     * Job-nature labels in the same order as natureList's content.
     */
    private String[] natureName;

    /**
     * Same bottom-dialog flow as the experience picker, using natureName and natureList.
     */
    private void showNatureListDialog() {
        if (natureName == null) {
            HttpNatureList();
            return;
        }

        View outerView = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) outerView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) outerView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("工作性质");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(natureName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(natureName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                currentNum = i1;
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) outerView.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) outerView.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 shows natureName[0] and stores natureList.getContent().get(0).getId() as
                // natureId.
                String showTxt = natureName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_work_naturelist.setText(showTxt);
                natureId = String.valueOf(natureList.getContent().get(show_NumberPicker.getValue()).getId());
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
     * Duties text returned under request code 1, handed back to the duties screen when it is
     * reopened, and posted as duties.
     */
    private String duties;

    View.OnClickListener preservationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submits whatever fields are filled so far.
            HttpJobUpdate();
        }
    };

    /*新建或编辑岗位*/
    public void HttpJobUpdate() {
        // Posts the form as parameters, with user_id, token and company_id read from preferences
        // and job_id always "0" from this screen. Ids of pickers never confirmed are passed as
        // their current null values.
        OkGo.<String>post(MyApplication.URL + "job/jobupdate")
                //用户ID
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""), new boolean[0])
                //用户token
                .params("token", PreferenceUtils.getPrefString(this, "token", ""), new boolean[0])
                //岗位ID
                .params("job_id","0",new boolean[0] )
                //企业ID
                .params("company_id", PreferenceUtils.getPrefString(this, "company_id", ""), new boolean[0])
                //所属项目
                .params("project_id", companyProjectid, new boolean[0])
                //岗位类别
                .params("cls_id", catId, new boolean[0])
                //岗位名称
                .params("job_name", PositionName, new boolean[0])
                //岗位标签
                .params("tag_ids", tagIds, new boolean[0])
                //薪资范围ID
                .params("salary", workMoneyId, new boolean[0])
                //经验要求ID
                .params("experience", workExperienceid, new boolean[0])
                //文化程度ID
                .params("degree", educationId, new boolean[0])
                //城市
                .params("city", indexCityId, new boolean[0])
                //性质
                .params("nature", natureId, new boolean[0])
                //详细地址
                .params("address", work_place_Name.getText().toString(), new boolean[0])
                //岗位职责
                .params("duties", duties, new boolean[0])
                //任职要求
                .params("required", required, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson = new Gson();
                        jobUpdate = gson.fromJson(body, JobUpdate.class);
                        // Success requires both error 0 and empty content. In that case the
                        // "work_close" preference is set to "1", the server message is shown, and
                        // the activity finishes.
                        if (jobUpdate.getError() == 0 && jobUpdate.getContent().equals("")) {
                            PreferenceUtils.setPrefString(ReleaseWorkActivity.this, "work_close", "1");
                            Toast.makeText(ReleaseWorkActivity.this, jobUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // Any other response only shows the server message, and the form stays
                            // open with its values.
                            Toast.makeText(ReleaseWorkActivity.this, jobUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
