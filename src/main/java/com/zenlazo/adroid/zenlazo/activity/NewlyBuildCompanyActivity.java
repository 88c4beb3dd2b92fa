/*
 * Builds a form for registering a new company: two text fields plus four choices (type, industry,
 * scale, city) picked from dialogs whose lists come from the server, then posts everything to the
 * company-add endpoint. Opening the screen starts the type, scale and industry list requests, and
 * their callbacks fill the name arrays that the dialogs read. Each dialog's confirm button copies
 * the picked name into its row and the matching server id into a field. The city and industry
 * dialogs share one two-wheel layout and the same pair of picker fields, and the province and city
 * callbacks write straight into whichever pickers those fields hold. On a successful submit the
 * new short name is stored in a static field of one of two other screens, chosen by the biaoshi
 * extra, and the screen closes.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.CompanyAdd;
import com.zenlazo.adroid.zenlazo.entity.CompanyScale;
import com.zenlazo.adroid.zenlazo.entity.CompanyType;
import com.zenlazo.adroid.zenlazo.entity.ExpectIndustry;
import com.zenlazo.adroid.zenlazo.entity.Province;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description 新建公司
 */

public class NewlyBuildCompanyActivity extends Activity {
    /**
     * Index of the industry category shown in the left wheel; the right wheel's listener reads it
     * to find the child name and id arrays.
     */
    private int newValue;
	/**
	 * Industry child name picked in the open dialog but not yet confirmed; it reaches the industry
	 * row only when confirm is pressed.
	 */
	private String pendingIndustryName;
	/**
	 * Committed industry id sent as industry_id; it stays null until the industry dialog has been
	 * confirmed at least once.
	 */
	private String industryId;
	/**
	 * Industry child id that matches pendingIndustryName, copied into industryId on confirm.
	 */
	private String pendingIndustryId;
    /**
     * Intent extra read in onCreate. After a successful submit, "1" sends the short name to
     * MyRecruitFirstStepActivity and any other value sends it to EnterPriseUserActivity; it must
     * be present, because equals is called on it.
     */
    private String biaoshi;
    private EditText new_build_com_fullName;
    private EditText new_build_com_abbreviation;
    private RelativeLayout new_build_com_type_rl;
    private TextView new_build_com_type;
    private RelativeLayout new_build_com_industry_rl;
    private TextView new_build_com_industry;
    private RelativeLayout new_build_com_scale_rl;
    private TextView new_build_com_scale;
    private RelativeLayout new_build_com_city_rl;
    private TextView new_build_com_city;
    /**
     * Tapping this view submits the form through HttpCompanyAdd.
     */
    private TextView new_build_com_replace;

	/**
	 * Province names in server order, so index i in the province wheel matches
	 * provinceList.get(i).
	 */
	private String[] provinceName;
	/**
	 * City names for the province loaded last, in the same order as cityList's content.
	 */
	private String[] cityName;
	/**
	 * Counter raised by every HttpShowCity call; a response whose captured number no longer equals
	 * it is discarded, so only the newest city request updates the wheel.
	 */
	private int cityRequestSeq;
	/**
	 * City name selected in the city wheel, shown in the city row on confirm.
	 */
	private String indexCity= "";
    /**
     * City id sent as the city param. It changes on every city wheel move and whenever a city list
     * loads (set to the first entry), not only on confirm, and being static it keeps its value
     * across instances of this screen.
     */
    public static String indexCityId= "";
    /**
     * Top-level industry category names, filled by HttpExpectIndustryType; null until that
     * response arrives.
     */
    private String[] expectValue1;
    /**
     * For each category name N, key N maps to its child names and key N + "id" maps to the child
     * ids in the same order. For example, a category "IT" with children A and B gives "IT" to [A,
     * B] and "ITid" to their two ids.
     */
    private Map<String,String[]> expectValue2;
    private LinearLayout layout_all;
	/**
	 * Index picked in the scale wheel; reset to 0 each time the scale dialog opens.
	 */
	private int scaleNameNum;
	/**
	 * Scale names indexed like companyScale's content, so index k gives both the label and the id.
	 */
	private String[] companyScaleName;
	/**
	 * Server id of the confirmed scale, sent as company_size; null until a scale is confirmed.
	 */
	private String companyScaleId;


