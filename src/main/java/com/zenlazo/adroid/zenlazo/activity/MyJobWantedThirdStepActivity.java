/*
 * Collects the third step of a job-seeker profile (work status, salary range, work nature,
 * expected position and city) and posts it to the server. On creation it fetches the status,
 * salary and nature lists in the background into parallel name and id arrays. Each list is shown
 * in a bottom-anchored NumberPicker dialog whose confirm button copies the chosen name into a
 * TextView and the matching id into a field. The city dialog links a province wheel to a city
 * wheel that reloads on every province change, and the expected position arrives through static
 * SettingValues fields read in onResume. The next button sends all stored ids in one request and,
 * on success, opens MainActivity and closes this screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.NatureList;
import com.zenlazo.adroid.zenlazo.entity.PersonalInformationFirstStep;
import com.zenlazo.adroid.zenlazo.entity.Province;
import com.zenlazo.adroid.zenlazo.entity.WorkMoney;
import com.zenlazo.adroid.zenlazo.entity.WorkStart;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyJobWantedThirdStepActivity extends Activity {

    private TextView my_third_next;
    private TextView show_NumberPicker_Title;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;
    private TextView video_data_title;
    private RelativeLayout work_intention_state_rl;
    private RelativeLayout work_intention_ExpectWork_rl;
    private RelativeLayout work_intention_WorkCity_rl;
    private RelativeLayout work_intention_WorkMoney_rl;
    private TextView work_intention_state;
    private TextView work_intention_ExpectWork;
    private TextView work_intention_WorkCity;
    private TextView work_intention_WorkMoney;
    private RelativeLayout work_intention_nature_rl;
    /**
     * Filled only from a successful submit response, and only its message is used.
     */
    private PersonalInformationFirstStep personalInformationFirstStep;
    /**
     * Display names for the status picker; stays null until the status list response arrives, and
     * showWorkStartDialog treats that null as not loaded yet.
     */
    private String[] workStartName;
    private WorkStart workStart;
    /**
     * Id sent as work_status; set only by confirming the status dialog, so it is still null at
     * submit if the user never confirmed one.
     */
    private String workStateId;
    /**
     * Shared by the status, salary and nature dialogs; each show reassigns it to the picker of the
     * newly inflated layout, and the confirm handlers read this field rather than a local.
     */
    private NumberPicker show_NumberPicker;
    /**
     * Kept in the same order as workStartName, so one picker index addresses both.
     */
    private List<String> workStateIds;
    private Province province;
    /**
     * These two fields are the province and city wheels of the city dialog; they stay null until
     * showCityDialog first runs, so the province and city callbacks depend on that dialog having
     * been shown.
     */
    private NumberPicker show_cityPicker;
    private NumberPicker show_cityPickers;
    private TextView city_Determine;
    private TextView city_Cancel;
    private CityList cityList;
    private TextView work_intention_nature;
    /**
     * Position id sent as cls_id; written only in onResume from SettingValues.
     */
    public String catId;
    private WorkMoney workMoney;
    private String[] workMoneyName;
    private List<String> workMoneyIds;
    private String workMoneyId;
    private NatureList natureList;
    private String[] natureName;
    private List<String> natureIds;
    private String natureId;
    /**
     * Name and id of the city under the city wheel; each city list load resets them to the first
     * entry and the wheel listener updates them on scroll, so confirming without scrolling picks
     * the first city.
     */
    private String indexCity = "";
    public String indexCityId = "";
    private String[] cityName;
    private String[] provinceName;
    private List<Province.ContentEntity> provinceList;
    protected int mScreenWidth;
    private int currentNum;
    /**
     * Counter that tags each city request so only the newest response updates the city wheel.
     */
    private int cityRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_job_wanted_third_step_activity);
        // init must run first because the listeners below are attached to views it looks up.
        init();
        //下一步
        my_third_next.setOnClickListener(thirdNextCkickLis);
        //求职状态
        work_intention_state_rl.setOnClickListener(intentionClickLis);
        //薪酬范围
        work_intention_WorkMoney_rl.setOnClickListener(workMoneyClickLis);
        //期望职位
        work_intention_ExpectWork_rl.setOnClickListener(workClickLis);
        //所在城市
        work_intention_WorkCity_rl.setOnClickListener(workCityClickLis);
        //工作性质
        work_intention_nature_rl.setOnClickListener(natureClickLis);

    }

    /**
     * Binds the form views and starts the three list fetches; responses arrive later on the
     * callback, so a dialog opened before its list loads only refetches and returns.
     */
    private void init() {
        my_third_next = findViewById(R.id.my_third_next);
        work_intention_state_rl = findViewById(R.id.work_intention_state_rl);
        work_intention_state = findViewById(R.id.work_intention_state);
        work_intention_ExpectWork_rl = findViewById(R.id.work_intention_ExpectWork_rl);
        work_intention_ExpectWork = findViewById(R.id.work_intention_ExpectWork);
        work_intention_WorkCity_rl = findViewById(R.id.work_intention_WorkCity_rl);
        work_intention_WorkCity = findViewById(R.id.work_intention_WorkCity);
        work_intention_WorkMoney_rl = findViewById(R.id.work_intention_WorkMoney_rl);
        work_intention_WorkMoney = findViewById(R.id.work_intention_WorkMoney);
        work_intention_nature_rl = findViewById(R.id.work_intention_nature_rl);
        work_intention_nature = findViewById(R.id.work_intention_nature);

        HttpWorkStart();
        HttpWorkMoney();
        HttpNatureList();
    }

    //求职状态获取
    public void HttpWorkStart() {
        OkGo.<String>get(MyApplication.URL + "common/workstatuslist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Parses the body with Gson into WorkStart and rebuilds both arrays from scratch,
                // so a repeated fetch replaces the lists instead of appending to them.
                Gson gson = new Gson();
                workStart = gson.fromJson(s, WorkStart.class);
                // Sizing the array up front and filling names and ids in one loop keeps index i of
                // workStartName and workStateIds on the same entry; for example three items give
                // names 0..2 and ids 0..2 in matching order.
                workStartName = new String[workStart.getContent().size()];
                workStateIds = new ArrayList<>();
                for (int i = 0; i < workStart.getContent().size(); i++) {
                    workStartName[i] = workStart.getContent().get(i).getName();
                    workStateIds.add(String.valueOf(workStart.getContent().get(i).getId()));
                }
            }
        });
    }

    //求职状态点击
    View.OnClickListener intentionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showWorkStartDialog();
        }
    };

    //期望职位点击
    View.OnClickListener workClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The chosen position comes back through SettingValues and is applied in onResume, not
            // through an activity result.
            Intent intent = new Intent(MyJobWantedThirdStepActivity.this, PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };

    //城市点击
    View.OnClickListener workCityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog is shown first so show_cityPicker and show_cityPickers exist before
            // either response writes to them.
            showCityDialog();
            HttpShowProvince();
            // Loads the city wheel for the province id "1" right away, without waiting for the
            // province list.
            HttpShowCity("1");
        }
    };

    //薪水点击
    View.OnClickListener workMoneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showWorkMoneyDialog();
        }
    };

    //工作性质点击
    View.OnClickListener natureClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showNatureListDialog();
        }
    };

    //第三步下一步
    View.OnClickListener thirdNextCkickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Submits whatever ids have been chosen so far; selections never confirmed still hold
            // null when the request is built.
            HttpJobWantedThirdStep();
        }
    };

    //弹出对话框
    private void showWorkStartDialog() {
        // A null array means the status list has not loaded; the call refetches and returns
        // without a dialog, so the user has to tap again after the response.
        if (workStartName == null) {
            HttpWorkStart();
            return;
        }
        // 加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        // 放置控件
        //设置内容
        show_NumberPicker = view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("工作状态");
        show_NumberPicker.setValue(0);
        // The names are set before the maximum is raised so the displayed array is never shorter
        // than the picker's range while it is configured.
        show_NumberPicker.setDisplayedValues(workStartName);
        show_NumberPicker.setMinValue(0); // 设置最小值
        // A range of 0..length-1 makes the picker value a direct index into workStartName and
        // workStateIds.
        show_NumberPicker.setMaxValue(workStartName.length - 1); // 设置最大值
        show_NumberPicker.setWrapSelectorWheel(false); // 设置不显示循环.
        // 创建Dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置dialog弹出时的动画效果，从屏幕底部向上弹出
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The window is stretched to full width and offset by the display height so it sits at the
        // bottom edge; onWindowAttributesChanged applies the edited attributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        // Tapping outside dismisses the dialog and leaves the earlier selection untouched.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The buttons are wired in the same main-thread call as show, so no tap can reach them
        // before their listeners exist.
        show_NumberPicker_Determine = view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = view.findViewById(R.id.show_NumberPicker_Cancel);
        //确定
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the minimum at 0 the subtraction is zero, so value and index agree; for
                // example a value of 2 shows workStartName[2] and stores workStateIds.get(2).
                String st = workStartName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                work_intention_state.setText(st);
                workStateId = workStateIds.get(show_NumberPicker.getValue());
                dialog.dismiss();
            }
        });

        //取消
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //获取省
    public void HttpShowProvince() {
        OkGo.<String>get(MyApplication.URL + "common/provincelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // provinceList keeps the full entries so the province wheel listener can look up a
                // region id by index; provinceName supplies only the labels.
                province = gson.fromJson(s, Province.class);
                provinceList = new ArrayList<>();
                provinceList.addAll(province.getContent());
                provinceName = new String[province.getContent().size()];
                for (int i = 0; i < province.getContent().size(); i++) {
                    provinceName[i] = province.getContent().get(i).getRegion_name();
                }
                // The labels are set before the range is widened, the same ordering rule as the
                // status picker.
                show_cityPicker.setDisplayedValues(provinceName);
                show_cityPicker.setMinValue(0); // 设置最小值
                show_cityPicker.setMaxValue(province.getContent().size() - 1); // 设置最大值
            }
        });
    }

    //获取市
    public void HttpShowCity(String provinceId) {
        // The pre-increment gives each request its own number; for example after the first request
        // (1), scrolling across two provinces sends requests 2 and 3, and if response 2 arrives
        // after request 3 was sent it no longer equals cityRequestSeq and is dropped.
        final int seq = ++cityRequestSeq;
        OkGo.<String>get(MyApplication.URL + "common/citylist?province=" + provinceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dropping stale responses keeps the city wheel and indexCity on the last
                        // province chosen, even when replies come back out of order.
                        if (seq != cityRequestSeq) {
                            return;
                        }
                        Gson gson = new Gson();
                        cityList = gson.fromJson(s, CityList.class);
                        cityName = new String[cityList.getContent().size()];
                        for (int i = 0; i < cityList.getContent().size(); i++) {
                            cityName[i] = cityList.getContent().get(i).getRegion_name();
                        }
                        // A new city list can be shorter than the current range. Installing 100
                        // blank labels first, then lowering the maximum, then setting the real
                        // names keeps the displayed array at least as long as the range at every
                        // step.
                        String emptyValues[] = new String[100];
                        for (int i = 0; i < 100; i++) {
                            emptyValues[i] = "";
                        }
                        show_cityPickers.setDisplayedValues(emptyValues);
                        show_cityPickers.setMaxValue(cityName.length - 1);
                        show_cityPickers.setWrapSelectorWheel(false);// 设置不可循环滚动
                        show_cityPickers.setDisplayedValues(cityName);
                        // Resets to the first city and copies it into indexCity and indexCityId so
                        // a confirm without scrolling still has a value.
                        show_cityPickers.setValue(0);
                        indexCity = cityList.getContent().get(0).getRegion_name();
                        indexCityId = cityList.getContent().get(0).getRegion_id();
                        // Replaced on every accepted load; it reads the cityList field, which
                        // holds the list now on the wheel because stale responses return before
                        // reaching this point.
                        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                                // newValue indexes cityList directly because the city wheel's
                                // minimum is left at 0.
                                indexCity = cityList.getContent().get(newValue).getRegion_name();
                                indexCityId = cityList.getContent().get(newValue).getRegion_id();
                            }
                        });
                    }
                });
    }

    //弹出所在城市弹窗
    private void showCityDialog() {
        // 加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        // 放置控件
        //设置内容
        show_cityPicker = view.findViewById(R.id.show_time_slot_year);
        show_cityPickers = view.findViewById(R.id.show_time_slot_month);
        video_data_title = view.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");

        // Each province scroll looks up that province's region id in provinceList by wheel index
        // and reloads the city wheel for it.
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String provinceId = provinceList.get(newVal).getRegion_id();
                HttpShowCity(provinceId);
            }
        });

        // 创建Dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置dialog在屏幕底部
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Confirm writes only the name; the matching id is already held in indexCityId for the
        // submit request.
        city_Determine = view.findViewById(R.id.btMap);
        city_Cancel = view.findViewById(R.id.bt_cancel);
        //确定
        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                work_intention_WorkCity.setText(indexCity);
                dialog.dismiss();
            }
        });
        //取消
        city_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //薪水获取
    public void HttpWorkMoney() {
        OkGo.<String>get(MyApplication.URL + "common/salaryrangelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // Built like the status list: names and ids share indexes, and a repeated fetch
                // replaces both.
                workMoney = gson.fromJson(s, WorkMoney.class);
                workMoneyName = new String[workMoney.getContent().size()];
                workMoneyIds = new ArrayList<>();
                for (int i = 0; i < workMoney.getContent().size(); i++) {
                    workMoneyName[i] = workMoney.getContent().get(i).getName();
                    workMoneyIds.add(String.valueOf(workMoney.getContent().get(i).getId()));
                }
            }
        });
    }

    //薪酬范围点击
    private void showWorkMoneyDialog() {
        // Same not-loaded guard as the status dialog: refetch and return, so the user taps again.
        if (workMoneyName == null) {
            HttpWorkMoney();
            return;
        }
        // 加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        // 放置控件
        //设置内容
        show_NumberPicker = view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("薪酬范围");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(workMoneyName);
        show_NumberPicker.setMinValue(0); // 设置最小值
        show_NumberPicker.setMaxValue(workMoneyName.length - 1); // 设置最大值
        show_NumberPicker.setWrapSelectorWheel(false); // 设置不显示循环.
        // 创建Dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置dialog弹出时的动画效果，从屏幕底部向上弹出
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = view.findViewById(R.id.show_NumberPicker_Cancel);
        //确定
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the status dialog, the value doubles as the index into workMoneyName and
                // workMoneyIds, so the label and the stored salary id always come from the same
                // entry.
                String st = workMoneyName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                work_intention_WorkMoney.setText(st);
                workMoneyId = workMoneyIds.get(show_NumberPicker.getValue());
                dialog.dismiss();
            }
        });

        //取消
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //工作性质获取
    public void HttpNatureList() {
        OkGo.<String>get(MyApplication.URL + "common/naturelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // Built like the status list: natureName and natureIds share indexes.
                natureList = gson.fromJson(s, NatureList.class);
                natureName = new String[natureList.getContent().size()];
                natureIds = new ArrayList<>();
                for (int i = 0; i < natureList.getContent().size(); i++) {
                    natureName[i] = natureList.getContent().get(i).getName();
                    natureIds.add(String.valueOf(natureList.getContent().get(i).getId()));
                }
            }
        });
    }

    //工作性质弹窗
    private void showNatureListDialog() {
        // Same not-loaded guard: refetch and return without a dialog.
        if (natureName == null) {
            HttpNatureList();
            return;
        }
        // 加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        // 放置控件
        //设置内容
        show_NumberPicker = view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("工作性质");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(natureName);
        show_NumberPicker.setMinValue(0); // 设置最小值
        show_NumberPicker.setMaxValue(natureName.length - 1); // 设置最大值
        show_NumberPicker.setWrapSelectorWheel(false); // 设置不显示循环.
        // 创建Dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置dialog弹出时的动画效果，从屏幕底部向上弹出
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = view.findViewById(R.id.show_NumberPicker_Cancel);
        //确定
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value indexes natureName and natureIds alike because the minimum is 0.
                String st = natureName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                work_intention_nature.setText(st);
                natureId = natureIds.get(show_NumberPicker.getValue());
                dialog.dismiss();
            }
        });

        //取消
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //第三步接口
    public void HttpJobWantedThirdStep() {
        // user_id and token come from stored preferences with empty fallbacks, and step is fixed
        // at "3". The remaining parameters are the ids gathered by the dialogs, by onResume and by
        // the city wheel.
        OkGo.<String>post(MyApplication.URL + "member/usercomplete")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("step", "3")
                .params("work_status", workStateId)
                .params("cls_id", catId)
                .params("icity", indexCityId)
                .params("salary", workMoneyId)
                .params("nature", natureId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson reads message, error and content from the raw body; error 1
                        // shows the server message, and error 0 continues to the content check.
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object code = JSON.parseObject(s).get("code");
                        Object content = JSON.parseObject(s).get("content");
                        if (error == 1) {
                            Toast.makeText(MyJobWantedThirdStepActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        } else if (error == 0) {
                            // Only when content equals the empty string is the body parsed again
                            // with Gson, its message shown, MainActivity opened and this activity
                            // finished.
                            if (content.equals("")) {
                                personalInformationFirstStep =
                                        gson.fromJson(s, PersonalInformationFirstStep.class);
                                Toast.makeText(MyJobWantedThirdStepActivity.this,
                                        personalInformationFirstStep.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(MyJobWantedThirdStepActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing takes this step off the back stack, so backing out of
                                // MainActivity does not return here.
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag makes the copy happen once per hand-over; clearing it stops later resumes from
        // reapplying catId and the label.
        if (SettingValues.isGetValue) {
            catId = SettingValues.positionId;
            work_intention_ExpectWork.setText(SettingValues.positionName);
            SettingValues.isGetValue = false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
