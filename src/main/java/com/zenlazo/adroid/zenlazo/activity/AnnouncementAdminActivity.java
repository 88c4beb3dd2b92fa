/*
 * Shows the signed-in user's work announcements in a grid and lets them post a new one or open one
 * for details. The list is fetched by a POST that sends the stored user_id and token. The fetch
 * runs once from init and again on every onResume, so the first launch makes two requests. Each
 * response replaces customerannounceList and the adapter together. Item clicks then read the
 * tapped entry from that same list.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.AnnouncementAdminAdapter;
import com.zenlazo.adroid.zenlazo.entity.CustomerannounceList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 工作公告管理
 */
public class AnnouncementAdminActivity extends Activity {

    private RelativeLayout announce_admin_release;
    private GridView announce_admin_gv;
    private AnnouncementAdminAdapter announcementAdminAdapter;
    /**
     * Set or cleared by every fetch response. Item clicks index into its content list, which is
     * the same list the current adapter was built from.
     */
    private CustomerannounceList customerannounceList;
    private TitleView view_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_administration_activity);
        init();

        // The listeners are instance fields initialized at construction, so they already exist
        // when onCreate attaches them here.
        announce_admin_release.setOnClickListener(releaseClickLis);
        announce_admin_gv.setOnItemClickListener(adminGvClickLis);
        view_title.setOnLeftClickListenter(leftClickLis);
    }

    private void init() {
        announce_admin_release = (RelativeLayout) findViewById(R.id.announce_admin_release);
        announce_admin_gv = (GridView) findViewById(R.id.announce_admin_gv);
        view_title = (TitleView) findViewById(R.id.view_title);
        // Must run after the findViewById calls, because the response callback writes to
        // announce_admin_gv.
        HttpAnnouncement();
    }

    //接口,查询工作公告列表
    public void HttpAnnouncement() {
        String url = MyApplication.URL + "job/customerannouncelist";
        PostRequest post = OkGo.post(url);
        // A missing preference falls back to an empty string, and the request is still sent.
        post.params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""));
        post.params("token", PreferenceUtils.getPrefString(this, "token", ""));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The body is parsed twice. fastjson is used only to test the "content" field, and
                // Gson maps the whole body into the entity.
                Object content = JSON.parseObject(s).get("content");
                // A null or empty-string "content" clears the previous adapter and list, so the
                // grid shows no stale results.
                if (content != null && !content.equals("")) {
                    customerannounceList = gson.fromJson(s, CustomerannounceList.class);
                    // A new adapter is built on each successful response rather than updating the
                    // old one.
                    announcementAdminAdapter = new AnnouncementAdminAdapter(AnnouncementAdminActivity.this, customerannounceList.getContent());
                    announce_admin_gv.setAdapter(announcementAdminAdapter);
                } else {
                    customerannounceList = null;
                    announcementAdminAdapter = null;
                    announce_admin_gv.setAdapter(null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Refetching on every resume lets the grid show changes made in the screens this activity
        // starts, such as posting an announcement.
        HttpAnnouncement();
        super.onResume();
    }

    /**
     * 顶部工具栏左边按钮监听事件
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnnouncementAdminActivity.this.finish();
        }
    };

    /**
     * 发布按钮
     */
    View.OnClickListener releaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AnnouncementAdminActivity.this, ReleaseAnnouncementActivity.class);
            intent.putExtra("xianshi", "1");//发布公告
            startActivity(intent);
        }
    };
    /**
     * 对象监听事件
     */
    AdapterView.OnItemClickListener adminGvClickLis = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AnnouncementAdminActivity.this, AnnouncementDetailsActivity.class);
            // The grid position maps straight onto the content list because the adapter was
            // created from that list.
            intent.putExtra("job_id", customerannounceList.getContent().get(position).getJob_id());
            intent.putExtra("company_id", customerannounceList.getContent().get(position).getCompany_id());
            intent.putExtra("view_count", customerannounceList.getContent().get(position).getView_count());
            intent.putExtra("chat_count", customerannounceList.getContent().get(position).getChat_count());
            intent.putExtra("share_count", customerannounceList.getContent().get(position).getShare_count());
            startActivity(intent);

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key finishes the activity, and auto-repeat events
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            //这里重写返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
