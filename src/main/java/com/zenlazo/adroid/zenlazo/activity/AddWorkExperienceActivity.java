/*
 * Lets the user fill in one work-experience entry (job title, position category, company,
 * industry, start and end month, description) and posts it to the server. On creation the industry
 * tree is fetched and flattened into expectValue1 and expectValue2, which the industry dialog
 * later reads. The start, end and industry dialogs each inflate the same picker layout and write
 * their choice into fields such as stateTime, endTime, industryName and industryId. The add button
 * sends whatever those fields hold at that moment. The position category comes back through
 * SettingValues and is picked up in onResume, and the description comes back through
 * onActivityResult with request code 1.
 */
package com.zenlazo.adroid.zenlazo.activity;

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
import com.zenlazo.adroid.zenlazo.entity.ExpectIndustry;
import com.zenlazo.adroid.zenlazo.entity.UserWorkUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddWorkExperienceActivity extends Activity {
    private RelativeLayout my_exhibition_work_content_rl;
    private NumberPicker show_time_slot_year;
    private NumberPicker show_time_slot_month;
    private NumberPicker show_cityPicker;
    private NumberPicker show_cityPickers;
    private TextView btMap;
    private TextView btCancel;
    private TextView add_work_start;
    private TextView add_work_end;
    /**
     * Wheel indexes into the MyApplication year and month arrays; both date dialogs share these
     * two fields, so their confirm buttons reload them from the wheels before use.
     */
    private int currentNum, monthNum;
    /**
     * Text both shown on screen and sent as start_date and end_date; either a year and month
     * joined by "-" or a single special year entry on its own.
     */
    private String stateTime, endTime;
    private TextView add_work_add;
    private RelativeLayout work_experience_type_rl;
    private RelativeLayout my_exhibition_work_industry_rl;
    private TextView work_experience_type;
    private TextView work_experience_Industry;
    private LineEditText work_experience_TypeName;
    private LineEditText work_experience_Name;
    private TextView companyIndustry_Determine;
    private TextView companyIndustry_Cancel;
    protected int mScreenWidth;
    /**
     * Position category id copied from SettingValues.positionId in onResume and sent as cls_id.
     */
    private String catId;
    private ExpectIndustry expectIndustry;
    /**
     * One name per top-level industry category, in the order the server returned them, so wheel
     * index i on the first industry wheel is expectValue1[i].
     */
    private String[] expectValue1;
    /**
     * Holds two arrays per category: under the category name its child names, and under the name
     * plus "id" the matching child ids in the same order. For example, a category "A" with
     * children x (id 5) and y (id 7) is stored as "A" to {x, y} and "Aid" to {"5", "7"}.
     */
    private Map<String,String[]> expectValue2;
    /**
     * Index of the category currently shown on the first industry wheel; the second wheel's
     * listener uses it to find the arrays its own index belongs to.
     */
    private int newValue;
    /**
     * Child industry name currently selected in the industry dialog; it is written on every scroll
     * and restored if the dialog is cancelled.
     */
    private String industryName;
    private String workContent;
    private TextView video_data_title;
    private TitleView view_title;
    private ImageView exhibition_work_content;
    /**
     * Child industry id paired with industryName; sent as industry_id.
     */
    private String industryId;
    private UserWorkUpdate workUpdate;
    public static String indexCityId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibition_work_experience_activity);
        // init must run before the listeners are attached, because it assigns the views that
        // receive them. The listener objects themselves are instance field initializers, so they
        // already exist when onCreate runs.
        init();
        my_exhibition_work_content_rl.setOnClickListener(workContentClickLis);
        work_experience_type_rl.setOnClickListener(workExperienceClickLis);
        add_work_start.setOnClickListener(workStartClickLis);
        add_work_end.setOnClickListener(workEndClickLis);
        my_exhibition_work_industry_rl.setOnClickListener(industryClickLis);
        add_work_add.setOnClickListener(workAddClickLis);
        view_title.setOnLeftClickListenter(leftClickLis);
    }

    /**
     * Looks up every view this screen uses and starts the asynchronous industry download, so the
     * industry data may still be missing when the user first opens that dialog.
     */
    private void init(){
       add_work_add= (TextView) findViewById(R.id.add_work_add);
       add_work_start= (TextView) findViewById(R.id.add_work_start);
        add_work_end= (TextView) findViewById(R.id.add_work_end);
        my_exhibition_work_content_rl= (RelativeLayout) findViewById(R.id.my_exhibition_work_content_rl);
        work_experience_type_rl= (RelativeLayout) findViewById(R.id.work_experience_type_rl);
        work_experience_type= (TextView) findViewById(R.id.work_experience_type);
        my_exhibition_work_industry_rl= (RelativeLayout) findViewById(R.id.my_exhibition_work_industry_rl);
        work_experience_Industry= (TextView) findViewById(R.id.work_experience_Industry);
        work_experience_TypeName= (LineEditText) findViewById(R.id.work_experience_TypeName);
        work_experience_Name= (LineEditText) findViewById(R.id.work_experience_Name);
        view_title= (TitleView) findViewById(R.id.view_title);
        exhibition_work_content= (ImageView) findViewById(R.id.exhibition_work_content);
        // The request only starts here; its result is stored later by the callback, not returned.
        HttpExpectIndustryType();
    }
    /**  
    * @Title: leftClickLis 
    * @Description: 标题返回事件
    */
    View.OnClickListener leftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AddWorkExperienceActivity.this.finish();
        }
    };
    /**
    * @Title: workContentClickLis 
    * @Description: 跳转到展会工作内容的事件
    */
    View.OnClickListener workContentClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(AddWorkExperienceActivity.this,ExhibitionWorkContentActivity.class);
            // Request code 1 is the only one onActivityResult acts on.
            startActivityForResult(intent,1);
        }
    };
    /**
     * @Title: onActivityResult
     * @Description: 当前页面回调的方法
     @param  requestCode：回调的编号
     @param  resultCode: 回调出去的值
     @param  data:回调的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, is ignored, and workContent keeps its
        // previous value.
        if(requestCode==1&&resultCode==RESULT_OK){
            workContent=data.getStringExtra("work_content");
            // The image only marks whether a description exists: an empty result hides it and any
            // other text shows it.
            if(workContent.equals("")){
                exhibition_work_content.setVisibility(View.GONE);
            }else {
                exhibition_work_content.setVisibility(View.VISIBLE);
            }

        }
    }
    /**  
    * @Title: workStartClickLis 
    * @Description: 开始活动时间
    */
    View.OnClickListener workStartClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startTimeSlot();
        }
    };
    /**  
    * @Title: workEndClickLis 
    * @Description: 结束活动时间
    */
    View.OnClickListener workEndClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            endTimeSlot();
        }
    };
    /**
    * @Title: workExperienceClickLis 
    * @Description:工作的类型
    */
    View.OnClickListener workExperienceClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(AddWorkExperienceActivity.this, PositionClassifiCationActivity.class);
            // Started without a result; the chosen category comes back through SettingValues and
            // is read in onResume.
            startActivity(intent);
        }
    };
    /**
    * @Title: industryClickLis 
    * @Description: 工作的行业
    */
    View.OnClickListener industryClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCompanyindustryDialog();
        }
    };
    /**
    * @Title: workAddClickLis 
    * @Description: 添加展会工作背景
    */
    View.OnClickListener workAddClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is checked locally before sending; the server's reply decides what the user
            // sees.
            HttpAddUserWork();
        }
    };
    /**  
    * @Title: startTimeSlot 
    * @Description: 设置开始活动的时间
    */
    public void startTimeSlot() {
        // Each call inflates a fresh view and dialog and reassigns the shared picker fields, so
        // those fields always point to the dialog opened most recently.
        View view = getLayoutInflater().inflate(
                R.layout.video_date_dialog, null);
        // 年份选择器
        show_time_slot_year= (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        // 月份选择器
        show_time_slot_month = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        //cityPicker 年  
        show_time_slot_year.setValue(0);
        //资源导入  
        show_time_slot_year.setDisplayedValues(MyApplication.yearStart);
        //设置可显示范围为0到年份个数减1
        show_time_slot_year.setMinValue(0);
        // The range runs from 0 to length minus 1, so a wheel index is also an index into the
        // displayed array; with 30 entries the wheel covers 0 to 29.
        show_time_slot_year.setMaxValue((MyApplication.yearStart.length) - 1);
        //设置不循环滚动
        show_time_slot_year.setWrapSelectorWheel(false);
        // cityPicker 月份  
        show_time_slot_month.setValue(0);
        //设置显示的月份
        show_time_slot_month.setDisplayedValues(MyApplication.month);

        show_time_slot_month.setMinValue(0);
        // Same index rule for months: with 12 entries the wheel covers 0 to 11, and
        // month[monthNum] is the label shown.
        show_time_slot_month.setMaxValue((MyApplication.month.length) - 1);
        //设置不循环滚动
        show_time_slot_month.setWrapSelectorWheel(false);

        show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only scrolling updates the index; confirming reads the wheels themselves.
                currentNum = newVal;
            }
        });

        show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Like currentNum, this only changes on scroll, and it is shared by the start and
                // end dialogs, so confirming reads the wheels themselves.
                monthNum = newVal;
            }
        });

        //添加显示内容  
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // The content fills the dialog's width and only takes the height it needs.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置window属性  
        Window window = dialog.getWindow();
        //设置动画 
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 设置x坐标  
        // Moves the window down by the full display height, so it sits toward the lower edge of
        // the screen and slides in with the menu animation set above.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Applies the edited position and size attributes to the dialog's window.
        dialog.onWindowAttributesChanged(lp);

        // 设置点击外围解散  
        dialog.setCanceledOnTouchOutside(true);

        // The buttons are looked up on the inflated view after showing; they belong to that view,
        // so the order does not affect the lookup.
        dialog.show();

        // 改变的确定  
        btMap = (TextView) view.findViewById(R.id.btMap);
        //取消
        btCancel = (TextView) view.findViewById(R.id.bt_cancel);
        //设置监听  
        btMap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The wheels are read on confirm rather than trusting currentNum and monthNum,
                // because those change only on scroll and may still hold values from an earlier
                // dialog.
                currentNum = show_time_slot_year.getValue();
                monthNum = show_time_slot_month.getValue();
                // When the chosen year is the special entry checked here, it is stored alone and
                // the month wheel is ignored.
                if (MyApplication.yearStart[currentNum].equals("1990之前")){
                    stateTime = MyApplication.yearStart[currentNum];
                    add_work_start.setText(stateTime);
                    dialog.dismiss();
                }else {
                    // Otherwise year and month are joined with "-"; if yearStart[2] were "2015"
                    // and month[4] "05", stateTime would be "2015-05".
                    stateTime = MyApplication.yearStart[currentNum] + "-" + MyApplication.month[monthNum];
                    add_work_start.setText(stateTime);
                    dialog.dismiss();
                }

            }
        });
