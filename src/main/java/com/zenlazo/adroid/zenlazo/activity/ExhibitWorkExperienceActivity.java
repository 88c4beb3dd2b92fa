/*
 * Shows one saved work-experience entry for editing and sends the edited values back to the
 * server. onCreate reads the entry id and an industry name and id from the launching intent. It
 * binds the views in init, which also starts loading the industry list, then requests the entry's
 * details and fills the form when they arrive. The date, industry and position pickers each leave
 * their choice in a text view or an activity field (catId, industryId, content), and the complete
 * button reads these to build the update request. The position choice comes back through static
 * SettingValues in onResume and the description through onActivityResult; delete and save close
 * the screen only when the server reports success.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.DeleteWorkExperience;
import com.zenlazo.adroid.zenlazo.entity.ExpectIndustry;
import com.zenlazo.adroid.zenlazo.entity.UserWorkUpdate;
import com.zenlazo.adroid.zenlazo.entity.WorkExperience;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@SuppressWarnings({"FieldCanBeLocal", "Convert2Lambda"})
public class ExhibitWorkExperienceActivity extends Activity {
    //标题
    private TitleView titleView;

    private LinearLayout layout_all;
    private RelativeLayout my_exhibition_work_industry_rl;
    private TextView work_experience_update_Industry;
    private ImageView exhibition_update_content;
    //自身职位分类
    private TextView work_experience_updat_type;
    private TextView video_data_title;
    //自身职位名称
    private LineEditText work_experience_updat_TypeName;
    private LineEditText work_experience_updat_Name;
    //工作周期：起始  结束
    protected int mScreenWidth;
    private TextView add_work_updat_start, add_work_updat_end;
    //删除
    private TextView add_work_update_delete;
    //完成
    private TextView add_work_updat_complete;
    //    我的经历内容
    private RelativeLayout my_exhibition_work_updat_content_rl;
    private RelativeLayout work_experience_update_type_rl;
    // Entry id from the launching intent, sent unchanged as the id parameter of the detail, delete
    // and update requests, so all three act on the same entry.
    private String id;
    // Shown as the industry label once the detail request succeeds; the detail fields read below
    // do not supply an industry, so this intent value fills that row.
    private String industry_name;
    private String industry_Id;
    private TextView btMap, btCancel;
    //     工作时间选择器
    private NumberPicker show_time_slot_year;
    private NumberPicker show_time_slot_month;
    //公司行业数据
    private NumberPicker show_cityPicker;
    private NumberPicker show_cityPickers;
    // Picker index of the highlighted year, shared by the start and end dialogs. Each dialog
    // resets it and monthNum to 0 when it opens, so an index left over from the other dialog is
    // never read.
    private int currentNum;
    private int monthNum;
    private String workUpadteStart;
    private String workUpadteEnd;
    //    公司行业的选择类型的确定，取消点击事件
    private TextView companyIndustry_Cancel;
    private TextView companyIndustry_Determine;
    //   工作经历数据获取
    private WorkExperience workExperience;
    // Work description: loaded from the detail response, replaced in onActivityResult, passed to
    // the edit screen as Work_desc and sent as work_desc on save.
    private String content;
    //获取行业数据
    private ExpectIndustry expectIndustry;
    //行业分类名称
    private String[] expectValue1;
    //暂时保存数据
    private Map<String, String[]> expectValue2;
    //公司行业名字，公司行业id
    private String industryName;
    // Industry id sent as industry_id on save. It is set from industry_Id when the detail request
    // succeeds and then overwritten by picks in the industry dialog.
    private String industryId;
    //    职位分类id
    private String catId;
    // Index of the category on the industry dialog's left wheel; the right wheel's listener uses
    // it to find which child arrays to read.
    private int newValue;
    private Calendar calendar;
    //    删除数据
    private DeleteWorkExperience deleteWorkExperience;
    private UserWorkUpdate workUpdate;

    //标题的左边的返回
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ExhibitWorkExperienceActivity.this.finish();
        }
    };
    //        自身的职位分类
    View.OnClickListener experienceTypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen position does not come back as an activity result; onResume reads it from
            // SettingValues when this screen returns to the foreground.
            Intent intent = new Intent(ExhibitWorkExperienceActivity.this, PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };
    //        工作开始时间的选择
    View.OnClickListener workStartClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startTimeSlot();
        }
    };
    //        工作结束时间的选择
    View.OnClickListener workEndClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            endTimeSlot();
        }
    };
    //            工作内容的点击事件
    View.OnClickListener workContentClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // workExperience is filled only after the detail request succeeds, so tapping this row
            // before then does nothing.
            if (workExperience == null) {
                return;
            }
            Intent intent = new Intent(ExhibitWorkExperienceActivity.this, ExhibitionWorkContentUpdateActivity.class);
            intent.putExtra("Work_desc", content);
            // Request code 1 is the code onActivityResult checks before taking the new
            // description.
            startActivityForResult(intent, 1);
        }
    };
    //        工作行业
    View.OnClickListener industryClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showCompanyindustryDialog();
        }
    };
    //    删除
    View.OnClickListener DeleteClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpDeleteWorkExperience();
        }
    };
    //    完成
    View.OnClickListener completeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpAddUserWork();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置layout文件作为Activity的firstView
        setContentView(R.layout.exhibition_work_update_activity);
        Intent intent = getIntent();
        // Missing extras make getStringExtra return null, and that null is what the label and
        // industryId later receive.
        id = intent.getStringExtra("id");
        industry_name = intent.getStringExtra("industry_name");
        industry_Id = intent.getStringExtra("industry_Id");
        //初始化一些声明的变量
        init();
        //获取点击的我的经历名称
        HttpWorkExperience();
        //        删除
        add_work_update_delete.setOnClickListener(DeleteClickLis);
//        内容点击事件
        my_exhibition_work_updat_content_rl.setOnClickListener(workContentClickLis);
//        完成
        add_work_updat_complete.setOnClickListener(completeClickLis);
//        职位分类
        work_experience_update_type_rl.setOnClickListener(experienceTypeClickLis);
//        工作开始时间的选择
        add_work_updat_start.setOnClickListener(workStartClickLis);
//        工作结束时间的选择
        add_work_updat_end.setOnClickListener(workEndClickLis);
        //点击返回
        titleView.setOnLeftClickListenter(leftClickLis);
//        公司行业点击事件
        my_exhibition_work_industry_rl.setOnClickListener(industryClickLis);
    }

    //初始化一些声明的变量
    public void init() {
        //        经历类型
        work_experience_updat_type = findViewById(R.id.work_experience_updat_type);
//        自身工作职位名称
        work_experience_updat_TypeName = findViewById(R.id.work_experience_updat_TypeName);
//        自身工作公司
        work_experience_updat_Name = findViewById(R.id.work_experience_updat_Name);
//        工作周期：起始  结束
        add_work_updat_start = findViewById(R.id.add_work_updat_start);
        add_work_updat_end = findViewById(R.id.add_work_updat_end);
//        删除
        add_work_update_delete = findViewById(R.id.add_work_update_delete);
//        完成
        add_work_updat_complete = findViewById(R.id.add_work_updat_complete);
//        我的经历内容
        my_exhibition_work_updat_content_rl = findViewById(R.id.my_exhibition_work_updat_content_rl);
//        经历类型
        work_experience_update_type_rl = findViewById(R.id.work_experience_update_type_rl);
//      所有layout
        layout_all = findViewById(R.id.layout_all);
//        title
        titleView = findViewById(R.id.view_title);
//       公司行业
        my_exhibition_work_industry_rl = findViewById(R.id.my_exhibition_work_industry_rl);
//        公司行业数据
        work_experience_update_Industry = findViewById(R.id.work_experience_update_Industry);
//        内容是否有值的标识
        exhibition_update_content = findViewById(R.id.exhibition_update_content);
//        获取公司行业数据
        HttpExpectIndustryType();

    }

    //    获取点击的我的经历名称
    public void HttpWorkExperience() {
        // Asks for the stored entry by id, passing the user_id and token kept in preferences, with
        // empty strings as the defaults.
        PostRequest PostRequest =
                OkGo.post(MyApplication.URL + "member/userworkinfo")
                        .params("user_id", PreferenceUtils.getPrefString(ExhibitWorkExperienceActivity.this, "user_id", ""))
                        .params("token", PreferenceUtils.getPrefString(ExhibitWorkExperienceActivity.this, "token", ""))
                        .params("id", id);
        PostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                /*
                 * 判断重复登录操作
                 * */
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                // An error value of 1 means the session is no longer valid: the server message is
                // shown, the login screen opens and this screen closes without filling the form.
                if (error == 1) {
                    Toast.makeText(ExhibitWorkExperienceActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ExhibitWorkExperienceActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // Any other error value is parsed as the entry's details, and the form is
                    // filled from its content object.
                    workExperience = gson.fromJson(s, WorkExperience.class);
//        工作类型
                    work_experience_updat_type.setText(workExperience.getContent().getClass_name());
                    // Keeping the loaded position id means a save without visiting the position
                    // picker resends the same cls_id.
                    catId = workExperience.getContent().getClass_id();
//        岗位名称
                    work_experience_updat_TypeName.setText(workExperience.getContent().getJob_title());
//        公司名称
                    work_experience_updat_Name.setText(workExperience.getContent().getCompany_name());
//                    公司行业
//                    获取选择的id
                    industryId = industry_Id;
//        开始日期
                    add_work_updat_start.setText(workExperience.getContent().getStart_date());
//        结束日期
                    add_work_updat_end.setText(workExperience.getContent().getEnd_date());
//        工作内容
                    content = workExperience.getContent().getWork_desc();
//         公司行业再次显示
                    work_experience_update_Industry.setText(industry_name);
//        判断内容是否有值
                    if (workExperience.getContent().getWork_desc().equals("")) {
                        // The indicator image is visible only when the loaded description is
                        // non-empty; onActivityResult repeats the same check after an edit.
                        exhibition_update_content.setVisibility(View.GONE);
                    } else {
                        exhibition_update_content.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /*
     * 职位分类选择结果
     * */
    @Override
    public void onResume() {
        // isGetValue is a static flag. It is cleared after use so later resumes, such as returning
        // from the description screen, do not apply the same position again.
        if (SettingValues.isGetValue) {
            catId = SettingValues.positionId;
            work_experience_updat_type.setText(SettingValues.positionName);
            SettingValues.isGetValue = false;
        }

        super.onResume();
    }

    /**
     * 开始时间的选择
     */
    @SuppressLint("SetTextI18n")
    public void startTimeSlot() {
        // Each call inflates a new dialog view and points the picker and button fields at it, so
        // they always refer to the most recently opened dialog.
        View view = getLayoutInflater().inflate(R.layout.video_date_dialog, null);
        show_time_slot_year = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_time_slot_month = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        // Both wheels start at index 0 and do not wrap. The year wheel has one index per entry of
        // yearStart, from 0 to yearStart.length - 1.
        show_time_slot_year.setValue(0);
        show_time_slot_year.setDisplayedValues(MyApplication.yearStart);
        currentNum = 0;
        monthNum = 0;
        show_time_slot_year.setMinValue(0);
        show_time_slot_year.setMaxValue(MyApplication.yearStart.length - 1);
        show_time_slot_year.setWrapSelectorWheel(false);
        show_time_slot_month.setValue(0);
        show_time_slot_month.setDisplayedValues(MyApplication.month);
        show_time_slot_month.setMinValue(0);
        show_time_slot_month.setMaxValue(MyApplication.month.length - 1);
        show_time_slot_month.setWrapSelectorWheel(false);
//        判断时间的选择
        show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            // Confirming reads only currentNum and monthNum, so these listeners are the only path
            // from the wheels to the stored date.
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
//                工作开始时间的重新赋值
                currentNum = newVal;
            }
        });
//        判断月份的选择
        show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
//                工作开始时间的重新赋值
                monthNum = newVal;
            }
        });
