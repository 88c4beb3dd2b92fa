/*
 * Lets the user edit or delete an existing job posting. onCreate reads the "xianshi" and "jobId"
 * extras, and init binds the views and starts three requests: the job's details, which prefill the
 * form and the ids that are later sent back, and the salary and gender option lists, which fill
 * the name arrays the bottom-sheet pickers show. Pickers, date dialogs, child activities (through
 * onActivityResult) and SettingValues (through onResume) each overwrite one of the shared fields
 * such as workMoneyId, genderId, indexCityId, startDate, endDate, PositionName, intro or catId.
 * HttpAnnounceUpdate posts those fields, and HttpJobDelete removes the job; both close the screen
 * when the server reports success.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.AnnounceUpdate;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.CompanyJobInfo;
import com.zenlazo.adroid.zenlazo.entity.Gender;
import com.zenlazo.adroid.zenlazo.entity.JobDelete;
import com.zenlazo.adroid.zenlazo.entity.Province;
import com.zenlazo.adroid.zenlazo.entity.WorkMoney;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditAnnouncementActivity extends Activity {


    private RelativeLayout relesase_announ_company_rl;
    private RelativeLayout release_announ_type_rl;
    private LineEditText release_announ_number;
    private TextView release_announ_Name;
    private RelativeLayout release_announ_money_rl;
    private TextView release_announ_money;
    private TextView release_announ_gender;
    private RelativeLayout release_announ_gender_rl;
    private RelativeLayout release_announ_city_rl;
    private TextView release_announ_city;
    private TextView release_announ_startTime;
    private TextView release_announ_endTime;
    private LineEditText announ_place_Name;
    private RelativeLayout release_announ_requirement;
    private ImageView release_announ_requirement_yes;
    private TextView release_announ_preservation;
    private TextView relesase_announ_company;
    private TextView release_announ_type;
    private TitleView titleView;
    private LinearLayout release_announ_preservation_ly;
    private LinearLayout release_announ_rl;
    private RelativeLayout release_announ_name_rl;
    private TextView release_announ_requirement_name;

    /**
     * Index last chosen in whichever single-column picker is open. The salary and gender dialogs
     * share it, and each resets it to 0 when it opens, so confirming without scrolling picks entry
     * 0.
     */
    private int currentNum;
    /**
     * Reassigned each time a single-column dialog inflates its layout, so it always refers to the
     * picker in the most recently opened dialog.
     */
    private NumberPicker show_NumberPicker;
    /**
     * Province column of the city dialog. HttpShowProvince writes into it, so showCityDialog must
     * assign it before that request's response arrives.
     */
    private NumberPicker show_cityPicker;
    /**
     * City column of the city dialog. HttpShowCity replaces its contents whenever a province is
     * chosen.
     */
    private NumberPicker show_cityPickers;
    private String[] cityName;


    private WorkMoney workMoney;
    private String[] workMoneyName;
    private Gender gender; // 性别
    private String[] gendrerName;
    private Province province;
    private CityList cityList;

    /**
     * Province entries kept in the same order as provinceName, so the province wheel's value can
     * be used as an index to look up the region id.
     */
    private List<Province.ContentEntity> provinceList;
    private String[] provinceName;
    /**
     * Name of the city currently highlighted in the city column; it is written to
     * release_announ_city only when the dialog is confirmed.
     */
    private String indexCity = "";
    /**
     * City id sent as "city" on update. The loaded job's city sets it first; confirming the city
     * dialog then sets it to the highlighted city.
     */
    public static String indexCityId = "";
    /**
     * Id of the city currently highlighted in the city column; it is copied to indexCityId only
     * when the dialog is confirmed.
     */
    private String pendingCityId = "";
    /**
     * Province of the most recent city request; responses for any other province are ignored.
     */
    private String lastCityProvince;

    private RelativeLayout layout_all;
    private LinearLayout release_announ_keep;
    private LinearLayout release_announ_delete;

    private CompanyJobInfo companyJobInfo;

    private TextView show_NumberPicker_Title;
    private TextView video_data_title;
    private TextView city_Cancel;
    private TextView city_Determine;
    private TextView show_NumberPicker_Cancel;
    private TextView show_NumberPicker_Determine;
    /**
     * Salary id sent on update; it starts as the job's saved salary, so an untouched field
     * resubmits the existing value.
     */
    private String workMoneyId;
    /**
     * Sex id sent on update, seeded from the loaded job and replaced by the gender dialog.
     */
    private String genderId;
    /**
     * Start and end dates are kept as the strings that are both displayed and sent, whether they
     * come from the server or from a date picker.
     */
    private String startDate;
    private String endDate;
    /**
     * Chooses which button row is visible; the launching Intent must carry this extra, because
     * init calls equals on it.
     */
    private String xianshi;
    private String jobId;
    /**
     * Job name sent as "job_name"; it is set from the loaded job and from PositionNameActivity's
     * result.
     */
    private String PositionName;
    /**
     * Requirement text sent as "intro"; an empty value makes the screen show the placeholder label
     * instead of the check image.
     */
    private String intro;
    private AnnounceUpdate announceUpdate;
    private JobDelete jobDelete;


    protected int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_announcement_activity);
        // Both extras are read before init, because init branches on xianshi and the job request
        // uses jobId.
        xianshi = getIntent().getStringExtra("xianshi");
        jobId = getIntent().getStringExtra("jobId");

        // init binds every view and must run before the listeners below are attached, or the
        // setOnClickListener calls would run on null fields.
        init();
        relesase_announ_company_rl.setOnClickListener(announClickLis);
        release_announ_type_rl.setOnClickListener(announTypeClickLis);
        release_announ_money_rl.setOnClickListener(moneyClickLis);
        release_announ_gender_rl.setOnClickListener(genderClickLis);
        release_announ_city_rl.setOnClickListener(cityClickLis);
        release_announ_startTime.setOnClickListener(startTimeClickLis);
        release_announ_endTime.setOnClickListener(endTimeClickLis);
        release_announ_requirement.setOnClickListener(requirClickLis);
        release_announ_keep.setOnClickListener(keepClickLis);
        release_announ_delete.setOnClickListener(announDeleteClickLis);
        release_announ_name_rl.setOnClickListener(announNameClickLis);

        // The back button asks for confirmation: the negative button's listener is empty, and only
        // the positive one finishes the activity, discarding unsaved edits.
        titleView.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(EditAnnouncementActivity.this).builder()
                        .setTitle("友情提示")
                        .setMsg("返回后,您填写的信息将不会保存")
                        .setNegativeButton("点错了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setPositiveButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
            }
        });
    }

    private void init() {
        release_announ_type_rl = (RelativeLayout) findViewById(R.id.release_announ_type_rl);
        release_announ_number = (LineEditText) findViewById(R.id.release_announ_number);
        release_announ_Name = (TextView) findViewById(R.id.release_announ_Name);
        release_announ_money_rl = (RelativeLayout) findViewById(R.id.release_announ_money_rl);
        release_announ_money = (TextView) findViewById(R.id.release_announ_money);
        release_announ_gender = (TextView) findViewById(R.id.release_announ_gender);
        release_announ_gender_rl = (RelativeLayout) findViewById(R.id.release_announ_gender_rl);
        release_announ_city_rl = (RelativeLayout) findViewById(R.id.release_announ_city_rl);
        release_announ_city = (TextView) findViewById(R.id.release_announ_city);
        release_announ_startTime = (TextView) findViewById(R.id.release_announ_startTime);
        release_announ_endTime = (TextView) findViewById(R.id.release_announ_endTime);
        release_announ_requirement = (RelativeLayout) findViewById(R.id.release_announ_requirement);
        release_announ_preservation = (TextView) findViewById(R.id.release_announ_preservation);
        release_announ_type = (TextView) findViewById(R.id.release_announ_type);
        announ_place_Name = (LineEditText) findViewById(R.id.announ_place_Name);
        titleView = (TitleView) findViewById(R.id.view_title);
        relesase_announ_company_rl = (RelativeLayout) findViewById(R.id.relesase_announ_company_rl);
        release_announ_requirement_yes = (ImageView) findViewById(R.id.release_announ_requirement_yes);
        relesase_announ_company = (TextView) findViewById(R.id.relesase_announ_company);
        release_announ_preservation_ly = (LinearLayout) findViewById(R.id.release_announ_preservation_ly);
        release_announ_rl = (LinearLayout) findViewById(R.id.release_announ_rl);
        release_announ_keep = (LinearLayout) findViewById(R.id.release_announ_keep);
        release_announ_delete = (LinearLayout) findViewById(R.id.release_announ_delete);
        release_announ_name_rl = (RelativeLayout) findViewById(R.id.release_announ_name_rl);
        release_announ_requirement_name = (TextView) findViewById(R.id.release_announ_requirement_name);

        // The company short name comes from preferences, and the default is used when none is
        // stored.
        relesase_announ_company.setText(PreferenceUtils.getPrefString(EditAnnouncementActivity.this,"shortName",""));


        // When xianshi is "1", the layout that holds the preservation text is shown and
        // release_announ_rl, which holds the keep and delete buttons, is hidden; any other value
        // does the reverse.
        if (xianshi.equals("1")){
            release_announ_preservation_ly.setVisibility(View.VISIBLE);
            release_announ_rl.setVisibility(View.GONE);
        }else {
            release_announ_preservation_ly.setVisibility(View.GONE);
            release_announ_rl.setVisibility(View.VISIBLE);
        }
        // The three requests run at the same time and may finish in any order. The salary and
        // gender dialogs index workMoneyName and gendrerName, which stay null until their
        // responses arrive, so those dialogs do not open before then.
        HttpComanyWork();
        HttpWorkMoney();
        HttpGender();

    }


    // 招聘岗位
    public void HttpComanyWork() {
        // Loads the job identified by jobId, using the stored user id and token, and copies each
        // field into both a view and the matching field that will be sent.
        OkGo.post(MyApplication.URL + "job/jobinfo")
                .params("user_id", PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(this,"token",""))
                .params("job_id", jobId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        // An error value of 1 means the server refused the credentials. The user
                        // is then sent to LoginActivity and this screen is closed before any field
                        // is read.
                        Object message = JSON.parseObject(s).get("message");
                        int error = JSON.parseObject(s).getInteger("error");
                        if (error == 1){
                            Toast.makeText(EditAnnouncementActivity.this,message.toString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EditAnnouncementActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        }

                        // The whole body is parsed into CompanyJobInfo. The requirement row
                        // later passes intro, which is set from it below and then from the editor.
                        companyJobInfo = gson.fromJson(s, CompanyJobInfo.class);


                        // The class name is shown in the type row, the job name in release_announ_Name
                        // and kept as PositionName, as the release screen shows them.
                        release_announ_type.setText(companyJobInfo.getContent().getClass_name());
                        PositionName  = companyJobInfo.getContent().getJob_name();
                        release_announ_number.setText(companyJobInfo.getContent().getNumber());

                        release_announ_Name.setText(companyJobInfo.getContent().getJob_name());

                        release_announ_money.setText(companyJobInfo.getContent().getSalary_name());
                        workMoneyId = companyJobInfo.getContent().getSalary();

                        release_announ_gender.setText(companyJobInfo.getContent().getSex_name());
                        genderId = companyJobInfo.getContent().getSex();

                        release_announ_city.setText(companyJobInfo.getContent().getCity_name());
                        announ_place_Name.setText(companyJobInfo.getContent().getAddress());
                        // The city id goes to the static field that HttpAnnounceUpdate sends, and
                        // the address is placed in the editable text.
                        indexCityId = companyJobInfo.getContent().getCity();

                        release_announ_startTime.setText(companyJobInfo.getContent().getStart_date());
                        startDate = companyJobInfo.getContent().getStart_date();
                        release_announ_endTime.setText(companyJobInfo.getContent().getEnd_date());
                        endDate = companyJobInfo.getContent().getEnd_date();

                        intro = companyJobInfo.getContent().getIntro_html();

                        // An empty intro shows the "add requirements" label; any other text shows
                        // the check image instead. onActivityResult applies the same toggle after
                        // editing.
                        if (companyJobInfo.getContent().getIntro_html().equals("")) {
                            release_announ_requirement_name.setVisibility(View.VISIBLE);
                            release_announ_requirement_yes.setVisibility(View.GONE);
                        } else {
                            release_announ_requirement_name.setVisibility(View.GONE);
                            release_announ_requirement_yes.setVisibility(View.VISIBLE);
                        }
                        // The class id is kept as catId and sent as "cls_id", unless onResume
                        // later replaces it with a value from SettingValues.
                        catId = companyJobInfo.getContent().getClass_id();
                    }
                });
    }

    // 查询薪资范围
    public void HttpWorkMoney() {
        // Fetches salary ranges and builds workMoneyName in the same order as
        // workMoney.getContent(), so picker index i names entry i and its id.
        OkGo.get(MyApplication.URL + "common/salaryrangelist?interview=1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        workMoney = gson.fromJson(s, WorkMoney.class);
                        workMoneyName = new String[workMoney.getContent().size()];
                        for (int i = 0; i < workMoney.getContent().size(); i++) {
                            workMoneyName[i] = workMoney.getContent().get(i).getName();
                        }

                    }
                });
    }

    /**
     * Shows the salary ranges in a single wheel inside a dialog that slides up from the bottom.
     * Confirming copies the name and id at currentNum; cancelling leaves the earlier choice.
     */
    private void showWorkMoneyDialog() {
        if (workMoneyName == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("薪资范围");
        show_NumberPicker.setValue(0);
        currentNum = 0;
        // The wheel values run from 0 to length-1, so each value indexes the names array directly;
        // for example, 5 ranges give values 0 to 4.
        show_NumberPicker.setDisplayedValues(workMoneyName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(workMoneyName.length - 1);
        // With wrapping off, scrolling past the last range stops there instead of jumping back to
        // the first.
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height places the dialog at the bottom edge, where the window
        // animation makes it slide up.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and id are taken from the same index, which keeps the shown text and the
                // sent salary id matched.
                release_announ_money.setText(workMoneyName[currentNum]);
                workMoneyId = String.valueOf(workMoney.getContent().get(currentNum).getId());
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

    // 查询性别要求
    private void HttpGender() {
        // Fetches the sex options and builds gendrerName in list order, so picker index i matches
        // gender.getContent().get(i).
        OkGo.get(MyApplication.URL + "common/sexlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        gender = gson.fromJson(s, Gender.class);
                        gendrerName = new String[gender.getContent().size()];
                        for (int i = 0; i < gender.getContent().size(); i++) {
                            gendrerName[i] = gender.getContent().get(i).getName();
                        }
                    }
                });
    }

    /**
     * Same bottom-sheet wheel as the salary dialog, on the same layout and shared picker fields,
     * but filled with sex options.
     */
    private void showGenderDialog() {
        if (gendrerName == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("性别要求");
        show_NumberPicker.setValue(0);
        currentNum = 0;
        show_NumberPicker.setDisplayedValues(gendrerName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(gendrerName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

//            实现Dialog自下而上出现.

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release_announ_gender.setText(gendrerName[currentNum]);
                // The id is converted to a String because every request parameter is sent as text.
                genderId = String.valueOf(gender.getContent().get(currentNum).getId());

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

    // 查询省份
    public void HttpShowProvince() {
        // Loads provinces into the province column. The max value is size-1, so each wheel value
        // indexes provinceList to find the region id that HttpShowCity needs.
        OkGo.get(MyApplication.URL + "common/provincelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        province = gson.fromJson(s, Province.class);

                        provinceList = new ArrayList<Province.ContentEntity>();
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

    // 查询城市
    public void HttpShowCity(final String province) {
        // Loads the cities of one province, found by region id, into the city column, and resets
        // the highlighted city to the first entry.
        lastCityProvince = province;
        OkGo.get(MyApplication.URL + "common/citylist?province=" + province)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!province.equals(lastCityProvince)) {
                            return;
                        }
                        Gson gson = new Gson();
                        cityList = gson.fromJson(s, CityList.class);
                        cityName = new String[cityList.getContent().size()];
                        for (int i = 0; i < cityList.getContent().size(); i++) {
                            cityName[i] = cityList.getContent().get(i).getRegion_name();
                        }
                        // A blank 100-entry array is installed first so that, while the max value
                        // changes, the wheel never points past the end of the previous list's
                        // shorter array. Switching from a 3-city list to a 10-city one, for
                        // example, would otherwise leave positions 3 to 9 without names. The real
                        // names are installed once the range is set.
                        String[] emptyValues = new String[100];
                        for (int i = 0; i < 100; i++) {
                            emptyValues[i] = "";
                        }

                        show_cityPickers.setDisplayedValues(emptyValues);
                        show_cityPickers.setMaxValue(cityName.length - 1);
                        show_cityPickers.setWrapSelectorWheel(false);
                        show_cityPickers.setDisplayedValues(cityName);
                        show_cityPickers.setValue(0);

                        // 默认显示第一个
                        indexCity = cityList.getContent().get(0).getRegion_name();
                        pendingCityId = cityList.getContent().get(0).getRegion_id();

                        // Every scroll updates both the name and the id from the same list index.
                        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                indexCity = cityList.getContent().get(newVal).getRegion_name();
                                pendingCityId = cityList.getContent().get(newVal).getRegion_id();
                            }
                        });
                    }
                });
    }

    /**
     * Two-column dialog: scrolling the province column requests that province's cities, which then
     * refill the second column. Confirming writes indexCity to the screen and copies the
     * highlighted city's id into indexCityId.
     */
    private void showCityDialog() {
        indexCity = release_announ_city.getText().toString();
        pendingCityId = indexCityId;
        View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) view.findViewById(R.id.show_time_slot_month);

        video_data_title = (TextView) view.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");


        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The new wheel value indexes provinceList, which HttpShowProvince built in the
                // same order as the displayed names.
                String s = provinceList.get(newVal).getRegion_id();
                HttpShowCity(s);
            }
        });

