/*
 * Shows a two-page personal-information editor: a ViewPager holds a basic-information fragment and
 * a body-features fragment, and a two-button RadioGroup is kept in step with it in both
 * directions. The save button posts every profile field to the server's member/userprofile
 * endpoint, reading the values straight from static members of the two fragment classes rather
 * than from the fragment instances held here. The reply is parsed with Gson into a UserProfile and
 * its message is shown in a toast. The title bar's back action asks for confirmation before
 * closing, since unsaved input is lost.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.WorkCompanyJobAdapter;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.UserProfile;
import com.zenlazo.adroid.zenlazo.fragment.MeBodyFraturesFragment;
import com.zenlazo.adroid.zenlazo.fragment.MebasicInformationFragment;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//我的  个人信息页面
public class MePersonalInformationActivity extends FragmentActivity {


    /**
     * Tab strip whose two buttons select page 0 and page 1 of the pager.
     */
    private RadioGroup rg;
    private RadioButton me_personal_follow, me_personal_location;
    private MebasicInformationFragment informationFragment;
    private MeBodyFraturesFragment bodyFraturesFragment;

    private FragmentManager manager;

    private ViewPager vp;
    private WorkCompanyJobAdapter adapter;
    /**
     * Maps page index to radio button id; onPageSelected indexes it by page position, so its order
     * must match the fragment list built in initFragment, and a third page without a third id here
     * would throw ArrayIndexOutOfBoundsException.
     */
    private final int[] array = {R.id.me_personal_follow, R.id.me_personal_location};
    private TextView me_personal_baocun;
    private TitleView titleView;

    /**
     * Holds the parsed reply of the last save request; it stays null until a response arrives.
     */
    private UserProfile userProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_personal_information_lyout);
        me_personal_baocun = (TextView) findViewById(R.id.me_personal_baocun);
        titleView = (TitleView) findViewById(R.id.view_title);
        // BaoCunClickLis is a field initializer, which runs before onCreate, so it is already
        // non-null when attached here.
        me_personal_baocun.setOnClickListener(BaoCunClickLis);
        // initFragment looks up views by id, so it must run after setContentView.
        initFragment();

        titleView.setOnLeftClickListenter(leftClickLis);

    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The negative button's handler does nothing, and only the positive button calls
            // finish, so the activity closes only on an explicit confirm.
            new AlertDialog(MePersonalInformationActivity.this).builder().setTitle("友情提示")
                    .setMsg("返回后,您填写的信息将不会保存")
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();

                        }
                    }).show();
        }
    };

    //初始化Viewpager
    public void initFragment() {
        vp = (ViewPager) findViewById(R.id.me_personal_vp);
        rg = (RadioGroup) findViewById(R.id.me_personal_select);
        me_personal_follow = (RadioButton) findViewById(R.id.me_personal_follow);
        me_personal_location = (RadioButton) findViewById(R.id.me_personal_location);
        manager = getSupportFragmentManager();

        // The order the fragments are added fixes their page indices: basic information is 0 and
        // body features is 1, matching array and the switch below.
        List<Fragment> list = new ArrayList<Fragment>();
        informationFragment = new MebasicInformationFragment();
        bodyFraturesFragment = new MeBodyFraturesFragment();

        list.add(informationFragment);
        list.add(bodyFraturesFragment);

        adapter = new WorkCompanyJobAdapter(manager, list);
        vp.setAdapter(adapter);
        vp.setCurrentItem(0);

        //页面改变时，单选按钮也跟着相应的改变
        vp.setOnPageChangeListener(pageChangeListener);


        //单选按钮点击时，切换到对应页面
        ((RadioButton) rg.getChildAt(0)).setChecked(true);
        // Attached after the first button was checked, so that initial check does not call
        // setCurrentItem; from here on a tapped button moves the pager, and the pager's listener
        // then calls change, which re-checks that same button.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Any other id, which this group does not hold, leaves the page unchanged.
                switch (id) {
                    case R.id.me_personal_follow:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.me_personal_location:
                        vp.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    //viewpager的监听
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // For example, swiping to position 1 gives array[1], the me_personal_location id, so
            // change colours that button white and checks it.
            change(array[position]);
        }
    };

    //改变选中项的文字颜色
    private void change(int resId) {//资源ID
        // Both buttons are reset to black first so that exactly one ends up white after the
        // switch.
        me_personal_follow.setTextColor(getResources().getColor(R.color.black));
        me_personal_location.setTextColor(getResources().getColor(R.color.black));
        // An id matching neither button leaves both black and checks nothing.
        switch (resId) {
            case R.id.me_personal_follow:
                me_personal_follow.setTextColor(getResources().getColor(R.color.white));
                me_personal_follow.setChecked(true);
                break;
            case R.id.me_personal_location:
                me_personal_location.setTextColor(getResources().getColor(R.color.white));
                me_personal_location.setChecked(true);
                break;
            default:
                break;
        }
    }

    //保存修改资料
    View.OnClickListener BaoCunClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the request directly; nothing on this screen checks the fields before they are
            // posted.
            HttpUserProfile();

        }
    };

    //修改资料
    public void HttpUserProfile() {
        // user_id and token come from preferences, falling back to an empty string when absent.
        // Every other value is read from static members of MebasicInformationFragment and
        // MeBodyFraturesFragment, so those members must already hold their views and selections;
        // calling getText on a view field that is still null throws NullPointerException before
        // the request is sent.
        OkGo.<String>post(MyApplication.URL + "member/userprofile")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("user_name", MebasicInformationFragment.register_phone_Name.getText().toString())
                .params("sex", String.valueOf(MebasicInformationFragment.indexSex))
                .params("city", MebasicInformationFragment.indexCityId)
                .params("cat_id", MebasicInformationFragment.catId)
                .params("birthday", MebasicInformationFragment.birthdayTime)
                .params("email", MebasicInformationFragment.register_phone_email.getText().toString())
                .params("weixin", MebasicInformationFragment.register_phone_weixin.getText().toString())
                .params("weixin_status", MebasicInformationFragment.weixin_status)
                .params("experience", MebasicInformationFragment.workExperienceid)
                .params("degree", MebasicInformationFragment.educationId)
                .params("train", MebasicInformationFragment.trainId)
                .params("blood", MeBodyFraturesFragment.bloodId)
                .params("height", MeBodyFraturesFragment.me_body_Height.getText().toString())
                .params("figure", MeBodyFraturesFragment.bodyFigureId)
                .params("weight", MeBodyFraturesFragment.me_body_Weight.getText().toString())
                .params("hairstyle", MeBodyFraturesFragment.loginHairId)
                .params("complexion", MeBodyFraturesFragment.skinColourId)
                .params("bust", MeBodyFraturesFragment.me_body_Bust.getText().toString())
                .params("waist", MeBodyFraturesFragment.me_body_Waist.getText().toString())
                .params("hip", MeBodyFraturesFragment.me_body_Hipline.getText().toString())
                .params("shoes", MeBodyFraturesFragment.me_body_Shoe.getText().toString())

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        // Gson fills UserProfile from the raw reply string.
                        userProfile = gson.fromJson(s, UserProfile.class);
                        // The server's message is shown whatever error code the reply carries; the
                        // screen stays open after saving.
                        Toast.makeText(MePersonalInformationActivity.this, userProfile.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }


}
