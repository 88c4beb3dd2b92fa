/*
 * Shows the signed-in user's resume editor: a profile header and four lists (work, projects,
 * education, awards), each loaded from its own member endpoint with the user_id and token kept in
 * preferences. onCreate binds the views in init and starts the profile request. When that request
 * succeeds, it fills the header and requests the four lists. onResume requests the profile and all
 * four lists again each time the screen comes back. The loaded userInfo is shared state read by
 * the work-intention, forward and share actions, and those actions do nothing until it is set.
 * Section taps open the matching edit screens, and the title's right button asks the server to
 * refresh the resume.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MeEditResumeEducationAdapter;
import com.zenlazo.adroid.zenlazo.adapter.MeEditResumeProjectAdapter;
import com.zenlazo.adroid.zenlazo.adapter.MeEditResumeWinningAdapter;
import com.zenlazo.adroid.zenlazo.adapter.MeEditResumeWorkExeprAdapter;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeEducation;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeProject;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWinning;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWorkExepr;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.UserResumeRefresh;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 编辑简历
 */
public class MeEditResumeActivity extends Activity {
    private RelativeLayout me_resume_ly, me_edit_introduce;
    private LinearLayout me_edit_work_ly, me_edit_project_ly, me_edit_education_ly, me_edit_winning_ly;//工作经验，项目经验，教育经历,获奖情况
    private RelativeLayout me_edit_rl;//工作意向
    private RelativeLayout my_edit_preview;//预览简历
    private TitleView titleView;
    private ListViewForScrollView me_edit_work, me_edit_project, me_edit_huojian, me_edit_jiaoyu;
    private Yuanxing me_resume_imageRound;
    private TextView me_resume_UserName, me_resume_sex;
    private RelativeLayout my_edit_refresh_resume_rl, my_edit_share_resume_rl;//刷新简历，分享简历