//            实现Dialog自下而上出现.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
//            设置触摸对话框意外的地方取消对话框
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The confirm and cancel buttons are looked up after show, from the same inflated view
        // that the dialog displays.
        city_Determine = (TextView) view.findViewById(R.id.btMap);
        city_Cancel = (TextView) view.findViewById(R.id.bt_cancel);
        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release_announ_city.setText(indexCity);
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

    /**
     * Category id sent as "cls_id". It comes first from the loaded job and then from SettingValues
     * after OccupationTypeActivity returns.
     */
    private String catId;

    /**
     * Posts the edited posting. Address and headcount are read from the edit fields at send time,
     * and every other value comes from the shared fields. Success requires error 0 and empty
     * content, and it closes the screen after showing the server's message; any other reply only
     * shows the message.
     */
    public void HttpAnnounceUpdate() {
        OkGo.post(MyApplication.URL + "job/announceupdate")
                .params("user_id", PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(this,"token",""))
                .params("job_id", jobId)
                .params("company_id", PreferenceUtils.getPrefString(this,"company_id",""))
                .params("salary", workMoneyId)
                .params("sex", genderId)
                .params("city", indexCityId)
                .params("start_date", startDate)
                .params("end_date", endDate)
                .params("job_name", PositionName)
                .params("intro", intro)
                .params("address", announ_place_Name.getText().toString())
                .params("number", release_announ_number.getText().toString())
                .params("cls_id", catId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        Object content = JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");

                        // Success and failure are decided from the parsed AnnounceUpdate, not from
                        // the raw values read just above.
                        announceUpdate = gson.fromJson(s, AnnounceUpdate.class);

                        if (announceUpdate.getError() == 0 && announceUpdate.getContent().equals("")) {
                            Toast.makeText(EditAnnouncementActivity.this, announceUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EditAnnouncementActivity.this, announceUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // 公司信息提示
    View.OnClickListener announClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EditAnnouncementActivity.this, CompanyInformationPromptActivity.class);
            EditAnnouncementActivity.this.startActivity(intent);
        }
    };
    // 选择职业类型
    View.OnClickListener announTypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EditAnnouncementActivity.this, OccupationTypeActivity.class);
            EditAnnouncementActivity.this.startActivity(intent);

        }
    };
    //选择岗位薪水范围
    View.OnClickListener moneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showWorkMoneyDialog();
        }
    };

    // 选择性别要求
    View.OnClickListener genderClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showGenderDialog();
        }
    };
    // 选择城市
    View.OnClickListener cityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showCityDialog();

            HttpShowProvince();
            HttpShowCity("1");

        }
    };

    /**
     * Opens a date dialog preset to today. Calendar.MONTH counts from 0, so 1 is added; a February
     * date, for example, gives 1 and is passed as 2.
     */
    View.OnClickListener startTimeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePicker picker = new DatePicker(EditAnnouncementActivity.this);
            picker.setRange(1916, 2100);