//设置取消按钮  
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves stateTime and the start text exactly as they were.
                dialog.dismiss();
            }
        });
    }

    /**
     * @Title: endTimeSlot
     * @Description: 设置结束活动的时间
     */
    public void endTimeSlot()
    {
        // Builds the same picker dialog as startTimeSlot, but it fills the year wheel from
        // MyApplication.yearEnd and writes endTime and the end text.
        View view = getLayoutInflater().inflate(
                R.layout.video_date_dialog, null);
        // 年份选择器
        show_time_slot_year= (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        // 月份选择器
        show_time_slot_month = (NumberPicker) view.findViewById(R.id.show_time_slot_month);
        //cityPicker 年
        show_time_slot_year.setValue(0);
        //资源导入
        show_time_slot_year.setDisplayedValues(MyApplication.yearEnd);
        //设置可显示范围为0到年份个数减1
        show_time_slot_year.setMinValue(0);
        show_time_slot_year.setMaxValue((MyApplication.yearStart.length) - 1);
        //设置不循环滚动
        show_time_slot_year.setWrapSelectorWheel(false);
        // cityPicker 月份
        show_time_slot_month.setValue(0);
        //设置显示的月份
        show_time_slot_month.setDisplayedValues(MyApplication.month);

        show_time_slot_month.setMinValue(0);
        show_time_slot_month.setMaxValue((MyApplication.month.length) - 1);
        //设置不循环滚动
        show_time_slot_month.setWrapSelectorWheel(false);

        show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                monthNum = newVal;
            }
        });

        //添加显示内容
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置window属性
        Window window = dialog.getWindow();
        //设置动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 设置x坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(lp);

        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        // 改变的确定
        btMap = (TextView) view.findViewById(R.id.btMap);
        //取消
        btCancel = (TextView) view.findViewById(R.id.bt_cancel);
        //设置监听
        btMap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // As in the start dialog, the wheels are read directly, since the shared index
                // fields may hold another dialog's values.
                currentNum = show_time_slot_year.getValue();
                monthNum = show_time_slot_month.getValue();
                // The special year entry checked here stands for an open-ended job and is stored
                // without a month.
                if (MyApplication.yearEnd[currentNum].equals("至今")){
                    endTime = MyApplication.yearEnd[currentNum];
                    add_work_end.setText(endTime);
                    dialog.dismiss();
                }else {
                    // Year and month joined with "-", in the same form as stateTime.
                    endTime = MyApplication.yearEnd[currentNum] + "-" + MyApplication.month[monthNum];
                    add_work_end.setText(endTime);
                    dialog.dismiss();
                }

            }
        });
