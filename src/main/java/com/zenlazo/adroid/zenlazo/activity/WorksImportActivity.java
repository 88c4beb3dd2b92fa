/*
 * Lets the user pick one of their own posted jobs and submit it, with a typed number, to the event
 * whose id arrived in the "apply_id" intent extra. On creation the activity requests the user's
 * job list; the response either shows the no-jobs layout or fills communicateName with job names
 * and shows the choice layout. Tapping the choice row opens a bottom dialog whose NumberPicker
 * indexes into communicateName, and confirming stores the matching job id in jobId. The confirm
 * button then posts user_id, token, apply_id, job_id and number to the event endpoint and toasts
 * the server's message.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 导入个人作品
 */

public class WorksImportActivity extends AppCompatActivity{

    /**标题*/
    private TitleView works_import_title_view;
    /**是否存在添写的职位信息的布局**/
    private LinearLayout works_import_yes_ly,works_import_no_ly;
    /**职位选择布局**/
    private RelativeLayout works_import_choice_rl;
    /**职位名称**/
    private TextView works_import_choice_name,show_NumberPicker_Title,
            show_NumberPicker_Determine,show_NumberPicker_Cancel;
    /**编辑数字**/
    private EditText works_import_number_edit;
    /**确认导入按钮**/
    private Button works_import_confirm;
    /**数字选择器**/
    private NumberPicker show_NumberPicker;

    /**接收职位**/
    private UserJobList userJobList;

    /**赛事id**/
    private String applyId;
    /**职位id**/
    private String jobId;

    /**初始化显示控件的数组***/
    private String communicateName[];


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // layout.
        setContentView(R.layout.works_import_activity);
        initView();
        works_import_choice_rl.setOnClickListener(choiceClickLis);
        works_import_confirm.setOnClickListener(confirmClickLis);
        works_import_title_view.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // applyId is read once here and sent unchanged with every submission; it is null if the
        // starting intent has no "apply_id" extra.
        applyId = getIntent().getStringExtra("apply_id");
        works_import_title_view = (TitleView) findViewById(R.id.works_import_title_view);
        works_import_yes_ly = (LinearLayout) findViewById(R.id.works_import_yes_ly);
        works_import_choice_rl = (RelativeLayout) findViewById(R.id.works_import_choice_rl);
        works_import_choice_name = (TextView) findViewById(R.id.works_import_choice_name);
        works_import_number_edit = (EditText) findViewById(R.id.works_import_number_edit);
        works_import_confirm = (Button) findViewById(R.id.works_import_confirm);
        works_import_no_ly = (LinearLayout) findViewById(R.id.works_import_no_ly);
        // The job list request starts as soon as the views are bound; until its response arrives,
        // communicateName and userJobList stay null.
        HttpUserWorkIntention();
    }

    /**
     * 创建选择弹框
     */
    View.OnClickListener choiceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWorksDialog();
        }
    };
    public void HttpUserWorkIntention() {
        // The user id comes from preferences with an empty-string default and is appended straight
        // into the query string.
        OkGo.get(MyApplication.URL+ "job/userjoblist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();

                        // The raw "content" value is checked with fastjson first, so the no-jobs
                        // case is found without a Gson mapping; both null and an empty string
                        // count as no jobs.
                        Object contennts = JSON.parseObject(s).get("content");
                        if(contennts == null || contennts.equals("")){
                            works_import_yes_ly.setVisibility(View.GONE);
                            works_import_no_ly.setVisibility(View.VISIBLE);
                        } else {
                            // communicateName gets one entry per job in server order, so picker
                            // index i names the job at index i of userJobList.getContent().
                            userJobList = gson.fromJson(s,UserJobList.class);
                            communicateName = new String[userJobList.getContent().size()];
                            for(int i = 0; i < userJobList.getContent().size(); i++){
                                communicateName[i] = userJobList.getContent().get(i).getJob_name();
                            }
                            works_import_yes_ly.setVisibility(View.VISIBLE);
                            works_import_no_ly.setVisibility(View.GONE);
                        }

                    }
                });
    }
    public void showWorksDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = view.findViewById(R.id.show_NumberPicker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling, not by typing.
        show_NumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        show_NumberPicker_Title = view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("职位选择");
        show_NumberPicker.setValue(0);
        // Displayed values are set first and the range is then set to 0..length-1, so each picker
        // value is an index into communicateName; with three jobs the range is 0 to 2.
        show_NumberPicker.setDisplayedValues(communicateName);//一定要设置正确的长度，不然值少了的时候将会显示重复数据
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(communicateName.length - 1);
        // With wrapping off, scrolling stops at the first and last job instead of cycling.
        show_NumberPicker.setWrapSelectorWheel(false);//false，该值的数字是对应到displayedvalue里的下标。
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window spans the full width with its height wrapped to content, and its y offset is
        // set to the full display height.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum is 0, so the subtraction leaves the index unchanged: value 2 shows
                // communicateName[2], and the next line takes job 2's id, keeping the shown name
                // and jobId in step.
                works_import_choice_name.setText(communicateName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()]);
                // jobId stays null until the user confirms a choice at least once.
                jobId = String.valueOf(userJobList.getContent().get(show_NumberPicker.getValue()).getJob_id());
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
    /**赛事职位申报**/
    View.OnClickListener confirmClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The number is sent as the raw text of the field; nothing here checks it.
            HttpEventJobAdd(jobId,works_import_number_edit.getText().toString());
        }
    };
    public void HttpEventJobAdd(String jobId,String number) {
        PostRequest postRequest = OkGo.post(MyApplication.URL + "event/eventjobadd")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""), new boolean[0])
                .params("token", PreferenceUtils.getPrefString(this, "token", ""), new boolean[0])
                .params("apply_id", applyId, new boolean[0])
                .params("job_id", jobId, new boolean[0])
                .params("number", number, new boolean[0]);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Object message = JSON.parseObject(s).get("message");
                // The integer "error" field picks the branch: 0 and 1 both toast the server's
                // message, and any other value shows nothing.
                Integer error = JSON.parseObject(s).getInteger("error");
                JSON.parseObject(s).get("content");
                JSON.parseObject(s).get("code");
                if (error == 0){
                    Toast.makeText(WorksImportActivity.this, message.toString(), Toast.LENGTH_SHORT).show();

                } else if (error == 1){
                    Toast.makeText(WorksImportActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
