/*
 * Collects job-list filter choices and applies them to WorkListActivity. Each row opens a picker
 * screen through startActivityForResult with its own request code from 1 to 6. onActivityResult
 * writes the returned name into that row's label and the id, parsed to int, into the one ShaiXuan
 * object held here. Reset blanks the labels and zeroes the filter fields. Submit hands that same
 * object to WorkListActivity's static fields, clears and reloads its list, and closes this screen,
 * so WorkListActivity's static adapter and views must already be set when submit runs.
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
import com.zenlazo.adroid.zenlazo.entity.ShaiXuan;

/**
 * 说明：首页职位列表筛选
 */
public class WorkListScreenActivity extends Activity {
    /**
     * Label views that show the chosen name for each filter, plus the cancel and reset controls.
     */
    private TextView work_cancel, work_reset, work_screen_region, work_salary_name, work_experience_name, work_nature_name, work_release_time, work_type;
    private RelativeLayout work_type_rl, work_region_rl, work_salary_rl, work_experience_rl, work_nature_rl, work_release_time_rl;
    private Button work_submit;
    /**
     * Last names and ids returned by the pickers; only the ids reach shaixuan, after
     * Integer.parseInt.
     */
    private String regionName, regionId, salaryName, salaryId, experienceName,experienceId, natureName, natureId, releaseName, releaseId,
            classId, className, classTwoId, classTwoName, classThreeId, classThreeName;
    /**
     * The single filter object edited here; on submit its reference is assigned to
     * WorkListActivity.shaiXuan, so later edits to it would be seen there too.
     */
    private ShaiXuan shaixuan = new ShaiXuan();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_screen_activity);
        // init must run before the listeners below are attached, because it fills the view fields
        // they use.
        init();
        work_cancel.setOnClickListener(cancelClickLis);
        work_reset.setOnClickListener(resetClickLis);
        work_type_rl.setOnClickListener(workTypeClickLis);
        work_region_rl.setOnClickListener(regionClickLis);
        work_salary_rl.setOnClickListener(salaryClickLis);
        work_experience_rl.setOnClickListener(experienceClickLis);
        work_nature_rl.setOnClickListener(natureClickLis);
        work_release_time_rl.setOnClickListener(releaseClickLis);
        work_submit.setOnClickListener(submitClickLis);
    }

    private void init() {
        work_cancel = (TextView) findViewById(R.id.work_cancel);
        work_reset = (TextView) findViewById(R.id.work_reset);
        work_type_rl = (RelativeLayout) findViewById(R.id.work_type_rl);
        work_region_rl = (RelativeLayout) findViewById(R.id.work_region_rl);
        work_salary_rl = (RelativeLayout) findViewById(R.id.work_salary_rl);
        work_experience_rl = (RelativeLayout) findViewById(R.id.work_experience_rl);
        work_nature_rl = (RelativeLayout) findViewById(R.id.work_nature_rl);
        work_release_time_rl = (RelativeLayout) findViewById(R.id.work_release_time_rl);
        work_submit = (Button) findViewById(R.id.work_submit);
        work_screen_region = (TextView) findViewById(R.id.work_screen_region);
        work_salary_name = (TextView) findViewById(R.id.work_salary_name);
        work_experience_name = (TextView) findViewById(R.id.work_experience_name);
        work_nature_name = (TextView) findViewById(R.id.work_nature_name);
        work_release_time = (TextView) findViewById(R.id.work_release_time);
        work_type = (TextView) findViewById(R.id.work_type);

        // Forces the job-type row visible whatever its initial visibility in the layout.
        work_type_rl.setVisibility(View.VISIBLE);
    }

    View.OnClickListener cancelClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener resetClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            work_type.setText("");
            work_screen_region.setText("");
            work_salary_name.setText("");
            work_experience_name.setText("");
            work_nature_name.setText("");
            work_release_time.setText("");
            // Zero is the cleared value for every filter field, the same value onActivityResult
            // uses when a second- or third-level type id is missing.
            shaixuan.diqu = 0;
            shaixuan.daiyu = 0;
            shaixuan.jingyan = 0;
            shaixuan.xingzhi = 0;
            shaixuan.shijian = 0;
            shaixuan.leixing = 0;
            shaixuan.twoleixing = 0;
            shaixuan.threeleixing = 0;
        }
    };

    View.OnClickListener workTypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkListScreenActivity.this, ScreenActivity.class);
            // Request code 1 is matched by case 1 in onActivityResult; each picker row below uses
            // the next code, up to 6.
            startActivityForResult(intent, 1);
        }
    };

    View.OnClickListener regionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkListScreenActivity.this, WorkRegionActivity.class);
            startActivityForResult(intent, 2);
        }
    };

    View.OnClickListener salaryClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkListScreenActivity.this, WorkSalaryActivity.class);
            startActivityForResult(intent, 3);
        }
    };

    View.OnClickListener experienceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkListScreenActivity.this, WorkExperienceActivity.class);
            startActivityForResult(intent, 4);
        }
    };

    View.OnClickListener natureClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkListScreenActivity.this, WorkNatureActivity.class);
            startActivityForResult(intent, 5);
        }
    };

    View.OnClickListener releaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkListScreenActivity.this, WorkReleaseActivity.class);
            startActivityForResult(intent, 6);
        }
    };

    View.OnClickListener submitClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isshu is set before the object is handed over, so WorkListActivity sees it together
            // with the filter values.
            shaixuan.isshu = true;
            WorkListActivity.shaiXuan = shaixuan;
            // Old items are cleared before the reload, so the list shows only results for the new
            // filter.
            WorkListActivity.mAdapter.clear();
            WorkListActivity.initGetWorkList("new",1);
            // Only the "new" view is left visible, matching the "new" argument passed to the
            // loader above.
            WorkListActivity.work_recommend_view.setVisibility(View.GONE);
            WorkListActivity.work_new_view.setVisibility(View.VISIBLE);
            WorkListActivity.work_hot_view.setVisibility(View.GONE);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result other than RESULT_OK, such as a picker closed by back without setResult, leaves
        // the labels and filters unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    classId = intent.getStringExtra("id");
                    className = intent.getStringExtra("name");
                    classTwoId = intent.getStringExtra("twoId");
                    classTwoName = intent.getStringExtra("twoName");
                    classThreeId = intent.getStringExtra("threeId");
                    classThreeName = intent.getStringExtra("threeName");
                    // The label shows the deepest non-empty level. For example, name "A", twoName
                    // "B" and threeName "" show "B". If className is empty, no branch matches and
                    // the label keeps its old text. All three names must be non-null, or equals
                    // throws.
                    if (!className.equals("") && classTwoName.equals("") && classThreeName.equals("")) {
                        work_type.setText(className);
                    } else if (!className.equals("") && !classTwoName.equals("") && classThreeName.equals("")) {
                        work_type.setText(classTwoName);
                    } else if (!className.equals("") && !classTwoName.equals("") && !classThreeName.equals("")) {
                        work_type.setText(classThreeName);
                    }

                    // classId must be a numeric string, or parseInt throws NumberFormatException
                    // and the screen crashes.
                    shaixuan.leixing = Integer.parseInt(classId);
                    // A missing second-level id falls back to 0, the same cleared value that reset
                    // uses.
                    if (classTwoId != null) {
                        shaixuan.twoleixing = Integer.parseInt(classTwoId);
                    } else {
                        shaixuan.twoleixing = 0;
                    }
                    if (classThreeId != null) {
                        shaixuan.threeleixing = Integer.parseInt(classThreeId);
                    } else {
                        shaixuan.threeleixing = 0;
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    regionName = intent.getStringExtra("region_name");
                    regionId = intent.getStringExtra("region_id");
                    work_screen_region.setText(regionName);
                    // The picker sends the id as a String built with String.valueOf, and it is
                    // parsed back to int here.
                    shaixuan.diqu = Integer.parseInt(regionId);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    salaryName = intent.getStringExtra("salary_name");
                    salaryId = intent.getStringExtra("salary_id");
                    work_salary_name.setText(salaryName);
                    shaixuan.daiyu = Integer.parseInt(salaryId);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    experienceName = intent.getStringExtra("experience_name");
                    experienceId = intent.getStringExtra("experience_id");
                    work_experience_name.setText(experienceName);
                    shaixuan.jingyan = Integer.parseInt(experienceId);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    natureName = intent.getStringExtra("nature_name");
                    natureId = intent.getStringExtra("nature_id");
                    work_nature_name.setText(natureName);
                    shaixuan.xingzhi = Integer.parseInt(natureId);
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    releaseName = intent.getStringExtra("release_name");
                    releaseId = intent.getStringExtra("release_id");
                    work_release_time.setText(releaseName);
                    shaixuan.shijian = Integer.parseInt(releaseId);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without applying the filters; repeated key events go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
