/*
 * Lets the user fill in one project-experience entry and post it to the server. On creation it
 * binds its views, wires the click listeners and starts fetching the project-type catalog, which
 * is flattened into expectValue1 (parent names) and expectValue2 (child name and id arrays). Three
 * bottom-sheet dialogs, all inflated from the same two-picker layout, fill startDate, endDate and
 * the ProjectTypeName/ProjectTypeId pair, and a screen started for result fills projectContent.
 * The add button sends these fields with whatever values they hold at that moment, and a
 * successful reply closes the activity.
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
import com.zenlazo.adroid.zenlazo.entity.CataLogList;
import com.zenlazo.adroid.zenlazo.entity.UserProjectUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
新增项目经历
 */
public class AddProjectExpericnceActivity extends Activity {

    /**
     * Parsed catalog reply; it is read only inside the fetch callback to build the two picker
     * arrays below.
     */
    private CataLogList cataLogList;
    /**
     * Parent type names in server order; stays null until the catalog reply arrives, which is what
     * showProjectTypeDialog checks before opening.
     */
    private String[] expectValue1;   //第一列
    /**
     * Two entries per parent: the parent name maps to its child names, and the parent name plus
     * "id" maps to the child ids in the same order. For example, parent "A" with children X (id 5)
     * and Y (id 7) gives "A" to {X, Y} and "Aid" to {5, 7}.
     */
    private Map<String,String[]> expectValue2;  //第二列
    private TextView project_start;
    private TextView project_end;
    private  TextView add_project_add;
    /**
     * Text shown in project_start and posted as start_date; built by the start dialog's confirm
     * button.
     */
    private String startDate;
    private String endDate;
    private TitleView view_title;
    private RelativeLayout project_experience_describe_rl,project_experience_project_type_rl;
    private TextView project_experience_Industry;
    /**
     * Index of the parent type currently selected in the open type dialog; the child picker
     * listener uses it to pick the matching name and id arrays.
     */
    private int newValue;
    private LineEditText project_experience_TypeName;//项目名称
    private LineEditText project_experience_Name;//项目角色
    private UserProjectUpdate userProjectUpdate;
    private ImageView project_experience_img_content;
    /**
     * Set only from the result of the project-content screen and posted as project_desc.
     */
    private String projectContent;
    /**
     * Name of the currently picked child type; it changes while the type dialog scrolls and is put
     * back to its earlier value on cancel.
     */
    private String ProjectTypeName;//项目类型名称
    /**
     * Id paired with ProjectTypeName at the same child index; it is never shown, only posted as
     * catalog_id.
     */
    private String ProjectTypeId;//项目类型ID

    /**
     * Both date dialogs reassign these pickers on every open, so they always refer to the latest
     * dialog.
     */
    private NumberPicker show_time_slot_year;
    private NumberPicker show_time_slot_month;
    /**
     * Index into the year array, not a year value.
     */
    private int currentNum;//年份
    /**
     * Index into MyApplication.month, not a month number.
     */
    private int monthNum;//月份

    protected int mScreenWidth;
    private TextView btMap,btCancel;