//        dialog的设置
        @SuppressLint("ShowToast") final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // The dialog is as wide as the screen and as tall as its content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
//         设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height places the window as low on the screen as the
        // window manager allows.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
//        设置显示大小
        //宽度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
//         取消 确定
        btMap = (TextView) view.findViewById(R.id.btMap);
        btCancel = (TextView) view.findViewById(R.id.bt_cancel);
//        判断获取值
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the selected year entry equals this fixed label, the label is stored alone
                // with no month. Any other pick joins year and month; for example, year index 2
                // and month index 4 give yearStart[2] + "-" + month[4].
                if (MyApplication.yearStart[currentNum].equals("1990之前")) {
//                工作开始时间的重新赋值
                    workUpadteStart = MyApplication.yearStart[currentNum];
                    // Saving reads this text view, not workUpadteStart, so the visible start date
                    // is the value sent as start_date.
                    add_work_updat_start.setText(workUpadteStart);
                    dialog.dismiss();
                } else {
//                工作开始时间的重新赋值
                    workUpadteStart = MyApplication.yearStart[currentNum] + "-" + MyApplication.month[monthNum];
                    add_work_updat_start.setText(workUpadteStart);
                    dialog.dismiss();
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling, or tapping outside the dialog, leaves the previous start date text
                // unchanged.
                dialog.dismiss();
            }
        });
    }

    /**
     * 结束时间的选择
     */
    @SuppressLint("SetTextI18n")
    public void endTimeSlot() {
        // Works like startTimeSlot, but the year wheel shows yearEnd labels and the result goes to
        // the end date view. It reuses the same picker, button and index fields.
        View view = getLayoutInflater().inflate(R.layout.video_date_dialog, null);
        show_time_slot_year = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_time_slot_month = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        show_time_slot_year.setValue(0);
        show_time_slot_year.setDisplayedValues(MyApplication.yearEnd);
        currentNum = 0;
        monthNum = 0;
        show_time_slot_year.setMinValue(0);
        show_time_slot_year.setMaxValue(MyApplication.yearStart.length - 1);
        show_time_slot_year.setWrapSelectorWheel(false);
        show_time_slot_month.setValue(0);
        show_time_slot_month.setDisplayedValues(MyApplication.month);
        show_time_slot_month.setMinValue(0);
        show_time_slot_month.setMaxValue(MyApplication.month.length - 1);
        show_time_slot_month.setWrapSelectorWheel(false);
//        判断时间的选择
        show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
//                工作结束时间的重新赋值
                currentNum = newVal;
            }
        });
