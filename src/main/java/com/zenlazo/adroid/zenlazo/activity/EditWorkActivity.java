/*
 * Loads one posted job from the server and shows it in an editable form, then lets the user save
 * the changes or delete the job. On creation the activity binds views, starts a job-details
 * request and four lookup-list requests (salary, experience, education, nature), and attaches
 * click listeners to each row. Each lookup response fills a name array that a bottom-sheet
 * NumberPicker dialog uses for display and a parallel entity list that supplies the id. Picks and
 * results from child screens write into id fields. The job-details response also writes into those
 * fields. HttpJobUpdate then posts every field together. The city dialog chains a province list
 * with per-province city requests.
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
import android.widget.EditText;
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
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.CompanyJobInfo;
import com.zenlazo.adroid.zenlazo.entity.JobDelete;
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

public class EditWorkActivity extends Activity {
    /**
     * Name of the city currently highlighted in the city picker; the confirm button copies it into
     * the city row.
     */
    private String indexCity="";
    /**
     * Region id matching indexCity, updated on every city-picker scroll and applied to indexCityId
     * only when the city dialog is confirmed.
     */
    private String pickedCityId;
    /**
     * Province id of the most recent city request; responses for any other province are ignored so
     * a slow reply cannot overwrite a newer list.
     */
    private String lastCityProvince;//最近一次请求城市的省份
    /**
     * City id sent as "city" on save; static, so its value outlives this activity instance and is
     * shared through the class.
     */
    public static String indexCityId = "";
    /**
     * Category id sent as "cls_id" on save; filled first from the job details and replaced in
     * onResume when a new category was picked.
     */
    public static String catId;//职位分类ID
    private TitleView titleView;
    private String[] names;//经验要求
    private WorkLife workLife;
    private JobDelete jobDelete;//删除接口json结构
    private JobUpdate jobUpdate;//保存工作接口
    /**
     * Receives the new index from each picker's change listener; the confirm handlers read the
     * picker value directly instead.
     */
    private int currentNum;
    private String[] educationName;//学历名称
    private ShowEducation showEducation;

    private String[] workMoneyName;
    private WorkMoney workMoney;

    private String[] provinceName;//省
    private Province province;
    private List<Province.ContentEntity> provinceList = new ArrayList<>();

    private String[] cityName;
    private CityList cityList;

    private String[] natureName;
    private NatureList natureList;

    private CompanyJobInfo companyJobInfo;//公司招聘接口


    private NumberPicker show_cityPickers;//城市选择
    private NumberPicker show_cityPicker;//省份选择
    private TextView video_data_title;//城市选择
    private TextView city_Determine;//城市选择确定
    private TextView city_Cancel;//城市选择取消

    private RelativeLayout release_position_name;//职位名称
    private RelativeLayout relesase_work_time_part;//工作时间
    private TextView time_part_start;//开始时间
    private TextView time_part_end;//结束时间
    private TextView relesase_work_company;//所属公司
    private TextView release_work_project;//所属项目
    private RelativeLayout release_work_type_rl;//第一栏如岗位分类 工作类型
    private TextView release_work_type;//第一栏如岗位分类 工作类型
    private TextView release_work_Name;//岗位名称
    private RelativeLayout release_work_highlights_rl;//第二栏如职位亮点
    private TextView release_work_highlights;//第二栏如职位亮点
    private RelativeLayout release_work_money_rl;//第三栏如薪酬范围
    private TextView release_work_money;//第三栏如薪酬范围
    private RelativeLayout release_work_experience_rl;//第四栏如经验要求
    private TextView release_work_experience;//第四栏如经验要求
    private RelativeLayout release_work_education_rl;//第五栏如学历要求
    private TextView release_work_education;//第五栏如学历要求
    private RelativeLayout release_work_gender_rl;//第六栏如性别要求
    private TextView release_work_gender;//第六栏如性别要求
    private RelativeLayout release_work_city_rl;//所在城市
    private TextView release_work_city;//所在城市
    private RelativeLayout release_work_naturelist_rl;//工作性质
    private TextView release_work_naturelist;//工作性质
    private EditText work_place_Name;//工作地点
    private RelativeLayout release_work_duty_rl;//职位职责
    private RelativeLayout release_work_requirement;//任职要求

    private TextView release_work_preservation;//保存到本地

    private RelativeLayout company_information_info_rl;//公司信息提示
    private LinearLayout company_work_preservation_rl;//招聘职位保存到本地

    private ImageView release_work_img;//职位职责填写了的
    private ImageView release_work_requirement_Img;//任职要求填写了的
    private TextView release_work;//职位职责未填
    private TextView release_requirement;//任职要求未填



    private LinearLayout company_work_ly;//我发布的职位管理的编辑和删除
    private LinearLayout company_work_delete;//删除
    private LinearLayout company_work_keep;//编辑


    /**
     * Lookup ids sent on save; each starts from the job details and is replaced when the matching
     * dialog is confirmed.
     */
    private String workMoneyId;
    private String educationId;
    private String workExperienceid;
    private String natureId;

    /**
     * Tag id string from the job details or from the highlights screen (request code 3), sent as
     * "tag_ids".
     */
    private String tagIds;//标签

    /**
     * Duties and requirements text, loaded from the job details and replaced by results for
     * request codes 1 and 2; passed back to the editor screens so they open with the current text.
     */
    private String duties;//职责
    private String required;//要求【编辑页面用】
    /**
     * Shared by the salary, experience, education and nature dialogs; each dialog reassigns it,
     * and the confirm handlers read the field when tapped, so they act on the picker inflated most
     * recently.
     */
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;

    /**
     * Job being edited, taken from the launching intent and sent with the details, update and
     * delete requests.
     */
    private String jobId = "";//id

    /**
     * Launch flag read from the intent; init compares it with "1" to choose which bottom bar is
     * visible.
     */
    private String xianshi;
    /**
     * Job name sent as "job_name"; it comes from the details response, the name screen (request
     * code 4) or the category picked in onResume.
     */
    private String PositionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_work_activity);
        // Both extras must be read before init, because init compares xianshi and the first
        // request it starts uses jobId.
        jobId = getIntent().getStringExtra("job_id");
        xianshi = getIntent().getStringExtra("xianshi");
        // init finds every view, so it has to run before any listener is attached below.
        init();
        company_information_info_rl.setOnClickListener(companyInfoClickLis);//公司信息提示
        release_work_type_rl.setOnClickListener(workTypeClickLis);//第一栏如岗位分类 工作类型
        release_work_highlights_rl.setOnClickListener(hinghlightsClickLis);//第二栏如职位亮点
        release_work_money_rl.setOnClickListener(workMoneyClickLis);//第三栏如薪酬范围
        release_work_experience_rl.setOnClickListener(experienceClickLis);//第四栏如经验要求
        release_work_education_rl.setOnClickListener(educationClickLis);//第五栏如学历要求
        release_work_city_rl.setOnClickListener(cityClickLis);//所在城市
        release_work_duty_rl.setOnClickListener(dutyClickLis);//职位职责
        release_work_requirement.setOnClickListener(requirementClickLis);//任职要求
        company_work_delete.setOnClickListener(deleteClickLis);//删除
        company_work_keep.setOnClickListener(keepClickLis);//编辑

        // Back in the title bar asks for confirmation instead of closing straight away.
        titleView.setOnLeftClickListenter(leftClickLis);
        release_position_name.setOnClickListener(positionClickLis);//岗位名称

        release_work_naturelist_rl.setOnClickListener(natureListClickLis);//工作性质
    }


    /**
     * Binds all views, sets the company name from preferences, chooses the bottom bar, then fires
     * the job-details request and the four lookup requests. The requests run asynchronously, so
     * their dialogs stay closed until the matching array is filled.
     */
    private void init() {
        release_position_name=(RelativeLayout)findViewById(R.id.release_position_name);//职位名称
        relesase_work_time_part=(RelativeLayout)findViewById(R.id.relesase_work_time_part);
        time_part_start=(TextView)findViewById(R.id.time_part_start);//开始时间
        time_part_end=(TextView)findViewById(R.id.time_part_end);//结束时间
        relesase_work_company = (TextView) findViewById(R.id.relesase_work_company);//所属公司
        release_work_project = (TextView) findViewById(R.id.release_work_project);//所属项目
        release_work_type = (TextView) findViewById(R.id.release_work_type);//第一栏如岗位分类 工作类型
        release_work_Name = (TextView) findViewById(R.id.release_work_Name);//岗位名称
        release_work_highlights = (TextView) findViewById(R.id.release_work_highlights);//第二栏如职位亮点
        release_work_money = (TextView) findViewById(R.id.release_work_money);//第三栏如薪酬范围
        release_work_experience = (TextView) findViewById(R.id.release_work_experience);//第四栏如经验要求
        release_work_education = (TextView) findViewById(R.id.release_work_education);//第五栏如学历要求
        release_work_gender = (TextView) findViewById(R.id.release_work_gender);//第六栏如性别要求
        release_work_city = (TextView) findViewById(R.id.release_work_city);//所在城市
        work_place_Name=(EditText)findViewById(R.id.work_place_Name);//工作地点

        release_work_duty_rl = (RelativeLayout) findViewById(R.id.release_work_duty_rl);//职位职责
        release_work_requirement = (RelativeLayout) findViewById(R.id.release_work_requirement);//任职要求
        release_work_type_rl = (RelativeLayout) findViewById(R.id.release_work_type_rl);//第一栏如岗位分类 工作类型
        release_work_experience_rl = (RelativeLayout) findViewById(R.id.release_work_experience_rl);//第四栏如经验要求
        release_work_education_rl = (RelativeLayout) findViewById(R.id.release_work_education_rl);//第五栏如学历要求
        release_work_gender_rl = (RelativeLayout) findViewById(R.id.release_work_gender_rl);//第六栏如性别要求
        release_work_city_rl = (RelativeLayout) findViewById(R.id.release_work_city_rl);//所在城市
        release_work_money_rl = (RelativeLayout) findViewById(R.id.release_work_money_rl);//第三栏如薪酬范围
        release_work_preservation = (TextView) findViewById(R.id.release_work_preservation);//保存到本地

        titleView = (TitleView) findViewById(R.id.view_title);
        release_work_highlights_rl = (RelativeLayout) findViewById(R.id.release_work_highlights_rl);//第二栏如职位亮点
        release_work_img = (ImageView) findViewById(R.id.release_work_img);
        release_work_requirement_Img = (ImageView) findViewById(R.id.release_work_requirement_Img);
        company_information_info_rl = (RelativeLayout) findViewById(R.id.company_information_info_rl);
        company_work_preservation_rl = (LinearLayout) findViewById(R.id.company_work_preservation_rl);
        company_work_ly = (LinearLayout) findViewById(R.id.company_work_ly);
        company_work_delete = (LinearLayout) findViewById(R.id.company_work_delete);//删除
        company_work_keep = (LinearLayout) findViewById(R.id.company_work_keep);//编辑
        release_work = (TextView) findViewById(R.id.release_work);//职位职责未填
        release_requirement = (TextView) findViewById(R.id.release_requirement);//任职要求未填

        release_work_naturelist_rl=(RelativeLayout)findViewById(R.id.release_work_naturelist_rl);//工作性质
        release_work_naturelist=(TextView)findViewById(R.id.release_work_naturelist);//工作性质


        // Company short name comes from stored preferences, not from the job details.
        relesase_work_company.setText(PreferenceUtils.getPrefString(this, "shortName", ""));
        // "1" shows only the save bar; any other value shows the edit/delete bar and hides the
        // save bar.
        if (xianshi.equals("1")) {
            company_work_preservation_rl.setVisibility(View.VISIBLE);
        } else {
            company_work_ly.setVisibility(View.VISIBLE);
            company_work_preservation_rl.setVisibility(View.GONE);
        }
        // The details response fills every form field and id, and the duty and requirement rows
        // stay inert until it arrives.
        HttpComanyWork();

        // Each of these fills one name array plus its entity object; the matching dialog returns
        // early while that array is still null.
        HttpWorkMoney();
        HttpWorkLife();
        HttpNatureList();
        HttpShowEducation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A category picked on another screen is handed back through SettingValues; the flag is
        // cleared after copying so the same pick is applied only once, on the first resume after
        // it was set.
        if (SettingValues.isGetValue) {
            catId = SettingValues.positionId;
            release_work_type.setText(SettingValues.positionName);
            release_work_Name.setText(SettingValues.positionName);
            PositionName = SettingValues.positionName;
            SettingValues.isGetValue = false;
        }
    }


    //左上角返回按钮
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the positive button closes the screen; the negative button has an empty
            // handler, so the dialog just closes and the form stays as it is.
            new AlertDialog(EditWorkActivity.this).builder().setTitle("友情提示")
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
    /**
     * Opens a prompt screen about company information; nothing comes back from it.
     */
    View.OnClickListener companyInfoClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EditWorkActivity.this, CompanyInformationPromptActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Started without a request code; the chosen category returns through SettingValues and is
     * applied in onResume.
     */
    View.OnClickListener workTypeClickLis = new View.OnClickListener() { //第一栏如岗位分类 工作类型
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EditWorkActivity.this, PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Result comes back under request code 4 and replaces PositionName and the name row.
     */
    View.OnClickListener positionClickLis = new View.OnClickListener() { //岗位名称
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EditWorkActivity.this, PositionNameActivity.class);
            // The current name is passed along so the name screen can start from it.
            intent.putExtra("PsitionName",PositionName);
            intent.putExtra("PsitionId","1");
            startActivityForResult(intent, 4);
        }
    };
    /**
     * Result comes back under request code 3 with a tag count and a tag id string.
     */
    View.OnClickListener hinghlightsClickLis = new View.OnClickListener() { //第二栏如职位亮点
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EditWorkActivity.this, SkillsRequiredActivity.class);
            startActivityForResult(intent, 3);
        }
    };
    /**
     * Each of the next four rows opens its picker dialog, which does nothing until its lookup list
     * has loaded.
     */
    View.OnClickListener workMoneyClickLis = new View.OnClickListener() {//第三栏如薪酬范围
        @Override
        public void onClick(View v) {
            showWorkMoneyDialog();
        }
    };
    View.OnClickListener experienceClickLis = new View.OnClickListener() {//第四栏如经验要求
        @Override
        public void onClick(View v) {
            showWorkExperienceDialog();
        }
    };
    View.OnClickListener educationClickLis = new View.OnClickListener() {//第五栏如学历要求
        @Override
        public void onClick(View v) {
            showEducationDialog();
        }
    };
    /**
     * Opens the city dialog, then requests provinces and the cities of province "1".
     */
    View.OnClickListener cityClickLis = new View.OnClickListener() {//所在城市
        @Override
        public void onClick(View v) {
            // showCityDialog must run first because it assigns the two picker fields that the
            // province and city callbacks write to.
            showCityDialog();
            HttpShowProvince();
            HttpShowCity("1");
        }
    };
    View.OnClickListener natureListClickLis = new View.OnClickListener() {//工作性质
        @Override
        public void onClick(View v) {
            showNatureListDialog();
        }
    };
    View.OnClickListener dutyClickLis = new View.OnClickListener() {//职位职责
        @Override
        public void onClick(View v) {
            if (companyJobInfo == null) {
                return;
            }
            Intent intent = new Intent(EditWorkActivity.this, WorkDutyActivity.class);
            // companyJobInfo is null until the job info request has returned, so tapping this row
            // earlier does nothing.
            intent.putExtra("duties", duties);//职责
            intent.putExtra("dutiesId", "2");//职责
            startActivityForResult(intent, 1);
        }
    };
    /**
     * Like the duty row, this waits for the job details, so the editor opens with the loaded
     * requirement text.
     */
    View.OnClickListener requirementClickLis = new View.OnClickListener() {//任职要求
        @Override
        public void onClick(View v) {
            if (companyJobInfo == null) {
                return;
            }
            Intent intent = new Intent(EditWorkActivity.this, WorkOfficeRequirementActivity.class);
            intent.putExtra("required", required);//前页传来的html要求
            intent.putExtra("requiredId", "2");//详细编辑的Id
            startActivityForResult(intent, 2);
        }
    };

    /**
     * Saves with whatever ids and text the fields hold at the moment of the tap.
     */
    View.OnClickListener keepClickLis = new View.OnClickListener() {//编辑保存
        @Override
        public void onClick(View v) {
            HttpJobUpdate();

        }
    };
    /**
     * Deletes at once, with no confirmation dialog.
     */
    View.OnClickListener deleteClickLis = new View.OnClickListener() {//删除此工作
        @Override
        public void onClick(View v) {
            HttpJobDelete();
        }
    };

    /**
     * Request codes: 1 duties, 2 requirements, 3 highlight tags, 4 job name. Any result other than
     * RESULT_OK leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://职位职责
                if (resultCode == RESULT_OK) {
                    // An empty string shows the "not filled" label; any other text swaps it for
                    // the filled icon.
                    duties = data.getStringExtra("duties");
                    if (!duties.equals("")) {
                        release_work.setVisibility(View.GONE);
                        release_work_img.setVisibility(View.VISIBLE);
                    } else {
                        release_work.setVisibility(View.VISIBLE);
                        release_work_img.setVisibility(View.GONE);
                    }
                }
                break;
            case 2://任职要求
                if (resultCode == RESULT_OK) {
                    required = data.getStringExtra("required");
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
                    // "size" is only shown as a count, for example "3" becomes "3个标签"; "valueId"
                    // holds the ids that are actually saved.
                    String size = data.getStringExtra("size");
                    tagIds = data.getStringExtra("valueId");
                    release_work_highlights.setText(size + "个标签");
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                     // Only the name changes here; catId stays as it was.
                     PositionName = data.getStringExtra("positionName");
                    release_work_Name.setText(PositionName);
                }
                break;
        }

    }

    /**
     * Fetches salary ranges; the names fill workMoneyName in the order of getContent(), so index i
     * of the array and entry i of the list describe the same range.
     */
    public void HttpWorkMoney() {
        OkGo.get(MyApplication.URL + "common/salaryrangelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        workMoney = gson.fromJson(s, WorkMoney.class);

                        // The array is rebuilt on each response, and the dialog is blocked while
                        // it is still null.
                        workMoneyName = new String[workMoney.getContent().size()];
                        for (int i = 0; i < workMoney.getContent().size(); i++) {
                            workMoneyName[i] = workMoney.getContent()
                                    .get(i).getName();
                        }


                    }
                });
    }

    /**
     * Bottom-sheet picker for the salary range; confirm writes both the label and the id, while
     * cancel or an outside tap changes nothing.
     */
    private void showWorkMoneyDialog() {
        if (workMoneyName == null) {
            return;
        }
        View outerView = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) outerView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) outerView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("薪资范围");
        show_NumberPicker.setValue(0);
        // workMoneyName is null until the salary list request has finished, so the dialog does not
        // open before that.
        show_NumberPicker.setDisplayedValues(workMoneyName);
        show_NumberPicker.setMinValue(0);
        // The range is 0 to n-1, so picker values line up with array and list indexes; for 6
        // ranges the values run from 0 to 5.
        show_NumberPicker.setMaxValue(workMoneyName.length - 1);
        // Without wrapping, scrolling stops at the first and last entries.
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        // Every picker dialog uses the same transparent style, slide animation and bottom
        // placement.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // Shifting the window down by the full display height pushes it against the bottom edge,
        // and full width makes it a bottom sheet.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        // Tapping outside dismisses the dialog without applying the current pick.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) outerView.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) outerView.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum is 0, so value minus minimum is the value itself; picking value 2
                // shows workMoneyName[2].
                String name = workMoneyName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_work_money.setText(name);
                // The id comes from the same position in the response list, so the label and the
                // id always describe one entry.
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
     * Fetches experience levels for the experience picker, filling names and workLife in the same
     * order.
     */
    public void HttpWorkLife() {
        OkGo.get(MyApplication.URL + "filter/experlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                workLife = gson.fromJson(s, WorkLife.class);

                names = new String[workLife.getContent().size()];
                for (int i = 0; i < workLife.getContent().size(); i++) {
                    names[i] = workLife.getContent().get(i).getName();
                }

            }
        });
    }

    /**
     * Same bottom-sheet pattern as the salary dialog, bound to names and workLife.
     */
    private void showWorkExperienceDialog() {
        if (names == null) {
            return;
        }
        View outerView = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) outerView.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) outerView.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("经验要求");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(names);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(names.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
                // Label and id come from the same index, and the id is stored in workExperienceid.
                String name = names[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_work_experience.setText(name);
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
     * Fetches degree levels for the education picker, filling educationName and showEducation in
     * the same order.
     */
    public void HttpShowEducation() {

        OkGo.get(MyApplication.URL + "common/degreelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                showEducation = gson.fromJson(s, ShowEducation.class);

                educationName = new String[showEducation.getContent().size()];
                for (int i = 0; i < showEducation.getContent().size(); i++) {
                    educationName[i] = showEducation.getContent()
                            .get(i).getName();
                }
            }
        });

    }

    /**
     * Same bottom-sheet pattern, bound to educationName and showEducation, with the id stored in
     * educationId.
     */
    private void showEducationDialog() {
        if (educationName == null) {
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
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
                String name = educationName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_work_education.setText(name);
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
     * Fills the province column of the open city dialog and keeps the entities in provinceList so
     * province scrolls can look up their ids.
     */
    public void HttpShowProvince() {
        OkGo.get(MyApplication.URL + "common/provincelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                province = gson.fromJson(s, Province.class);

                // Entries are appended, not replaced, and the province listener indexes this list
                // by picker position.
                provinceList.addAll(province.getContent());
                provinceName = new String[province.getContent().size()];
                for (int i = 0; i < province.getContent().size(); i++) {
                    provinceName[i] = province.getContent()
                            .get(i).getRegion_name();
                }
                // Writes straight into the dialog's picker, so this request is meant to run only
                // after showCityDialog.
                show_cityPicker.setDisplayedValues(provinceName);
                show_cityPicker.setMinValue(0);
                show_cityPicker.setMaxValue(province.getContent().size() - 1);


            }
        });
    }

    /**
     * Loads the cities of one province into the right-hand column and resets the pick to the first
     * city.
     */
    public void HttpShowCity(final String provinceId) {
        // Recorded before sending, so a later call sets a newer value before this reply can
        // arrive.
        lastCityProvince = provinceId;
        OkGo.get(MyApplication.URL + "common/citylist?province=" + provinceId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Example: scrolling from province A to B sends two requests; if A's reply comes
                // last, A no longer matches lastCityProvince and is dropped.
                if (!provinceId.equals(lastCityProvince)) {
                    return;
                }
                Gson gson = new Gson();
                cityList = gson.fromJson(s, CityList.class);
                // The next steps use this array's length to set the picker's range.
                cityName = new String[cityList.getContent().size()];
                for (int i = 0; i < cityList.getContent().size(); i++) {
                    cityName[i] = cityList.getContent()
                            .get(i).getRegion_name();
                }
                // 先放一组空值，避免新旧列表长度不一致时越界
                String[] emptyValues = new String[100];
                for (int i = 0; i < 100; i++) {
                    emptyValues[i] = "";
                }
                show_cityPickers.setDisplayedValues(emptyValues);
                // With the placeholder labels in place, lowering the maximum (say from 19 to 4)
                // happens while the picker still holds 100 labels, and the real five names are set
                // afterwards.
                show_cityPickers.setMaxValue(cityName.length - 1);
                show_cityPickers.setWrapSelectorWheel(false);
                show_cityPickers.setDisplayedValues(cityName);
                // The selection goes back to the first city, and indexCity and pickedCityId are
                // set to match, so confirming without scrolling picks that city.
                show_cityPickers.setValue(0);
                indexCity = cityList.getContent().get(0).getRegion_name();
                // The id is held apart from indexCityId, which keeps the saved city until the
                // user confirms a pick in this dialog.
                pickedCityId = cityList.getContent().get(0).getRegion_id();
                // The listener is replaced on each response so it reads the current cityList.
                show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        indexCity = cityList.getContent().get(newVal).getRegion_name();
                        pickedCityId = cityList.getContent().get(newVal).getRegion_id();
                    }
                });

            }
        });
    }

    /**
     * Two-column dialog: the left picker holds provinces, the right picker holds cities. Scrolling
     * the left column requests that province's cities, and confirm applies the highlighted city.
     */
    private void showCityDialog() {
        View outerView = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        // The pickers are reused from a date layout, so the "year" column holds provinces and the
        // "month" column holds cities.
        show_cityPicker = (NumberPicker) outerView.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) outerView.findViewById(R.id.show_time_slot_month);

        video_data_title = (TextView) outerView.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");

        // Each province scroll sends a city request, and lastCityProvince keeps only the reply for
        // the latest one.
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String provinceId = provinceList.get(newVal).getRegion_id();
                HttpShowCity(provinceId);
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        // Confirm sets the city row to indexCity and commits pickedCityId to indexCityId.
        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release_work_city.setText(indexCity);
                // pickedCityId stays null until a city reply has arrived, so confirming earlier
                // keeps the city id loaded with the job.
                if (pickedCityId != null) {
                    indexCityId = pickedCityId;
                }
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
     * Fetches work natures for the nature picker, filling natureName and natureList in the same
     * order.
     */
    public void HttpNatureList() {
        OkGo.get(MyApplication.URL + "common/naturelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                natureList = gson.fromJson(s, NatureList.class);

                natureName = new String[natureList.getContent().size()];
                for (int i = 0; i < natureList.getContent().size(); i++) {
                    natureName[i] = natureList.getContent()
                            .get(i).getName();
                }
            }
        });

    }

    /**
     * Same bottom-sheet pattern, bound to natureName and natureList, with the id stored in
     * natureId.
     */
    private void showNatureListDialog() {
        if (natureName == null) {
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
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
                // Label and id come from the same index, as in the other pickers.
                String name = natureName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                release_work_naturelist.setText(name);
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
     * Loads the job by user id, token and job id. error 1 sends the user to login and closes this
     * screen. Any other value copies the job's ids into the fields used on save and shows their
     * names in the rows.
     */
    public void HttpComanyWork() {//公司招聘职位信息
        OkGo.post(MyApplication.URL + "job/jobinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("job_id", jobId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The response is first read as generic JSON so the error code can be
                        // checked before mapping it to CompanyJobInfo.
                        Object msg = JSON.parseObject(s).get("message");
                        int error = JSON.parseObject(s).getInteger("error");
                        if (error == 1) {
                            Toast.makeText(EditWorkActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EditWorkActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            // These ids become the starting values that HttpJobUpdate sends, so
                            // fields the user never touches are saved unchanged.
                            companyJobInfo = gson.fromJson(s, CompanyJobInfo.class);
                            catId = companyJobInfo.getContent().getClass_id();
                            tagIds = companyJobInfo.getContent().getTag_ids();
                            workMoneyId = companyJobInfo.getContent().getSalary();
                            workExperienceid = companyJobInfo.getContent().getExperience();
                            educationId = companyJobInfo.getContent().getDegree();
                            // This overwrites the static city id, so a city picked in an earlier
                            // instance is replaced by the job's own city.
                            indexCityId = companyJobInfo.getContent().getCity();
                            duties = companyJobInfo.getContent().getDuties();
                            required = companyJobInfo.getContent().getRequired();
                            natureId = companyJobInfo.getContent().getNature();

                            release_work_naturelist.setText(companyJobInfo.getContent().getNature_name());

                            PositionName = companyJobInfo.getContent().getJob_name();
                            release_work_type.setText(companyJobInfo.getContent().getClass_name());
                            release_work_Name.setText(companyJobInfo.getContent().getJob_name());
                            release_work_highlights.setText(companyJobInfo.getContent().getTag_desc());
                            release_work_money.setText(companyJobInfo.getContent().getSalary_name());
                            release_work_experience.setText(companyJobInfo.getContent().getExper_name());
                            release_work_education.setText(companyJobInfo.getContent().getDegree_name());
                            // The city row shows the province name from the response, while
                            // indexCityId holds the city id.
                            release_work_city.setText(companyJobInfo.getContent().getProvince_name());
                            work_place_Name.setText(companyJobInfo.getContent().getAddress());
                            // The filled/unfilled indicators follow the HTML versions of duties
                            // and requirements, while the plain text goes into duties and
                            // required.
                            if (!companyJobInfo.getContent().getDuties_html().equals("")) {
                                release_work.setVisibility(View.GONE);
                                release_work_img.setVisibility(View.VISIBLE);
                            } else {
                                release_work.setVisibility(View.VISIBLE);
                                release_work_img.setVisibility(View.GONE);
                            }
                            if (!companyJobInfo.getContent().getRequired_html().equals("")) {
                                release_requirement.setVisibility(View.GONE);
                                release_work_requirement_Img.setVisibility(View.VISIBLE);
                            } else {
                                release_requirement.setVisibility(View.VISIBLE);
                                release_work_requirement_Img.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Posts every current field; ids not changed in this session keep the values from the job
     * details.
     */
    public void HttpJobUpdate() {//编辑保存
        OkGo.post(MyApplication.URL + "job/jobupdate")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("job_id", jobId)
                .params("company_id", PreferenceUtils.getPrefString(this, "company_id", ""))
                .params("cls_id", catId)
                .params("job_name", PositionName)
                .params("tag_ids", tagIds)
                .params("salary", workMoneyId)
                .params("experience", workExperienceid)
                .params("degree", educationId)
                .params("city", indexCityId)
                .params("nature", natureId)
                .params("address", work_place_Name.getText().toString())
                .params("duties", duties)
                .params("required", required)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        jobUpdate = gson.fromJson(s, JobUpdate.class);
                        // The screen closes only when error is 0 and content is empty; in every
                        // other case the server message is shown and editing continues.
                        if (jobUpdate.getError() == 0 && jobUpdate.getContent().equals("")) {
                            Toast.makeText(EditWorkActivity.this, jobUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EditWorkActivity.this, jobUpdate.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

    /**
     * Deletes the job with a GET whose user id, token and job id go in the query string.
     */
    public void HttpJobDelete() {//删除此工作
        // The values are joined into the URL as they are, without encoding.
        OkGo.get(MyApplication.URL + "job/jobdelete?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") +
                "&job_id=" + jobId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                jobDelete = gson.fromJson(s, JobDelete.class);
                // Success needs error 0 and empty content; it then opens the job management screen
                // and closes this one. Any other reply shows nothing.
                if (jobDelete.getError() == 0) {
                    if (jobDelete.getContent().equals("")) {
                        Toast.makeText(EditWorkActivity.this, jobDelete.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EditWorkActivity.this, WorkAdministrationActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });

    }

}
