/*
 * Creates or edits one job posting through a form of labels, pickers and sub-screens, then saves
 * it to the server or deletes it. initView reads the intent extras: an empty "id" means a new job,
 * which is sent as id 0; any other id loads the stored job into the form and shows the delete
 * button. Loading also starts a chain of list requests (salary, experience, education, job
 * nature), and each step's success starts the next. The arrays these requests fill feed
 * bottom-sheet NumberPicker dialogs. Choices are kept as server ids in fields, and the save button
 * posts them all to event/eventjobupdate.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.EventJobInfo;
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
 * Des：发布工作界面；
 */

public class ReleaseWorksActivity extends AppCompatActivity {

    /**
     * Title bar; its left button finishes the activity without saving.
     */
    private TitleView release_works_title;
    private RelativeLayout release_works_type_rl;//岗位分类；
    private TextView release_works_type;
    private RelativeLayout release_works_position_name;//职位名称；
    private TextView release_works_Name;
    private RelativeLayout release_works_highlights_rl;//职位亮点；
    private TextView release_works_highlights;
    private RelativeLayout release_works_money_rl;//薪资；
    private TextView release_works_money;
    private RelativeLayout release_works_experience_rl;//求职经验；
    private TextView release_works_experience;
    private RelativeLayout release_works_education_rl;//学历要求；
    private TextView release_works_education;
    private RelativeLayout release_works_naturelist_rl;//工作性质；
    private TextView release_works_naturelist;
    private RelativeLayout release_works_city_rl;//所在城市；
    private TextView release_works_city;
    private EditText release_works_number;
    private EditText release_works_place_Name;
    private RelativeLayout release_works_duty_rl;
    private ImageView release_works_img;
    private TextView release_works_duty;
    private RelativeLayout release_works_requirement_rl;
    private TextView release_works_requirement;
    private ImageView release_works_requirement_Img;
    private TextView release_works_delete;
    private TextView release_works_preservation;

    private NumberPicker show_cityPicker;
    private NumberPicker show_cityPickers;
    private TextView city_Determine;
    private TextView city_Cancel;
    /**
     * indexCity and pendingCityId hold the city currently under the city wheel. Each city-list load
     * resets them to the first city, and scrolling updates them. Confirm copies indexCity into the
     * label and pendingCityId into indexCityId, the "city" value sent on save.
     */
    private String indexCity = "";
    public String indexCityId = "";//所在城市ID；
    private String pendingCityId = "";
    private String lastCityProvince;//最近一次请求城市的省份
    private TextView video_data_title;

    /**
     * These parsed list responses are kept so a confirm click can turn the picker's index back
     * into the entry's server id through getContent().get(index).getId().
     */
    private WorkMoney workMoney;//薪资
    private WorkLife workLife;//工作年限；经验要求；
    private ShowEducation showEducation;//学历要求；
    private NatureList natureList;//工作性质
    private Province province;
    private CityList cityList;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;

    /**
     * Each name array runs parallel to its response's content list: index i of the array is the
     * label of content entry i. They stay null until their request in the chain succeeds.
     */
    private String workMoneyName[];
    private String names[];
    private String educationName[];
    private String natureName[];
    private String provinceName[];
    private String cityName[];


    /**
     * Server ids sent on save. Each is set either by a picker confirm or by loading an existing
     * job, and stays null until one of those happens.
     */
    private String workMoneyId;
    private String workExperienceid;
    private String educationId;
    private String natureId;

    /**
     * Text returned by the duty and requirement sub-screens. It is passed back in when the screen
     * opens again, so that screen starts from the current value.
     */
    private String duties; //工作职责
    private String required;//职位要求


    /**
     * Comes from the "valueId" extra of the tag screen (request 3) or from the loaded job, and is
     * sent as "tag_ids".
     */
    private String tagIds;

    /**
     * Set in onResume from SettingValues or from the loaded job, and sent as "cls_id".
     */
    private String catId;//岗位分类Id
    private String PositionName;

    private String applyId;
    /**
     * Sent as "id" on save. Stays "0" for a new job and takes the intent id when editing.
     */
    private String newWorksId = "0";          //该岗位的编号，修改时传递；添加时传递0；
    private String id;
    private String title; //标题；

    /**
     * Set only after HttpEventJobInfo succeeds. It holds the stored job loaded into the form.
     */
    private EventJobInfo eventJobInfo;

