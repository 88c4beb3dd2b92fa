/*
 * Collects job-list filters (work type, region, salary, experience, nature and release time) and
 * hands them to OccupationWorkActivity. Each row opens a picker screen with startActivityForResult
 * under its own request code, 1 to 6. onActivityResult writes the returned name into that row's
 * text and the returned id, parsed to int, into the ShaiXuan object. Reset clears the texts and
 * zeroes those ids. Submit flags the object, stores it in OccupationWorkActivity's static field
 * and reloads that screen's list through its static members before closing, so those static
 * adapter and views must already exist when submit is pressed.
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

public class WorkScreenActivity extends Activity {
    private TextView work_cancel; // 取消
    private TextView work_reset; // 重置
    private RelativeLayout work_type_rl; // 作品类型
    private RelativeLayout work_region_rl; // 区域
    private RelativeLayout work_salary_rl; // 待遇
    private RelativeLayout work_experience_rl; // 工作经验
    private RelativeLayout work_nature_rl; // 工作性质
    private RelativeLayout work_release_time_rl; // 发布时间
    private Button work_submit; // 提交
    private TextView work_screen_region; // 地区
    private TextView work_salary_name; // 待遇
    private TextView work_experience_name; // 经验
    private TextView work_nature_name; // 性质
    private TextView work_release_time; // 时间
    private TextView work_type; // 分类
    /**
     * One filter object for the whole life of this screen; submit assigns this same instance, not
     * a copy, to OccupationWorkActivity.shaiXuan.
     */
    private ShaiXuan shaixuan = new ShaiXuan(); // 二级页面全局变量赋值传入

    /**
     * Names and ids as returned by the pickers. Only the ids reach shaixuan, after parsing to int,
     * and the names are used for display.
     */
    private String regionName;
    private String regionId;
    private String salaryName;
    private String salaryId;
    private String experienceName;
    private String experienceId;
    private String natureName;
    private String natureId;
    private String releaseName;
    private String releaseId;
    private String classId;
    private String className;
    private String classTwoId;
    private String classTwoName;
    private String classThreeId;
    private String classThreeName;
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_screen_activity);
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
    }

    // 取消
    View.OnClickListener cancelClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    // 重置
    View.OnClickListener resetClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Puts every row's text and every id in shaixuan back to 0, including the second and
            // third type levels. It leaves the name and id fields as they are and does not touch
            // isshu.
            work_type.setText("");
            work_screen_region.setText("");
            work_salary_name.setText("");
            work_experience_name.setText("");
            work_nature_name.setText("");
            work_release_time.setText("");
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

    // 作品类型
    View.OnClickListener workTypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request codes here must match the cases in onActivityResult: 1 type, 2 region, 3
            // salary, 4 experience, 5 nature, 6 release time.
            Intent intent = new Intent(WorkScreenActivity.this, ScreenActivity.class); // 作品分类
            startActivityForResult(intent, 1);
        }
    };

    // 区域
    View.OnClickListener regionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkScreenActivity.this, WorkRegionActivity.class); // 所在区域
            startActivityForResult(intent, 2);
        }
    };

    // 待遇
    View.OnClickListener salaryClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkScreenActivity.this, WorkSalaryActivity.class); // 薪资待遇
            startActivityForResult(intent, 3);
        }
    };

    // 工作经验
    View.OnClickListener experienceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkScreenActivity.this, WorkExperienceActivity.class); // 工作经验
            startActivityForResult(intent, 4);
        }
    };

    // 工作性质
    View.OnClickListener natureClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkScreenActivity.this, WorkNatureActivity.class); // 工作性质
            startActivityForResult(intent, 5);
        }
    };

    // 发布时间
    View.OnClickListener releaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WorkScreenActivity.this, WorkReleaseActivity.class); // 发布时间
            startActivityForResult(intent, 6);
        }
    };

    // 提交
    View.OnClickListener submitClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 返回值传入
            shaixuan.isshu = true;
            // The filter object is marked and published before the reload below, so any read of
            // OccupationWorkActivity.shaiXuan during the reload already sees these values. The
            // list is then emptied, reloaded through initHome("new", 1), and only the new view is
            // left visible.
            OccupationWorkActivity.shaiXuan = shaixuan;
            // 刷新首页
            OccupationWorkActivity.mAdapter.clear();
            OccupationWorkActivity.initHome("new", 1);
            OccupationWorkActivity.occupatioon_recommend_view.setVisibility(View.GONE);
            OccupationWorkActivity.occupatioon_new_view.setVisibility(View.VISIBLE);
            OccupationWorkActivity.occupatioon_hot_view.setVisibility(View.GONE);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case acts only on RESULT_OK, so a cancelled picker leaves the earlier text and id
        // unchanged.
        switch (requestCode) {
            case 1: // 作品类型
                // 返回最小分类
                if (resultCode == RESULT_OK) {
                    classId = data.getStringExtra("id"); // 返回的最大类id
                    className = data.getStringExtra("name"); // 返回的最大类
                    classTwoId = data.getStringExtra("twoId"); // 返回的第二类id
                    classTwoName = data.getStringExtra("twoName"); // 返回的第二类
                    classThreeId = data.getStringExtra("threeId"); // 返回的最小类id
                    classThreeName = data.getStringExtra("threeName"); // 返回的最小类
                    // The row shows the deepest level that has a name: name "A" with twoName "B"
                    // and threeName "" shows "B". All three name extras must be non-null for these
                    // equals calls, and an empty className leaves the text unchanged.
                    if (!className.equals("") && classTwoName.equals("") && classThreeName.equals("")) { // 如果仅填了最大分类则显示
                        work_type.setText(className);
                    } else if (!className.equals("") && !classTwoName.equals("") && classThreeName.equals("")) { // 如果仅填了两级分类则显示
                        work_type.setText(classTwoName);
                    } else if (!className.equals("") && !classTwoName.equals("") && !classThreeName.equals("")) { // 如果填了三级分类则显示
                        work_type.setText(classThreeName);
                    }
                    // classId is parsed unconditionally, so it must be a numeric string. A missing
                    // second or third id becomes 0, but an empty-string id throws
                    // NumberFormatException.
                    shaixuan.leixing = Integer.parseInt(classId);
                    shaixuan.twoleixing = classTwoId != null ? Integer.parseInt(classTwoId) : 0;
                    shaixuan.threeleixing = classThreeId != null ? Integer.parseInt(classThreeId) : 0;
                }
                break;
            case 2: // 区域
                if (resultCode == RESULT_OK) {
                    regionName = data.getStringExtra("region_name");
                    regionId = data.getStringExtra("region_id");
                    work_screen_region.setText(regionName);
                    // The id extra must be a numeric string, or Integer.parseInt throws
                    // NumberFormatException; the same holds for the id extras in the four cases
                    // below.
                    shaixuan.diqu = Integer.parseInt(regionId);
                }
                break;
            case 3: // 待遇
                if (resultCode == RESULT_OK) {
                    salaryName = data.getStringExtra("salary_name");
                    salaryId = data.getStringExtra("salary_id");
                    work_salary_name.setText(salaryName);
                    shaixuan.daiyu = Integer.parseInt(salaryId);
                }
                break;
            case 4: // 工作经验
                if (resultCode == RESULT_OK) {
                    experienceName = data.getStringExtra("experience_name");
                    experienceId = data.getStringExtra("experience_id");
                    work_experience_name.setText(experienceName);
                    shaixuan.jingyan = Integer.parseInt(experienceId);
                }
                break;
            case 5: // 工作性质
                if (resultCode == RESULT_OK) {
                    natureName = data.getStringExtra("nature_name");
                    natureId = data.getStringExtra("nature_id");
                    work_nature_name.setText(natureName);
                    shaixuan.xingzhi = Integer.parseInt(natureId);
                }
                break;
            case 6: // 发布时间
                if (resultCode == RESULT_OK) {
                    releaseName = data.getStringExtra("release_name");
                    releaseId = data.getStringExtra("release_id");
                    work_release_time.setText(releaseName);
                    shaixuan.shijian = Integer.parseInt(releaseId);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) closes the screen and consumes the event.
        // Auto-repeats while the key is held, and all other keys, fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
