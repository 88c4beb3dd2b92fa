/*
 * Collects the fields of a new project and posts them to the project update endpoint. At startup
 * it fetches a two-level category list and flattens it into expectValue1 (parent names) and
 * expectValue2 (child names and child ids), which a bottom popup with two NumberPickers reads.
 * Start and end dates come from date dialogs. The highlight tags and the description come back
 * from two child activities through request codes 1 and 2. Saving sends every field as it stands
 * at that moment, so any field the user never set is still null when the request is built.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenlazo.adroid.zenlazo.entity.CataLogList;
import com.zenlazo.adroid.zenlazo.entity.ProjectUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ReleaseProjectActivity extends Activity {
    private RelativeLayout company_information_rl,project_type_rl,project_highlights_rl,project_start_time_rl,project_end_time_rl,project_introduce_rl;
    private TextView project_type,project_highlights,project_start_time,project_end_time,release_project_keep;
    private ImageView project_introduce_img_yes;
    private int currentNum = 10;
    private DatePicker show_time;
    private TextView projectType_Determine,projectType_Cancel;
    // 声明Calendar对象
    private Calendar calendar;
    private EditText release_project_name;
    // 声明一个表示年月日的变量
    private int year;
    private int month;
    private int day;
    /**
     * Root layout that every popup is anchored to at the bottom of the screen.
     */
    private LinearLayout layout_all;
    protected int mScreenWidth;
    /**
     * Shared by the category popup and both date popups. Each show replaces this reference, so
     * every later dismiss acts on the most recently built popup.
     */
    private PopupWindow avatorPop;
    private CataLogList cataLogList;// 菜单数据
    private String[] expectValue1;// 一级数据
    /**
     * Holds two entries for each parent: the parent name maps to its child names, and the parent
     * name plus "id" maps to the child ids. The two arrays are index-aligned.
     */
    private Map<String, String[]> expectValue2;// 二级数据
    private NumberPicker show_projectType_Picker,show_projectType_Pickers;
    /**
     * Index of the parent selected in the first picker. The child picker's listener reads it to
     * find the matching arrays.
     */
    private int newValue;
    /**
     * Filled as year-month-day with no zero padding. DatePicker months are zero-based, so a
     * monthOfYear of 0 is written as 1.
     */
    private String stateTime,endTime;
    /**
     * Committed category id, set only when the category popup is confirmed.
     */
    private String ProjectTypeId;
    /**
     * Category id that follows the pickers while they move, copied into ProjectTypeId on confirm.
     */
    private String pendingProjectTypeId;
    private String ProjectTypeName;
    private ProjectUpdate projectUpdate;
    /**
     * Tag ids returned by the highlights screen under request code 1.
     */
    private String tagIds;
    /**
     * Description returned by the introduce screen under request code 2.
     */
    private String projectDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before the listeners are attached, because it fills the view fields they
        // are set on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_project_activity);
        init();
        company_information_rl.setOnClickListener(compangInfoClickLis);
        project_type_rl.setOnClickListener(typrClickLis);
        project_highlights_rl.setOnClickListener(highlightsClickLis);
        project_start_time_rl.setOnClickListener(startClickLis);
        project_end_time_rl.setOnClickListener(endClickLis);
        project_introduce_rl.setOnClickListener(introduceClickLis);
        release_project_keep.setOnClickListener(keepClickLis);
    }
    /**
     * Binds the views, records today's date as the initial value for both date dialogs, and starts
     * the category fetch.
     */
    private void init(){
        company_information_rl= (RelativeLayout) findViewById(R.id.company_information_rl);
        project_type_rl= (RelativeLayout) findViewById(R.id.project_type_rl);
        project_type= (TextView) findViewById(R.id.project_type);
        layout_all= (LinearLayout) findViewById(R.id.release_project_layout_all);
        project_highlights_rl= (RelativeLayout) findViewById(R.id.project_highlights_rl);
        project_highlights= (TextView) findViewById(R.id.project_highlights);
        project_start_time_rl= (RelativeLayout) findViewById(R.id.project_start_time_rl);
        project_start_time= (TextView) findViewById(R.id.project_start_time);
        project_end_time_rl= (RelativeLayout) findViewById(R.id.project_end_time_rl);
        project_end_time= (TextView) findViewById(R.id.project_end_time);
        project_introduce_rl= (RelativeLayout) findViewById(R.id.project_introduce_rl);
        project_introduce_img_yes= (ImageView) findViewById(R.id.project_introduce_img_yes);
        release_project_keep= (TextView) findViewById(R.id.release_project_keep);
        release_project_name= (EditText) findViewById(R.id.release_project_name);
        // 使用Calendar对象，获取实例
        calendar = Calendar.getInstance();
        // 从Calendar中取出年月日
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same convention DatePicker expects, so it is passed on
        // unchanged.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        HttpProjectType();
    }
    View.OnClickListener compangInfoClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    View.OnClickListener typrClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The category arrays stay null until the fetch succeeds. Tapping early shows a hint
            // and starts another fetch; each success rebuilds both arrays.
            if (expectValue1 == null || expectValue2 == null) {
                Toast.makeText(ReleaseProjectActivity.this, "项目类别加载中，请稍后重试", Toast.LENGTH_SHORT).show();
                HttpProjectType();
                return;
            }
            showProjectTypeDialog();
        }
    };
    //当前调项目类别请求网络
    public void HttpProjectType() {
        // The arrays are filled only in the success callback, so a failed request leaves them null
        // and the type row keeps asking the user to retry.
        OkGo.get(MyApplication.URL+"common/cataloglist?id=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        cataLogList= gson.fromJson(s,CataLogList.class);
                        // This runs from init, and again if the type row is tapped before the data
                        // has arrived. Until the response arrives, expectValue1 and
                        // expectValue2 stay null, and the type picker relies on them being filled.
                        expectValue1=new String[cataLogList.getContent().size()];
                        // Worked example: a parent "A" with children ("x","1") and ("y","2") gives
                        // expectValue1 = ["A"], "A" → ["x","y"], and "Aid" → ["1","2"]. Parents
                        // with the same name share one entry, and the later one wins.
                        expectValue2=new HashMap<String, String[]>();
                        for (int i=0;i<cataLogList.getContent().size();i++){
                            expectValue1[i]=cataLogList.getContent().get(i).getName();
                            String[] childNames=new String[cataLogList.getContent().get(i).getChildren().size()];
                            String[] childIds=new String[cataLogList.getContent().get(i).getChildren().size()];
                            for (int j=0;j< cataLogList.getContent().get(i).getChildren().size();j++){
                                childNames[j]=cataLogList.getContent().get(i).getChildren().get(j).getName();
                                childIds[j]=cataLogList.getContent().get(i).getChildren().get(j).getId();
                            }
                            expectValue2.put(expectValue1[i],childNames);
                            expectValue2.put(expectValue1[i]+"id",childIds);
                        }
                    }
                });
    }
    //项目类别的Diollog
    private void showProjectTypeDialog() {
        LayoutInflater inflater = LayoutInflater.from(ReleaseProjectActivity.this);
        View layout = inflater.inflate(R.layout.pop_show_project_type,
                null);
        show_projectType_Picker= (NumberPicker) layout.findViewById(R.id.show_projectType_Picker);
        show_projectType_Pickers= (NumberPicker) layout.findViewById(R.id.show_projectType_Pickers);
        projectType_Determine= (TextView) layout.findViewById(R.id.projectType_Determine);
        projectType_Cancel= (TextView) layout.findViewById(R.id.projectType_Cancel);
        projectType_Determine.setOnClickListener(projectTypeDetermineClickLis);
        projectType_Cancel.setOnClickListener(projectTypeCancelClickLis);
        show_projectType_Picker.setDisplayedValues(expectValue1);
        show_projectType_Picker.setMinValue(0);
        show_projectType_Picker.setMaxValue(expectValue1.length - 1);
        show_projectType_Picker.setValue(0);
        // 一级列表重新从第一项开始
        newValue=0;
        // NumberPicker requires its displayed values to cover the whole min to max range whenever
        // the max changes. Installing 100 blank entries first lets the max move to any child count
        // up to 100, before the real child names replace them.
        String[] values=new  String[100];

        for(int i=0; i<100; i++){
            values[i]="";
        }
        show_projectType_Pickers.setDisplayedValues(values);
        // Wrapping is turned off so the child list stops at its first and last entries.
        show_projectType_Pickers.setWrapSelectorWheel(false);
        show_projectType_Pickers.setMinValue(0);
        show_projectType_Pickers.setMaxValue(expectValue2.get(expectValue1[0]).length - 1);
        show_projectType_Pickers.setDisplayedValues(expectValue2.get(expectValue1[0]));
        show_projectType_Pickers.setValue(0);
        // Name and id default to the first child of the first category, so confirming without
        // touching either picker still yields a selection; the id is taken only on confirm.
        ProjectTypeName=expectValue2.get(expectValue1[0])[0];
        pendingProjectTypeId=expectValue2.get(expectValue1[0]+ "id")[0];
        // Switching the parent resets the child picker to its first entry. It also updates the
        // pending name and id, so confirming right away picks that parent's first child.
        show_projectType_Picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){

            @Override
            public void onValueChange(NumberPicker picker,
                                      int oldVal, int newVal) {
                // Reinstalls the 100 blanks for the same reason as above. Without them, moving
                // from a parent with 2 children to one with 5 would raise the max past a 2-entry
                // array.
                String[] values2=new  String[100];

                for(int i=0; i<100; i++){
                    values2[i]="";
                }
              show_projectType_Pickers.setDisplayedValues(values2);
                show_projectType_Pickers.setWrapSelectorWheel(false);
                show_projectType_Pickers.setMinValue(0);
                show_projectType_Pickers.setMaxValue(expectValue2.get(expectValue1[newVal]).length - 1);
                show_projectType_Pickers.setValue(0);
                show_projectType_Pickers.setDisplayedValues(expectValue2.get(expectValue1[newVal]));
                newValue=newVal;

                ProjectTypeName=expectValue2.get(expectValue1[newValue])[0];
                pendingProjectTypeId=expectValue2.get(expectValue1[newValue] + "id")[0];

            }
        });
        // The child index alone does not name a category. The parent index saved in newValue
        // selects which name and id arrays it indexes.
        show_projectType_Pickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){

            @Override
            public void onValueChange(NumberPicker picker,
                                      int oldVal, int newVal) {
                ProjectTypeName=expectValue2.get(expectValue1[newValue])[newVal];
                pendingProjectTypeId=expectValue2.get(expectValue1[newValue] + "id")[newVal];
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        avatorPop = new PopupWindow(layout, mScreenWidth, 200);
        // With outside touches enabled below, a tap outside the popup arrives as ACTION_OUTSIDE
        // and closes it. Other touches return false and reach the popup's views.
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
        avatorPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        avatorPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        avatorPop.setTouchable(true);
        avatorPop.setFocusable(true);
        avatorPop.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow on older platform versions only
        // dismisses on outside touch or back when it has one.
        avatorPop.setBackgroundDrawable(new BitmapDrawable());
        avatorPop.setAnimationStyle(R.style.Animations_GrowFromBottom);
        avatorPop.showAtLocation(layout_all, Gravity.BOTTOM, 0, 0);
    }
    //项目类别确定的点击事件
    View.OnClickListener projectTypeDetermineClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            project_type.setText(ProjectTypeName);
            ProjectTypeId = pendingProjectTypeId;
            avatorPop.dismiss();
        }
    };
    //项目类别取消的点击事件
    View.OnClickListener projectTypeCancelClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            avatorPop.dismiss();
        }
    };
    View.OnClickListener highlightsClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 1 is matched in onActivityResult to read the tag ids and count.
            Intent intent=new Intent(ReleaseProjectActivity.this,ProjectHighlightsActivity.class);
            startActivityForResult(intent,1);

        }
    };
    View.OnClickListener startClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showMyStareDialog();
        }
    };
    View.OnClickListener endClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showMyEndDialog();
        }
    };
    View.OnClickListener introduceClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 2 is matched in onActivityResult to read the description.
            Intent intent=new Intent(ReleaseProjectActivity.this,ProjectIntroduceActivity.class);
            startActivityForResult(intent, 2);
        }
    };
    View.OnClickListener keepClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpProjectUpdate();
        }
    };
    //回调接口数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are applied only when the screen returns RESULT_OK. Any other request code or
        // result leaves the fields unchanged.
        switch (requestCode){
            case 1:
                if (resultCode == RESULT_OK) {
                    tagIds = data.getStringExtra("projectId");
                    // The count arrives as a string and is shown followed by a fixed suffix, so
                    // "3" becomes "3个标签".
                    String tagCount = data.getStringExtra("projectSize");
                   project_highlights.setText(tagCount+"个标签");
                }
                break;
            case 2:
                if(resultCode==RESULT_OK){
                    projectDesc = data.getStringExtra("project_desc");
                    // An empty description hides the check mark, and any other value shows it.
                    if(projectDesc.equals("")){
                    project_introduce_img_yes.setVisibility(View.GONE);
                    }else {
                        project_introduce_img_yes.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(ReleaseProjectActivity.this,projectDesc,Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Opens a DatePickerDialog preset to the date recorded in init, and also builds a bottom popup
     * holding an inline DatePicker. The dialog is shown before the popup is created, but its
     * callback reads avatorPop only when a date is set. By then the field already refers to the
     * popup built here.
     */
    private void showMyStareDialog() {
        LayoutInflater inflaterDl = LayoutInflater.from(ReleaseProjectActivity.this);
        View layout = inflaterDl.inflate(R.layout.pop_show_tiime,
                null);
        show_time= (DatePicker) layout.findViewById(R.id.show_time);

        show_time.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

            }
        });

        new DatePickerDialog(ReleaseProjectActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Stores the chosen date as the start date and shows it in the row.
                stateTime=year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                project_start_time.setText(stateTime);
                avatorPop.dismiss();
            }
        }, year, month, day).show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        avatorPop = new PopupWindow(layout, mScreenWidth, 200);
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
        avatorPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        avatorPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        avatorPop.setTouchable(true);
        avatorPop.setFocusable(true);
        avatorPop.setOutsideTouchable(true);
        avatorPop.setBackgroundDrawable(new BitmapDrawable());
        avatorPop.setAnimationStyle(R.style.Animations_GrowFromBottom);
        avatorPop.showAtLocation(layout_all, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Works the same way as the start-date flow, but writes endTime and the end-date row instead.
     */
    private void showMyEndDialog() {
        LayoutInflater inflaterDl = LayoutInflater.from(ReleaseProjectActivity.this);
        View layout = inflaterDl.inflate(R.layout.pop_show_tiime,
                null);
        show_time= (DatePicker) layout.findViewById(R.id.show_time);

        show_time.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

            }
        });

        new DatePickerDialog(ReleaseProjectActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                endTime=year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                project_end_time.setText(endTime);
                avatorPop.dismiss();
            }
        }, year, month, day).show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        avatorPop = new PopupWindow(layout, mScreenWidth, 200);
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
        avatorPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        avatorPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        avatorPop.setTouchable(true);
        avatorPop.setFocusable(true);
        avatorPop.setOutsideTouchable(true);
        avatorPop.setBackgroundDrawable(new BitmapDrawable());
        avatorPop.setAnimationStyle(R.style.Animations_GrowFromBottom);
        avatorPop.showAtLocation(layout_all, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts the form fields as request parameters. user_id, token and company_id come from
     * preferences and default to an empty string when absent. The server's message from the parsed
     * response is shown as a toast, and only the success callback is handled here.
     */
    public void HttpProjectUpdate() {
        OkGo.post(MyApplication.URL + "project/projectupdate")
                .params("user_id", PreferenceUtils.getPrefString(ReleaseProjectActivity.this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(ReleaseProjectActivity.this,"token",""))
                .params("company_id", PreferenceUtils.getPrefString(ReleaseProjectActivity.this,"company_id",""))
                .params("catalog_id", ProjectTypeId)
                .params("project_name", release_project_name.getText().toString())
                .params("tag_ids", tagIds)
                .params("start_date", stateTime)
                .params("end_date", endTime)
                .params("project_desc", projectDesc)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        // The response body must match ProjectUpdate's shape for getMessage to
                        // have a value to show.
                        projectUpdate = gson.fromJson(s,ProjectUpdate.class);
                        Toast.makeText(ReleaseProjectActivity.this, projectUpdate.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
