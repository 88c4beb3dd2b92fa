/*
 * Shows and edits a company's basic profile. On create it binds the views, starts three list
 * requests (company types, industries with their sub-industries, company sizes) and requests the
 * company's current record, which fills the text fields and four ids. Tapping type, industry, size
 * or city opens a bottom dialog with one or two NumberPicker columns. The picker listeners track
 * the scrolled row in pending fields, and only the confirm button copies that row's label to the
 * screen and its id to industryId, companyScaleId, companyTypeId or indexCityId. Saving posts the
 * six edit fields plus those four ids, and the back button asks for confirmation before finishing.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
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
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.entity.CompanyScale;
import com.zenlazo.adroid.zenlazo.entity.CompanyType;
import com.zenlazo.adroid.zenlazo.entity.CompanyUpdate;
import com.zenlazo.adroid.zenlazo.entity.ExpectIndustry;
import com.zenlazo.adroid.zenlazo.entity.Province;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*公司基本信息*/
public class CompanyBasicInformationActivity extends Activity {

    protected int mScreenWidth;

    private TitleView titleView;

    /**
     * Last parsed province reply; its content is appended to provinceList and its names become
     * provinceName.
     */
    private Province province;//省的实体类

    /**
     * Province entries in reply order; the city dialog's first-column listener maps a picker row
     * index straight to an entry here to get the region id, so row i must line up with entry i.
     */
    private List<Province.ContentEntity> provinceList = new ArrayList<>(); //保存省的集合


    /**
     * Labels for the first column of the city dialog, in the same order as the province reply.
     */
    private String[] provinceName; //保存省的数组

    /**
     * Labels for the city dialog's second column, rebuilt on each accepted city reply.
     */
    private String[] cityName; //保存城市的数组

    /**
     * Last accepted city reply; the second column's listener indexes into its content, so it must
     * describe the same list as the labels on screen.
     */
    private CityList cityList; //城市的实体类

    private LinearLayout layout_all;

    private PopupWindow avatorPop;

    private TextView company_basic_company_preservation;//保存公司基本信息

    private TextView company_type_Determine;//公司类型确定按钮

    private TextView company_type_Cancel;//公司类型取消按钮

    private TextView company_scale_Determine;//公司空间规模确定按钮

    private TextView company_scale_Cancel;//公司空间规模取消按钮

    private TextView companyIndustry_Determine;//公司行业确定按钮

    private TextView companyIndustry_Cancel;//公司行业取消按钮

    /**
     * The type and size dialogs inflate the same layout, so these picker-dialog fields are
     * reassigned each time either dialog opens.
     */
    private TextView show_NumberPicker_Cancel; //单列选择的NumberPicker 取消按钮标识

    private TextView show_NumberPicker_Determine; //单列选择的NumberPicker 确定按钮标识

    private TextView show_NumberPicker_Title;

    private TextView city_Cancel;//所在城市取消按钮

    private TextView city_Determine;//所在城市确定按钮

    private TextView company_basic_company_type;//公司类型

    private TextView company_basic_company_industry;//公司行业

    private RelativeLayout company_basic_company_industry_rl;
    /*行业界面*/
    private TextView video_data_title;

    private LineEditText company_basic_company_address;//公司地址


    private LineEditText company_basic_company_fullname;//公司全名

    private LineEditText company_basic_company_abbreviation;//公司简称

    private LineEditText company_basic_company_website;//公司网址

    private LineEditText company_basic_company_mobilephone;//公司手机

    private LineEditText company_basic_company_telephone;//公司电话

    private TextView company_basic_company_scale;//公司规模

    private TextView company_basic_company_city;//所在城市 市

    /* 加载行业界*/
    private Map<String, String[]> expectValue2;

    /**
     * Both the industry and city dialogs reassign these two pickers from a freshly inflated
     * layout, so the province and city callbacks that touch them act on whichever of those dialogs
     * opened last.
     */
    private NumberPicker show_cityPicker;   //第一列NumberPicker(行业/省)
    private NumberPicker show_cityPickers;    //第二列NumberPicker(子行业/市)

    /**
     * Label of the city row last shown in the second column; set to the first city on each
     * accepted reply and updated on scroll, but shown on screen only on confirm.
     */
    private String indexCity = ""; //所选城市名称

    /**
     * Pending city id that matches indexCity; it becomes indexCityId only when the city dialog is
     * confirmed.
     */
    private String selectedCityId = "";

