/*
 * Shows and edits the signed-in user's basic profile. On the first onCreateView it binds the
 * widgets, starts background requests for the work-experience, degree and training option lists,
 * loads the profile, and fills the form. Each row then opens a date picker, a bottom NumberPicker
 * dialog, a two-wheel province/city dialog or another activity. Chosen values go both into the
 * on-screen labels and into public static fields (catId, birthdayTime, workExperienceid,
 * educationId, indexCityId, indexSex, trainId, weixin_status), which can be read without an
 * instance. The industry choice comes back through SettingValues, which onResume reads.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.LoginHomeActivity;
import com.zenlazo.adroid.zenlazo.activity.MeBasicHeadPortraitActivity;
import com.zenlazo.adroid.zenlazo.activity.PositionClassifiCationActivity;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.Gender;
import com.zenlazo.adroid.zenlazo.entity.MeBasic;
import com.zenlazo.adroid.zenlazo.entity.Province;
import com.zenlazo.adroid.zenlazo.entity.ShowEducation;
import com.zenlazo.adroid.zenlazo.entity.TrainList;
import com.zenlazo.adroid.zenlazo.entity.WorkLife;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MebasicInformationFragment extends Fragment {
    private View view;

    private RadioGroup sexRg;    //性别按钮组
    private RelativeLayout me_album_rl;
    private Yuanxing talents_details_imageRound;
    /**
     * Static, so each call to init overwrites it with the widget of the most recently inflated
     * view, whichever instance created it.
     */
    public static LineEditText register_phone_Name;    //用户名
    private TextView me_basic_Birthday;    //出生日期
    private TextView register_phone_type;    //所属行业
    public static TextView register_phone_city;    //所在城市

    private TextView register_phone_work;    //工作经历
    private TextView register_phone_xueli;    //学历
    public static EditText register_phone_weixin;    //微信
    public static LineEditText register_phone_email;    //邮箱
    private RelativeLayout me_album_occupation_rl;    //所属行业
    private RelativeLayout me_album_Birthday_rl;    //出生日期

    private LinearLayout layout_all;
    private RelativeLayout me_album_WorkExperience_rl;    //工作经历
    private RelativeLayout me_album_Education_rl;    //学历
    private RelativeLayout register_phone_city_rl;    //所在城市
    private RelativeLayout me_album_train_rl;    //培训信息
    private RadioButton me_basic_male;    //男
    private RadioButton me_basic_female;    //女
    /**
     * "1" while the WeChat checkbox is checked and "0" otherwise; only checkBoxClickLis writes it,
     * including when HttpMeBasic calls setChecked.
     */
    public static String weixin_status = "0";    //微信是否填写了
    private CheckBox register_phone_chexk;    //微信选择
    /**
     * Holds the selected ids. They are seeded from the loaded profile, so rows the user never
     * touches keep their stored values, and the pickers overwrite them.
     */
    public static String catId;    //行业
    public static String birthdayTime;    //出生日期
    public static String workExperienceid;    //工作经历
    public static String educationId;    //学历
    /**
     * Name of the city currently highlighted in the city wheel; it is copied to the label only
     * when the city dialog is confirmed.
     */
    private String indexCity = "";    //所在城市
    /**
     * Sent as the city on save; confirming the city dialog sets it to the highlighted city.
     */
    public static String indexCityId = "";
    /**
     * Id of the city highlighted in the city wheel; copied to indexCityId on confirm.
     */
    private String pendingCityId = "";
    /**
     * Province of the most recent city request; replies for any other province are ignored.
     */
    private String lastCityProvince;
    /**
     * 1 for male and 2 for female, as mapped by SexClickLis; the profile value is parsed into it
     * after loading.
     */
    public static int indexSex;    //性别
    protected int mScreenWidth;
    private MeBasic meBasic;    //个人信息
    private Gender gender;
    private Calendar calendar;
    private int year;
    /**
     * Zero-based month taken from Calendar.MONTH, so January is 0.
     */
    private int month;
    private int day;
    /**
     * The picker, title and button fields are shared by the experience, degree and training
     * dialogs, and are reassigned every time one of them opens.
     */
    private NumberPicker show_NumberPicker;    //自定义对话款
    /**
     * Work-experience labels, index-aligned with workLife.getContent(), so wheel position i names
     * entry i.
     */
    private String[] names;    //工作经历
    private TextView show_NumberPicker_Title;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;
    private int currentNum;
    private WorkLife workLife;
    private CityList cityList;
    private String[] cityName;
    private NumberPicker show_cityPicker;
    private NumberPicker show_cityPickers;
    private Province province;
    private TextView video_data_title;
    private TextView city_Cancel;
    private TextView city_Determine;
    /**
     * Each HttpShowProvince response is appended here, and the province wheel listener indexes
     * into it by wheel position.
     */
    private List<Province.ContentEntity> provinceList = new ArrayList<Province.ContentEntity>();    //省份
    private String[] provinceName;        //省份
    /**
     * Degree labels, index-aligned with showEducation.getContent().
     */
    private String[] educationName;
    private ShowEducation showEducation;    //显示学历
    private TrainList trainList;    //实训信息
    /**
     * One element longer than the training list: index 0 is "无" (none) and index i+1 is training
     * entry i.
     */
    private String[] trainName;
    /**
     * "0" means no training selected; otherwise it holds the train_id of the chosen entry.
     */
    public static String trainId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so only the first call binds widgets, starts
        // requests and wires listeners; later calls return the same view with its state intact.
        if (view == null) {
            view = inflater.inflate(R.layout.me_basic_information_fragment, container, false);
            init();
            //调用时间
            calendar = Calendar.getInstance();
            // birthdayClickLis reads the date again before using these, so these values only act
            // as initial state.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // init must have run first, because the response callback writes into the widgets it
            // binds.
            HttpMeBasic();    //获取个人信息
            //添加监听
            me_album_rl.setOnClickListener(albumClickLis);
            me_album_occupation_rl.setOnClickListener(occupationClickLis);
            me_album_Birthday_rl.setOnClickListener(birthdayClickLis);
            me_album_WorkExperience_rl.setOnClickListener(WorkExperienceClickLis);
            me_album_Education_rl.setOnClickListener(educationClickLis);
            register_phone_city_rl.setOnClickListener(cityClickLis);
            sexRg.setOnCheckedChangeListener(SexClickLis);
            register_phone_chexk.setOnCheckedChangeListener(checkBoxClickLis);
            me_album_train_rl.setOnClickListener(trainClickLis);
        }
        // A cached view can still be attached to the container from an earlier pass; detaching it
        // lets the framework add it again without the "child already has a parent"
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * The three requests started here are asynchronous, so names, educationName and trainName stay
     * null until their responses arrive.
     */
    public void init() {
        sexRg = (RadioGroup) view.findViewById(R.id.radiogroup_select_day);
        me_album_rl = (RelativeLayout) view.findViewById(R.id.me_album_rl);
        talents_details_imageRound = (Yuanxing) view.findViewById(R.id.talents_details_imageRound);
        register_phone_Name = (LineEditText) view.findViewById(R.id.register_phone_Name);
        me_basic_Birthday = (TextView) view.findViewById(R.id.me_basic_Birthday);
        register_phone_type = (TextView) view.findViewById(R.id.register_phone_type);
        register_phone_city = (TextView) view.findViewById(R.id.register_phone_city);
        register_phone_work = (TextView) view.findViewById(R.id.register_phone_work);
        register_phone_xueli = (TextView) view.findViewById(R.id.register_phone_xueli);
        register_phone_weixin = (EditText) view.findViewById(R.id.register_phone_weixin);
        register_phone_email = (LineEditText) view.findViewById(R.id.register_phone_email);
        me_album_occupation_rl = (RelativeLayout) view.findViewById(R.id.me_album_occupation_rl);
        me_album_Birthday_rl = (RelativeLayout) view.findViewById(R.id.me_album_Birthday_rl);
        layout_all = (LinearLayout) view.findViewById(R.id.layout_all);
        me_album_WorkExperience_rl = (RelativeLayout) view.findViewById(R.id.me_album_WorkExperience_rl);
        me_album_Education_rl = (RelativeLayout) view.findViewById(R.id.me_album_Education_rl);
        register_phone_city_rl = (RelativeLayout) view.findViewById(R.id.register_phone_city_rl);
        me_basic_male = (RadioButton) view.findViewById(R.id.radiobtn_fifteen);
        me_basic_female = (RadioButton) view.findViewById(R.id.radiobtn_thirty);
        register_phone_chexk = (CheckBox) view.findViewById(R.id.register_phone_chexk);
        me_album_train_rl = (RelativeLayout) view.findViewById(R.id.me_album_train_rl);
        // register_train is declared further down, beside the training code.
        register_train = (TextView) view.findViewById(R.id.register_train);
        HttpWorkLife();    //获取工作经验
        HttpShowEducation();
        HttpShowTrain();        //获取培训经历
    }


    //获取个人信息
    public void HttpMeBasic() {
        // user_id and token come from preferences (empty string when missing) and are appended as
        // query parameters to MyApplication.URL.
        OkGo.get(MyApplication.URL + "member/userinfo?user_id=" + PreferenceUtils.getPrefString(getContext(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getContext(), "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The body is parsed twice, once for the message and once for the error code.
                // error == 1 shows the server message and opens the login screen; any other value
                // is treated as success, and the whole body is mapped into MeBasic.
                Object message = JSON.parseObject(s).get("message");
                Integer error = JSON.parseObject(s).getInteger("error");
                if (error == 1) {
                    Toast.makeText(getContext(), message.toString(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), LoginHomeActivity.class);
                    startActivity(intent);
                } else {
                    meBasic = gson.fromJson(s, MeBasic.class);
                    // The same placeholder is used while loading and on failure. The image is
                    // cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of
                    // the 4 of ARGB_8888.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片下载期间显示的图片
                            // 设置图片加载或解码过程中发生错误显示的图片
                            .showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true).cacheOnDisk(true)// 设置下载的图片是否缓存在内存中
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                    ImageLoader.getInstance().displayImage(meBasic.getContent().getAvatar(), talents_details_imageRound, options);
                    register_phone_Name.setText(meBasic.getContent().getUser_name());
                    me_basic_Birthday.setText(meBasic.getContent().getBirthday());
                    register_phone_type.setText(meBasic.getContent().getCat_name());
                    register_phone_city.setText(meBasic.getContent().getCity_name());
                    register_phone_work.setText(meBasic.getContent().getExper_name());
                    register_phone_xueli.setText(meBasic.getContent().getDegree_name());
                    register_phone_weixin.setText(meBasic.getContent().getWeixin());
                    register_phone_email.setText(meBasic.getContent().getEmail());
                    // An empty training name is shown as "无", the same label that trainName uses
                    // at index 0.
                    if (meBasic.getContent().getTrain_name().equals("")) {
                        register_train.setText("无");
                    } else {
                        register_train.setText(meBasic.getContent().getTrain_name());
                    }
                    // Sex "1" checks male and any other value checks female. Checking a button
                    // fires SexClickLis, which sets indexSex before the line that parses the
                    // profile value.
                    if (meBasic.getContent().getSex().equals("1")) {
                        me_basic_male.setChecked(true);
                    } else {
                        me_basic_female.setChecked(true);
                    }
                    // setChecked fires checkBoxClickLis when the state changes. Checking the box
                    // therefore replaces the WeChat text set above with MyApplication.PhoneNumber
                    // and disables the field.
                    if (meBasic.getContent().getWeixin_status().equals("1")) {
                        register_phone_chexk.setChecked(true);
                    } else {
                        register_phone_chexk.setChecked(false);
                    }

                    // parseInt needs a numeric sex string. These assignments seed the static
                    // selection fields from the server's ids.
                    indexSex = Integer.parseInt(meBasic.getContent().getSex());
                    indexCityId = meBasic.getContent().getCity();
                    catId = meBasic.getContent().getCat_id();
                    birthdayTime = meBasic.getContent().getBirthday();
                    workExperienceid = meBasic.getContent().getExperience();
                    educationId = meBasic.getContent().getDegree();
                    trainId = meBasic.getContent().getTrain_id();
                }
            }
        });
    }

    // 跳转到行业界面
    View.OnClickListener occupationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The industry choice does not come back as an activity result; it is picked up from
            // SettingValues in onResume.
            Intent intent = new Intent(getContext(), PositionClassifiCationActivity.class);
            startActivity(intent);
        }
    };
    // 跳转到头像界面
    View.OnClickListener albumClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (meBasic == null) {
                return;
            }
            Intent intent = new Intent(getContext(), MeBasicHeadPortraitActivity.class);
            // Passes the current avatar URL from the loaded profile under the extra key "avatar".
            intent.putExtra("avatar", meBasic.getContent().getAvatar().toString());
            startActivity(intent);
        }
    };
    // 选择出生日期
    View.OnClickListener birthdayClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePicker picker = new DatePicker(getActivity());
            // Selectable years run from 1916 to the current year inclusive.
            picker.setRange(1916, Calendar.getInstance().get(Calendar.YEAR));//年份范围
            Calendar calendars = Calendar.getInstance();
            year = calendars.get(Calendar.YEAR);
            month = calendars.get(Calendar.MONTH);
            day = calendars.get(Calendar.DAY_OF_MONTH);
            // Calendar months are zero-based while the picker receives month + 1, so March
            // (Calendar value 2) is passed as 3.
            picker.setSelectedItem(year, month + 1, day);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String years, String month, String day) {
                    // The picker's year, month and day strings are joined with hyphens, stored as
                    // birthdayTime and shown in the label.
                    birthdayTime = (years + "-" + month + "-" + day);
                    me_basic_Birthday.setText(birthdayTime);
                }
            });
            picker.show();
        }
    };


    // 选择性别时发生改变
    RadioGroup.OnCheckedChangeListener SexClickLis = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps radio ids to sex codes: radiobtn_fifteen gives 1 (male) and radiobtn_thirty
            // gives 2 (female); any other id leaves indexSex unchanged.
            switch (checkedId) {
                // 男
                case R.id.radiobtn_fifteen:
                    indexSex = 1;
                    break;
                // 女
                case R.id.radiobtn_thirty:
                    indexSex = 2;
                    break;

            }
        }
    };
    // 如果微信没有填写，默认使用手机号码，其他需要填写
    CompoundButton.OnCheckedChangeListener checkBoxClickLis = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When checked, the status becomes "1" and the field is filled with the phone number
            // and locked. When unchecked, the status becomes "0" and the field is unlocked and
            // cleared; setSelection then puts the cursor at the end, which is position 0 after
            // clearing.
            if (isChecked) {
                weixin_status = "1";
                register_phone_weixin.setText(MyApplication.PhoneNumber);
                register_phone_weixin.setEnabled(false);
            } else {
                weixin_status = "0";
                register_phone_weixin.setEnabled(true);
                register_phone_weixin.setText("");
                register_phone_weixin.setSelection(register_phone_weixin.getText().length());
            }
        }
    };


    // 获取工作经验信息
    public void HttpWorkLife() {
        OkGo.get(MyApplication.URL + "common/experlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                workLife = gson.fromJson(s, WorkLife.class);
                // The array is sized to the response list and filled in the same order, so a wheel
                // position maps to both a label and an id.
                names = new String[workLife.getContent().size()];
                for (int i = 0; i < workLife.getContent().size(); i++) {
                    names[i] = workLife.getContent().get(i).getName();
                }
            }
        });
    }

    // 选择工作经验
    View.OnClickListener WorkExperienceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (names == null) {
                return;
            }
            // A fresh layout is inflated on every click, and the shared picker and button fields
            // are pointed at this dialog's widgets.
            final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_show_workstart, null);
            show_NumberPicker = (NumberPicker) inflate.findViewById(R.id.show_NumberPicker);
            show_NumberPicker_Title = (TextView) inflate.findViewById(R.id.show_NumberPicker_Title);
            show_NumberPicker_Title.setText("工作经验");
            // Displayed values are set before the range. The range 0..names.length-1 matches the
            // array, so every position has a label; for example, 5 entries give positions 0 to 4.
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
            //控制对话框弹出的动画消失的问题。
            final Dialog dialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
            // The content fills the dialog's width and wraps its height.
            dialog.setContentView(inflate,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // Offsets the window vertically by the full display height in pixels, with x at 0; the
            // final position also depends on the gravity set by transparentFrameWindowStyle.
            wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            // 以下几项设置整个Dialog的位置
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // wl is the window's own attribute object, so these edits apply whether or not the
            // window is already attached.
            dialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The buttons live in the inflated view, so looking them up after show() still finds
            // them.
            show_NumberPicker_Determine = (TextView) inflate.findViewById(R.id.show_NumberPicker_Determine);
            show_NumberPicker_Cancel = (TextView) inflate.findViewById(R.id.show_NumberPicker_Cancel);
            show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] name = names;
                    // The minimum is 0, so next equals the wheel value. Position 2, for example,
                    // shows names[2] and stores the id of workLife.getContent().get(2).
                    int next = show_NumberPicker.getValue() - show_NumberPicker.getMinValue();
                    register_phone_work.setText(name[next]);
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
    };

    // 选择所在城市
    View.OnClickListener cityClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is built first because both callbacks write into show_cityPicker and
            // show_cityPickers, which showCityDialog assigns. The city wheel is first filled for
            // region id "1", whichever province the wheel shows.
            showCityDialog();
            HttpShowProvince();
            HttpShowCity("1");
        }
    };

    // 选择所在城市
    private void showCityDialog() {
        View inflate1 = LayoutInflater.from(getContext()).inflate(R.layout.video_date_dialog, null);
        show_cityPicker = (NumberPicker) inflate1.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) inflate1.findViewById(R.id.show_time_slot_month);
        video_data_title = (TextView) inflate1.findViewById(R.id.video_data_title);
        video_data_title.setText("所在城市");
        pendingCityId = indexCityId;
        // Moving the province wheel looks up that position's region_id in provinceList and
        // requests its cities; the city wheel and the selection change only when that response
        // arrives.
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String region_id = provinceList.get(newVal).getRegion_id();
                HttpShowCity(region_id);
            }
        });
        //控制对话框弹出的动画消失的问题。
        final Dialog dialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下几项设置整个Dialog的位置
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        city_Determine = (TextView) inflate1.findViewById(R.id.btMap);
        city_Cancel = (TextView) inflate1.findViewById(R.id.bt_cancel);
        city_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register_phone_city.setText(indexCity);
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

    // 获取省份
    public void HttpShowProvince() {
        OkGo.get(MyApplication.URL + "common/provincelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                province = gson.fromJson(s, Province.class);
                // provinceName is rebuilt from this response alone, so wheel positions line up
                // with the first entries of provinceList.
                provinceList.addAll(province.getContent());
                provinceName = new String[province.getContent().size()];
                for (int i = 0; i < province.getContent().size(); i++) {
                    provinceName[i] = province.getContent().get(i).getRegion_name();
                }
                // Displayed values go in before the max value so that the range never exceeds the
                // labels; for example, 34 provinces give positions 0 to 33.
                show_cityPicker.setDisplayedValues(provinceName);
                show_cityPicker.setMinValue(0);
                show_cityPicker.setMaxValue(province.getContent().size() - 1);
            }
        });
    }

    // 获取城市
    public void HttpShowCity(final String id) {
        lastCityProvince = id;
        OkGo.get(MyApplication.URL + "common/citylist?province=" + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!id.equals(lastCityProvince)) {
                    return;
                }
                Gson gson = new Gson();
                cityList = gson.fromJson(s, CityList.class);
                cityName = new String[cityList.getContent().size()];
                for (int i = 0; i < cityList.getContent().size(); i++) {
                    cityName[i] = cityList.getContent().get(i).getRegion_name();
                }
                // NumberPicker needs at least max - min + 1 displayed values whenever the range
                // changes. Swapping in 100 blank labels first lets setMaxValue grow or shrink the
                // range safely before the real names replace them, which holds for lists of up to
                // 100 cities.
                String[] emptyValues = new String[100];
                for (int i = 0; i < emptyValues.length; i++) {
                    emptyValues[i] = "";
                }
                show_cityPickers.setDisplayedValues(emptyValues);
                show_cityPickers.setMaxValue(cityName.length - 1);
                show_cityPickers.setWrapSelectorWheel(false);
                show_cityPickers.setDisplayedValues(cityName);
                show_cityPickers.setValue(0);
                // After each load the first city becomes the selection, so confirming without
                // moving the wheel picks entry 0; this requires at least one city in the list.
                indexCity = cityList.getContent().get(0).getRegion_name();
                pendingCityId = cityList.getContent().get(0).getRegion_id();
                // The listener is replaced on each load and reads from the cityList of the latest
                // response.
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

    // 选择学历
    View.OnClickListener educationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (educationName == null) {
                return;
            }
            final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_show_workstart, null);
            show_NumberPicker = (NumberPicker) inflate.findViewById(R.id.show_NumberPicker);
            // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus, so
            // tapping the wheel does not open the keyboard.
            show_NumberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            show_NumberPicker_Title = (TextView) inflate.findViewById(R.id.show_NumberPicker_Title);
            show_NumberPicker_Title.setText("最高学历");
            show_NumberPicker.setValue(0);
            // Same setup as the experience dialog, but driven by educationName; the range
            // 0..length-1 keeps positions aligned with showEducation.getContent().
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
            //控制对话框弹出的动画消失的问题。
            final Dialog dialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
            dialog.setContentView(inflate,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            // 以下几项设置整个Dialog的位置
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            show_NumberPicker_Determine = (TextView) inflate.findViewById(R.id.show_NumberPicker_Determine);
            show_NumberPicker_Cancel = (TextView) inflate.findViewById(R.id.show_NumberPicker_Cancel);
            show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] name = educationName;
                    // The minimum is 0, so the wheel value indexes both the label and the degree
                    // entry; position 1 stores showEducation.getContent().get(1).getId().
                    int next = show_NumberPicker.getValue() - show_NumberPicker.getMinValue();
                    register_phone_xueli.setText(name[next]);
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
    };

    // 显示学历
    public void HttpShowEducation() {
        OkGo.get(MyApplication.URL + "common/degreelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                showEducation = gson.fromJson(s, ShowEducation.class);
                // Labels are filled in response order, index-aligned with
                // showEducation.getContent().
                educationName = new String[showEducation.getContent().size()];
                for (int i = 0; i < showEducation.getContent().size(); i++) {
                    educationName[i] = showEducation.getContent().get(i).getName();
                }
            }
        });
    }

    // 获取实训信息
    public void HttpShowTrain() {
        OkGo.get(MyApplication.URL + "common/trainlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                trainList = gson.fromJson(s, TrainList.class);
                // Three trainings, for example, give ["无", t0, t1, t2]; the extra leading slot
                // offers a "none" choice.
                trainName = new String[trainList.getContent().size() + 1];
                trainName[0] = "无";
                for (int i = 0; i < trainList.getContent().size(); i++) {
                    trainName[i + 1] = trainList.getContent().get(i).getTrain_name();
                }
            }
        });
    }

    private TextView register_train;

    View.OnClickListener trainClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTrainDialog();
        }
    };

    /**
     * Uses the same bottom-dialog layout and setup as the experience and degree pickers, but over
     * trainName, whose extra first slot shifts indexes by one.
     */
    private void showTrainDialog() {
        if (trainName == null) {
            return;
        }
        final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) inflate.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) inflate.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("培训机构");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(trainName);
        show_NumberPicker.setMinValue(0);
        // The range covers the "无" slot plus every training, so n trainings give positions 0 to n.
        show_NumberPicker.setMaxValue(trainName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });
        //控制对话框弹出的动画消失的问题。
        final Dialog dialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下几项设置整个Dialog的位置
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) inflate.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) inflate.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] name = trainName;
                int next = show_NumberPicker.getValue() - show_NumberPicker.getMinValue();
                register_train.setText(name[next]);
                // A "无" label maps to id "0"; otherwise position p maps to training entry p - 1,
                // so position 2 stores the train_id of get(1).
                if (name[next].equals("无")) {
                    trainId = "0";
                } else {
                    trainId = String.valueOf(trainList.getContent().get(show_NumberPicker.getValue() - 1).getTrain_id());
                    // Shows the chosen training id in a short toast.
                    Toast.makeText(getActivity(), "选择了:" + trainId, Toast.LENGTH_SHORT).show();
                }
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

    @Override
    public void onResume() {
        // When isGetValue is set, the chosen industry id and name are applied and the flag is
        // cleared, so each choice is applied only once, on the next resume.
        if (SettingValues.isGetValue) {
            catId = SettingValues.positionId;
            register_phone_type.setText(SettingValues.positionName);
            SettingValues.isGetValue = false;
        }
        super.onResume();
    }
}