//        判断月份的选择
        show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
//                工作结束时间的重新赋值
                monthNum = newVal;
            }
        });
//        dialog的设置
        @SuppressLint("ShowToast") final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
//         设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
//        设置显示大小
        //宽度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
//         取消 确定
        btMap = (TextView) view.findViewById(R.id.btMap);
        btCancel = (TextView) view.findViewById(R.id.bt_cancel);
//        判断获取值
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A year entry equal to this fixed label is stored without a month, as in the
                // start dialog. Any other pick becomes year-month; for example, indices 0 and 11
                // give yearEnd[0] + "-" + month[11].
                if (MyApplication.yearEnd[currentNum].equals("至今")) {
//                工作结束时间的重新赋值
                    workUpadteEnd = MyApplication.yearEnd[currentNum];
                    add_work_updat_end.setText(workUpadteEnd);
                    dialog.dismiss();
                } else {
//                工作结束时间的重新赋值
                    workUpadteEnd = MyApplication.yearEnd[currentNum] + "-" + MyApplication.month[monthNum];
                    // Saving sends the text of this view as end_date, so what is displayed here is
                    // exactly what the server receives.
                    add_work_updat_end.setText(workUpadteEnd);
                    dialog.dismiss();
                }

            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for request code 1 is used; any other result leaves content and
        // the indicator as they were.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The returned description replaces content, so the next save sends it as work_desc.
            content = data.getStringExtra("content");