    private TextView companyIndustry_Cancel;
    private TextView companyIndustry_Determine;
	/**
	 * Parsed reply to the submit request.
	 */
	private CompanyAdd companyAdd;
	/**
	 * Copy of the parsed provinces, used by the province wheel listener to turn a wheel index into
	 * a region id.
	 */
	private List<Province.ContentEntity> provinceList;
    private Province province;
	private CityList cityList;
	private CompanyScale companyScale;
	private CompanyType companyType;
	private ExpectIndustry expectIndustry;
    /**
     * init must run before the listeners are attached, because it looks up every view they are set
     * on; it also starts the three list requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newly_build_company_activity);
        biaoshi = getIntent().getStringExtra("biaoshi");
        init();
        new_build_com_view_title.setOnLeftClickListenter(backLcickLis);
        new_build_com_type_rl.setOnClickListener(typeClickLis);
        new_build_com_scale_rl.setOnClickListener(scaleClickLis);
        new_build_com_city_rl.setOnClickListener(cityClickLis);
        new_build_com_replace.setOnClickListener(replaceClickLis);
        //行业
		 new_build_com_industry_rl.setOnClickListener(industryClickLis);
    }
	/**
	 * Title bar whose left button closes the screen without submitting.
	 */
	private TitleView new_build_com_view_title;
    View.OnClickListener backLcickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
	View.OnClickListener typeClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            showCompanyTypeDialog();
		}
	};
	/**
	 * Type names indexed like companyType's content; null until HttpCompanyType's response
	 * arrives.
	 */
	private String[] companyTypeName;

	/**
	 * Server id of the confirmed company type, sent as company_type; null until a type is
	 * confirmed.
	 */
	private String companyTypeId;
	View.OnClickListener scaleClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//公司规模Dialog
            showCompanyScaleDialog();
		}
	};
	View.OnClickListener cityClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // The provinces and the city list for province id "1" are requested before the dialog
            // is built. Their callbacks fill show_cityPicker and show_cityPickers, which
            // showCityDialog assigns in this same click, so every tap reloads both lists.
            HttpShowProvince();
            HttpShowCity("1");
			showCityDialog();

        }
	};
    View.OnClickListener industryClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //行业Dialog弹出的对话框展示
            showCompanyindustryDialog();
        }
    };
	View.OnClickListener replaceClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // The form is sent as it stands; ids for choices never confirmed are still null at
            // this point.
            HttpCompanyAdd();
        }
	};
    /**
     * Binds the form views from newly_build_company_activity; the listeners set in onCreate are
     * attached to these references.
     */
    private void init() {
        layout_all = (LinearLayout) findViewById(R.id.layout_all);
        new_build_com_view_title = (TitleView) findViewById(R.id.new_build_com_view_title);
        new_build_com_fullName = (EditText) findViewById(R.id.new_build_com_fullName);
        new_build_com_abbreviation = (EditText) findViewById(R.id.new_build_com_abbreviation);
        new_build_com_type_rl = (RelativeLayout) findViewById(R.id.new_build_com_type_rl);
        new_build_com_type = (TextView) findViewById(R.id.new_build_com_type);
        new_build_com_industry_rl = (RelativeLayout) findViewById(R.id.new_build_com_industry_rl);
        new_build_com_industry = (TextView) findViewById(R.id.new_build_com_industry);
        new_build_com_scale_rl = (RelativeLayout) findViewById(R.id.new_build_com_scale_rl);
        new_build_com_scale = (TextView) findViewById(R.id.new_build_com_scale);
        new_build_com_city_rl = (RelativeLayout) findViewById(R.id.new_build_com_city_rl);
        new_build_com_city = (TextView) findViewById(R.id.new_build_com_city);
        new_build_com_replace = (TextView) findViewById(R.id.new_build_com_replace);
        // The lists are requested as soon as the screen opens, so the type, scale and industry
        // dialogs can read their arrays. A dialog opened before its response arrives asks for its
        // list again instead.
        HttpExpectIndustryType();
        HttpCompanyType();
        HttpCompanyScale();
    }

	//公司类型
	public void HttpCompanyType(){
        // Parses the type list and keeps the parsed object for id lookup, then copies each entry's
        // name into companyTypeName in the same order, so one wheel index maps to both a name and
        // an id.
        OkGo.get(MyApplication.URL+"common/companytypelist")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        companyType = gson.fromJson(s, CompanyType.class);
                        companyTypeName = new String[companyType.getContent().size()];
                        for (int i =0; i<companyType.getContent().size(); i++){
                            companyTypeName[i] = companyType.getContent().get(i).getName();

                        }

                    }
                });
    }
	//公司类型
	private void showCompanyTypeDialog() {
        // With no list yet, a tap only repeats the request; the user has to tap again after the
        // response arrives for the dialog to open.
        if (companyTypeName == null) {
            HttpCompanyType();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);

        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view
                .findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("公司类型");
        // Each opening inflates a fresh layout. The range set after setDisplayedValues bounds the
        // wheel to the name array, so 4 types give values 0 to 3.
        show_NumberPicker.setValue(0);
        currentNum = 0;
        show_NumberPicker.setDisplayedValues(companyTypeName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(companyTypeName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // currentNum is reset to 0 each time the dialog opens, so confirming without
                // scrolling takes the first entry.
                currentNum = i1;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // A y offset equal to the screen height, with full width and wrapped height, places the
        // dialog at the bottom of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) view
                .findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);

        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentNum indexes both companyTypeName and companyType's content, which one
                // response filled in the same order, so the label and the id belong to the same
                // entry.
                new_build_com_type.setText(companyTypeName[currentNum]);
				companyTypeId = String.valueOf(companyType.getContent().get(currentNum).getId());
                dialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
	//公司规模
	public void HttpCompanyScale(){
        // Same pattern as the type list: the parsed object is kept for ids and its names are
        // copied in order into companyScaleName.
        OkGo.get(MyApplication.URL+"common/companysizelist")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        companyScale = gson.fromJson(s, CompanyScale.class);
                        companyScaleName = new String[companyScale.getContent().size()];
                        for (int i =0; i<companyScale.getContent().size(); i++){
                            companyScaleName[i] = companyScale.getContent().get(i).getName();
                        }

                    }
                });
    }
    /**
     * Index picked in the type wheel; written by the wheel listener and read on confirm.
     */
    private int currentNum;
    private TextView show_NumberPicker_Cancel;
    protected int mScreenWidth;
    private TextView show_NumberPicker_Determine;
    private TextView video_data_title;
    private TextView show_NumberPicker_Title;
    /**
     * Right-hand wheel of the two-wheel layout, holding either cities or industry children;
     * reassigned each time the city or industry dialog opens.
     */
    private NumberPicker show_cityPickers;
    /**
     * Left-hand wheel of the same layout, holding either provinces or industry categories.
     */
    private NumberPicker show_cityPicker;
    private NumberPicker show_NumberPicker;
    private PopupWindow avatorPop;
    private TextView city_Cancel;
    private TextView city_Determine;
    //公司规模
    private void showCompanyScaleDialog() {
        // Same deferral as the type dialog: a tap before the list arrives only requests it again.
        if (companyScaleName == null) {
            HttpCompanyScale();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view
                .findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("公司规模");
        show_NumberPicker.setValue(0);
        scaleNameNum = 0;
        show_NumberPicker.setDisplayedValues(companyScaleName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(companyScaleName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                scaleNameNum = i1;
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) view
                .findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);

        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // scaleNameNum indexes companyScaleName and companyScale's content alike, so the
                // label and the id come from the same entry.
                new_build_com_scale.setText(companyScaleName[scaleNameNum]);
				companyScaleId = String.valueOf(companyScale.getContent().get(scaleNameNum).getId());
				dialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
	//城市
	public void HttpShowProvince(){
        // The callback fills show_cityPicker directly, so it relies on showCityDialog having
        // assigned that field. The range follows the number of provinces, so 5 provinces give 0 to
        // 4.
        OkGo.get(MyApplication.URL+"common/provincelist")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        province = gson.fromJson(s, Province.class);
                        // provinceList keeps the parsed entries so the province wheel listener can
                        // read a region id by index.
                        provinceList = new ArrayList<>();
                        provinceList.addAll(province.getContent());
                        provinceName = new String[province.getContent().size()];
                        for (int i = 0; i<province.getContent().size(); i++){
                            provinceName[i] = province.getContent().get(i).getRegion_name();
                        }
                        show_cityPicker.setDisplayedValues(provinceName);
                        show_cityPicker.setMinValue(0);
                        show_cityPicker.setMaxValue(province.getContent().size()-1);
                    }
                });
    }
	public void HttpShowCity(String id){
        // Pre-increment captures this request's number for the callback to compare. For example,
        // scrolling through two provinces starts requests 2 and 3; if request 2 answers after 3
        // was started, its seq 2 differs from 3 and the reply is dropped.
        final int seq = ++cityRequestSeq;
        OkGo.get(MyApplication.URL+"common/citylist?province="+id)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (seq != cityRequestSeq) {
                            return;
                        }
                        Gson gson = new Gson();
                        cityList = gson.fromJson(s, CityList.class);
                        cityName = new String[cityList.getContent().size()];
                        for (int i = 0; i <cityList.getContent().size(); i++){
                            cityName[i] = cityList.getContent().get(i).getRegion_name();
                        }
                        // The wheel may still hold a shorter array from the previous province. A
                        // 100-entry blank placeholder keeps the displayed values at least as long
                        // as the new range while the maximum changes, and then the real names
                        // replace it; this covers lists of up to 100 cities.
                        String[] emptyValues = new String[100];
                        for (int i=0; i<100; i++){
                            emptyValues[i] ="";
                        }
                        show_cityPickers.setDisplayedValues(emptyValues);
                        show_cityPickers.setMaxValue(cityName.length-1);
                        show_cityPickers.setWrapSelectorWheel(false);
                        show_cityPickers.setDisplayedValues(cityName);
                        show_cityPickers.setValue(0);
                        // The first city becomes the selection as soon as a list loads, so
                        // confirming without scrolling takes it; this needs at least one city in
                        // the response.
                        indexCity = cityList.getContent().get(0).getRegion_name();
                        indexCityId = cityList.getContent().get(0).getRegion_id();
                        // A new listener is set on each load, so it reads the newest cityList;
                        // indexCityId changes here at once, before confirm.
                        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                                indexCity = cityList.getContent().get(i1).getRegion_name();
                                indexCityId =cityList.getContent().get(i1).getRegion_id();
                            }
                        });
                    }
                });
    }
	private void showCityDialog() {
        // The layout's year and month wheels serve as province and city wheels; storing them in
        // the shared fields is what lets the province and city callbacks fill them.
        View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) view
                .findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) view
                .findViewById(R.id.show_time_slot_month);

        video_data_title = (TextView) view
                .findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");
        // Scrolling to a province loads its cities into the right wheel; provinceList must already
        // hold the province response, because the index is looked up there.
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String id = provinceList.get(i1).getRegion_id();
                HttpShowCity(id);
            }
        });
        DisplayMetrics metrice = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrice);
        mScreenWidth = metrice.widthPixels;
        avatorPop = new PopupWindow(view, mScreenWidth, 200);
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
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        city_Determine = (TextView) view
                .findViewById(R.id.btMap);
        city_Cancel = (TextView) view.findViewById(R.id.bt_cancel);

        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the label changes here; indexCityId was already set by the wheel or by the
                // last city load.
                new_build_com_city.setText(indexCity);
                dialog.dismiss();
            }
        });
        city_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //行业
    public void HttpExpectIndustryType(){
        // Requests the industry tree under id 0 and flattens it: category names go into
        // expectValue1, and each category's parallel name and id arrays go into expectValue2. A
        // repeated category name would overwrite the earlier entry's arrays.
        OkGo.get(MyApplication.URL+"common/industrylist?id="+0)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        expectIndustry = gson.fromJson(s, ExpectIndustry.class);
                        expectValue1 = new String[expectIndustry.getContent().size()];
                        expectValue2 = new HashMap<String, String[]>();
                        for (int i = 0; i<expectIndustry.getContent().size(); i++){
                            expectValue1[i] = expectIndustry.getContent().get(i).getName();
                            String[] childNames = new String[expectIndustry.getContent().get(i).getChildren().size()];
                            String[] childIds = new String[expectIndustry.getContent().get(i).getChildren().size()];
                            for (int j = 0; j<expectIndustry.getContent().get(i).getChildren().size(); j++){
                                childNames[j] = expectIndustry.getContent().get(i).getChildren().get(j).getName();
                                childIds[j] = expectIndustry.getContent().get(i).getChildren().get(j).getId();
                            }
                            expectValue2.put(expectValue1[i],childNames);
                            // The "id" suffix stores the id array under a second key, so child j's
                            // name and id sit at position j of the two arrays.
                            expectValue2.put(expectValue1[i]+"id",childIds);
                        }
                    }
                });

    }
    private void showCompanyindustryDialog(){
        if (expectValue1 == null) {
            HttpExpectIndustryType();
            return;
        }
        // Uses the same two-wheel layout and picker fields as the city dialog, replacing the
        // wheels that the city callbacks write to.
        View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) view
                .findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) view
                .findViewById(R.id.show_time_slot_month);
        video_data_title = (TextView) view
                .findViewById(R.id.video_data_title);
        video_data_title.setText("公司行业");
        show_cityPicker.setDisplayedValues(expectValue1);
        show_cityPicker.setMinValue(0);
        show_cityPicker.setMaxValue(expectValue1.length-1);
        show_cityPicker.setValue(0);

        // Same blank placeholder as the city wheel: it stays at least as long as the new range
        // while the maximum changes, for categories with up to 100 children.
        String[] emptyValues = new String[100];
        for (int i=0; i<100; i++){
            emptyValues[i] ="";
        }
        show_cityPickers.setDisplayedValues(emptyValues);
        show_cityPickers.setWrapSelectorWheel(false);
        show_cityPickers.setMinValue(0);
        // The right wheel opens on the first category's children, so a first category with 6
        // children gives a range of 0 to 5.
        show_cityPickers.setMaxValue(expectValue2.get(expectValue1[0]).length-1);
        show_cityPickers.setDisplayedValues(expectValue2.get(expectValue1[0]));
        show_cityPickers.setValue(0);
        // These defaults are set when the dialog opens, so pendingIndustryId holds the first
        // category's first child until confirm copies it into industryId.
        newValue = 0;
        pendingIndustryName = expectValue2.get(expectValue1[0])[0];
        pendingIndustryId =expectValue2.get(expectValue1[0] + "id")[0];

        // Changing category rebuilds the right wheel and selects that category's first child;
        // newValue records the category so later child changes read the right arrays.
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String[] emptyValues = new String[100];
                for (int j=0; j<100; j++){
                    emptyValues[j] ="";
                }
                show_cityPickers.setDisplayedValues(emptyValues);
                show_cityPickers.setWrapSelectorWheel(false);
                show_cityPickers.setMinValue(0);
                show_cityPickers.setMaxValue(expectValue2.get(expectValue1[i1]).length-1);
                show_cityPickers.setValue(0);
                show_cityPickers.setDisplayedValues(expectValue2.get(expectValue1[i1]));
                    newValue = i1;
                pendingIndustryName = expectValue2.get(expectValue1[newValue])[0];
                pendingIndustryId =expectValue2.get(expectValue1[newValue] + "id")[0];
            }
        });
        // i1 is the child index within category newValue; with newValue 2 and i1 3, the name and
        // id come from position 3 of the third category's two arrays.
        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                pendingIndustryName = expectValue2.get(expectValue1[newValue])[i1];
                pendingIndustryId =expectValue2.get(expectValue1[newValue] + "id")[i1];
            }
        });

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        companyIndustry_Determine = (TextView) view
                .findViewById(R.id.btMap);
        companyIndustry_Cancel = (TextView) view.findViewById(R.id.bt_cancel);

        companyIndustry_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only confirm copies the pending choice into industryId; cancel keeps the earlier
                // committed value.
                new_build_com_industry.setText(pendingIndustryName);
                industryId = pendingIndustryId;
                dialog.dismiss();
            }
        });
        companyIndustry_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    //新建公司提交到服务器
	public void HttpCompanyAdd(){
        // user_id and token come from stored preferences and default to empty strings when absent;
        // the other params are the form's current texts and committed ids.
        OkGo.post(MyApplication.URL+"company/companyadd")
                .params("user_id", PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(this,"token",""))
                .params("full_name",new_build_com_fullName.getText().toString())
                .params("short_name",new_build_com_abbreviation.getText().toString())
                .params("industry_id", industryId)
                .params("company_size", companyScaleId)
                .params("company_type", companyTypeId)
                .params("city", indexCityId)
        .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                companyAdd = gson.fromJson(s, CompanyAdd.class);
                // Success needs both an empty content string and error 0; any other reply shows
                // the server's message and leaves the form open for another try.
                if (companyAdd.getContent().equals("")&&companyAdd.getError()==0){
                    // biaoshi chooses which screen receives the short name, which is handed over
                    // through a static field before this screen finishes.
                    if (biaoshi.equals("1")){
                        MyRecruitFirstStepActivity.shortName = companyAdd.getShort_name();
                        NewlyBuildCompanyActivity.this.finish();
                    }else{
                        EnterPriseUserActivity.shoreName = companyAdd.getShort_name();
                        NewlyBuildCompanyActivity.this.finish();
                    }
                }else {
                    Toast.makeText(NewlyBuildCompanyActivity.this,companyAdd.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
