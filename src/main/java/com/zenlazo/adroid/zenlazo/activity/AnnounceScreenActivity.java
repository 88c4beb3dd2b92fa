/*
 * Filter screen for the announcement list: four rows each open a picker activity under its own
 * request code, and onActivityResult parses the returned ids into a local AnnounceScreen and shows
 * the chosen names. Reset sets every id to 0 and clears the labels, while Cancel and Back close
 * the screen without touching the list. Submit turns the filter on, hands the object to
 * AnnounceMentActivity's static field, clears that activity's adapter, requests page 1 of the
 * "new" list, switches its tab indicator and then finishes.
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
import com.zenlazo.adroid.zenlazo.entity.AnnounceScreen;

public class AnnounceScreenActivity extends Activity {

    private TextView announce_cancel, announce_reset, announce_screen_gender, announce_screen_region, announce_salary_name, announce_release_time;
    private RelativeLayout announce_screen_gender_rl, announce_screen_region_rl, announce_salary_rl, announce_release_time_rl;
    private Button announce_submit;

    //地区
    private String regionId;
    private String regionName;
    //薪资
    private String salaryId;
    private String salaryName;
    //发布时间
    private String releaseId;
    private String releaseName;
    //类型
    private String classId;
    private String className;
    private String classTwoId;
    private String classTwoName;
    private String classThreeId;
    private String classThreeName;
    /**
     * Local copy, so picks made here only reach the list when submit publishes this object.
     */
    private AnnounceScreen announceScreen = new AnnounceScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_screen_activity);
        initView();
        announce_screen_gender_rl.setOnClickListener(genderClickLis);
        announce_screen_region_rl.setOnClickListener(regionClickLis);
        announce_salary_rl.setOnClickListener(salaryClickLis);
        announce_release_time_rl.setOnClickListener(releaseTimeClickLis);
        announce_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        announce_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPass is left alone; submit sets it true anyway, and all-zero ids then give
                // "s0c0o0t0r0p0", the same string the list uses when unfiltered.
                announce_screen_gender.setText("");
                announce_screen_region.setText("");
                announce_salary_name.setText("");
                announce_release_time.setText("");
                announceScreen.region = 0;
                announceScreen.salary = 0;
                announceScreen.releaseTime = 0;
                announceScreen.leixing = 0;
                announceScreen.twoleixing = 0;
                announceScreen.threeleixing = 0;
            }
        });
        announce_submit.setOnClickListener(submitClickLis);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        announce_cancel = (TextView) findViewById(R.id.announce_cancel);
        announce_reset = (TextView) findViewById(R.id.announce_reset);
        announce_screen_gender_rl = (RelativeLayout) findViewById(R.id.announce_screen_gender_rl);
        announce_screen_gender = (TextView) findViewById(R.id.announce_screen_gender);
        announce_screen_region_rl = (RelativeLayout) findViewById(R.id.announce_screen_region_rl);
        announce_screen_region = (TextView) findViewById(R.id.announce_screen_region);
        announce_salary_rl = (RelativeLayout) findViewById(R.id.announce_salary_rl);
        announce_salary_name = (TextView) findViewById(R.id.announce_salary_name);
        announce_release_time_rl = (RelativeLayout) findViewById(R.id.announce_release_time_rl);
        announce_release_time = (TextView) findViewById(R.id.announce_release_time);
        announce_submit = (Button) findViewById(R.id.announce_submit);
    }


    /**
     * 工种监听
     */
    View.OnClickListener genderClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AnnounceScreenActivity.this, ScreenActivity.class);
            // Request code 4 is handled by case 4 in onActivityResult, and codes 1 to 3 by the
            // matching cases; each code must stay paired with its case.
            startActivityForResult(intent, 4);
        }
    };
    /**
     * 工作地址监听
     */
    View.OnClickListener regionClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AnnounceScreenActivity.this, WorkRegionActivity.class);
            startActivityForResult(intent, 1);
        }
    };
    /**
     * 薪资监听
     */
    View.OnClickListener salaryClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AnnounceScreenActivity.this, WorkSalaryActivity.class);
            startActivityForResult(intent, 2);
        }
    };
    /**
     * 发布时间监听
     */
    View.OnClickListener releaseTimeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AnnounceScreenActivity.this, WorkReleaseActivity.class);
            startActivityForResult(intent, 3);
        }
    };

    /**
     * 提交监听
     */
    View.OnClickListener submitClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With isPass true, HttpAnnounceList builds the filter string from these ids instead
            // of the fixed default.
            announceScreen.isPass = true;
            // Replaces the shared object, so later requests from the list screen, such as tab
            // switches and paging, also carry this filter.
            AnnounceMentActivity.announceScreen = announceScreen;
            // Empties the list while the request is pending; the callback clears it again for page
            // 1.
            AnnounceMentActivity.mAdapter.clear();
            // A page-1 request raises the list's generation, so pending replies for the old filter
            // are ignored.
            AnnounceMentActivity.HttpAnnounceList("new", 1);
            AnnounceMentActivity.announce_ment_new_view.setVisibility(View.VISIBLE);
            AnnounceMentActivity.announce_ment_recommend_view.setVisibility(View.GONE);
            AnnounceMentActivity.announce_ment_hot_view.setVisibility(View.GONE);
            finish();
        }
    };

    /**
     * 处理各筛选页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK, such as a picker closed with Back, leaves the
        // earlier values unchanged.
        switch (requestCode) {
            //地址
            case 1:
                if (resultCode == RESULT_OK) {
                    regionName = data.getStringExtra("region_name");
                    regionId = data.getStringExtra("region_id");
                    announce_screen_region.setText(regionName);
                    // For example a "region_id" of "7" becomes 7 and appears as "r7" in the filter
                    // string.
                    announceScreen.region = Integer.parseInt(regionId);
                }
                break;
            //薪资
            case 2:
                if (resultCode == RESULT_OK) {
                    salaryName = data.getStringExtra("salary_name");
                    salaryId = data.getStringExtra("salary_id");
                    announce_salary_name.setText(salaryName);
                    announceScreen.salary = Integer.parseInt(salaryId);
                }
                break;
            //发布时间
            case 3:
                if (resultCode == RESULT_OK) {
                    releaseName = data.getStringExtra("release_name");
                    releaseId = data.getStringExtra("release_id");
                    announce_release_time.setText(releaseName);
                    announceScreen.releaseTime = Integer.parseInt(releaseId);
                }
                break;
            //类型
            case 4:
                if (resultCode == RESULT_OK) {

                    classId = data.getStringExtra("id");
                    className = data.getStringExtra("name");
                    classTwoId = data.getStringExtra("twoId");
                    classTwoName = data.getStringExtra("twoName");
                    classThreeId = data.getStringExtra("threeId");
                    classThreeName = data.getStringExtra("threeName");
                    // The label shows the deepest level that has a name: names "A", "B" and ""
                    // show "B". If the top name is empty, no branch matches and the label keeps
                    // its old text.
                    if (!className.equals("") && classTwoName.equals("") && classThreeName.equals("")) {
                        announce_screen_gender.setText(className);
                    } else if (!className.equals("") && !classTwoName.equals("") && classThreeName.equals("")) {
                        announce_screen_gender.setText(classTwoName);
                    } else if (!className.equals("") && !classTwoName.equals("") && !classThreeName.equals("")) {
                        announce_screen_gender.setText(classThreeName);
                    }
                    // The top-level id is always parsed; the second and third fall back to 0 when
                    // their extra is absent.
                    announceScreen.leixing = Integer.parseInt(classId);
                    if (classTwoId != null) {
                        announceScreen.twoleixing = Integer.parseInt(classTwoId);
                    } else {
                        announceScreen.twoleixing = 0;
                    }
                    if (classThreeId != null) {
                        announceScreen.threeleixing = Integer.parseInt(classThreeId);
                    } else {
                        announceScreen.threeleixing = 0;
                    }
                }
                break;
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes the screen, so unsubmitted picks are dropped; held-key
        // repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
