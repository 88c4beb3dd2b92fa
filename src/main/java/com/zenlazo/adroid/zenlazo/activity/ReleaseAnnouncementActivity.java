/*
 * Runs the employer's job-posting form: it collects salary range, sex requirement, city, start and
 * end dates, position name, requirements text and category, then posts them to the
 * "job/announceupdate" endpoint. The salary and sex lists are fetched once in init, and the
 * province and city lists each time the city row is tapped; each list is turned into a String
 * array that backs a NumberPicker in a bottom dialog. Confirming a dialog copies the chosen name
 * into its row and the matching server id into a field that the publish request later reads. The
 * position name and requirements text come back through onActivityResult, and the category through
 * the SettingValues statics read in onResume. The city dialog's wheels are created before the
 * province and city requests are sent, because those callbacks write straight into the wheel
 * fields.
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.AnnounceUpdate;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.Gender;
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

//企业用户     发布招聘
public class ReleaseAnnouncementActivity extends Activity {
    private RelativeLayout release_announ_type_rl,release_announ_money_rl, release_announ_name_rl;
    private RelativeLayout release_announ_gender_rl, release_announ_city_rl, release_announ_requirement;
    private TextView release_announ_money, release_announ_gender, release_announ_city, release_announ_startTime;
    private TextView release_announ_endTime, release_announ_preservation, release_announ_requirement_name;
    private TextView release_announ_type, relesase_announ_company, release_announ_Name;
    private TitleView titleView;
    private RelativeLayout relesase_announ_company_rl;
    private ImageView  release_announ_requirement_yes;
    private LinearLayout  release_announ_preservation_ly;
    private LinearLayout release_announ_rl;
    /**
     * Static, so this city id outlives the activity and is shared with any other class that reads
     * it. Confirming the city dialog sets it to the highlighted city, and the publish request sends
     * it as "city".
     */
    public static String indexCityId = "";
    /**
     * City id highlighted on the city wheel but not yet confirmed. It becomes indexCityId only
     * when the dialog's confirm button is pressed, so cancelling keeps the previous city.
     */
    private String pendingCityId = "";
    /**
     * HttpShowCity checks this on each response and drops any reply whose province no longer
     * matches the latest request.
     */
    private String lastCityProvince;//最近一次请求城市的省份

    /**
     * xianshi is the "xianshi" intent extra; "1" shows the save layout, and any other value shows
     * release_announ_rl instead.
     */
    private String xianshi,PositionName;        //判断
    private String workMoneyId,genderId,startDate,endDate,intro;
    /**
     * Filled in onResume from SettingValues.positionId and sent as "cls_id"; it stays null until
     * that handoff flag has been seen.
     */
    private String catId;  //从其他界面得到
    /**
     * The parsed salary and sex responses are kept so that a confirmed wheel index can be mapped
     * back to its server id, not just its name.
     */
    private WorkMoney workMoney;
    private String[] workMoneyName;
    private String[] gendrerName;
    private String[] cityName,provinceName;
    /**
     * Name of the city currently highlighted; the city dialog's confirm button copies it into the
     * city row.
     */
    private String indexCity="";
    private TextView show_NumberPicker_Title,show_NumberPicker_Determine,show_NumberPicker_Cancel;
    private TextView city_Determine, city_Cancel, video_data_title;
    private NumberPicker show_NumberPicker, show_cityPicker, show_cityPickers;
    /**
     * Wheel index shared by the salary and sex dialogs. Each dialog resets it to 0 when it opens,
     * so it always belongs to the dialog shown last.
     */
    private int currentNum;
    /**
     * Overwritten with today's date on every date-row tap and used only as the picker's initial
     * selection.
     */
    private int year, month, day;
    private Gender gender;
    private CityList cityList;
    private Province province;
    private List<Province.ContentEntity> provinceList;
    private AnnounceUpdate announceUpdate;
    private LineEditText announ_place_Name,release_announ_number;
    protected int mScreenWidth;


    /**
     * init must run before the listeners are attached, because the listener targets are the views
     * it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_announcement_activity);
        // Read before init, because init decides which bottom layout to show from it.
        xianshi = getIntent().getStringExtra("xianshi");
        init();
        release_announ_type_rl.setOnClickListener(announTypeClickLis);
        release_announ_money_rl.setOnClickListener(moneyClickLis);
        release_announ_gender_rl.setOnClickListener(genderClickLis);
        release_announ_city_rl.setOnClickListener(cityClickLis);
        release_announ_startTime.setOnClickListener(startTimeClickLis);
        release_announ_endTime.setOnClickListener(endTimeClickLis);
        release_announ_requirement.setOnClickListener(requirClickLis);
        release_announ_preservation.setOnClickListener(preservationClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
        relesase_announ_company_rl.setOnClickListener(announClickLis);
        release_announ_name_rl.setOnClickListener(announNameClickLis);
    }

    //初始化控件
    private void init() {
        release_announ_type_rl = findViewById(R.id.release_announ_type_rl);
        release_announ_number = findViewById(R.id.release_announ_number);
        release_announ_Name = findViewById(R.id.release_announ_Name);
        release_announ_money_rl = findViewById(R.id.release_announ_money_rl);
        release_announ_money = findViewById(R.id.release_announ_money);
        release_announ_gender = findViewById(R.id.release_announ_gender);
        release_announ_gender_rl = findViewById(R.id.release_announ_gender_rl);
        release_announ_city_rl = findViewById(R.id.release_announ_city_rl);
        release_announ_city = findViewById(R.id.release_announ_city);
        release_announ_startTime = findViewById(R.id.release_announ_startTime);
        release_announ_endTime = findViewById(R.id.release_announ_endTime);
        release_announ_requirement = findViewById(R.id.release_announ_requirement);
        release_announ_preservation = findViewById(R.id.release_announ_preservation);
        release_announ_type = findViewById(R.id.release_announ_type);
        announ_place_Name = findViewById(R.id.announ_place_Name);
        titleView = findViewById(R.id.view_title);
        relesase_announ_company_rl = findViewById(R.id.relesase_announ_company_rl);
        release_announ_requirement_yes = findViewById(R.id.release_announ_requirement_yes);
        relesase_announ_company = findViewById(R.id.relesase_announ_company);
        release_announ_preservation_ly = findViewById(R.id.release_announ_preservation_ly);
        release_announ_rl = findViewById(R.id.release_announ_rl);
        release_announ_name_rl = findViewById(R.id.release_announ_name_rl);
        release_announ_requirement_name = findViewById(R.id.release_announ_requirement_name);
        // The company row shows the "shortName" preference, or an empty string if none is stored.
        relesase_announ_company.setText(PreferenceUtils.getPrefString(this, "shortName", ""));

        if (xianshi.equals("1")) {
            release_announ_preservation_ly.setVisibility(View.VISIBLE);
            release_announ_rl.setVisibility(View.GONE);
        } else {
            release_announ_preservation_ly.setVisibility(View.GONE);
            release_announ_rl.setVisibility(View.VISIBLE);
        }
        // Both requests are asynchronous. Their arrays stay null until the responses arrive, and
        // the salary and sex dialogs check for that null.
        HttpWorkMoney();
        HttpGender();
    }

    //返回按钮
    View.OnClickListener leftClickLis =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping back asks for confirmation first. Only the positive button finishes the
            // activity, and the entered values are not stored anywhere.
            new AlertDialog(ReleaseAnnouncementActivity.this).builder()
                    .setTitle("友情提示")
                    .setMsg("返回后,您填写的信息将不会保存")
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        }
    };

    //招聘公司的基本信息
    View.OnClickListener announClickLis = new View.OnClickListener (){
        @Override
        public void onClick (View v) {
            // Opened without a result code, so nothing from this screen flows back into the form.
            Intent intent = new Intent(ReleaseAnnouncementActivity.this, CompanyInformationPromptActivity.class);
            startActivity(intent);
        }
    };

    //招聘岗位类型
    View.OnClickListener announTypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Started without a result code. The chosen category comes back through the
            // SettingValues statics that onResume reads.
            Intent intent = new Intent(ReleaseAnnouncementActivity.this, PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };

    //点击薪水事件
    View.OnClickListener moneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWorkMoneyDialog();
        }
    };

    //点击性别事件
    View.OnClickListener genderClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showGenderDialog();
        }
    };
    //点击城市事件
    View.OnClickListener cityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showCityDialog must run first: it assigns show_cityPicker and show_cityPickers, and
            // the province and city callbacks write into those fields when they arrive.
            showCityDialog();
            HttpShowProvince();
            // Loads cities for the literal province id "1" so the city wheel has content before
            // the user moves the province wheel.
            HttpShowCity("1");
        }
    };
    //点击开始时间事件
    View.OnClickListener startTimeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePicker picker = new DatePicker(ReleaseAnnouncementActivity.this);
            // The picker's range ends in 2100. The selected item is the current date, with the
            // 0-based Calendar month turned into 1-based by adding 1, so 0 for January becomes 1.
            picker.setRange(1916, 2100);
            Calendar calendar = Calendar.getInstance();

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            picker.setSelectedItem(year, month + 1, day);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String y, String m, String d) {
                    // Joins the picker's year, month and day strings with hyphens exactly as the
                    // picker hands them over; this string is what "start_date" sends.
                    startDate = y + "-" + m + "-" + d;
                    release_announ_startTime.setText(startDate);
                }
            });
            picker.show();
        }
    };

    //点击结束时间事件
    View.OnClickListener endTimeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Works like the start-date picker but writes endDate, which is sent as "end_date".
            DatePicker picker = new DatePicker(ReleaseAnnouncementActivity.this);
            picker.setRange(1916, 2100);
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            picker.setSelectedItem(year, month + 1, day);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String y, String m, String d) {
                    endDate = y + "-" + m + "-" + d;
                    release_announ_endTime.setText(endDate);
                }
            });
            picker.show();
        }
    };

    //招聘岗位名称
    View.OnClickListener announNameClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current name (null before the first pick) under the "PsitionName" key
            // with id "2". The result comes back as request code 2 in onActivityResult.
            Intent intent = new Intent(ReleaseAnnouncementActivity.this, PositionNameActivity.class);
            intent.putExtra("PsitionName", PositionName);
            intent.putExtra("PsitionId", "2");     //跳转到岗位的
            startActivityForResult(intent, 2);
        }
    };

    //岗位要求的点击
    View.OnClickListener requirClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the current requirements text as "introName". The edited text returns as
            // request code 1.
            Intent intent = new Intent(ReleaseAnnouncementActivity.this, AnnouncementIntroduceActivity.class);
            intent.putExtra("introName", intro);
            intent.putExtra("introId", "1");
            startActivityForResult(intent, 1);
        }
    };

    //岗位要求的保存事件
    View.OnClickListener preservationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The save button publishes immediately; whatever fields have not been chosen yet are
            // sent as null or empty values.
            HttpAnnounceUpdate();
        }
    };

//获取薪水数据
    public void HttpWorkMoney() {
        // The salary and sex lists are loaded in init and kept for the life of the activity.
        // A dialog opened before its list has arrived requests the list again instead.
        OkGo.<String>get(MyApplication.URL + "common/salaryrangelist?interview=1").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                workMoney = gson.fromJson(s, WorkMoney.class);
                // The names array is built in the same order as getContent(), so wheel index i
                // shows entry i and the confirm handler can read the id from the same index.
                workMoneyName = new String[workMoney.getContent().size()];
                for (int i = 0; i < workMoney.getContent().size(); i++) {
                    workMoneyName[i] = workMoney.getContent().get(i).getName();
                }
            }
        });
    }

    //显示薪水Dialog
    private void showWorkMoneyDialog() {
        if (workMoneyName == null) {
            HttpWorkMoney();
            return;
        }
        final Dialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("薪资范围");
        // currentNum is reset along with the wheel, so pressing confirm without scrolling picks
        // entry 0.
        show_NumberPicker.setValue(0);
        currentNum = 0;
        // Needs workMoneyName, which only exists after the salary request in init has succeeded.
        // Until then the dialog is not opened and the list is requested again. The max is length - 1, so
        // a list of 5 ranges gives wheel values 0 to 4, one per entry.
        show_NumberPicker.setDisplayedValues(workMoneyName);     //名字
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(workMoneyName.length - 1);    //长度
        show_NumberPicker.setWrapSelectorWheel(false);
        // Only scrolling updates currentNum; the wheel value itself is never read back on confirm.
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        // A full-width, wrap-height dialog using the transparent frame style and the menu
        // animation. The vertical offset is taken from the display height in pixels, and
        // onWindowAttributesChanged applies the edited x, y, width and height.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses one index for both the name array and the content list. For example,
                // scrolling to the third range gives currentNum 2, which shows workMoneyName[2]
                // and stores the id of getContent().get(2).
                release_announ_money.setText(workMoneyName[currentNum]);//岗位薪资
                workMoneyId = String.valueOf(workMoney.getContent().get(currentNum).getId()); //薪资范围id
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

    //获取性别数据
    private void HttpGender() {
        // Same pattern as the salary list: the parsed Gender object is kept for id lookup, and
        // gendrerName holds the names in the same order.
        OkGo.<String>get(MyApplication.URL + "common/sexlist").execute(new StringCallback() {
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

    //填写性别信息
    private void showGenderDialog() {
        // The sex list may not have arrived yet. In that case the list is requested again and the
        // dialog stays closed until the next tap.
        if (gendrerName == null) {
            HttpGender();
            return;
        }
        final Dialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("性别要求");
        show_NumberPicker.setValue(0);
        // Reset so that an unscrolled confirm selects entry 0 of the sex list, not a stale index
        // from the salary dialog.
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
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and id come from the same index, so the row text and genderId always refer
                // to the same entry.
                release_announ_gender.setText(gendrerName[currentNum]);//性别
                genderId = String.valueOf(gender.getContent().get(currentNum).getId()); //性别id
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
     * Fetched again on every city-row tap. The callback fills show_cityPicker, which only exists
     * after showCityDialog has run.
     */
    public void HttpShowProvince() {
        OkGo.<String>get(MyApplication.URL + "common/provincelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                province = gson.fromJson(s, Province.class);
                //存list地址
                provinceList = new ArrayList<Province.ContentEntity>();
                provinceList.addAll(province.getContent());
                provinceName = new String[province.getContent().size()];
                for (int i = 0; i < province.getContent().size(); i++) {
                    provinceName[i] = province.getContent().get(i).getRegion_name();
                }

                //显示省份数据
                show_cityPicker.setDisplayedValues(provinceName);
                show_cityPicker.setMinValue(0);
                show_cityPicker.setMaxValue(province.getContent().size() - 1);
            }
        });
    }

    /**
     * Records provinceId as the latest request before sending it. If the user moves from province
     * A to B before A's reply arrives, A's reply is discarded because lastCityProvince is already
     * B.
     */
    public void HttpShowCity(final String provinceId) {
        lastCityProvince = provinceId;
        OkGo.<String>get(MyApplication.URL + "common/citylist?province=" + provinceId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!provinceId.equals(lastCityProvince)) {
                    return;
                }
                Gson gson = new Gson();
                cityList = gson.fromJson(s, CityList.class);
                cityName = new String[cityList.getContent().size()];
                for (int i = 0; i < cityList.getContent().size(); i++) {
                    cityName[i] = cityList.getContent().get(i).getRegion_name();
                }

                //先清空显示值,再设置新的城市数据
                String[] emptyValues = new String[100];
                for (int i = 0; i < emptyValues.length; i++) {
                    emptyValues[i] = "";
                }
                show_cityPickers.setDisplayedValues(emptyValues);
                // The max is the city count minus 1, and the min is left at its default of 0, so 5
                // cities give wheel values 0 to 4.
                show_cityPickers.setMaxValue(cityName.length - 1);
                show_cityPickers.setWrapSelectorWheel(false);
                show_cityPickers.setDisplayedValues(cityName);
                show_cityPickers.setValue(0);

                //默认选中第一个
                indexCity = cityList.getContent().get(0).getRegion_name();
                pendingCityId = cityList.getContent().get(0).getRegion_id();

                // Replaced on each load so that it reads the cityList of the latest province;
                // newVal indexes that list directly.
                show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        //当前选中
                        indexCity = cityList.getContent().get(newVal).getRegion_name();
                        pendingCityId = cityList.getContent().get(newVal).getRegion_id();
                    }
                });
            }
        });
    }

    //显示城市控件
    private void showCityDialog() {
        // Each tap builds a new dialog and points the shared wheel fields at its pickers.
        // Callbacks still pending from an earlier tap then write into this dialog's wheels.
        final Dialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        video_data_title = (TextView) view.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");
        // Seeds the pending selection with the current row text and the confirmed id, so
        // confirming before any city list arrives keeps the existing choice.
        indexCity = release_announ_city.getText().toString();
        pendingCityId = indexCityId;

        //切换省份时加载对应城市
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // provinceList must already be filled by HttpShowProvince. The id at index newVal
                // selects which cities to load next.
                String provinceId = provinceList.get(newVal).getRegion_id();
                HttpShowCity(provinceId);
            }
        });

        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        city_Determine = (TextView) view.findViewById(R.id.btMap);
        city_Cancel = (TextView) view.findViewById(R.id.bt_cancel);
        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm promotes the pending city to indexCityId; cancel leaves both the
                // row text and the stored id unchanged.
                release_announ_city.setText(indexCity);//城市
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

    //接收其他界面返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the requirements editor and request 2 is the position-name screen; any
        // result other than RESULT_OK leaves the fields unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String announceContent = data.getStringExtra("announceContent");
                    intro = announceContent;
                    // An empty text brings back the placeholder label and hides the tick image.
                    // Any other text hides the label and shows the tick.
                    if (announceContent.equals("")) {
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
                    // PositionName is also sent back to the position screen on the next tap, and
                    // is posted as "job_name".
                    PositionName = data.getStringExtra("positionName");
                    //岗位名称
                    release_announ_Name.setText(PositionName);
                }
                break;
            default:
                break;
        }
    }

    //发布事件
    public void HttpAnnounceUpdate() {
        // job_id is always "0" here. Salary, sex and city are the ids stored by the confirm
        // handlers, and category is catId from onResume. User, token and company come from
        // preferences.
        OkGo.<String>post(MyApplication.URL + "job/announceupdate")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("job_id", "0")
                .params("company_id", PreferenceUtils.getPrefString(this, "company_id", ""))
                .params("salary", workMoneyId)
                .params("sex", genderId)
                .params("city", indexCityId)
                .params("start_date", startDate)
                .params("end_date", endDate)
                .params("job_name", PositionName)
                .params("intro", intro)
                .params("address", announ_place_Name.getText().toString())
                .params("number", release_announ_number.getText().toString())
                .params("cls_id", catId)    //分类id
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        announceUpdate = gson.fromJson(s, AnnounceUpdate.class);
                        // Success needs both error 0 and an empty content string. In that case
                        // "work_close" is stored as "1" and the form closes; in every other case
                        // the server message is shown and the form stays open.
                        if (announceUpdate.getError() == 0 && announceUpdate.getContent().equals("")) {
                            PreferenceUtils.setPrefString(ReleaseAnnouncementActivity.this, "work_close", "1");
                            Toast.makeText(ReleaseAnnouncementActivity.this, announceUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ReleaseAnnouncementActivity.this, announceUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //接受返回的结果
    @Override
    protected void onResume() {
        super.onResume();
        // One-shot handoff through static fields: the category id and name are copied only while
        // isGetValue is true. The flag is then cleared, so a later resume does not apply the same
        // values again.
        if (SettingValues.isGetValue) {
            catId = SettingValues.positionId;
            release_announ_type.setText(SettingValues.positionName);
            SettingValues.isGetValue =false;
        }
    }
}
