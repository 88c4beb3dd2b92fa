/*
 * Shows a paged list of received resumes with pull-to-refresh at both ends, plus a separate init
 * request whose reply is kept in chatAdd. onCreate sends the init request and the page-1 request,
 * then builds the row adapter. Pull-down resets to page 1 and clears the list, while pull-up
 * advances page; both wait about two seconds in an AsyncTask first. The fields page, pullUpFlag
 * and listGeneration let asynchronous replies be matched against the state at reply time. Stale
 * replies are dropped, failed later pages roll page back, and an empty first page swaps the list
 * for an empty-state layout.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.NewResumeNoticeListAdapter;
import com.zenlazo.adroid.zenlazo.entity.ChatAdd;
import com.zenlazo.adroid.zenlazo.entity.CustoMerreCeiveList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class NewResumeNoticeActivity extends Activity {
    private PullToRefreshListView new_resume_notice_list;
    private NewResumeNoticeListAdapter noticeListAdapter;
    private QuickAdapter<CustoMerreCeiveList.ContentBean> mAdapter;
    /**
     * The most recently parsed non-empty page. It is replaced on each such reply, while the rows
     * themselves accumulate in mAdapter.
     */
    private CustoMerreCeiveList custoMerreCeiveList;
    private ChatAdd chatAdd;
    /**
     * Page number of the latest list request. It is 1 after create or pull-down, raised by each
     * pull-up and lowered by onError.
     */
    private int page = 1;
    /**
     * 0 until the first pull-up. After that it stays 1, so an empty later page never swaps the
     * list for the empty-state layout; an empty page 1 still does.
     */
    private int pullUpFlag = 0;
    /** Bumped on each pull-down so replies to requests sent before it are ignored. */
    private int listGeneration = 0;
    private LinearLayout new_resume_notice_ly;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_resume_notice_activity);
        new_resume_notice_list = findViewById(R.id.new_resume_notice_list);
        titleView = findViewById(R.id.view_title);
        new_resume_notice_ly = findViewById(R.id.new_resume_notice_ly);
        initIndicator();
        HttpUserInviteinit();
        // The first page is requested with listGeneration still 0.
        HttpNewResumeNotice(page);
        mAdapter = new QuickAdapter<CustoMerreCeiveList.ContentBean>(this, R.layout.new_resume_notice_list_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CustoMerreCeiveList.ContentBean item) {
                Yuanxing new_resume_notice_basic = helper.getView(R.id.new_resume_notice_basic);
                TextView new_resume_notice_name = helper.getView(R.id.new_resume_notice_name);
                ImageView new_resume_notice_gender = helper.getView(R.id.new_resume_notice_gender);
                TextView new_resume_notice_time = helper.getView(R.id.new_resume_notice_time);
                TextView new_resume_notice_occupation = helper.getView(R.id.new_resume_notice_occupation);
                TextView new_resume_notice_cityName = helper.getView(R.id.new_resume_notice_cityName);
                TextView new_resume_notice_experience = helper.getView(R.id.new_resume_notice_experience);
                TextView new_resume_notice_education = helper.getView(R.id.new_resume_notice_education);
                TextView new_resume_notice_work_type = helper.getView(R.id.new_resume_notice_work_type);
                TextView new_resume_notice_state = helper.getView(R.id.new_resume_notice_state);
                RelativeLayout new_resume_notice_rl = helper.getView(R.id.new_resume_notice_rl);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        // 设置图片下载期间显示的图片
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                                // 设置图片加载失败时显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)
                                // 设置下载的图片是否缓存在内存中
                        .cacheInMemory(true)
                                // 设置下载的图片是否缓存在SD卡中
                        .cacheOnDisk(true)
                                // 设置图片以如何的编码方式显示
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getAvatar(), new_resume_notice_basic, options);
                new_resume_notice_name.setText(item.getUser_name());
                // Sex "1" and "2" pick the boy and girl icons. Any other value, or null, clears
                // the icon.
                if ("1".equals(item.getSex())) {
                    new_resume_notice_gender.setImageResource(R.mipmap.boy);
                } else if ("2".equals(item.getSex())) {
                    new_resume_notice_gender.setImageResource(R.mipmap.girl);
                } else {
                    new_resume_notice_gender.setImageDrawable(null);
                }
                new_resume_notice_time.setText(item.getSend_time());
                new_resume_notice_occupation.setText(item.getCat_name());
                new_resume_notice_cityName.setText(item.getCity_name());
                new_resume_notice_experience.setText(item.getExper_name());
                new_resume_notice_education.setText(item.getDegree_name());
                new_resume_notice_work_type.setText(item.getJob_name());
                new_resume_notice_state.setText(item.getStatus_name());
                // A row tap opens MsgPreviewResumeActivity with the row's send_id passed as
                // "sendId".
                new_resume_notice_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        intent = new Intent(NewResumeNoticeActivity.this, MsgPreviewResumeActivity.class);
                        intent.putExtra("sendId", item.getSend_id());
                        startActivity(intent);

                    }
                });
            }

        };
        new_resume_notice_list.setAdapter(mAdapter);
        // Set a listener to be invoked when the list should be refreshed.
        new_resume_notice_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Sets the header's last-updated label to the current date and time in abbreviated
                // form, formatted by the platform for the device's locale.
                String label = DateUtils.formatDateTime(NewResumeNoticeActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // The reset itself happens in the task's onPostExecute, about two seconds later,
                // on the main thread.
                new OnPullDownToRefreshGetDataTask().execute();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Set before the task starts, so the reply to this pull-up already sees 1.
                pullUpFlag = 1;
                new GetDataTask().execute();
            }
        });
        titleView.setOnLeftClickListenter(leftClickLis);
    }

    /**
     * Shared listener for the title's left control; it closes the screen.
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initIndicator() {
        // (true, false) selects the pull-down header's labels and (false, true) the pull-up
        // footer's, so each end shows its own refresh or load wording.
        ILoadingLayout proxy = new_resume_notice_list.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        proxy = new_resume_notice_list.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在加载...");
        proxy.setReleaseLabel("你敢放，我就敢加载...");
    }

    public void HttpUserInviteinit() {
        // Fetches init data using the stored user_id and token, and parses the reply into chatAdd.
        // There is no error callback, so after a failure chatAdd keeps whatever it held before,
        // which is null if no reply has arrived yet.
        OkGo.<String>get(MyApplication.URL + "customer/customerreceiveinit?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new
                StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        chatAdd = gson.fromJson(s, ChatAdd.class);
                    }
                });
    }

    //获取接口数据
    public void HttpNewResumeNotice(int page) {
        // Both values are captured when the request is sent, and the callbacks compare them with
        // the fields at reply time. The parameter page shadows the field, so the callbacks reach
        // the field as NewResumeNoticeActivity.this.page.
        final int requestedPage = page;
        final int generation = listGeneration;
        OkGo.<String>get(MyApplication.URL + "customer/customerreceivelist?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&page=" + String.valueOf(page)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Example: a page-3 request sent under generation 0 whose reply lands after a
                // pull-down has raised listGeneration to 1 is dropped, so it cannot append to the
                // freshly cleared list.
                if (generation != listGeneration) {
                    return;
                }
                Gson gson = new Gson();
                // fastjson is used only to look at "content". A missing key, or a value equal to
                // "", counts as an empty page; only otherwise is the whole reply parsed with Gson.
                Object content = JSON.parseObject(s).get("content");
                if (content != null && !content.equals("")) {
                    custoMerreCeiveList = gson.fromJson(s, CustoMerreCeiveList.class);
                    new_resume_notice_list.onRefreshComplete();
                    // Appends, so pull-up pages follow earlier rows. Pull-down clears the adapter
                    // before asking for page 1.
                    mAdapter.addAll(custoMerreCeiveList.getContent());
                    // Shows the list again in case an earlier empty first page had switched to the
                    // empty-state layout.
                    new_resume_notice_ly.setVisibility(View.GONE);
                    new_resume_notice_list.setVisibility(View.VISIBLE);
                } else if (pullUpFlag==0 || requestedPage == 1) {
                    new_resume_notice_ly.setVisibility(View.VISIBLE);
                    new_resume_notice_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Steps page back only when the reply is from the current generation, was for a
                // page above 1, and no later pull-up has moved page on. Example: page 3 fails
                // while page is still 3, so page becomes 2 and the next pull-up asks for 3 again.
                // If page is already 4, nothing changes.
                if (generation == listGeneration && requestedPage > 1
                        && requestedPage == NewResumeNoticeActivity.this.page) {
                    NewResumeNoticeActivity.this.page = requestedPage - 1;
                }
            }
        });
    }

    /**
     * Handles pull-down: waits in the background, then resets the list on the main thread.
     */
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The order matters. Page and generation are reset and the adapter cleared before the
            // request, so the new request carries the new generation and any older in-flight reply
            // is rejected.
            page = 1;
            listGeneration++;
            mAdapter.clear();
            HttpNewResumeNotice(page);
            // The indicator stops straight away rather than on the reply; a non-empty reply calls
            // onRefreshComplete again.
            new_resume_notice_list.onRefreshComplete();
        }
    }

    /**
     * Handles pull-up with the same two-second wait as the pull-down task.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Page is incremented before the request; a failed request steps it back so the page
            // is retried, while an empty page still moves it forward.
            page += 1;
            HttpNewResumeNotice(page);
            // As in the pull-down task, the footer indicator stops before the page's reply
            // arrives.
            new_resume_notice_list.onRefreshComplete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen. Held-key repeats fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