    /**
     * Provinces in wheel order. Each province load appends to this list with addAll, and the
     * province wheel's value is used as an index into it.
     */
    private List<Province.ContentEntity> provinceList = new ArrayList<Province.ContentEntity>();

    /**
     * initView must run before the listeners are attached, because it is what assigns every view
     * field used below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_works_activity);
        initView();

        release_works_title.setOnLeftClickListenter(backClickLis);

        release_works_type_rl.setOnClickListener(worksTypeClickLis);
        release_works_position_name.setOnClickListener(positionClickLis);
        release_works_highlights_rl.setOnClickListener(hlightsClickLis);
        release_works_duty_rl.setOnClickListener(dutyClickLis);
        release_works_requirement_rl.setOnClickListener(requirementClickLis);
        release_works_money_rl.setOnClickListener(moneyClickLis);

        release_works_experience_rl.setOnClickListener(experClickLis);
        release_works_education_rl.setOnClickListener(educationClickLis);
        release_works_naturelist_rl.setOnClickListener(natureClickLis);
        release_works_city_rl.setOnClickListener(cityClickLis);

        release_works_preservation.setOnClickListener(preservationClickLis);
        release_works_delete.setOnClickListener(deleteClickLis);

    }

    private void initView() {
        // The intent is expected to carry "apply_id", "id" and "title". The "id" extra is compared
        // with "" directly, so it must be present.
        applyId = getIntent().getStringExtra("apply_id");
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");

        release_works_title = (TitleView) findViewById(R.id.release_works_title);
        release_works_type_rl = (RelativeLayout) findViewById(R.id.release_works_type_rl);
        release_works_type = (TextView) findViewById(R.id.release_works_type);
        release_works_position_name = (RelativeLayout) findViewById(R.id.release_works_position_name);
        release_works_Name = (TextView) findViewById(R.id.release_works_Name);
        release_works_highlights_rl = (RelativeLayout) findViewById(R.id.release_works_highlights_rl);
        release_works_highlights = (TextView) findViewById(R.id.release_works_highlights);
        release_works_money_rl = (RelativeLayout) findViewById(R.id.release_works_money_rl);
        release_works_money = (TextView) findViewById(R.id.release_works_money);
        release_works_experience_rl = (RelativeLayout) findViewById(R.id.release_works_experience_rl);
        release_works_experience = (TextView) findViewById(R.id.release_works_experience);
        release_works_education_rl = (RelativeLayout) findViewById(R.id.release_works_education_rl);
        release_works_education = (TextView) findViewById(R.id.release_works_education);
        release_works_naturelist_rl = (RelativeLayout) findViewById(R.id.release_works_naturelist_rl);
        release_works_naturelist = (TextView) findViewById(R.id.release_works_naturelist);
        release_works_city_rl = (RelativeLayout) findViewById(R.id.release_works_city_rl);
        release_works_city = (TextView) findViewById(R.id.release_works_city);
        release_works_number = (EditText) findViewById(R.id.release_works_number);
        release_works_place_Name = (EditText) findViewById(R.id.release_works_place_Name);
        release_works_duty_rl = (RelativeLayout) findViewById(R.id.release_works_duty_rl);
        release_works_duty = (TextView) findViewById(R.id.release_works_duty);
        release_works_img = (ImageView) findViewById(R.id.release_works_img);

        release_works_requirement_rl = (RelativeLayout) findViewById(R.id.release_works_requirement_rl);
        release_works_requirement = (TextView) findViewById(R.id.release_works_requirement);
        release_works_requirement_Img = (ImageView) findViewById(R.id.release_works_requirement_Img);
        release_works_delete = (TextView) findViewById(R.id.release_works_delete);
        release_works_preservation = (TextView) findViewById(R.id.release_works_preservation);

        release_works_title.setText(title);

        // An empty id means a new posting: newWorksId stays "0" and only save is shown. For
        // example, id "57" is an edit: the delete button appears and job 57 is fetched to fill the
        // form.
        if (id.equals("")) {
            newWorksId = "0";
            release_works_delete.setVisibility(View.GONE);
            release_works_preservation.setVisibility(View.VISIBLE);
        } else {
            newWorksId = id;
            release_works_delete.setVisibility(View.VISIBLE);
            release_works_preservation.setVisibility(View.VISIBLE);

            // Fills the labels and id fields from the stored job, so saving without changes sends
            // the job's current values back.
            HttpEventJobInfo(newWorksId);
        }
        // Starts the chain salary, experience, education, nature. Each request's success starts
        // the next, so if one fails, the later arrays stay null.
        HttpWorkMoney();
    }

    @Override
    protected void onResume() {
        // The category screen is opened with startActivity and returns no result. Its choice is
        // therefore read here from the static SettingValues fields when isGetValue is set, and it
        // fills both the category and the position name.
        if (SettingValues.isGetValue) {
            catId = SettingValues.positionId;
            release_works_type.setText(SettingValues.positionName);

            PositionName = SettingValues.positionName;
            release_works_Name.setText(SettingValues.positionName);

            // Clearing the flag stops later resumes, such as coming back from the position-name
            // screen, from overwriting a name picked there with the category name.
            SettingValues.isGetValue = false;
        }
        super.onResume();
    }

    /**
     * Des：处理各选择界面返回的结果；
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match the startActivityForResult calls: 1 duties, 2 requirements, 3
        // tags, 4 position name. A result other than RESULT_OK keeps the previous values.
        switch (requestCode) {
            case 1: //来自于工作职责；
                if (resultCode == RESULT_OK) {
                    duties = data.getStringExtra("duties");
                    // Non-empty text hides the placeholder label and shows the image marker
                    // instead; empty text reverses this.
                    if (!duties.equals("")) {
                        release_works_duty.setVisibility(View.GONE);
                        release_works_img.setVisibility(View.VISIBLE);
                    } else {
                        release_works_duty.setVisibility(View.VISIBLE);
                        release_works_img.setVisibility(View.GONE);
                    }
                }
                break;
            case 2: //来自于职位要求；
                if (resultCode == RESULT_OK) {
                    required = data.getStringExtra("required");
                    if (!required.equals("")) {
                        release_works_requirement.setVisibility(View.GONE);
                        release_works_requirement_Img.setVisibility(View.VISIBLE);
                    } else {
                        release_works_requirement.setVisibility(View.VISIBLE);
                        release_works_requirement_Img.setVisibility(View.GONE);
                    }
                }
                break;
            case 3: //来自于职位标签；
                if (resultCode == RESULT_OK) {
                    String size = data.getStringExtra("size");
                    tagIds = data.getStringExtra("valueId");

                    // The tag screen returns the count as a string. For example, "3" becomes
                    // "3个标签".
                    release_works_highlights.setText(size + "个标签");
                }
                break;
            case 4: //来自于岗位名称；
                if (resultCode == RESULT_OK) {
                    PositionName = data.getStringExtra("positionName");
                    release_works_Name.setText(PositionName);
                }
                break;
        }
    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Des：选择岗位分类
     */
    View.OnClickListener worksTypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Started without a result code. The chosen category comes back through SettingValues
            // in onResume.
            Intent intent = new Intent(ReleaseWorksActivity.this, PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Des：选择岗位名称
     */
    View.OnClickListener positionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReleaseWorksActivity.this, PositionNameActivity.class);
            // Sends the current name, which may be null before any choice, together with the fixed
            // flag "1". The result returns under request code 4.
            intent.putExtra("PsitionName", PositionName);
            intent.putExtra("PsitionId", "1");
            startActivityForResult(intent, 4);
        }
    };
    /**
     * Des：选择岗位亮点
     */
    View.OnClickListener hlightsClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Request code 3; the result is read in onActivityResult.
            Intent intent = new Intent(ReleaseWorksActivity.this, SkillsRequiredActivity.class);
            startActivityForResult(intent, 3);
        }
    };

    /**
     * Des：选择工作职责
     */
    View.OnClickListener dutyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReleaseWorksActivity.this, WorkDutyActivity.class);
            // Request code 1. The current duties text goes along so it can be edited rather than
            // retyped.
            intent.putExtra("dutiesName", duties);
            intent.putExtra("dutiesId", "1");
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Des：选择任职要求
     */
    View.OnClickListener requirementClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReleaseWorksActivity.this, WorkOfficeRequirementActivity.class);
            // Request code 2, following the same pattern as the duties screen.
            intent.putExtra("requiredName", required);
            intent.putExtra("requiredId", "1");
            startActivityForResult(intent, 2);
        }
    };

    /**
     * Des：选择薪资
     */
    View.OnClickListener moneyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Needs workMoneyName and workMoney, which are filled by the first request in the
            // chain.
            showWorkMoneyDialog();
        }
    };

    /**
     * Des：选择经验要求
     */
    View.OnClickListener experClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showWorkExperienceDialog();
        }
    };

    /**
     * Des：选择学历要求；
     */
    View.OnClickListener educationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showEducationDialog();
        }
    };

    /**
     * Des：选择工作性质；
     */
    View.OnClickListener natureClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showNatureListDialog();
        }
    };

    /**
     * The dialog is built first because the province and city callbacks write into the two pickers
     * it creates. The first city list always uses province id "1".
     */
    View.OnClickListener cityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCityDialog();
            HttpShowProvince();
            HttpShowCity("1");
        }
    };

    View.OnClickListener preservationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both applyId from the intent and newWorksId ("0" for new) go to the update request.
            Log.d("aaaa", "=========newWorkId=========" + newWorksId);
            HttpEventJobUpdate(applyId, newWorksId);
        }
    };
    /**
     * Asks for confirmation first. The positive button deletes using newWorksId; the
     * negative button only closes the dialog.
     */
    View.OnClickListener deleteClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new AlertDialog(ReleaseWorksActivity.this).builder().setTitle("温馨提示").setMsg("确定要删除此工作吗?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpEventJobDelete(newWorksId);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    /*******************************************************************************************************************
     * Des：获取薪资；弹出薪资范围；
     */
    public void HttpWorkMoney() {
        // Fetches the salary ranges and builds workMoneyName from their names. On success it
        // starts HttpWorkLife, the next step of the chain.
        OkGo.get(MyApplication.URL + "common/salaryrangelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                workMoney = gson.fromJson(s, WorkMoney.class);
                workMoneyName = new String[workMoney.getContent().size()];
                for (int i = 0; i < workMoney.getContent().size(); i++) {
                    workMoneyName[i] = workMoney.getContent().get(i).getName();
                }
                HttpWorkLife();
            }
        });
    }

    /**
     * Builds a single-column bottom dialog from pop_show_workstart for salary. The same layout and
     * steps are repeated for experience, education and job nature.
     */
    private void showWorkMoneyDialog() {
        if (workMoneyName == null) return;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        // Blocking focus on the picker's children keeps its inner edit field from taking focus and
        // raising the keyboard.
        show_NumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//防止进入就弹出键盘

        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("薪资范围");

        show_NumberPicker.setValue(0);
        // The displayed values are set before the maximum is raised, so the array always covers
        // the picker's range. NumberPicker rejects a range longer than its displayed array. The
        // minimum stays 0, so value i maps to array index i.
        show_NumberPicker.setDisplayedValues(workMoneyName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(workMoneyName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);

        final android.app.Dialog dialog = new android.app.Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Setting y to the full display height, with full width, places the dialog along the
        // bottom edge of the screen.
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
                // The minimum is 0, so the value is the index itself. For example, value 2 shows
                // workMoneyName[2] and stores the id of workMoney.getContent().get(2).
                String selectedName = workMoneyName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_works_money.setText(selectedName);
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
     * Des：获取工作经验；
     */
    public void HttpWorkLife() {
        // Second step of the chain. It fills names with experience labels and then starts the
        // education request.
        OkGo.get(MyApplication.URL + "filter/experlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                workLife = gson.fromJson(s, WorkLife.class);
                names = new String[workLife.getContent().size()];
                for (int i = 0; i < workLife.getContent().size(); i++) {
                    names[i] = workLife.getContent().get(i).getName();
                }
                HttpShowEducation();
            }
        });
    }

    /**
     * Same bottom-picker dialog as salary, built over names. On confirm it stores workExperienceid
     * from the matching workLife entry.
     */
    private void showWorkExperienceDialog() {
        if (names == null) return;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//防止进入就弹出键盘

        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("经验要求");

        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(names);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(names.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);

        final android.app.Dialog dialog = new android.app.Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
                String selectedName = names[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_works_experience.setText(selectedName);

                // Uses the same index for the label array and the content list, which holds
                // because names was built in content order.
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

    /**
     * Des：获取学历要求；
     */
    public void HttpShowEducation() {
        // Third step. It fills educationName, then starts HttpNatureList, which is the last step.
        OkGo.get(MyApplication.URL + "common/degreelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                showEducation = gson.fromJson(s, ShowEducation.class);
                educationName = new String[showEducation.getContent().size()];

                Log.i("size", "====size:" + showEducation.getContent().size());
                for (int i = 0; i < showEducation.getContent().size(); i++) {
                    educationName[i] = showEducation.getContent().get(i).getName();
                }
                HttpNatureList();
            }
        });
    }

    /**
     * Education picker over educationName. On confirm it stores educationId.
     */
    private void showEducationDialog() {
        if (educationName == null) return;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//防止进入就弹出键盘

        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("学历要求");

        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(educationName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(educationName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);

        final android.app.Dialog dialog = new android.app.Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
                String selectedName = educationName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_works_education.setText(selectedName);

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

    /**
     * Des：获取工作性质；
     */
    public void HttpNatureList() {
        // Last step of the chain. It fills natureName and starts nothing further.
        OkGo.get(MyApplication.URL + "common/naturelist").execute(new StringCallback() {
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

    /**
     * Job-nature picker over natureName. On confirm it stores natureId.
     */
    private void showNatureListDialog() {
        if (natureName == null) return;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//防止进入就弹出键盘

        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("工作性质");

        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(natureName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(natureName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
                String selectedName = natureName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_works_naturelist.setText(selectedName);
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
     * Des：获取省；
     */
    public void HttpShowProvince() {
        // Runs after showCityDialog has created show_cityPicker. It fills that picker with
        // province names and appends the provinces to provinceList.
        OkGo.get(MyApplication.URL + "common/provincelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                province = gson.fromJson(s, Province.class);
                provinceName = new String[province.getContent().size()];

                provinceList.addAll(province.getContent());

                for (int i = 0; i < province.getContent().size(); i++) {
                    provinceName[i] = province.getContent().get(i).getRegion_name();
                }

                // Display values are set before min and max, the same order used by the
                // single-column pickers.
                show_cityPicker.setDisplayedValues(provinceName);
                show_cityPicker.setMinValue(0);
                show_cityPicker.setMaxValue(province.getContent().size() - 1);
            }
        });
    }

    /**
     * Des：获取市；
     */
    public void HttpShowCity(final String provinceId) {
        // Reloads the city column for one province. It is called with "1" when the dialog opens
        // and again each time the province wheel moves.
        lastCityProvince = provinceId;
        OkGo.get(MyApplication.URL + "common/citylist?province=" + provinceId).execute(new StringCallback() {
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

                // The city picker is reused across provinces. Putting a 100-entry blank array in
                // first lets setMaxValue take any size up to 100 before the real names go in. For
                // example, going from 3 cities to 11, setMaxValue(10) is accepted against 100
                // blanks, and then the 11 names replace them.
                String[] emptyValues = new String[100];
                for (int i = 0; i < 100; i++) {
                    emptyValues[i] = "";
                }
                show_cityPickers.setDisplayedValues(emptyValues);
                show_cityPickers.setMaxValue(cityName.length - 1);
                show_cityPickers.setWrapSelectorWheel(false);
                show_cityPickers.setDisplayedValues(cityName);
                show_cityPickers.setValue(0);

                // A fresh list starts with its first city selected, so confirming without
                // scrolling picks entry 0.
                indexCity = cityList.getContent().get(0).getRegion_name();
                pendingCityId = cityList.getContent().get(0).getRegion_id();

                // The listener is replaced on each load, so it always indexes the current
                // cityList. The new value i1 selects both the name and the region id.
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
     * Two-column dialog built from video_date_dialog: the show_time_slot_year picker holds
     * provinces and show_time_slot_month holds cities.
     */
    private void showCityDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//防止进入就弹出键盘

        show_cityPickers = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        show_cityPickers.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//防止进入就弹出键盘

        video_data_title = (TextView) view.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");
        indexCity = release_works_city.getText().toString();
        pendingCityId = indexCityId;

        //省滚轮滚动时重新获取市
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String p_id = provinceList.get(newVal).getRegion_id();
                HttpShowCity(p_id);
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
                release_works_city.setText(indexCity);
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

    /**************************************************************************************************************************************************
     * 岗位发布；
     */
    public void HttpEventJobUpdate(String applyId, String worksId) {
        // Sends user_id and token from preferences together with every form field. Picker ids that
        // were never chosen or loaded go out as they are.
        OkGo.post(MyApplication.URL + "event/eventjobupdate").params("user_id", PreferenceUtils.getPrefString(this, "user_id", "")).params("token",
                PreferenceUtils.getPrefString(this, "token", "")).params("apply_id", applyId).params("id", worksId).params("number", release_works_number.getText().toString()).params(
                "salary", workMoneyId).params("experience", workExperienceid).params("degree", educationId).params("city", indexCityId).params("job_name", PositionName).params("duties", duties)

                .params("required", required).params("address", release_works_place_Name.getText().toString()).params("cls_id", catId).params("nature", natureId).params("tag_ids", tagIds).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                Object code = JSON.parseObject(s).get("code");

                // Error 0 shows the server message and closes the screen. Error 1 shows the
                // message and keeps the form open for correction. Other values show nothing.
                if (error == 0) {
                    Toast.makeText(ReleaseWorksActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (error == 1) {
                    Toast.makeText(ReleaseWorksActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Des：获取具体的职位信息；
     */
    public void HttpEventJobInfo(String id) {
        // Fetches one job by id, with user_id and token from preferences in the query string.
        OkGo.get(MyApplication.URL + "event/eventjobinfo?user_id=" + PreferenceUtils.getPrefString(this, "user_id",
                "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&id=" + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                Object code = JSON.parseObject(s).get("code");

                // The form is filled only when "content" is present and not an empty string.
                // Otherwise the form stays blank.
                if (content != null && !content.equals("")) {

                    eventJobInfo = gson.fromJson(s, EventJobInfo.class);
                    // Each label gets the server's display name, and the matching field gets the
                    // id that save sends back.
                    release_works_type.setText(eventJobInfo.getContent().getClass_name());
                    catId = eventJobInfo.getContent().getClass_id();

                    release_works_Name.setText(eventJobInfo.getContent().getJob_name());
                    PositionName = eventJobInfo.getContent().getJob_name();

                    release_works_highlights.setText(eventJobInfo.getContent().getTag_desc());
                    tagIds = eventJobInfo.getContent().getTag_ids();

                    release_works_money.setText(eventJobInfo.getContent().getSalary_name());
                    workMoneyId = eventJobInfo.getContent().getSalary();

                    release_works_experience.setText(eventJobInfo.getContent().getExper_name());
                    workExperienceid = eventJobInfo.getContent().getExperience();

                    release_works_education.setText(eventJobInfo.getContent().getDegree_name());
                    educationId = eventJobInfo.getContent().getDegree();

                    release_works_naturelist.setText(eventJobInfo.getContent().getNature_name());
                    natureId = eventJobInfo.getContent().getNature();

                    release_works_city.setText(eventJobInfo.getContent().getCity_name());
                    indexCityId = eventJobInfo.getContent().getCity();


                    release_works_place_Name.setText(eventJobInfo.getContent().getAddress());
                    // The edit box shows the count alone, since its text is sent as the number.
                    release_works_number.setText(String.valueOf(eventJobInfo.getContent().getNumber()));

                    // Duties and requirements are stored only when non-empty. The visibility
                    // switch matches the one in onActivityResult.
                    if (!eventJobInfo.getContent().getDuties().equals("")) {
                        duties = eventJobInfo.getContent().getDuties();
                        release_works_duty.setVisibility(View.GONE);
                        release_works_img.setVisibility(View.VISIBLE);
                    } else {
                        release_works_duty.setVisibility(View.VISIBLE);
                        release_works_img.setVisibility(View.GONE);
                    }

                    if (!eventJobInfo.getContent().getRequired().equals("")) {
                        required = eventJobInfo.getContent().getRequired();
                        release_works_requirement.setVisibility(View.GONE);
                        release_works_requirement_Img.setVisibility(View.VISIBLE);
                    } else {
                        release_works_requirement.setVisibility(View.VISIBLE);
                        release_works_requirement_Img.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Des：删除工作信息；
     */
    public void HttpEventJobDelete(String id) {
        // Deletes the job by id, passing user_id and token in the query. The response is handled
        // the same way as a save: error 0 closes the screen and error 1 only shows the message.
        OkGo.get(MyApplication.URL + "event/eventjobdelete?user_id=" + PreferenceUtils.getPrefString(this, "user_id",
                "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&id=" + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                Object code = JSON.parseObject(s).get("code");

                if (error == 0) {
                    Toast.makeText(ReleaseWorksActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (error == 1) {
                    Toast.makeText(ReleaseWorksActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
