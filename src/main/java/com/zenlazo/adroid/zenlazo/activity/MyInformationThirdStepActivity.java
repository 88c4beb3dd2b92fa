/*
 * Third step of a profile form. It collects work status, expected position, intended city, salary
 * range and work nature, then posts their ids to the server. onCreate starts three GET requests
 * whose callbacks fill matching name arrays and id lists. Tapping a row opens a bottom-anchored
 * NumberPicker dialog, and confirming writes the chosen name into the row and keeps its id. The
 * city dialog drives two pickers, with city lists reloaded per province and stale replies dropped.
 * The position comes back through SettingValues statics read in onResume, and the Next button
 * submits everything and moves to MainActivity on success.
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

public class MyInformationThirdStepActivity extends Activity {
    protected int mScreenWidth;
    private WorkStart workStart;
    private WorkMoney workMoney;
    private NatureList natureList;
    private PersonalInformationFirstStep personalInformationFirstStep;
    private TextView my_third_next;
    private TextView work_intention_WorkCity;
    private TextView work_intention_ExpectWork;
    private TextView work_intention_WorkMoney;
    private TextView work_intention_state, work_intention_nature;
    private RelativeLayout work_intention_ExpectWork_rl;
    private RelativeLayout work_intention_WorkCity_rl;
    private RelativeLayout work_intention_WorkMoney_rl;
    private RelativeLayout work_intention_state_rl, work_intention_nature_rl;
    private CityList cityList;
    /**
     * Name and region id of the city under the city picker. Each city list load resets them to the
     * first city, and scrolling updates them. Until any city list arrives they stay empty, and
     * indexCityId is sent as icity in that state.
     */
    private String indexCity = "";
    public String indexCityId = "";

    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;

    private Province province;
    private List<Province.ContentEntity> provinceList;

    private TextView video_data_title, city_Determine, city_Cancel;

    private NumberPicker show_cityPicker, show_cityPickers;
    /**
     * Each name array lines up index by index with its id list (workStateIds, workMoneyIds,
     * natureIds), so picker value i maps to name[i] and ids.get(i). The arrays stay null until
     * their request succeeds, and the dialogs test for that null.
     */
    private String[] workStartName;
    private String[] cityName;
    /**
     * Counts city requests. Each request captures the incremented value, and its callback applies
     * the result only if no newer request has started since. Example: scrolling to province A then
     * B gives seq 1 and 2; if A's reply lands after B's, 1 != 2 and it is dropped.
     */
    private int cityRequestSeq;
    private String[] provinceName;
    private String[] workMoneyName;
    private String[] natureName;
    private List<String> workStateIds;
    private List<String> workMoneyIds;
    private List<String> natureIds;
    /**
     * Ids chosen in the dialogs. They stay null until the matching dialog is confirmed and are
     * posted as they are.
     */
    private String workStateId, workMoneyId,natureId;
    /**
     * Position category id, filled in onResume from SettingValues.positionId after the
     * classification screen returns.
     */
    public String catId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_information_third_step_activity);
        // Views must be bound before the listeners below are attached, since every click handler
        // writes into these fields.
        init();
        // The three option lists are fetched up front so the dialogs can usually open on the first
        // tap.
        HttpWorkStart();
        HttpWorkMoney();
        HttpNatureList();
        my_third_next.setOnClickListener(thirdNextCkickLis);
        work_intention_state_rl.setOnClickListener(intentionClickLis);
        work_intention_WorkMoney_rl.setOnClickListener(workMoneyClickLis);
        work_intention_ExpectWork_rl.setOnClickListener(workClickLis);
        work_intention_WorkCity_rl.setOnClickListener(workCityClickLis);
        work_intention_nature_rl.setOnClickListener(natureClickLis);
    }

    private void init() {
        my_third_next = (TextView) findViewById(R.id.my_third_next);
        work_intention_state_rl = (RelativeLayout) findViewById(R.id.work_intention_state_rl);
        work_intention_state = (TextView) findViewById(R.id.work_intention_state);

        work_intention_ExpectWork_rl = (RelativeLayout) findViewById(R.id.work_intention_ExpectWork_rl);
        work_intention_ExpectWork = (TextView) findViewById(R.id.work_intention_ExpectWork);

        work_intention_WorkCity_rl = (RelativeLayout) findViewById(R.id.work_intention_WorkCity_rl);
        work_intention_WorkCity = (TextView) findViewById(R.id.work_intention_WorkCity);

        work_intention_WorkMoney_rl = (RelativeLayout) findViewById(R.id.work_intention_WorkMoney_rl);
        work_intention_WorkMoney = (TextView) findViewById(R.id.work_intention_WorkMoney);

        work_intention_nature_rl = (RelativeLayout)findViewById(R.id.work_intention_nature_rl);
        work_intention_nature = (TextView)findViewById(R.id.work_intention_nature);

    }

    /*工作状态*/
    public void HttpWorkStart() {
        // Parses the reply with Gson and rebuilds workStartName and workStateIds in the same
        // order. Only onSuccess is handled, so on failure the arrays stay null and the next tap on
        // the row triggers another fetch.
        OkGo.get(MyApplication.URL + "common/workstatuslist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        workStart = gson.fromJson(s, WorkStart.class);
                        workStartName = new String[workStart.getContent().size()];
                        workStateIds = new ArrayList<>();
                        for (int i = 0; i < workStart.getContent().size(); i++) {
                            workStartName[i] = workStart.getContent().get(i).getName();
                            workStateIds.add(String.valueOf(workStart.getContent().get(i).getId()));
                        }
                    }
                });

    }

    View.OnClickListener intentionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWorkStartDialog();
        }
    };

    //TODO 工作状态dialog
    private void showWorkStartDialog() {
        // With no data yet, the tap only starts a new request and shows nothing; the user has to
        // tap again once the reply has arrived.
        if (workStartName == null) {
            HttpWorkStart();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("工作状态");
        show_NumberPicker.setValue(0); //初始显示的位置
        // The displayed names are set before the range. Min 0 and max length-1 then make the
        // picker value equal to the array index.
        show_NumberPicker.setDisplayedValues(workStartName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(workStartName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height pushes the dialog to the bottom edge, and the
        // MATCH_PARENT width makes it span the screen, giving a bottom sheet. The salary and
        // nature dialogs repeat this block.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The buttons come from the same inflated view as the picker. Each dialog call creates
        // fresh ones, so their listeners close over this dialog only.
        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because min is 0, value minus min is the index into both arrays. Example:
                // confirming the third row gives value 2, workStartName[2] as the label and
                // workStateIds.get(2) as the id.
                String workStateName = workStartName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                work_intention_state.setText(workStateName);
                workStateId = workStateIds.get(show_NumberPicker.getValue());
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

    //TODO 意向城市
    public void HttpShowProvince() {
        // Fills show_cityPicker straight from the callback, so showCityDialog must have created
        // that picker first; workCityClickLis keeps that order. provinceList keeps the province
        // entries in picker order for the province-change listener.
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
                        // The range follows the province count, so picker value n points at
                        // provinceList.get(n) and provinceName[n].
                        show_cityPicker.setMaxValue(province.getContent().size() - 1);
                    }
                });

    }

    public void HttpShowCity(String region_id) {
        // The counter is bumped before the request is sent, so any request started later makes
        // this one stale.
        final int seq = ++cityRequestSeq;
        OkGo.get(MyApplication.URL + "common/citylist?province=" + region_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The stale check runs before parsing, so an outdated reply never touches
                        // cityList, cityName or the picker.
                        if (seq != cityRequestSeq) {
                            return;
                        }
                        cityList = gson.fromJson(s, CityList.class);
                        cityName = new String[cityList.getContent().size()];
                        for (int i = 0; i < cityList.getContent().size(); i++) {
                            cityName[i] = cityList.getContent().get(i).getRegion_name();
                        }

                        //先用足够长的空数组占位，再调整取值范围和显示内容
                        String[] emptyValues = new String[100];
                        int i = 0;
                        while (i < 100) {
                            emptyValues[i] = "";
                            i++;
                        }
                        // NumberPicker reads the displayed array by picker value, so the array
                        // must cover the current range while the range changes. Example: 20 cities
                        // showing (max 19) and 5 arriving. Setting five names while max is still
                        // 19 would leave values past index 4, so 100 blanks go in first, max drops
                        // to 4, and then the five names fit. This relies on no list having more
                        // than 100 entries.
                        show_cityPickers.setDisplayedValues(emptyValues);

                        show_cityPickers.setMaxValue(cityName.length - 1);
                        show_cityPickers.setWrapSelectorWheel(false);
                        show_cityPickers.setDisplayedValues(cityName);
                        show_cityPickers.setValue(0);
                        // Defaults to the first city so that confirming without scrolling still
                        // yields a name and an id.
                        indexCity = cityList.getContent().get(0).getRegion_name();
                        indexCityId = cityList.getContent().get(0).getRegion_id();
                        // The listener is replaced on every load and reads the current cityList,
                        // so newVal always indexes the list the picker is showing.
                        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                indexCity = cityList.getContent().get(newVal).getRegion_name();
                                indexCityId = cityList.getContent().get(newVal).getRegion_id();
                            }
                        });
                    }
                });


    }

    View.OnClickListener workClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen position does not come back through an activity result; onResume reads it
            // from SettingValues.
            Intent intent = new Intent(MyInformationThirdStepActivity.this, PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener workCityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is built before the requests because both callbacks write into the
            // pickers it creates. The province and city loads run in parallel, and the first city
            // load uses the fixed region id "1".
            showCityDialog();
            HttpShowProvince();
            HttpShowCity("1");
        }
    };
    //TODO 意向城市dialog
    private void showCityDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        video_data_title = (TextView) view.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The province picker value indexes provinceList directly, and each change starts
                // a new city request whose seq supersedes any request still running.
                String newProvinceId = provinceList.get(newVal).getRegion_id();
                HttpShowCity(newProvinceId);
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
        city_Determine = (TextView) view.findViewById(R.id.btMap);
        city_Cancel = (TextView) view.findViewById(R.id.bt_cancel);
        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is shown here; the id was already captured in indexCityId when the
                // city list loaded or the picker moved.
                work_intention_WorkCity.setText(indexCity);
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

    /*薪酬范围*/

    public void HttpWorkMoney() {
        // Same pattern as HttpWorkStart: workMoneyName and workMoneyIds are rebuilt in response
        // order, and a failed request leaves them null for the dialog's retry.
        OkGo.get(MyApplication.URL + "common/salaryrangelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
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

    View.OnClickListener workMoneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWorkMoneyDialog();
        }
    };

    //TODO 薪酬范围dialog
    private void showWorkMoneyDialog() {
        // Missing salary data only triggers a refetch; the dialog opens on a later tap.
        if (workMoneyName == null) {
            HttpWorkMoney();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("薪酬范围");
        show_NumberPicker.setValue(0); //初始显示的位置
        show_NumberPicker.setDisplayedValues(workMoneyName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(workMoneyName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
                // Same index mapping as the work status dialog: value minus min 0 picks both the
                // label and workMoneyIds entry.
                String workMoneyName1 = workMoneyName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                work_intention_WorkMoney.setText(workMoneyName1);
                workMoneyId = workMoneyIds.get(show_NumberPicker.getValue());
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

    /*工作性质*/
    public void HttpNatureList() {
        // Builds natureName and natureIds in response order. A failed request leaves them null,
        // which showNatureListDialog detects.
        OkGo.get(MyApplication.URL + "common/naturelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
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

    View.OnClickListener natureClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNatureListDialog();
        }
    };

    //TODO 工作性质dialog
    private void showNatureListDialog() {
        // As with the other option dialogs, a tap before data arrives only restarts the request.
        if (natureName == null) {
            HttpNatureList();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("工作性质");
        show_NumberPicker.setValue(0); //初始显示的位置
        show_NumberPicker.setDisplayedValues(natureName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(natureName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
                // The picker value serves as the index for both natureName and natureIds, since
                // the range starts at 0.
                String natureText = natureName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                work_intention_nature.setText(natureText);
                natureId = natureIds.get(show_NumberPicker.getValue());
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

    /*下一步*/

    public void HttpJobWantedThirdStep() {
        // Posts step "3" with user_id and token read from preferences, defaulting to "". Any
        // choice the user skipped goes out as null, or as "" for the city id, so the server
        // decides whether the form is complete.
        OkGo.post(MyApplication.URL + "member/usercomplete")
                .params("user_id", PreferenceUtils.getPrefString(MyInformationThirdStepActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MyInformationThirdStepActivity.this, "token", ""))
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
                        // The reply is read with fastjson field by field, while Gson is used only
                        // for the success message object.
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        JSON.parseObject(s).get("code");
                        Object aContent = JSON.parseObject(s).get("content");
                        // error 1 shows the server message and keeps the user on this screen.
                        // error 0 with an empty content string is treated as success: it shows the
                        // message, opens MainActivity and finishes this activity so it is not
                        // returned to. Any other combination does nothing visible.
                        if (error == 1) {
                            Toast.makeText(MyInformationThirdStepActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        } else if (error == 0 && aContent.equals("")) {
                            personalInformationFirstStep = gson.fromJson(s, PersonalInformationFirstStep.class);
                            Toast.makeText(MyInformationThirdStepActivity.this, personalInformationFirstStep.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MyInformationThirdStepActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    View.OnClickListener thirdNextCkickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpJobWantedThirdStep();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // isGetValue marks a fresh selection from the classification screen. Clearing it after use
        // stops later resumes from reapplying the same values.
        if (SettingValues.isGetValue) {
            catId = SettingValues.positionId;
            work_intention_ExpectWork.setText(SettingValues.positionName);
            SettingValues.isGetValue = false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means this step can only be left through a successful submit;
        // other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