    /**
     * Null until a profile response with content arrives; each later success replaces it, and the
     * click handlers and showShare read it.
     */
    private UserInfo userInfo;
    /**
     * Holds the last parsed refresh response; it is read only inside that response's callback.
     */
    private UserResumeRefresh userResumeRefresh;
    private MeEditResumeWorkExepr resumeWorkExepr;
    /**
     * Each adapter is created anew whenever its list response has content, and it replaces the
     * adapter on the matching ListViewForScrollView.
     */
    private MeEditResumeWorkExeprAdapter workExeprAdapter;
    private MeEditResumeProject resumeProject;
    private MeEditResumeProjectAdapter projectAdapter;
    private MeEditResumeEducation resumeEducation;
    private MeEditResumeEducationAdapter educationAdapter;
    private MeEditResumeWinning resumeWinning;
    private MeEditResumeWinningAdapter winningAdapter;
    protected int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_resume_layout);
        // init must run first, because the listener wiring below and HttpUser's callback use the
        // view fields it assigns, and those fields are null before it runs.
        init();
        HttpUser();
        // The listener fields are set by instance initializers when the activity object is
        // constructed, so they already exist when they are wired here.
        me_resume_ly.setOnClickListener(meLyClickLis);
        me_edit_introduce.setOnClickListener(introduceClickLis);
        me_edit_work_ly.setOnClickListener(WorkOnClickLis);
        me_edit_rl.setOnClickListener(AdminWorkClickLis);
        my_edit_preview.setOnClickListener(PreviewClickLis);
        my_edit_refresh_resume_rl.setOnClickListener(refreshResumeClickLis);
        my_edit_share_resume_rl.setOnClickListener(shareResumeClickLis);
        me_edit_project_ly.setOnClickListener(ProjectClickLis);
        me_edit_education_ly.setOnClickListener(AddEducationClickLis);
        me_edit_winning_ly.setOnClickListener(AddWinningClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
        // The title's right button triggers the server-side resume refresh, not a reload of this
        // screen's data.
        titleView.setOnRightClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUserResumeRefresh();
            }
        });

    }

    /**
     * Each cast must match the view type in me_edit_resume_layout, or a ClassCastException is
     * thrown when the screen opens.
     */
    public void init() {
        me_resume_ly = (RelativeLayout) findViewById(R.id.me_resume_ly);
        me_resume_imageRound = (Yuanxing) findViewById(R.id.me_resume_imageRound);
        me_resume_UserName = (TextView) findViewById(R.id.me_resume_UserName);
        me_resume_sex = (TextView) findViewById(R.id.me_resume_sex);
        me_edit_introduce = (RelativeLayout) findViewById(R.id.me_edit_introduce);

        me_edit_work = (ListViewForScrollView) findViewById(R.id.me_edit_work);
        me_edit_project = (ListViewForScrollView) findViewById(R.id.me_edit_project);
        me_edit_huojian = (ListViewForScrollView) findViewById(R.id.me_edit_huojian);
        me_edit_jiaoyu = (ListViewForScrollView) findViewById(R.id.me_edit_jiaoyu);

        me_edit_work_ly = (LinearLayout) findViewById(R.id.me_edit_work_ly);
        me_edit_rl = (RelativeLayout) findViewById(R.id.me_edit_rl);
        my_edit_preview = (RelativeLayout) findViewById(R.id.my_edit_preview);
        me_edit_project_ly = (LinearLayout) findViewById(R.id.me_edit_project_ly);
        me_edit_education_ly = (LinearLayout) findViewById(R.id.me_edit_education_ly);
        me_edit_winning_ly = (LinearLayout) findViewById(R.id.me_edit_winning_ly);
        titleView = (TitleView) findViewById(R.id.view_title);
        my_edit_refresh_resume_rl = (RelativeLayout) findViewById(R.id.my_edit_refresh_resume_rl);
        my_edit_share_resume_rl = (RelativeLayout) findViewById(R.id.my_edit_share_resume_rl);


    }

    /**
     * 个人信息
     */
    public void HttpUser() {
        // The query carries the user_id and token read from preferences, which fall back to empty
        // strings when not stored. The callback updates views directly, which works because OkGo
        // runs onSuccess on the main thread.
        OkGo.get(MyApplication.URL + "member/userinfo?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // These two fastjson reads discard their results.
                JSON.parseObject(s).get("message");
                JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                // A failed response (an ended session) has no content: the profile shown stays, and
                // the project and award lists, reloaded in onResume, lead to the login.
                if (content == null || content.equals("")) {
                    return;
                }
                // Gson maps the whole response onto UserInfo, not just content, so the profile
                // fields are read through getContent().
                userInfo = gson.fromJson(s, UserInfo.class);

                //显示用户头像
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)//设置图片在下载期间显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565).build();//设置图片显示格式RGB_565
                // RGB_565 stores 2 bytes per pixel instead of 4, so a 200 by 200 avatar takes
                // 80,000 bytes in the memory cache rather than 160,000. The same image shows while
                // loading and on failure.
                ImageLoader.getInstance().displayImage(userInfo.getContent().getAvatar(), me_resume_imageRound, options);

                me_resume_UserName.setText(userInfo.getContent().getUser_name());
                me_resume_sex.setText(userInfo.getContent().getSex_name());
                // The four lists are requested here only after a profile with content arrives, in
                // addition to the requests onResume starts, so a list can be loaded more than once
                // per visit.
                HttpWorkExper();
                HttpProject();
                HttpEducation();
                HttpWinning();
            }
        });
    }


    /**
     * 刷新简历
     */
    public void HttpUserResumeRefresh() {
        // Unlike the list loaders, this parses the whole response with Gson first and then
        // branches on its error and code fields.
        OkGo.get(MyApplication.URL + "member/userresumerefresh?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                userResumeRefresh = gson.fromJson(s, UserResumeRefresh.class);
                if (userResumeRefresh.getError() == 0) {
                    // A success with an empty content string shows the server's message; a success
                    // with any other content shows nothing.
                    if (userResumeRefresh.getContent().equals("")) {
                        Toast.makeText(MeEditResumeActivity.this, userResumeRefresh.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Error 1 with code "10004" clears the stored login keys and opens the login home
                // screen. This activity is not finished here.
                if (userResumeRefresh.getError() == 1 && userResumeRefresh.getCode().equals("10004")) {
                    Intent intent = new Intent(MeEditResumeActivity.this, LoginHomeActivity.class);
                    // Each key is overwritten with an empty string rather than removed, so later
                    // reads get "" just as the request builders' defaults do.
                    PreferenceUtils.setPrefString(MeEditResumeActivity.this, "token", "");
                    PreferenceUtils.setPrefString(MeEditResumeActivity.this, "user_id", "");
                    PreferenceUtils.setPrefString(MeEditResumeActivity.this, "user_name", "");
                    PreferenceUtils.setPrefString(MeEditResumeActivity.this, "user_pwd", "");
                    PreferenceUtils.setPrefString(MeEditResumeActivity.this, "userName", "");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 工作经历
     */
    public void HttpWorkExper() {
        OkGo.get(MyApplication.URL + "member/userworklist?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                JSON.parseObject(s).get("message");
                JSON.parseObject(s).getInteger("error");
                Object content = JSON.parseObject(s).get("content");
                // The check treats a missing content key and an empty string alike. In that case
                // the old adapter is kept, so any rows shown earlier stay on screen.
                if (content != null && !content.equals("")) {
                    resumeWorkExepr = gson.fromJson(s, MeEditResumeWorkExepr.class);
                    // A divider height of 0 removes the separators between rows.
                    me_edit_work.setDividerHeight(0);
                    workExeprAdapter = new MeEditResumeWorkExeprAdapter(MeEditResumeActivity.this, resumeWorkExepr.getContent());
                    me_edit_work.setAdapter(workExeprAdapter);
                }
            }
        });
    }

    /**
     * 项目经历
     */
    public void HttpProject() {
        OkGo.get(MyApplication.URL + "member/userprojectlist?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object message = JSON.parseObject(s).get("message");
                int error = JSON.parseObject(s).getInteger("error");
                // Error 1 shows the server message, opens LoginActivity and finishes this screen,
                // without clearing stored keys as the refresh response does. The return stops the
                // list from being rendered after finish.
                if (error == 1) {
                    Toast.makeText(MeEditResumeActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MeEditResumeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                Object content = JSON.parseObject(s).get("content");
                if (content != null && !content.equals("")) {
                    resumeProject = gson.fromJson(s, MeEditResumeProject.class);
                    me_edit_project.setDividerHeight(0);
                    projectAdapter = new MeEditResumeProjectAdapter(MeEditResumeActivity.this, resumeProject.getContent());
                    me_edit_project.setAdapter(projectAdapter);
                }
            }
        });
    }

    /**
     * 教育经历
     */
    public void HttpEducation() {
        OkGo.get(MyApplication.URL + "member/usereducationlist?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                JSON.parseObject(s).get("message");
                JSON.parseObject(s).getInteger("error");
                // Like the work list, this ignores the error field and renders only when content
                // holds data.
                if (content != null && !content.equals("")) {
                    resumeEducation = gson.fromJson(s, MeEditResumeEducation.class);
                    me_edit_jiaoyu.setDividerHeight(0);
                    educationAdapter = new MeEditResumeEducationAdapter(MeEditResumeActivity.this, resumeEducation.getContent());
                    me_edit_jiaoyu.setAdapter(educationAdapter);
                }
            }
        });
    }

    /**
     * 获奖情况
     */
    public void HttpWinning() {
        OkGo.get(MyApplication.URL + "member/userawardlist?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Object content = JSON.parseObject(s).get("content");
                Object message = JSON.parseObject(s).get("message");
                int error = JSON.parseObject(s).getInteger("error");
                // Error 1 takes the same path as in the project list: message, LoginActivity,
                // finish.
                if (error == 1) {
                    Toast.makeText(MeEditResumeActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MeEditResumeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                if (content != null && !content.equals("")) {
                    resumeWinning = gson.fromJson(s, MeEditResumeWinning.class);
                    me_edit_huojian.setDividerHeight(0);
                    winningAdapter = new MeEditResumeWinningAdapter(MeEditResumeActivity.this, resumeWinning.getContent());
                    me_edit_huojian.setAdapter(winningAdapter);
                }
            }
        });
    }


    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 个人信息部分
     */
    View.OnClickListener meLyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeEditResumeActivity.this, MePersonalInformationActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 工作意向
     */
    View.OnClickListener AdminWorkClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // userInfo is set only once the profile request succeeds; until then the tap does nothing.
            if (userInfo == null) {
                return;
            }
            Intent intent = new Intent(MeEditResumeActivity.this, AdminWorkIntentionActivity.class);
            // The work status description from the last loaded profile is passed on under the key
            // "stare_desc".
            intent.putExtra("stare_desc", userInfo.getContent().getWork_status_desc());
            startActivity(intent);
        }
    };
    /**
     * 预览简历
     */
    View.OnClickListener PreviewClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The preview screen opens without extras, unlike the work-intention and forward
            // actions.
            Intent intent = new Intent(MeEditResumeActivity.this, MyPreviewResumeActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 工作经验
     */
    View.OnClickListener WorkOnClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeEditResumeActivity.this, AddWorkExperienceActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 项目经验
     */
    View.OnClickListener ProjectClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeEditResumeActivity.this, AddProjectExpericnceActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 教育经验
     */
    View.OnClickListener AddEducationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeEditResumeActivity.this, AddEducationExperienceActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 获奖情况
     */
    View.OnClickListener AddWinningClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeEditResumeActivity.this, AddWinningSituationActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 自我简介
     */
    View.OnClickListener introduceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeEditResumeActivity.this, SelfIntroduceActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 刷新简历
     */
    View.OnClickListener refreshResumeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This passes the current user's id as "talentsId" to the forward screen, so it waits,
            // as the work intention does, for userInfo to be loaded.
            if (userInfo == null) {
                return;
            }
            Intent intent = new Intent(MeEditResumeActivity.this, ResumeForwardActivity.class);
            intent.putExtra("talentsId", userInfo.getContent().getUser_id());
            startActivity(intent);
        }
    };
    /**
     * 分享简历
     */
    View.OnClickListener shareResumeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };

    @Override
    protected void onResume() {
        // This runs on first display too, right after onCreate, so the profile is requested twice
        // when the screen opens. Coming back from any edit screen reloads every section.
        HttpUser();
        HttpWorkExper();
        HttpProject();
        HttpEducation();
        HttpWinning();
        super.onResume();
    }


    /**
     * Builds a share sheet from the loaded profile: share_title as the title, share_desc as the
     * text, share_url as the title link, page link and site link, and the avatar as the image.
     */
    private void showShare() {
        // Without a loaded profile there are no share fields, so the tap does nothing.
        if (userInfo == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间
        oks.setTitle(userInfo.getContent().getShare_title());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(userInfo.getContent().getShare_url());
        // text是分享文本
        oks.setText(userInfo.getContent().getShare_desc());
        // url是网址
        oks.setUrl(userInfo.getContent().getShare_url());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(userInfo.getContent().getShare_url());
        //网址图片
        oks.setImageUrl(userInfo.getContent().getAvatar());

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 监听返回键，结束当前Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen and is consumed. Repeats from a held
        // key, and every other key, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