    /**
     * Province id of the most recent city request, compared with the id each callback captured so
     * only the newest request's reply updates the pickers.
     */
    private String lastCityProvince; //最近一次请求城市的省份

    /**
     * Committed city id sent as the city parameter on save; set from the loaded record and by the
     * city dialog's confirm. Being static, it belongs to the class rather than to one activity
     * instance.
     */
    public static String indexCityId = "";  //城市 市id 变量

    /**
     * Pending industry label, preset whenever a child list is loaded into the second column and
     * updated on scroll; copied to the screen only on confirm.
     */
    private String selectedIndustryName; //所选行业名称
    /*弹出 NumberPicker*/

    private NumberPicker show_NumberPicker;

    /**
     * Row index of the single-column picker, reset to 0 each time the type or size dialog opens
     * and updated on scroll. Confirm uses it to index both the name array and the reply content,
     * which line up because the names were built in content order.
     */
    private int currentNum;

    private CompanyInformation companyInformation;//公司信息实例对象

    private CompanyUpdate companyUpdate; //提交公司信息类的实例对象

    private CompanyType companyType; //公司类型类的实例对象

    private CompanyScale companyScale; //公司空间规模实例对象

    private ExpectIndustry expectIndustry; //期望行业的实例对象

    /**
     * Industry id sent on save; it starts from the loaded record and changes only when the
     * industry dialog is confirmed.
     */
    private String industryId; //行业的名称的Id

    /**
     * Pending industry id kept in step with selectedIndustryName, committed to industryId on
     * confirm.
     */
    private String selectedIndustryId;

    private String companyScaleId; //公司规模的名称的Id

    private String companyTypeId; //公司类型的名称的Id
    /**
     * Read from the launching intent's "compantId" extra and sent as id when loading the record.
     */
    private String compantId;//公司id

    /**
     * Built from the size reply in content order; stays null until that reply arrives, which is
     * why the size dialog returns early before then.
     */
    private String[] companyScaleName;//公司规模名称

    /**
     * Built from the type reply in content order; stays null until that reply arrives, and the
     * type dialog does not open before then.
     */
    private String[] companyTypeName;//公司类型名称

    /**
     * Top-level industry names in reply order, used as the first column of the industry dialog and
     * as keys into expectValue2; null until the industry reply arrives.
     */
    private String[] expectValue1;

