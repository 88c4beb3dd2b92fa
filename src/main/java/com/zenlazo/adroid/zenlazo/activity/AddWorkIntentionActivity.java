/*
 * Lets the user pick a desired position, city, salary range and job nature, then posts them as a
 * work intention to member/userintentupdate. Salary and nature option lists are fetched once when
 * the screen is created. Province and city lists are fetched each time the city row is tapped.
 * Each choice is made in a bottom wheel dialog whose confirm button copies the chosen label into
 * its row and the matching id into a field, while the position comes back from another screen
 * through SettingValues in onResume. The complete button sends whatever ids those fields hold at
 * that moment.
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
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.DeleteWorkExperience;
import com.zenlazo.adroid.zenlazo.entity.NatureList;
import com.zenlazo.adroid.zenlazo.entity.Province;
import com.zenlazo.adroid.zenlazo.entity.UerIntentUpdate;
import com.zenlazo.adroid.zenlazo.entity.WorkIntention;
import com.zenlazo.adroid.zenlazo.entity.WorkMoney;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意向工作
 *
 */

public class AddWorkIntentionActivity extends Activity {
    private RelativeLayout edit_work_position_rl, edit_work_Money_rl, add_work_workCity_rl, edit_work_nature_rl;
    private TextView edit_work_nature;
    private TitleView view_title;
    private TextView edit_work_position, edit_work_CitName, edit_work_Money;
    /**
     * Id of the confirmed city, sent as "city"; it is static, so onCreate clears it to keep a
     * value from an earlier instance of this screen out of a new one.
     */
    public static String indexCityId = "";
    protected int mScreenWidth;
    private LinearLayout layout_all;
    private TextView add_work_delete, add_work_complete;
    private RadioButton edit_work_LongTerm, edit_work_ShortTerm;
    private WorkIntention workIntention;
    private TextView city_Determine, city_Cancel;
    private PopupWindow avatorPop;
    private Province province;
    private CityList cityList;
    private String[] provinceName, cityName;
    private NumberPicker show_cityPicker, show_cityPickers;
    private TextView video_data_title;
    private List<Province.ContentEntity> provinceList;
    /**
     * Name under the city wheel at the moment; it is copied to the city row only when the city
     * dialog is confirmed.
     */
    private String indexCity = "";
    private String selectedCityId = "";
    private TextView show_NumberPicker_Determine, show_NumberPicker_Cancel;
    private TextView show_NumberPicker_Title;
    private NumberPicker show_NumberPicker;
    private WorkMoney workMoney;
    private String[] workMoneyName;
    /**
     * Wheel index shared by the salary and nature dialogs; each dialog resets it to 0 on opening,
     * and its confirm button reads it as the index into the matching content list.
     */
    private int currentNum;
    private String workMoneyId;
    private UerIntentUpdate uerIntentUpdate;
    private DeleteWorkExperience deleteWorkExperience;
    private String editWorkId;
    private NatureList natureList;
    private String[] natureName;
    private String positionId;
    private String natureId;
    /**
     * Counts city-list requests so that a reply can tell whether a newer request has been made
     * since it was sent.
     */
    private int cityRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_work_intention_activity);
        // Clears the static city id before any view is bound, so a save made before a city is
        // chosen sends "" rather than a city from an earlier visit.
        indexCityId = "";
        editWorkId = getIntent().getStringExtra("editWorkId");
        init();
        edit_work_Money_rl.setOnClickListener(workMoneyClickLis);
        edit_work_position_rl.setOnClickListener(positionClickLis);
        add_work_workCity_rl.setOnClickListener(workCityClickLis);
        add_work_complete.setOnClickListener(completeClickLis);
        view_title.setOnLeftClickListenter(leftClickLis);
        edit_work_nature_rl.setOnClickListener(naturenCheckedClickLis);
    }


    /**
     * Binds the views this screen uses and starts the salary and nature requests, so that both
     * option lists are usually loaded before the user taps those rows.
     */
    public void init() {
        edit_work_position = (TextView) findViewById(R.id.edit_work_position);
        edit_work_CitName = (TextView) findViewById(R.id.edit_work_CitName);
        edit_work_Money = (TextView) findViewById(R.id.edit_work_Money);
        add_work_delete = (TextView) findViewById(R.id.add_work_delete);
        edit_work_Money_rl = (RelativeLayout) findViewById(R.id.edit_work_Money_rl);
        layout_all = (LinearLayout) findViewById(R.id.layout_all);
        edit_work_position_rl = (RelativeLayout) findViewById(R.id.edit_work_position_rl);
        add_work_workCity_rl = (RelativeLayout) findViewById(R.id.add_work_workCity_rl);
        add_work_complete = (TextView) findViewById(R.id.add_work_complete);
        view_title = (TitleView) findViewById(R.id.view_title);
        edit_work_nature_rl = (RelativeLayout) findViewById(R.id.edit_work_nature_rl);
        edit_work_nature = (TextView) findViewById(R.id.edit_work_nature);
        HttpWorkMoney();
        HttpNatureList();
    }


    /**
     * Loads salary ranges and builds workMoneyName as a parallel array: index i holds the name of
     * content item i, and the confirm handler relies on this to turn a wheel index into an id.
     */
    public void HttpWorkMoney() {
        OkGo.get(MyApplication.URL + "common/salaryrangelist")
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


    @Override
    public void onResume() {
        if (SettingValues.isGetValue) {
            // positionId receives the position id chosen on the classification screen. It is sent
            // as "cls_id", while the chosen city goes out through indexCityId.
            positionId = SettingValues.positionId;
            edit_work_position.setText(SettingValues.positionName);
            SettingValues.isGetValue = false;
        }
        super.onResume();
    }

    /**
     * Fills the province wheel from common/provincelist; provinceList keeps the entries so that a
     * wheel index can be mapped back to a region id when the province changes.
     */
    public void HttpShowProvince() {

        OkGo.get(MyApplication.URL + "common/provincelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        province = gson.fromJson(s, Province.class);
                        provinceList = new ArrayList<>();
                        provinceList.addAll(province.getContent());
                        provinceName = new String[province.getContent().size()];
                        for (int i = 0; i < province.getContent().size(); i++) {
                            provinceName[i] = province.getContent().get(i).getRegion_name();
                        }
                        show_cityPicker.setDisplayedValues(provinceName);
                        show_cityPicker.setMinValue(0);//最小值范围
                        // With 34 provinces the wheel runs from 0 to 33, one position per entry in
                        // provinceName.
                        show_cityPicker.setMaxValue(province.getContent().size() - 1);
                    }
                });
    }

    /**
     * Loads the cities of one province into the second wheel and resets the pending selection to
     * the first city. The seq taken here is compared against cityRequestSeq when the reply
     * arrives.
     */
    public void HttpShowCity(String provinceId) {
        final int seq = ++cityRequestSeq;
        OkGo.get(MyApplication.URL + "common/citylist?province=" + provinceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Drops a late reply: if the user moves from province A (seq 1) to
                        // province B (seq 2) and A's reply arrives last, then 1 != 2 and B's
                        // cities stay on screen.
                        if (seq != cityRequestSeq) {
                            return;
                        }
                        Gson gson = new Gson();
                        cityList = gson.fromJson(s, CityList.class);
                        cityName = new String[cityList.getContent().size()];
                        for (int i = 0; i < cityList.getContent().size(); i++) {
                            cityName[i] = cityList.getContent().get(i).getRegion_name();
                        }
                        // NumberPicker rejects a label array shorter than its current range, so
                        // the new names cannot be set while the old maximum still applies. For
                        // example, going from 20 cities to 5, setting 5 labels while the max is
                        // still 19 would be refused; blank labels cover any max up to 99 while the
                        // max is changed first.
                        String[] emptyValues = new String[100];
                        for (int i = 0; i < emptyValues.length; i++) {
                            emptyValues[i] = "";
                        }
                        show_cityPickers.setDisplayedValues(emptyValues);
                        show_cityPickers.setMaxValue(cityName.length - 1);
                        show_cityPickers.setWrapSelectorWheel(false);
                        show_cityPickers.setDisplayedValues(cityName);
                        // Puts the wheel back at the top, because the previous province may have
                        // left it beyond the end of the new list.
                        show_cityPickers.setValue(0);

                        // Preselects the first city so that confirming without scrolling still
                        // gives a name and an id that agree.
                        indexCity = cityList.getContent().get(0).getRegion_name();
                        // The id is held in selectedCityId until the dialog is confirmed;
                        // indexCityId is the value sent as "city" on save.
                        selectedCityId = cityList.getContent().get(0).getRegion_id();

                        // The listener reads the cityList field, so after a newer reply replaces
                        // that list, indices are looked up in the list now on screen.
                        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                indexCity = cityList.getContent().get(newVal).getRegion_name();
                                selectedCityId = cityList.getContent().get(newVal).getRegion_id();
                            }
                        });

                    }
                });
    }


    /**
     * Opens the salary wheel in a bottom dialog. A new view and dialog are built on every tap, so
     * no wheel state carries over between openings.
     */
    View.OnClickListener workMoneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (workMoney == null) {
                return;
            }
            View timepickerview = LayoutInflater.from(AddWorkIntentionActivity.this).inflate(R.layout.pop_show_workstart,
                    null);
            show_NumberPicker = (NumberPicker) timepickerview.findViewById(R.id.show_NumberPicker);
            // The value-change listener fires only on a scroll, so currentNum is reset here to
            // match the starting position; confirming at once then picks index 0.
            show_NumberPicker.setValue(0);
            currentNum = 0;
            // workMoneyName and workMoney are filled asynchronously by HttpWorkMoney. Until that
            // reply has arrived, a tap on the row does nothing.
            show_NumberPicker.setDisplayedValues(workMoneyName);
            show_NumberPicker.setMinValue(0);//最小值范围
            show_NumberPicker.setMaxValue(workMoney.getContent().size() - 1);
            // With wrapping off, the last range cannot roll over to the first.
            show_NumberPicker.setWrapSelectorWheel(false);
            show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    currentNum = newVal;
                }
            });
            final Dialog dialog = new Dialog(AddWorkIntentionActivity.this, R.style.transparentFrameWindowStyle);
            dialog.setContentView(timepickerview,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();

            wl.x = 0;
            // A y offset equal to the screen height pushes the dialog down to the bottom edge of
            // the screen.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            // 设置窗口的最小宽度
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 设置窗口的最小高度
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(wl);
            // 设置点击外围可取消
            dialog.setCanceledOnTouchOutside(true);

            dialog.show();
            show_NumberPicker_Determine = (TextView) timepickerview.findViewById(R.id.show_NumberPicker_Determine);
            show_NumberPicker_Cancel = (TextView) timepickerview.findViewById(R.id.show_NumberPicker_Cancel);
            show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Label and id are taken from the same index, so the row text and workMoneyId
                    // always refer to the same content item.
                    edit_work_Money.setText(workMoneyName[currentNum]);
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
    };

    /**
     * Starts the position classification screen. Its choice does not come back as an activity
     * result; it arrives through SettingValues, which onResume reads.
     */
    View.OnClickListener positionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AddWorkIntentionActivity.this, PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Builds the dialog first so that both pickers exist before either request's reply tries to
     * fill them. It then loads provinces and, before any province has been scrolled, the cities of
     * province id "1".
     */
    View.OnClickListener workCityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCityDialog();
            HttpShowProvince();
            HttpShowCity("1");
        }
    };

    private void showCityDialog() {
        View timepickerview = LayoutInflater.from(AddWorkIntentionActivity.this).inflate(R.layout.video_date_dialog,
                null);
        // The layout's year and month wheels are reused here as the province and city wheels.
        show_cityPicker = (NumberPicker) timepickerview.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) timepickerview.findViewById(R.id.show_time_slot_month);
        video_data_title = (TextView) timepickerview.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");

        // Each province change starts a new city request. Only the reply to the latest request
        // replaces cityList and the displayed values.
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // provinceList is set by the province reply; the wheel has no entries to scroll
                // before that reply arrives.
                HttpShowCity(provinceList.get(newVal).getRegion_id());
            }
        });
        final Dialog dialog = new Dialog(AddWorkIntentionActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(timepickerview,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // Same bottom placement as the salary dialog: full width and pushed down by the screen
        // height.
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口的最小宽度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置窗口的最小高度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        city_Determine = (TextView) timepickerview.findViewById(R.id.btMap);
        city_Cancel = (TextView) timepickerview.findViewById(R.id.bt_cancel);

        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city wheel listener keeps the id in selectedCityId; confirming commits it
                // with the name.
                edit_work_CitName.setText(indexCity);
                indexCityId = selectedCityId;
                dialog.dismiss();
            }
        });

        // Cancel leaves indexCityId and the city row as they were, even if the wheels have been
        // moved.
        city_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Saves immediately; every field that has not been chosen is sent with its current value.
     */
    View.OnClickListener completeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpUerIntent();
        }
    };

    /**
     * Closes the screen without saving.
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AddWorkIntentionActivity.this.finish();
        }
    };


    /**
     * Loads job natures into natureName, with index i matching content item i, so the nature
     * dialog can map a wheel index back to an id.
     */
    public void HttpNatureList() {
        OkGo.get(MyApplication.URL + "common/naturelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        natureList = gson.fromJson(s, NatureList.class);
                        natureName = new String[natureList.getContent().size()];
                        for (int i = 0; i < natureList.getContent().size(); i++) {
                            natureName[i] = natureList.getContent().get(i).getName();
                        }
                    }
                });
    }

    View.OnClickListener naturenCheckedClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNatureListDialog();
        }
    };

    /**
     * Same wheel dialog as the salary picker, but filled from the nature list and titled with its
     * own text. It shares show_NumberPicker and currentNum with the salary dialog, which works
     * because each opening rebinds and resets them.
     */
    private void showNatureListDialog() {
        if (natureName == null) {
            return;
        }
        View timepickerview = LayoutInflater.from(AddWorkIntentionActivity.this).inflate(R.layout.pop_show_workstart,
                null);
        show_NumberPicker = (NumberPicker) timepickerview.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) timepickerview.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("工作性质");
        show_NumberPicker.setValue(0);
        // Resets the index for the same reason as in the salary dialog, since this dialog also
        // writes currentNum.
        currentNum = 0;
        // natureName comes from HttpNatureList, which runs in init; until that reply has arrived
        // the dialog does not open.
        show_NumberPicker.setDisplayedValues(natureName);
        show_NumberPicker.setMinValue(0);//最小值范围
        show_NumberPicker.setMaxValue(natureName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });
        final Dialog dialog = new Dialog(AddWorkIntentionActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(timepickerview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // Same bottom placement as the other two dialogs.
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口的最小宽度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置窗口的最小高度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) timepickerview.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) timepickerview.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // natureName and natureList come from the same reply, so one index gives both the
                // label and the id.
                edit_work_nature.setText(natureName[currentNum]);
                natureId = String.valueOf(natureList.getContent().get(currentNum).getId());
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
     * Posts the intention using the stored user_id and token, with id "0" and the ids picked on
     * this screen. Any id not yet chosen goes out as its current field value.
     */
    public void HttpUerIntent() {
        OkGo.post(MyApplication.URL + "member/userintentupdate")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""), new boolean[0])
                .params("token", PreferenceUtils.getPrefString(this, "token", ""), new boolean[0])
                .params("id", "0", new boolean[0])
                .params("cls_id", positionId, new boolean[0])
                .params("city", indexCityId, new boolean[0])
                .params("salary", workMoneyId, new boolean[0])
                .params("nature", natureId, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        // The reply is mapped to UerIntentUpdate, and its error code and content
                        // decide between the two branches below.
                        uerIntentUpdate = gson.fromJson(s, UerIntentUpdate.class);
                        // Success means error is 0 and content is an empty string; any other reply
                        // shows the server message and keeps the screen open so the user can
                        // change the choices and try again.
                        if (uerIntentUpdate.getError() == 0 && uerIntentUpdate.getContent().equals("")) {
                            // Stores "personal" as "1" in preferences before closing this screen.
                            PreferenceUtils.setPrefString(AddWorkIntentionActivity.this, "personal", "1");
                            Toast.makeText(AddWorkIntentionActivity.this, uerIntentUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            AddWorkIntentionActivity.this.finish();
                        } else {
                            Toast.makeText(AddWorkIntentionActivity.this, uerIntentUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