//            记录此时的时间
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            picker.setSelectedItem(year, month + 1, day);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {

                    // The picked parts are joined with hyphens into the string that is displayed
                    // and later sent as start_date.
                    startDate = year + "-" + month + "-" + day;

                    release_announ_startTime.setText(startDate);
                }

            });
            picker.show();
        }
    };

    /**
     * Scratch fields shared by both date listeners, used only to preset each picker to the current
     * day.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Same dialog as the start-date picker; the result becomes end_date and is shown in the
     * end-time row.
     */
    View.OnClickListener endTimeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePicker picker = new DatePicker(EditAnnouncementActivity.this);
            picker.setRange(1916, 2100);
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            picker.setSelectedItem(year, month + 1, day);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    endDate = year + "-" + month + "-" + day;
                    release_announ_endTime.setText(endDate);
                }
            });
            picker.show();
        }
    };

    //    招聘岗位
    View.OnClickListener announNameClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EditAnnouncementActivity.this, PositionNameActivity.class);
            intent.putExtra("PsitionName", PositionName);
            intent.putExtra("PsitionId", "2");
            startActivityForResult(intent, 2);
        }
    };

    // 添加岗位要求
    View.OnClickListener requirClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EditAnnouncementActivity.this, AnnouncementIntroduceActivity.class);
            intent.putExtra("intro", intro);
            intent.putExtra("introId", "2");
            startActivityForResult(intent, 1);
        }
    };

    //  修改保存
    View.OnClickListener keepClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpAnnounceUpdate();

        }
    };

    //    删除招聘岗位
    View.OnClickListener announDeleteClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            HttpJobDelete();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes match the ones given to startActivityForResult: 1 is the requirement
        // editor and 2 is the position-name screen. Results other than RESULT_OK leave the fields
        // unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The returned text replaces intro, and the same empty or non-empty toggle
                    // used after loading decides between the label and the check image.
                    intro = data.getStringExtra("announceContent");
                    if (intro.equals("")) {
                        release_announ_requirement_name.setVisibility(View.VISIBLE);
                        release_announ_requirement_yes.setVisibility(View.GONE);
                    } else {
                        release_announ_requirement_name.setVisibility(View.GONE);
                        release_announ_requirement_yes.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The new name is both stored for the update request and shown in
                    // release_announ_Name.
                    PositionName = data.getStringExtra("positionName");
                    release_announ_Name.setText(PositionName);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SettingValues acts as a one-time handoff from OccupationTypeActivity. The flag is
        // cleared after use, so later resumes do not apply the same choice again.
        if (SettingValues.isGetValue) {
            catId = SettingValues.id;
            release_announ_type.setText(SettingValues.content);
            SettingValues.isGetValue = false;
        }
    }

    /**
     * Deletes the job with a GET request that carries the credentials and job id in the query
     * string. It uses the same success test as the update, error 0 with empty content, and closes
     * the screen only then.
     */
    public void HttpJobDelete() {

        OkGo.get(MyApplication.URL + "job/jobdelete?user_id=" + PreferenceUtils.getPrefString(this,"user_id","")
                + "&token=" + PreferenceUtils.getPrefString(this,"token","")
                + "&job_id="+jobId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        jobDelete = gson.fromJson(s,JobDelete.class);

                        if (jobDelete.getError() == 0 && jobDelete.getContent().equals("")){
                            Toast.makeText(EditAnnouncementActivity.this,jobDelete.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(EditAnnouncementActivity.this,jobDelete.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