    /**
     * Parent-type column of the type dialog; it reuses the year picker view from the shared
     * layout.
     */
    private NumberPicker show_projectType_Picker;//项目类型第一列
    /**
     * Child-type column; it reuses the month picker view from the shared layout.
     */
    private NumberPicker show_projectType_Pickers;//项目类型第二列
    private TextView video_data_title;
    private TextView  projectType_Determine,projectType_Cancel;//项目类型确定和取消

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_experience_activity);
        // Must run before the listeners below are attached, because the view fields stay null
        // until init assigns them.
        init();
        project_start.setOnClickListener(projectStartClickLis);
        project_end.setOnClickListener(projectEndClickLis);
        add_project_add.setOnClickListener(projectAddClickLis);
        view_title.setOnLeftClickListenter(letfClickLis);
        project_experience_project_type_rl.setOnClickListener(projectTypeClickLis);
    }


    /**
     * Binds every view field and, as a side effect, starts the asynchronous catalog fetch, so the
     * type arrays may still be null when the user first taps the type row.
     */
    private void init(){
        project_experience_describe_rl= (RelativeLayout) findViewById(R.id.project_experience_describe_rl);
        project_experience_describe_rl.setOnClickListener(projectContentClickLis);
        project_start= (TextView) findViewById(R.id.project_start);
        project_end= (TextView) findViewById(R.id.project_end);
        add_project_add= (TextView) findViewById(R.id.add_project_add);
        project_experience_TypeName= (LineEditText) findViewById(R.id.project_experience_TypeName);
        project_experience_Name= (LineEditText) findViewById(R.id.project_experience_Name);
        project_experience_Industry= (TextView) findViewById(R.id.project_experience_Industry);
        view_title= (TitleView) findViewById(R.id.view_title);
        project_experience_project_type_rl= (RelativeLayout) findViewById(R.id.project_experience_project_type_rl);
        project_experience_img_content= (ImageView) findViewById(R.id.project_experience_img_content);
        // Started here so the catalog can arrive while the user is still filling the other fields.
        HttpProjectType();
    }

    /**
     * 点击事件
     */
    View.OnClickListener letfClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener projectStartClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startTimeSlot();
        }
    };
    View.OnClickListener projectEndClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            endTimeSlot();
        }
    };
    View.OnClickListener projectTypeClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showProjectTypeDialog();
        }
    };
    View.OnClickListener projectContentClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 1 is the value onActivityResult matches to accept the returned
            // description.
            Intent intent = new Intent(AddProjectExpericnceActivity.this,
                    ExhibitionProjectContentActivity.class );
            startActivityForResult(intent, 1);
        }
    };
    View.OnClickListener projectAddClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Submits immediately with the current field values.
            HttpAddUserProject();
        }
    };


    /**
     * 开始时间
     */
    public void startTimeSlot(){
        // Each call inflates a fresh dialog, so picker state never carries over from the previous
        // open.
        View findViewById = getLayoutInflater().inflate(
                R.layout.video_date_dialog, null);
        //获得NumberPicker控件
        show_time_slot_year = (NumberPicker)  findViewById.findViewById(R.id.show_time_slot_year);
        show_time_slot_month = (NumberPicker)  findViewById.findViewById(R.id.show_time_slot_month);
        // Reset because the change listeners fire only when the wheel moves, so confirming without
        // scrolling must read index 0.
        currentNum = 0;
        monthNum = 0;
        show_time_slot_year.setValue(0);//设置初始值
        // The labels are set before the range, so the picker never has a range wider than its
        // label array.
        show_time_slot_year.setDisplayedValues(MyApplication.yearStart);//设置显示的内容
        show_time_slot_year.setMinValue(0);//设置最小值
        show_time_slot_year.setMaxValue(MyApplication.yearStart.length -1);//设置最大值
        show_time_slot_year.setWrapSelectorWheel(false);//设置是否可以循环

        show_time_slot_month.setValue(0);//设置初始值
        show_time_slot_month.setDisplayedValues(MyApplication.month);//设置显示的内容
        show_time_slot_month.setMinValue(0);
        show_time_slot_month.setMaxValue(MyApplication.month.length -1);//设置最大值
        show_time_slot_month.setWrapSelectorWheel(false);//设置是否可以循环
        //年列改变事件
        show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });
        //月列改变事件
        show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                monthNum = newVal;
            }
        });
        // The dialog is final so the button listeners below can dismiss it.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(findViewById, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the display height, with x 0 and full width, places the sheet along
        // the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);//点击外部其他区域dialog消失
        dialog.show();
        // The buttons come from the same inflated view, so these listeners belong to this dialog
        // only.
        btMap= (TextView)  findViewById.findViewById(R.id.btMap);
        btCancel= (TextView)  findViewById.findViewById(R.id.bt_cancel);
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The special year entry matched here is stored on its own with no month. Any
                // other entry is joined to a month, for example year index 2 and month index 4
                // give yearStart[2] + "-" + month[4].
                if(MyApplication.yearStart[currentNum].equals("1990之前")){
                    startDate  =MyApplication.yearStart[currentNum];
                    project_start.setText(startDate);
                    dialog.dismiss();
                }else{
                    startDate =MyApplication.yearStart[currentNum]+"-"+ MyApplication.month[monthNum];
                    project_start.setText(startDate);
                    dialog.dismiss();
                }
            }
        });
        // Cancel leaves startDate and the label unchanged.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 结束时间
     */
    public void endTimeSlot(){
        // Mirrors startTimeSlot but shows MyApplication.yearEnd and writes endDate and
        // project_end.
        View findViewById = getLayoutInflater().inflate(
                R.layout.video_date_dialog, null);
        //获得NumberPicker控件
        show_time_slot_year = (NumberPicker)  findViewById.findViewById(R.id.show_time_slot_year);
        show_time_slot_month = (NumberPicker)  findViewById.findViewById(R.id.show_time_slot_month);
        // Reset for the same reason as in startTimeSlot: an unscrolled confirm reads index 0.
        currentNum = 0;
        monthNum = 0;
        show_time_slot_year.setValue(0);//设置初始值
        // The labels come from yearEnd, and the confirm handler below indexes yearEnd with the
        // same index.
        show_time_slot_year.setDisplayedValues(MyApplication.yearEnd);//设置显示的内容
        show_time_slot_year.setMinValue(0);//设置最小值
        show_time_slot_year.setMaxValue(MyApplication.yearStart.length -1);//设置最大值
        show_time_slot_year.setWrapSelectorWheel(false);//设置是否可以循环

        show_time_slot_month.setValue(0);//设置初始值
        show_time_slot_month.setDisplayedValues(MyApplication.month);//设置显示的内容
        show_time_slot_month.setMinValue(0);
        show_time_slot_month.setMaxValue(MyApplication.month.length -1);//设置最大值
        show_time_slot_month.setWrapSelectorWheel(false);//设置是否可以循环
        //年列改变事件
        show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });
        //月列改变事件
        show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                monthNum = newVal;
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(findViewById, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);//点击外部其他区域dialog消失
        dialog.show();
        btMap= (TextView)  findViewById.findViewById(R.id.btMap);
        btCancel= (TextView)  findViewById.findViewById(R.id.bt_cancel);
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The special end entry matched here is stored alone with no month; every other
                // year is joined to a month with "-", as in the start dialog.
                if(MyApplication.yearEnd[currentNum].equals("至今")){
                    endDate  =MyApplication.yearEnd[currentNum];
                    project_end.setText(endDate);
                    dialog.dismiss();
                }else{
                    endDate =MyApplication.yearEnd[currentNum]+"-"+ MyApplication.month[monthNum];
                    project_end.setText(endDate);
                    dialog.dismiss();
                }
            }
        });
        // Cancel leaves endDate and the end label unchanged.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 拉取项目类型
     */
    public void HttpProjectType(){
        // Fetches the catalog with id=0 and handles only onSuccess, so after a failed request
        // expectValue1 stays null and the type row does nothing.
        OkGo.<String>get(MyApplication.URL+"common/cataloglist?id=0")
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson =new Gson();
                        cataLogList=gson.fromJson(s, CataLogList.class);
                        // One slot per parent; each call rebuilds both structures, so a later
                        // reply replaces the earlier data.
                        expectValue1=new String[cataLogList.getContent().size()];
                        expectValue2=new HashMap<String ,String[]>();
                        for(int i=0;i<cataLogList.getContent().size();i++){
                            expectValue1[i]=cataLogList.getContent().get(i).getName();
                            // Sized to this parent's child count; a parent with no children gets
                            // empty arrays.
                            String[] childNames=new String[cataLogList.getContent().get(i).getChildren().size()];
                            String[] childIds=new String[cataLogList.getContent().get(i).getChildren().size()];
                            for(int j=0;j<cataLogList.getContent().get(i).getChildren().size();j++){
                                childNames[j]=cataLogList.getContent().get(i).getChildren().get(j).getName();
                                // Names and ids are filled at the same index j, which keeps each
                                // name aligned with its id for the lookups in the dialog.
                                childIds[j]=cataLogList.getContent().get(i).getChildren().get(j).getId();
                            }
                            // Names are stored under the plain parent name; the next line stores
                            // the ids under the name with "id" appended.
                            expectValue2.put(expectValue1[i],childNames);
                            expectValue2.put(expectValue1[i]+"id",childIds);
                        }
                    }
                });
    }

    /**
     *项目类型
     */
    private void showProjectTypeDialog() {
        // The catalog has not arrived or failed, so there is nothing to pick yet.
        if (expectValue1 == null) {
            return;
        }
        // The date dialog layout is reused, and only its title text changes for this dialog.
        View findViewById = LayoutInflater.from(AddProjectExpericnceActivity.this).inflate(
                R.layout.video_date_dialog, null);
        //获得NumberPicker控件
        show_projectType_Picker = (NumberPicker) findViewById.findViewById(R.id.show_time_slot_year);
        show_projectType_Pickers = (NumberPicker)  findViewById.findViewById(R.id.show_time_slot_month);
        video_data_title= (TextView)  findViewById.findViewById(R.id.video_data_title);
        video_data_title.setText("项目类型");
        // Labels are set before the range, as in the date dialogs.
        show_projectType_Picker.setDisplayedValues(expectValue1);//设置显示的内容
        show_projectType_Picker.setMinValue(0);//设置最小值
        show_projectType_Picker.setMaxValue(expectValue1.length -1);//设置最大值
        show_projectType_Picker.setValue(0);//设置初始值
        // The first parent is selected when the dialog opens, so newValue must match it.
        newValue = 0;

        // The child picker is first given 100 blank labels so that its label array stays at least
        // as long as any new range of up to 100 entries while the range is changed. The real
        // labels are set only after setMaxValue.
        String[] emptyValues=new String[100];
        for(int k=0;k<100;k++){
            emptyValues[k]="";
        }
        show_projectType_Pickers.setDisplayedValues(emptyValues);
        show_projectType_Pickers.setWrapSelectorWheel(false);//设置是否可以循环
        show_projectType_Pickers.setMinValue(0);
        // The range is set from the first parent's child count before the real labels are applied.
        show_projectType_Pickers.setMaxValue(expectValue2.get(expectValue1[0]).length -1);//设置最大值
        show_projectType_Pickers.setDisplayedValues(expectValue2.get(expectValue1[0]));//设置显示的内容
        show_projectType_Pickers.setValue(0);
        // The earlier selection is saved so the cancel listener can restore it, because the lines
        // below overwrite both fields.
        final String shownName=ProjectTypeName;
        final String shownId=ProjectTypeId;
        // Preselects the first child of the first parent. The wheels fire no event when they open,
        // so confirming without scrolling keeps this pair.
        ProjectTypeName=expectValue2.get(expectValue1[0])[0];
        ProjectTypeId=expectValue2.get(expectValue1[0]+"id")[0];

        show_projectType_Picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Switching parent rebuilds the child column with the same blank-pad, resize,
                // relabel order used when the dialog opens.
                String[] emptyValues=new String[100];
                for(int j=0;j<100;j++){
                    emptyValues[j]="";
                }
                show_projectType_Pickers.setDisplayedValues(emptyValues);
                show_projectType_Pickers.setWrapSelectorWheel(false);//设置是否可以循环
                show_projectType_Pickers.setMinValue(0);
                // The child range now matches the new parent's child count, for example 3 children
                // give a range of 0 to 2.
                show_projectType_Pickers.setMaxValue(expectValue2.get(expectValue1[newVal]).length-1);
                show_projectType_Pickers.setValue(0);
                show_projectType_Pickers.setDisplayedValues(expectValue2.get(expectValue1[newVal]));
                newValue=newVal;
                // A parent change resets the child column to 0, so name and id fall back to that
                // parent's first child.
                ProjectTypeName=expectValue2.get(expectValue1[newValue])[0];
                ProjectTypeId=expectValue2.get(expectValue1[newValue]+"id")[0];
            }
        });
        show_projectType_Pickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both lookups use newValue and the same child index, so the name and id stay a
                // matching pair.
                ProjectTypeName=expectValue2.get(expectValue1[newValue])[newVal];
                ProjectTypeId=expectValue2.get(expectValue1[newValue]+"id")[newVal];
            }
        });
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(findViewById, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);//点击外部其他区域dialog消失
        dialog.show();
        // The confirm and cancel buttons use the same ids as in the date dialogs.
        projectType_Determine= (TextView)  findViewById.findViewById(R.id.btMap);
        projectType_Cancel= (TextView)  findViewById.findViewById(R.id.bt_cancel);
        projectType_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is shown. The matching id stays in ProjectTypeId for submission.
                project_experience_Industry.setText(ProjectTypeName);
                // Dismiss does not run the cancel listener, so the picked pair is kept.
                dialog.dismiss();
            }
        });
        projectType_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() runs the cancel listener below. Touching outside
                // the dialog also cancels it, so both paths restore the previous pick.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Restores the pair saved when the dialog opened, which may be null if no type was
                // ever confirmed.
                ProjectTypeName=shownName;
                ProjectTypeId=shownId;
            }
        });
    }


    /**
     * 接受项目详情
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts, and request code 1 matches the project-content screen started
        // from the description row.
        if(resultCode==RESULT_OK&&requestCode==1){
            // The description text comes from the "project_content" extra set by the content
            // screen.
            projectContent = data.getStringExtra("project_content");
            // An empty description hides the indicator image, and any other text shows it.
            if (projectContent.equals("")){
                project_experience_img_content.setVisibility(View.GONE);
            }else {
                project_experience_img_content.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     *提交数据
     */
    public void HttpAddUserProject(){
        // Posts the entry with the user_id and token stored in preferences, both defaulting to
        // empty strings. id is always sent as "0", and every other field holds its current value,
        // including fields the user never set.
        OkGo.<String>post(MyApplication.URL+"member/userprojectupdate")
                .params("user_id", PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(this,"token",""))
                .params("id","0")
                .params("project_name", project_experience_TypeName.getText().toString())
                .params("project_role", project_experience_Name.getText().toString())
                .params("catalog_id", ProjectTypeId)
                .params("start_date", startDate)
                .params("end_date", endDate)
                .params("project_desc", projectContent)  //项目内容
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        // The reply is mapped onto UserProjectUpdate to read error, content and
                        // message.
                        userProjectUpdate=gson.fromJson(s,UserProjectUpdate.class);
                        // Success requires error 0 and an empty content string. The server message
                        // is then shown and the screen closes. In any other case the message is
                        // shown and the form stays open so the user can correct it and resend.
                        if(userProjectUpdate.getError()==0&&userProjectUpdate.getContent().equals("")){
                            Toast.makeText(AddProjectExpericnceActivity.this,userProjectUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                           finish();
                        }else{
                            Toast.makeText(AddProjectExpericnceActivity.this,userProjectUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