//            判断内容是否有值
            if (content.equals("")) {
                exhibition_update_content.setVisibility(View.GONE);
            } else {
                exhibition_update_content.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * 获取公司行业数据
     * */
    public void HttpExpectIndustryType() {
        // Loads the industry tree, passing id=0 as a query parameter. The response fills
        // expectValue1 with top-level category names and expectValue2 with each category's child
        // names and ids.
        GetRequest getRequest = OkGo.get(MyApplication.URL + "common/industrylist" +
                "?id=0");
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                expectIndustry = gson.fromJson(s, ExpectIndustry.class);
                expectValue1 = new String[expectIndustry.getContent().size()];
                expectValue2 = new HashMap<String, String[]>();
                for (int i = 0; i < expectIndustry.getContent().size(); i++) {
                    expectValue1[i] = expectIndustry.getContent().get(i).getName();
                    String[] childNames = new String[expectIndustry.getContent().get(i).getChildren().size()];
                    String[] childIds = new String[expectIndustry.getContent().get(i).getChildren().size()];
                    for (int j = 0; j < expectIndustry.getContent().get(i).getChildren().size(); j++) {
                        childNames[j] = expectIndustry.getContent().get(i).getChildren().get(j).getName();
                        childIds[j] = expectIndustry.getContent().get(i).getChildren().get(j).getId();
                    }
                    // Each category adds two keys: its name maps to the child names, and its name
                    // plus "id" maps to the child ids at the same indices. For a category "A" with
                    // children x and y whose ids are 5 and 9, the map gets "A" -> [x, y] and "Aid"
                    // -> [5, 9].
                    expectValue2.put(expectValue1[i], childNames);
                    expectValue2.put(expectValue1[i] + "id", childIds);
                }
            }
        });

    }

    /*
     * 公司行业选择
     * */
    @SuppressLint("SetTextI18n")
    private void showCompanyindustryDialog() {
        // Until the industry request has succeeded, tapping the industry row does nothing.
        if (expectValue1 == null || expectValue2 == null) {
            return;
        }
        // Reuses the date dialog layout: its year wheel lists the categories and its month wheel
        // lists the chosen category's children.
        View outerView = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) outerView.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) outerView.findViewById(R.id.show_time_slot_month);
