/*
 * Collects job filters with one picker activity per row: gender, a personnel type of up to three
 * levels, region, experience and education. Each row starts its picker with
 * startActivityForResult, and onActivityResult reads back the chosen name and id. The row's label
 * shows the name, and the parsed numeric id goes into the single TypeScreen object this activity
 * holds. Reset blanks the labels and zeroes the numeric fields, while cancel and the back key just
 * finish. Submit hands the object to OccupationClassificationActivity through its static fields,
 * reloads that screen's list with initHome and switches it to its new view, then finishes.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TypeScreen;

public class TypeScreenActivity extends Activity {
    // 取消
    private TextView type_screen_cancel;
    // 重置
    private TextView type_screen_reset;
    // 性别
    private RelativeLayout type_screen_screen_gender_rl;
    // 性别内容
    private TextView type_screen_screen_gender;
    // 性别内容Id
    private String genderId;

    // 职业类型
    private RelativeLayout type_screen_screen_personnel_rl;
    private TextView type_screen_screen_personnel;

    /**
     * These hold the raw extras from the personnel picker (request 5). Only the ids are parsed
     * into typeScreen; the names only decide which text the personnel row shows.
     */
    private String personnelOneId;
    private String personnelOneName;
    private String personnelTwoId;
    private String personnelTwoName;
    private String personnelThreeId;
    private String personnelThreeName;

    // 工作地点
    private RelativeLayout type_screen_screen_region_rl;
    private TextView type_screen_screen_region;
    // 工作地区Id
    private String regionId;

    // 工作经验
    private RelativeLayout type_screen_screen_experience_rl;
    private TextView type_screen_screen_experience;
    // 工作经验Id
    private String experienceId;

    // 最低学历
    private RelativeLayout type_screen_screen_education_rl;
    private TextView type_screen_screen_education;
    // 学历Id
    private String educationId;

    // 确定
    private Button type_screen_submit;

    // 筛选类
    private TypeScreen typeScreen = new TypeScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_screen_activity);
        // initView must run after setContentView, so findViewById can find the views, and before
        // the lines below, which attach listeners to the views it looks up.
        initView();
        // Each row opens its picker with its own request code: gender 1, region 2, education 3,
        // experience 4 and personnel 5. onActivityResult switches on these codes, so a code must
        // match in both places.
        type_screen_screen_gender_rl.setOnClickListener(genderClickLis);
        type_screen_screen_personnel_rl.setOnClickListener(personnelClickLis);
        type_screen_screen_region_rl.setOnClickListener(regionClickLis);
        type_screen_screen_experience_rl.setOnClickListener(experieceClickLis);
        type_screen_screen_education_rl.setOnClickListener(educationClickLis);
        type_screen_reset.setOnClickListener(resetClickLis);
        type_screen_submit.setOnClickListener(submitClickLis);
        type_screen_cancel.setOnClickListener(cancelClickLis);

    }

    private void initView() {
        type_screen_cancel = (TextView) findViewById(R.id.type_screen_cancel);
        type_screen_reset = (TextView) findViewById(R.id.type_screen_reset);
        type_screen_screen_gender_rl = (RelativeLayout) findViewById(R.id.type_screen_screen_gender_rl);
        type_screen_screen_gender = (TextView) findViewById(R.id.type_screen_screen_gender);
        type_screen_screen_region_rl = (RelativeLayout) findViewById(R.id.type_screen_screen_region_rl);
        type_screen_screen_region = (TextView) findViewById(R.id.type_screen_screen_region);
        type_screen_screen_experience_rl = (RelativeLayout) findViewById(R.id.type_screen_screen_experience_rl);
        type_screen_screen_experience = (TextView) findViewById(R.id.type_screen_screen_experience);
        type_screen_screen_education_rl = (RelativeLayout) findViewById(R.id.type_screen_screen_education_rl);
        type_screen_screen_education = (TextView) findViewById(R.id.type_screen_screen_education);
        type_screen_submit = (Button) findViewById(R.id.type_screen_submit);
        type_screen_screen_personnel_rl = (RelativeLayout) findViewById(R.id.type_screen_screen_personnel_rl);
        type_screen_screen_personnel = (TextView) findViewById(R.id.type_screen_screen_personnel);
    }

    // 性别
    View.OnClickListener genderClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TypeScreenActivity.this, GenderActivity.class);
            startActivityForResult(intent, 1);
        }
    };

    View.OnClickListener personnelClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TypeScreenActivity.this, PersonnelScreenActivity.class);
            startActivityForResult(intent, 5);
        }
    };

    // 工作地区
    View.OnClickListener regionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TypeScreenActivity.this, WorkRegionActivity.class);
            startActivityForResult(intent, 2);
        }
    };

    // 点击工作经验
    View.OnClickListener experieceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TypeScreenActivity.this, WorkExperienceActivity.class);
            startActivityForResult(intent, 4);
        }
    };

    // 点击学历
    View.OnClickListener educationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TypeScreenActivity.this, TalentsEducationActivity.class);
            startActivityForResult(intent, 3);
        }
    };

    // 点击确定 传递筛选条件
    View.OnClickListener submitClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 发送类
            typeScreen.isPass = true;
            // The same TypeScreen instance is passed through a static field, not a copy, with
            // isPass already set. OccupationClassificationActivity therefore reads exactly what
            // this screen stored in it.
            OccupationClassificationActivity.typeScreen = typeScreen;
            // The old rows are cleared first, and then initHome is called with "new" and 1, so
            // that screen's list is rebuilt under the new filter instead of being added to.
            OccupationClassificationActivity.mAdapter.clear();
            OccupationClassificationActivity.initHome("new", 1);
            // Of the three views only the new view is left visible, which matches the "new"
            // argument passed to initHome above.
            OccupationClassificationActivity.occupatioon_recommend_view.setVisibility(View.GONE);
            OccupationClassificationActivity.occupatioon_new_view.setVisibility(View.VISIBLE);
            OccupationClassificationActivity.occupatioon_hot_view.setVisibility(View.GONE);
            finish();
        }
    };

    // 重置
    View.OnClickListener resetClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 重置为空
            type_screen_screen_gender.setText("");
            type_screen_screen_personnel.setText("");
            type_screen_screen_region.setText("");
            type_screen_screen_experience.setText("");
            type_screen_screen_education.setText("");

            // Zero is the same value the personnel branch stores when a level is missing. isPass
            // and the stored id strings (genderId, regionId and the others) are left unchanged.
            typeScreen.gender = 0;
            typeScreen.region = 0;
            typeScreen.education = 0;
            typeScreen.experience = 0;
            typeScreen.leixinOne = 0;
            typeScreen.leixinTwo = 0;
            typeScreen.leixinThree = 0;
        }
    };

    // 取消
    View.OnClickListener cancelClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike submit, nothing is written to OccupationClassificationActivity here, so the
            // filter it already has stays in effect.
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any resultCode other than RESULT_OK, such as a picker closed with back, leaves the row
        // label and the TypeScreen field unchanged. Each id extra must be a numeric string,
        // because Integer.parseInt throws NumberFormatException on anything else.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The extra key names differ in style from case to case (genderName here,
                    // region_name below), so each case must use exactly the keys its picker sets.
                    String genderName = data.getStringExtra("genderName");
                    genderId = data.getStringExtra("genderId");
                    type_screen_screen_gender.setText(genderName);
                    typeScreen.gender = Integer.parseInt(genderId);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    String region_name = data.getStringExtra("region_name");
                    regionId = data.getStringExtra("region_id");
                    type_screen_screen_region.setText(region_name);
                    typeScreen.region = Integer.parseInt(regionId);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    String educationName = data.getStringExtra("educationName");
                    educationId = data.getStringExtra("educationId");
                    type_screen_screen_education.setText(educationName);
                    typeScreen.education = Integer.parseInt(educationId);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    String experience_name = data.getStringExtra("experience_name");
                    experienceId = data.getStringExtra("experience_id");
                    type_screen_screen_experience.setText(experience_name);
                    typeScreen.experience = Integer.parseInt(experienceId);
                }
                break;

            case 5:
                if (resultCode == RESULT_OK) {
                    personnelOneId = data.getStringExtra("id");
                    personnelOneName = data.getStringExtra("name");
                    personnelTwoId = data.getStringExtra("twoId");
                    personnelTwoName = data.getStringExtra("twoName");
                    personnelThreeId = data.getStringExtra("threeId");
                    personnelThreeName = data.getStringExtra("threeName");
                    // The label shows the deepest level that has a name. For example, names "A",
                    // "B" and "" show "B", and three non-empty names show the third. Any other mix
                    // of empty names leaves the label unchanged.
                    if (!personnelOneName.equals("") && personnelTwoName.equals("") && personnelThreeName.equals("")) {
                        type_screen_screen_personnel.setText(personnelOneName);
                    } else if (!personnelOneName.equals("") && !personnelTwoName.equals("") && personnelThreeName.equals("")) {
                        type_screen_screen_personnel.setText(personnelTwoName);
                    } else if (!personnelOneName.equals("") && !personnelTwoName.equals("") && !personnelThreeName.equals("")) {
                        type_screen_screen_personnel.setText(personnelThreeName);
                    }
                    // Only the first-level id is parsed without a check. The second and third
                    // levels fall back to 0 when their extra is missing, so picking only a top
                    // level clears deeper levels left from an earlier pick.
                    typeScreen.leixinOne = Integer.parseInt(personnelOneId);
                    if (personnelTwoId != null) {
                        typeScreen.leixinTwo = Integer.parseInt(personnelTwoId);
                    } else {
                        typeScreen.leixinTwo = 0;
                    }
                    if (personnelThreeId != null) {
                        typeScreen.leixinThree = Integer.parseInt(personnelThreeId);
                    } else {
                        typeScreen.leixinThree = 0;
                    }
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed, and it finishes the activity. Repeats from a
        // held key and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