    /**
     * Row of the first industry column; the second column's listener uses it to choose which
     * parent's child arrays to index.
     */
    private int newValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_basic_information_activity);
        // compantId must be read before HttpCompany runs, because that request sends it as id.
        compantId=this.getIntent().getStringExtra("compantId");
        // init binds every view before the click listeners below are attached to them, and it also
        // starts the three list requests.
        init();
        HttpCompany();
        //公司类型
        company_basic_company_type.setOnClickListener(companyTypeClickLis);
        //公司行业
        company_basic_company_industry_rl.setOnClickListener(industryClickLis);
        //公司规模
        company_basic_company_scale.setOnClickListener(companyScaleClickLis);
        // 所在城市
        company_basic_company_city.setOnClickListener(companyCityClickLis);
        // 保存公司基本信息
        company_basic_company_preservation.setOnClickListener(preservationClickLis);
        // 标题
        titleView.setOnLeftClickListenter(leftClickLis);
    }

    /**
     * Binds the views used later and then starts the type, industry and size requests. Their
     * replies only fill arrays, so a type, industry or size dialog tapped before its reply arrives
     * simply returns without opening.
     */
    private void init() {
        company_basic_company_fullname = (LineEditText) findViewById(R.id.company_basic_company_fullname);
        company_basic_company_abbreviation = (LineEditText) findViewById(R.id.company_basic_company_abbreviation);
        company_basic_company_type = (TextView) findViewById(R.id.company_basic_company_type);
        company_basic_company_industry = (TextView) findViewById(R.id.company_basic_company_industry);
        company_basic_company_scale = (TextView) findViewById(R.id.company_basic_company_scale);
        company_basic_company_city = (TextView) findViewById(R.id.company_basic_company_city);
        company_basic_company_mobilephone = (LineEditText) findViewById(R.id.company_basic_company_mobilephone);
        company_basic_company_telephone = (LineEditText) findViewById(R.id.company_basic_company_telephone);
        company_basic_company_website = (LineEditText) findViewById(R.id.company_basic_company_website);
        company_basic_company_address = (LineEditText) findViewById(R.id.company_basic_company_address);
        layout_all = (LinearLayout) findViewById(R.id.layout_all);
        company_basic_company_preservation = (TextView) findViewById(R.id.company_basic_company_preservation);
        titleView = (TitleView) findViewById(R.id.view_title);
        company_basic_company_industry_rl = (RelativeLayout) findViewById(R.id.company_basic_company_industry_rl);
        HttpCompanyType();
        HttpExpectIndustryType();
        HttpCompanyScale();
    }

    /*加载公司基本信息*/
    public void HttpCompany(){
        // Posts user_id and token from preferences plus compantId. When the reply's content is
        // present and not an empty string, the whole body is parsed with Gson into
        // CompanyInformation, and its fields fill the form and the four ids that the save request
        // later sends; any other reply leaves the form unchanged.
        OkGo.post(MyApplication.URL + "company/companyinfo")
                .params("user_id", PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(this,"token",""))
                .params("id",compantId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        Object obj = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        if(content==null||content.equals("")){

                        }else{
                            companyInformation=gson.fromJson(s,CompanyInformation.class);
                            company_basic_company_fullname.setText(companyInformation.getContent().getFull_name()); //公司全名
                            company_basic_company_abbreviation.setText(companyInformation.getContent().getShort_name());//公司简称
                            company_basic_company_type.setText(companyInformation.getContent().getType_name());//公司类型
                            company_basic_company_industry.setText(companyInformation.getContent().getIndustry_name());//公司行业
                            company_basic_company_scale.setText(companyInformation.getContent().getSize_name());//公司规模
                            company_basic_company_city.setText(companyInformation.getContent().getCity_name());//所在城市
                            company_basic_company_mobilephone.setText(companyInformation.getContent().getMobile());//公司手机
                            company_basic_company_telephone.setText(companyInformation.getContent().getTelphone());//公司电话
                            company_basic_company_website.setText(companyInformation.getContent().getCompany_url());//公司网址
                            company_basic_company_address.setText(companyInformation.getContent().getCompany_addr());//公司地址
                            // These ids stay as loaded unless a dialog confirm replaces them, so
                            // saving without touching a picker resends the record's own ids.
                            industryId=companyInformation.getContent().getIndustry_id();//公司行业Id
                            companyScaleId=companyInformation.getContent().getCompany_size();//公司规模id
                            companyTypeId=companyInformation.getContent().getCompany_type();//公司类型id
                            indexCityId=companyInformation.getContent().getCity();//当前城市id
                        }
                    }
                });
    }
    /*点击标题栏左侧返回的监听*/
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens a two-button confirmation. The negative button's handler body is empty; only
            // the positive button finishes the activity, and nothing is posted here, so unsaved
            // edits are not sent.
            new AlertDialog(CompanyBasicInformationActivity.this).builder()
                    .setTitle("\u53cb\u60c5\u63d0\u793a")
                    .setMsg("\u8fd4\u56de\u540e,\u60a8\u586b\u5199\u7684\u4fe1\u606f\u5c06\u4e0d\u4f1a\u4fdd\u5b58")
                    .setNegativeButton("\u70b9\u9519\u4e86", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton("\u653e\u5f03", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        }
    };

    /*点击公司类型R.id.company_basic_company_type的监听*/
    View.OnClickListener companyTypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCompanyTypeDialog();
        }
    };

    /*点击公司行业R.id.company_basic_company_industry_rl的监听*/
    View.OnClickListener industryClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCompanyindustryDialog();
        }
    };
    /*点击公司空间规模R.id.company_basic_company_scale的监听*/
    View.OnClickListener companyScaleClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCompanyScaleDialog();
        }
    };

    /*点击所在城市R.id.company_basic_company_city的监听*/
    View.OnClickListener companyCityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is built first so the two picker fields point at its pickers before the
            // province and city replies arrive and fill them. The city column starts from the list
            // for the id "1" passed here, independent of which province row the first column
            // shows.
            showCityDialog();
            HttpShowProvince(); //省级地区
            HttpShowCity("1"); //市级地区
        }
    };

    /*点击保存公司基本信息company_basic_company_preservation的监听*/
    View.OnClickListener preservationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the form as it stands; no field is checked before the request.
            HttpCompanyPreservation();
        }
    };
    /* 加载公司类型的网络请求 */
    public void HttpCompanyType() {
        // Fetches the type list and copies each name into companyTypeName in content order; the
        // parsed reply stays in companyType so confirm can read the id at the same index.
        OkGo.get(MyApplication.URL + "common/companytypelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        companyType = gson.fromJson(s, CompanyType.class);
                        companyTypeName = new String[companyType.getContent().size()];
                        for (int i = 0; i < companyType.getContent().size(); i++) {
                            companyTypeName[i] = companyType.getContent().get(i).getName();
                        }
                    }
                });
    }

    /* 显示公司类型的dialog */
    private void showCompanyTypeDialog() {
        // No dialog opens until the type list has loaded.
        if (companyTypeName == null) return;
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("\u516c\u53f8\u7c7b\u578b");
        // currentNum is reset with the picker's starting row, so confirming without scrolling
        // picks the first type.
        show_NumberPicker.setValue(0);//原始数据
        currentNum = 0;
        // Displayed values are set before the range, so the picker's labels already cover rows 0
        // through length-1 when setMaxValue runs.
        show_NumberPicker.setDisplayedValues(companyTypeName);//数据
        show_NumberPicker.setMinValue(0);//初始
        show_NumberPicker.setMaxValue(companyTypeName.length-1);//最大
        show_NumberPicker.setWrapSelectorWheel(false);//关闭选择器循环
        //监听选择器的变化事件
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });
        //自定义一个Dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 设置窗口弹出动画
        // Full width plus y set to the display height pushes the dialog to the bottom edge;
        // onWindowAttributesChanged applies the edited attributes before show.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //绑定dialog的点击事件
        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        //确认
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same currentNum picks both the label and the id, e.g. scrolling to row 2
                // shows companyTypeName[2] and stores the id of content item 2.
                company_basic_company_type.setText(companyTypeName[currentNum]);
                companyTypeId=String.valueOf(companyType.getContent().get(currentNum).getId());

                dialog.dismiss();
            }
        });
        //取消
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * 期望行业网络请求
     */
    public void HttpExpectIndustryType() {
        // Requests the industry tree with id=0 and flattens it. For example, a top-level entry
        // named A with children x (id 7) and y (id 9) puts A into expectValue1, [x, y] under "A"
        // and [7, 9] under "Aid" in expectValue2.
        OkGo.get(MyApplication.URL + "common/industrylist?id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        expectIndustry = gson.fromJson(s, ExpectIndustry.class);
                        expectValue1 = new String[expectIndustry.getContent().size()];
                        expectValue2 = new HashMap<>();
                        for (int i = 0; i < expectIndustry.getContent().size(); i++) {
                            expectValue1[i] = expectIndustry.getContent().get(i).getName();
                            String[] childNames = new String[expectIndustry.getContent().get(i).getChildren().size()];
                            String[] childIds = new String[expectIndustry.getContent().get(i).getChildren().size()];
                            for (int j = 0; j < expectIndustry.getContent().get(i).getChildren().size(); j++) {
                                childNames[j] = expectIndustry.getContent().get(i).getChildren().get(j).getName();
                                childIds[j] = expectIndustry.getContent().get(i).getChildren().get(j).getId();
                            }
                            expectValue2.put(expectValue1[i], childNames);
                            expectValue2.put(expectValue1[i] + "id", childIds);
                        }

                    }
                });
    }
    /*公司行业的dialog*/
    private void showCompanyindustryDialog() {
        // No dialog opens until the industry tree has loaded.
        if (expectValue1 == null) return;
        final View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        video_data_title = (TextView) view.findViewById(R.id.video_data_title);
        video_data_title.setText("\u516c\u53f8\u884c\u4e1a");
        // The first column lists top-level industries and starts on row 0, matching newValue.
        show_cityPicker.setDisplayedValues(expectValue1);
        show_cityPicker.setMinValue(0); //初始
        show_cityPicker.setMaxValue(expectValue1.length -1); //最大
        show_cityPicker.setValue(0);
        newValue = 0;
        // A 100-entry blank array is installed before the range changes, so while the max is
        // updated the displayed array is long enough for the new range; this covers child lists of
        // up to 100 entries.
        String[] emptyValues = new String[100];
        for (int i = 0; i < emptyValues.length; i++) {
            emptyValues[i] = "";
        }
        show_cityPickers.setDisplayedValues(emptyValues);
        show_cityPickers.setWrapSelectorWheel(false);
        show_cityPickers.setMinValue(0); //初始
        // The second column starts on the children of the first top-level row, and the pending
        // name and id are preset to that list's first child so confirming without scrolling
        // commits it.
        show_cityPickers.setMaxValue(expectValue2.get(expectValue1[0]).length - 1); //最大
        show_cityPickers.setDisplayedValues(expectValue2.get(expectValue1[0]));
        show_cityPickers.setValue(0);
        selectedIndustryName = expectValue2.get(expectValue1[0])[0];
        selectedIndustryId = expectValue2.get(expectValue1[0] + "id")[0];


        // On a first-column change, this swaps in the new parent's child list, resets the second
        // column to row 0, records the parent row in newValue and presets the pending selection to
        // the first child. Without the preset, the previous parent's child would stay pending.
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String[] emptyValues = new String[100];
                for(int i=0;i<emptyValues.length;i++){
                    emptyValues[i]="";
                }
                show_cityPickers.setDisplayedValues(emptyValues);
                show_cityPickers.setWrapSelectorWheel(false); //不循环滚动
                show_cityPickers.setMinValue(0); //初始
                show_cityPickers.setMaxValue(expectValue2.get(expectValue1[newVal]).length - 1); //最大
                show_cityPickers.setValue(0);
                show_cityPickers.setDisplayedValues(expectValue2.get(expectValue1[newVal]));
                newValue=newVal;

                selectedIndustryName = expectValue2.get(expectValue1[newValue])[0];
                selectedIndustryId = expectValue2.get(expectValue1[newValue] + "id")[0];

            }
        });
        // Reads from the arrays of the parent stored in newValue, e.g. parent row 1 and child row
        // 3 give expectValue2.get(expectValue1[1])[3] and the id at the same position.
        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndustryName = expectValue2.get(expectValue1[newValue])[newVal];
                selectedIndustryId = expectValue2.get(expectValue1[newValue] + "id")[newVal];
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // btMap is the confirm button and bt_cancel the cancel button in this layout; the city
        // dialog uses the same ids.
        companyIndustry_Determine = (TextView) view.findViewById(R.id.btMap);
        companyIndustry_Cancel = (TextView) view.findViewById(R.id.bt_cancel);
        companyIndustry_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker listeners track the scrolled row; confirming commits its id with
                // the label.
                company_basic_company_industry.setText(selectedIndustryName);
                industryId = selectedIndustryId;

                dialog.dismiss();
            }
        });
        companyIndustry_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /*公司规模列表网络请求*/
    public void HttpCompanyScale() {
        // Fetches the size list and copies names into companyScaleName in content order;
        // companyScale keeps the reply so confirm can read the id at the same index.
        OkGo.get(MyApplication.URL + "common/companysizelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        companyScale = gson.fromJson(s, CompanyScale.class);
                        companyScaleName = new String[companyScale.getContent().size()];
                        for (int i = 0; i < companyScale.getContent().size(); i++) {
                            companyScaleName[i] = companyScale.getContent().get(i).getName();
                        }
                    }
                });
    }
    /*公司空间规模的dialog*/
    private void showCompanyScaleDialog() {
        // No dialog opens until the size list has loaded.
        if (companyScaleName == null) return;
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("\u516c\u53f8\u89c4\u6a21");
        show_NumberPicker.setValue(0);//原始数据
        currentNum = 0;
        show_NumberPicker.setDisplayedValues(companyScaleName);//数据
        show_NumberPicker.setMinValue(0);//初始
        show_NumberPicker.setMaxValue(companyScaleName.length-1);//最大
        show_NumberPicker.setWrapSelectorWheel(false);//关闭选择器循环
        //监听选择器的变化事件
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });
        //自定义一个Dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //绑定dialog的点击事件
        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        //确认
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the type dialog, one index selects both the shown label and the id from
                // companyScale's content.
                company_basic_company_scale.setText(companyScaleName[currentNum]);
                companyScaleId=String.valueOf(companyScale.getContent().get(currentNum).getId());

                dialog.dismiss();
            }
        });
        //取消
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /* 加载省的网络请求 */
    public void HttpShowProvince() {
        // Parses the province list, appends its entries to provinceList, builds provinceName in
        // the same order and loads it into show_cityPicker, which is expected to be the first
        // column of the open city dialog.
        OkGo.get(MyApplication.URL + "common/provincelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        province = gson.fromJson(s, Province.class);
                        provinceList.addAll(province.getContent());
                        provinceName = new String[province.getContent().size()];
                        for (int i = 0; i < province.getContent().size(); i++) {
                            provinceName[i] = province.getContent().get(i).getRegion_name();
                        }
                        // Labels are set before the max so the range never exceeds the displayed
                        // array.
                        show_cityPicker.setDisplayedValues(provinceName);
                        show_cityPicker.setMinValue(0); //初始
                        show_cityPicker.setMaxValue(province.getContent().size() - 1); //最大
                    }
                });
    }

    /* 加载城市的网络请求 */
    public void HttpShowCity(final String id) {
        // Recorded before the request goes out, so when any reply comes back this already names
        // the latest call.
        lastCityProvince = id;
        OkGo.get(MyApplication.URL + "common/citylist?province="+id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // For example, choosing province P and then Q sends requests for P and Q;
                        // if P's reply arrives after Q's, lastCityProvince is Q, so P's reply is
                        // dropped and Q's cities stay shown.
                        if (!id.equals(lastCityProvince)) return;
                        Gson gson = new Gson();
                        cityList = gson.fromJson(s, CityList.class);
                        cityName = new String[cityList.getContent().size()];
                        for (int i = 0; i < cityList.getContent().size(); i++) {
                            cityName[i] = cityList.getContent().get(i).getRegion_name();
                        }
                        // Blank placeholders keep the displayed array long enough while the max
                        // changes from the previous city list's size to the new one.
                        String[] emptyValues = new String[100];
                        for (int i = 0; i < emptyValues.length; i++) {
                            emptyValues[i] = "";
                        }
                        show_cityPickers.setDisplayedValues(emptyValues);
                        show_cityPickers.setMaxValue(cityName.length - 1); //最大
                        show_cityPickers.setWrapSelectorWheel(false);
                        show_cityPickers.setDisplayedValues(cityName);
                        show_cityPickers.setValue(0);
                        // The pending city is preset to the first row so confirming without
                        // scrolling commits the first city of this province.
                        indexCity = cityList.getContent().get(0).getRegion_name(); //市级
                        selectedCityId= cityList.getContent().get(0).getRegion_id();  //市级id
                        // The listener is installed again on each accepted reply; it reads the
                        // cityList field, which now holds this reply, so scrolled rows map to the
                        // current list.
                        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                indexCity = cityList.getContent().get(newVal).getRegion_name(); //市级
                                 selectedCityId= cityList.getContent().get(newVal).getRegion_id();  //市级id
                            }
                        });
                    }
                });
    }

    /* 显示城市的dialog */
    private void showCityDialog() {
        // Builds the city dialog with empty pickers; the province and city requests started by the
        // click listener fill them when their replies arrive.
        final View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        video_data_title = (TextView) view.findViewById(R.id.video_data_title);
        video_data_title.setText("\u6240\u5728\u57ce\u5e02");
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The new row index is looked up in provinceList by position to get the region id
                // for the request.
                Province.ContentEntity contentEntity= provinceList.get(newVal);
                String province_id = contentEntity.getRegion_id();
                // Each province change sends a new city request. The shown cities come from
                // the latest request; replies to earlier ones are ignored.
                HttpShowCity(province_id);
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The confirm button commits the pending city; cancel only dismisses and leaves
        // indexCityId unchanged.
        city_Determine = (TextView) view.findViewById(R.id.btMap);
        city_Cancel = (TextView) view.findViewById(R.id.bt_cancel);
        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedCityId holds the id of the row last shown in the city column;
                // confirming commits it with the label.
                company_basic_company_city.setText(indexCity); //确定 city
                indexCityId = selectedCityId;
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
    /*保存公司基本信息*/
    public void HttpCompanyPreservation(){
        // Posts type "basic" with the current text of the six edit fields and the four committed
        // ids. The ids come from the loaded record or the last confirmed dialog, never from a
        // picker row that was only scrolled.
        OkGo.post(MyApplication.URL + "company/companyupdate")
                .params("user_id", PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(this,"token",""))
                .params("type","basic")
                .params("full_name",company_basic_company_fullname.getText().toString())
                .params("short_name",company_basic_company_abbreviation.getText().toString())
                .params("industry_id",industryId)
                .params("company_size",companyScaleId)
                .params("company_type",companyTypeId)
                .params("city",indexCityId)
                .params("mobile",company_basic_company_mobilephone.getText().toString())
                .params("telphone",company_basic_company_telephone.getText().toString())
                .params("company_url",company_basic_company_website.getText().toString())
                .params("company_addr",company_basic_company_address.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson =new Gson();
                            // error 0 shows the reply's message and finishes; error 1 shows the
                            // message and keeps the activity open so the user can edit and resend;
                            // any other code shows nothing.
                            Integer error = JSON.parseObject(s).getInteger("error");
                            Object content = JSON.parseObject(s).get("content");
                            Object message = JSON.parseObject(s).get("message");
                        if (error==0){
                            Toast.makeText(CompanyBasicInformationActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if(error==1){
                            Toast.makeText(CompanyBasicInformationActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

}