//        标题
        video_data_title = (TextView) outerView.findViewById(R.id.video_data_title);
        video_data_title.setText("公司行业");
//        显示数据
        show_cityPicker.setDisplayedValues(expectValue1);
        show_cityPicker.setMinValue(0);
        show_cityPicker.setMaxValue(expectValue1.length - 1);
        show_cityPicker.setValue(0);

//         先清空显示值，避免切换数据时越界
        String[] emptyValues = new String[100];
        for (int i = 0; i < 100; i++) {
            emptyValues[i] = "";
        }
        show_cityPickers.setDisplayedValues(emptyValues);
        show_cityPickers.setWrapSelectorWheel(false);
        show_cityPickers.setMinValue(0);
        show_cityPickers.setMaxValue(expectValue2.get(expectValue1[0]).length - 1);
        show_cityPickers.setDisplayedValues(expectValue2.get(expectValue1[0]));
        show_cityPickers.setValue(0);
//        第一条数据默认
        newValue = 0;
        // Opening the dialog preselects the first child of the first category, so confirming
        // without turning a wheel picks that child.
        industryName = expectValue2.get(expectValue1[0])[0];
        // Captures the id in effect when the dialog opened, so the cancel listener below can
        // restore it.
        final String previousIndustryId = industryId;
        // industryId is sent as industry_id when saving, so a pick in this dialog replaces the
        // industry id passed in with the intent; cancelling the dialog restores the earlier id,
        // and the label only changes on confirm.
        industryId = expectValue2.get(expectValue1[0] + "id")[0];

        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Switching category rebuilds the child wheel at index 0 and selects that
                // category's first child, so industryName and industryId match the row now shown.
                String[] emptyValues = new String[100];
                for (int i = 0; i < 100; i++) {
                    emptyValues[i] = "";
                }
                show_cityPickers.setDisplayedValues(emptyValues);
                show_cityPickers.setWrapSelectorWheel(false);
                show_cityPickers.setMinValue(0);
                show_cityPickers.setMaxValue(expectValue2.get(expectValue1[newVal]).length - 1);
                show_cityPickers.setValue(0);
                show_cityPickers.setDisplayedValues(expectValue2.get(expectValue1[newVal]));
                newValue = newVal;
                industryName = expectValue2.get(expectValue1[newValue])[0];
                industryId = expectValue2.get(expectValue1[newValue] + "id")[0];

            }
        });