//设置取消按钮
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling keeps the previous endTime.
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onResume() {
        // The flag is cleared right after copying, so a later resume, for example after the date
        // dialog or the description screen, does not apply the same category again.
        if(SettingValues.isGetValue) {
            catId=SettingValues.positionId;
            work_experience_type.setText(SettingValues.positionName);
            SettingValues.isGetValue=false;
        }
        super.onResume();
    }
    /**  
    * @Title: HttpExpectIndustryType 
    * @Description: 获取行业的数据
    */
    public void HttpExpectIndustryType() {
        // Downloads the industry tree; the callback fills expectValue1 and expectValue2 for the
        // industry dialog.
        OkGo.get(MyApplication.URL+"common/industrylist?id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //解析行业数据
                        Gson gson=new Gson();
                        // Each entry of the parsed content list has a name and a list of children,
                        // and each child has a name and an id.
                        expectIndustry=gson.fromJson(s,ExpectIndustry.class);
                        //整理所有数据为一级
                        expectValue1=new String[expectIndustry.getContent().size()];
                        //二级数据单选数据
                        String [] expectValues;
                        //二级数据Id单选数据
                        String [] expectValuesId;
                        // One map holds both names and ids; the "id" suffix on the key keeps the
                        // two arrays of a category apart.
                        expectValue2=new HashMap<String, String[]>();
                        for (int i=0;i<expectIndustry.getContent().size();i++){
                            expectValue1[i]=expectIndustry.getContent().get(i).getName();
                            expectValues=new String[expectIndustry.getContent().get(i).getChildren().size()];
                            expectValuesId=new String[expectIndustry.getContent().get(i).getChildren().size()];
                            // Child names and ids are filled at the same index j, which is what
                            // lets a single wheel index pick a matching pair later.
                            for (int j=0;j<expectIndustry.getContent().get(i).getChildren().size();j++){
                                //二级数据
                                expectValues[j]=expectIndustry.getContent().get(i).getChildren().get(j).getName();
                                //二级数据Id
                                expectValuesId[j]=expectIndustry.getContent().get(i).getChildren().get(j).getId();
                            }
                            // Two entries go in per category, so the map ends up with twice as
                            // many keys as there are categories.
                            expectValue2.put(expectValue1[i],expectValues);
                            expectValue2.put(expectValue1[i]+"id",expectValuesId);
                        }

                    }
                });
    }
    /**  
    * @Title: showCompanyindustryDialog 
    * @Description: 选择行业Dialog
    */
    private void showCompanyindustryDialog() {
        // 获取布局
        View view = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
        show_cityPicker= (NumberPicker) view.findViewById(R.id.show_time_slot_year);
        show_cityPickers = (NumberPicker) view.findViewById(R.id.show_time_slot_month);

        video_data_title= (TextView) view.findViewById(R.id.video_data_title);
        video_data_title.setText("公司行业");
        // If the data has not arrived yet, no dialog is shown; a new download is started and the
        // user has to tap the row again.
        if (expectValue1 == null || expectValue2 == null) {
            HttpExpectIndustryType();
            return;
        }
        show_cityPicker.setDisplayedValues(expectValue1);
        show_cityPicker.setMinValue(0);
        // First wheel index maps straight to expectValue1, from 0 to the number of categories
        // minus 1.
        show_cityPicker.setMaxValue(expectValue1.length - 1);
        show_cityPicker.setValue(0);
        /*设置空白二级*/
        String [] emptyValues=new String[100];
        // The 100 blank labels are swapped in before the range changes, so the wheel never holds a
        // label array shorter than its new range; a category with more than 100 children would
        // break this.
        for(int j=0;j<100;j++){
            emptyValues[j]="";
        }
        show_cityPickers.setDisplayedValues(emptyValues);
        show_cityPickers.setWrapSelectorWheel(false);
        show_cityPickers.setMinValue(0);
        // This reads the industry data filled by HttpExpectIndustryType; while it is still null
        // the check above asks for it again instead. It also expects at least one category, and
        // each category to have at least one child.
        show_cityPickers.setMaxValue(expectValue2.get(expectValue1[0]).length-1);
        show_cityPickers.setDisplayedValues(expectValue2.get(expectValue1[0]));
        show_cityPickers.setValue(0);
        // Snapshots of the selection made before this dialog opened, kept for the cancel listener
        // below.
        final String shownName=industryName;
        final String shownId=industryId;
        // Opening the dialog resets the selection to the first child of the first category,
        // matching the wheels, which both start at index 0.
        newValue=0;
        industryName=expectValue2.get(expectValue1[0])[0];
        // The "id" key reaches the id array of the same category, so name and id come from the
        // same position.
        industryId=expectValue2.get(expectValue1[0]+"id")[0];
        show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                /*设置空白二级*/
                String [] emptyValues=new String[100];
                // Same blank-label step as above, repeated each time the category changes because
                // the new category may have a different number of children.
                for(int j=0;j<100;j++){
                    emptyValues[j]="";
                }
                /*每次用完以后，再去填写数据*/
                show_cityPickers.setDisplayedValues(emptyValues);
                show_cityPickers.setWrapSelectorWheel(false);
                show_cityPickers.setMinValue(0);
                show_cityPickers.setMaxValue(expectValue2.get(expectValue1[newVal]).length - 1);/*需要先把数据填入*/
                show_cityPickers.setValue(0);
                show_cityPickers.setDisplayedValues(expectValue2.get(expectValue1[newVal]));//再去获取存进去的数据。

                // Scrolling the first wheel to category 2 resets the choice to that category's
                // first child: industryName becomes expectValue2.get(expectValue1[2])[0] and
                // industryId the first id of that category.
                newValue=newVal;
                industryName=expectValue2.get(expectValue1[newValue])[0];
                industryId=expectValue2.get(expectValue1[newValue]+"id")[0];
            }
        });
        show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal indexes both the name array and the id array of the same category, so
                // industryName and industryId always stay paired.
                industryName=expectValue2.get(expectValue1[newValue])[newVal];
                industryId=expectValue2.get(expectValue1[newValue]+"id")[newVal];
            }
        });
        // Same bottom-anchored, full-width dialog setup as the date pickers use.
        final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window by the display height, as in the date dialogs.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // The buttons are looked up after showing, as in the date dialogs.
        dialog.show();
        // 确定
        companyIndustry_Determine = (TextView) view.findViewById(R.id.btMap);
        // 取消
        companyIndustry_Cancel = (TextView) view.findViewById(R.id.bt_cancel);
        //改变的确定
        companyIndustry_Determine.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                // Only the name is shown on screen; the matching industryId is kept for the save
                // request.
                work_experience_Industry.setText(industryName);
                dialog.dismiss();
            }
        });
        // cancel is used instead of dismiss so that the cancel listener below runs and restores
        // the previous choice.
        companyIndustry_Cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Tapping outside the dialog also cancels it, so both paths undo the selection made while
        // scrolling; only the confirm button keeps it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Restores the values captured when the dialog opened, which may be null if
                // nothing was confirmed before.
                industryName=shownName;
                industryId=shownId;
            }
        });
    }
    /**  
    * @Title: HttpAddUserWork 
    * @Description: 添加展会工作背景
    */
    public void HttpAddUserWork(){
        // The id "0" is sent with every request from this screen. Fields never picked are sent as
        // they stand: stateTime, endTime, workContent and industryId stay null until chosen.
        OkGo.post(MyApplication.URL+"member/userworkupdate")
                .params("user_id",PreferenceUtils.getPrefString(AddWorkExperienceActivity.this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(AddWorkExperienceActivity.this,"token",""))
                .params("id","0")
                .params("job_title",work_experience_TypeName.getText().toString())
                .params("cls_id",catId)
                .params("company_name",work_experience_Name.getText().toString())
                .params("industry_id",industryId)
                .params("start_date",stateTime)
                .params("end_date",endTime)
                .params("work_desc",workContent)
                .execute(new StringCallback() {
                    // Reacts only to a successful transfer; the reply is decoded into
                    // UserWorkUpdate, which provides error, message and content.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //解析工作背景json
                        Gson gson=new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        // The fields read below come from this Gson parse.
                        workUpdate=gson.fromJson(s,UserWorkUpdate.class);
                        //判断给出的json值
                        if (workUpdate.getError()==0){
                            // Even when accepted, the screen closes only if content is an empty
                            // string; any other content shows the message and leaves the form in
                            // place so it can be sent again.
                            if(workUpdate.getContent().equals("")){
                                Toast.makeText(AddWorkExperienceActivity.this,workUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                                AddWorkExperienceActivity.this.finish();
                            }else {
                                Toast.makeText(AddWorkExperienceActivity.this,workUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }else  {
                            // A rejected request leaves every field as it was, so the user can
                            // edit and send again.
                            Toast.makeText(AddWorkExperienceActivity.this,workUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