//        第二个数据
        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // newValue identifies the current category, so newVal indexes its child arrays.
                // For example, category 2 and child 3 read expectValue2.get(expectValue1[2])[3]
                // and the same index of the matching id array.
                industryName = expectValue2.get(expectValue1[newValue])[newVal];
                industryId = expectValue2.get(expectValue1[newValue] + "id")[newVal];

            }
        });
        //dialog参数设置
        @SuppressLint("ShowToast") final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        //设置弹出动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        //设置占满屏幕
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置高度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置显示位置
        dialog.onWindowAttributesChanged(wl);
        //设置点击外围取消
        dialog.setCanceledOnTouchOutside(true);
        // A cancel from the cancel button, a touch outside or the back key restores the captured
        // id. dismiss() on confirm does not call this listener, so a confirmed pick stays.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                industryId = previousIndustryId;
            }
        });
        dialog.show();
        companyIndustry_Determine = (TextView) outerView.findViewById(R.id.btMap);
        companyIndustry_Cancel = (TextView) outerView.findViewById(R.id.bt_cancel);
        //确定点击事件
        companyIndustry_Determine.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Only the label changes here; the wheel listeners have already set industryId.
                work_experience_update_Industry.setText(industryName);
                dialog.dismiss();

            }
        });
        //取消点击事件
        companyIndustry_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so the cancel listener restores the industry id.
                dialog.cancel();

            }
        });
    }

    /*
     * 点击删除
     * */
    public void HttpDeleteWorkExperience() {
        // Deletes the entry named by id, using the same stored user_id and token as the detail
        // request.
        PostRequest PostRequest =
                OkGo.post(MyApplication.URL + "member/userworkdelete")
                        .params("user_id", PreferenceUtils.getPrefString(ExhibitWorkExperienceActivity.this, "user_id", ""))
                        .params("token", PreferenceUtils.getPrefString(ExhibitWorkExperienceActivity.this, "token", ""))
                        .params("id", id);
        PostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                // error can be absent from the response; the null check below then keeps the
                // screen open.
                Integer error = JSON.parseObject(s).getInteger("error");
                // The toast runs whatever the error field says; the screen closes only when the
                // delete succeeded.
                deleteWorkExperience = gson.fromJson(s, DeleteWorkExperience.class);
                Toast.makeText(ExhibitWorkExperienceActivity.this, deleteWorkExperience.getMessage(), Toast.LENGTH_SHORT).show();
                if (error != null && error == 0) {
                    finish();
                }
            }
        });
    }

    /*
     * 点击完成
     * */
    public void HttpAddUserWork() {
        // Every value is read at tap time. The title, company and dates come from the views, and
        // catId, industryId and content come from fields kept current by the pickers, onResume and
        // onActivityResult.
        PostRequest PostRequest =
                OkGo.post(MyApplication.URL + "member/userworkupdate")
                        .params("user_id", PreferenceUtils.getPrefString(ExhibitWorkExperienceActivity.this, "user_id", ""))
                        .params("token", PreferenceUtils.getPrefString(ExhibitWorkExperienceActivity.this, "token", ""))
                        .params("id", id)
//                        岗位名称
                        .params("job_title", work_experience_updat_TypeName.getText().toString().trim())
                        .params("cls_id", catId)
//                        公司名称
                        .params("company_name", work_experience_updat_Name.getText().toString().trim())
//                        公司行业id
                        .params("industry_id", industryId)
//                        开始时间
                        .params("start_date", add_work_updat_start.getText().toString())
//                        结束时间
                        .params("end_date", add_work_updat_end.getText().toString())
//                        内容
                        .params("work_desc", content);
        PostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                workUpdate = gson.fromJson(s, UserWorkUpdate.class);
                // Success needs error 0 and an empty content string. The message is shown either
                // way, but only success closes the screen, so a failed save leaves the edits on
                // screen for another try.
                if (workUpdate.getError() == 0 && workUpdate.getContent().equals("")) {
                    Toast.makeText(ExhibitWorkExperienceActivity.this, workUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ExhibitWorkExperienceActivity.this, workUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
