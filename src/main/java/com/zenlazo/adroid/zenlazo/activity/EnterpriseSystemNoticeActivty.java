/*
 * Shows a paged list of system notices pulled from the server and lets the user open the item each
 * notice points to. initView starts the first request for page 1. HttpEnterpriseSystemNotice
 * appends each parsed page to the QuickAdapter, or shows the empty-state image when nothing came
 * back. Pull-down and pull-up each start a task that waits two seconds and then, on the UI thread,
 * resets the shared page counter or requests the page after it. The isNotice flag, shared with
 * the response callback, decides how an empty response is reported.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.zenlazo.adroid.zenlazo.entity.SystemNotice;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：系统通知
 **/
public class EnterpriseSystemNoticeActivty extends Activity{
    private TitleView enterprise_system_notice_view_title;
    private PullToRefreshListView enterprise_system_notice_list;
    /**
     * Holds every notice loaded so far; pages are appended in arrival order and cleared only by a
     * pull-down.
     */
    private QuickAdapter<SystemNotice.ContentBean> mAdapter;
    /**
     * 1-based page number of the last page loaded; pull-down resets it and a non-empty response sets it.
     */
    private int page = 1;
    private SystemNotice systemNotice;
    private LinearLayout enterprise_system_notice_ly;
    private ImageView enterprise_system_notice_no;
    /**
     * False until the first pull gesture and never reset. Once true, an empty response shows a
     * toast instead of swapping to the empty-state image.
     */
    private boolean isNotice = false;
    /**
     * Raised by each pull-down; a response whose request started under an older value is ignored.
     */
    private int loadGeneration = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_system_notice_activty);
        initView();
        // Each row layout holds both a text-only block and an image block. convert shows one and
        // hides the other according to the notice type.
        mAdapter = new QuickAdapter<SystemNotice.ContentBean>(this, R.layout.user_system_notice_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SystemNotice.ContentBean item) {
                RelativeLayout user_system_notice_rl = helper.getView(R.id.user_system_notice_rl);
                TextView tv_chatcontent = helper.getView(R.id.tv_chatcontent);
                RelativeLayout user_system_notice_img_rl = helper.getView(R.id.user_system_notice_img_rl);
                TextView img_tv_chatcontent = helper.getView(R.id.img_tv_chatcontent);
                TextView img_tv_content_title = helper.getView(R.id.img_tv_content_title);
                ImageView img_tv_content_img = helper.getView(R.id.img_tv_content_img);
                TextView user_system_notice_time = helper.getView(R.id.user_system_notice_time);
                TextView user_system_notice_img_time = helper.getView(R.id.user_system_notice_img_time);
                LinearLayout img_bubble = helper.getView(R.id.img_bubble);
                // Type "1" fills the text-only block. Type "2" fills the block with title and
                // image, loading the image from the URL in item.getInfo().
                if (item.getNotice_type().equals("1")) {
                    user_system_notice_rl.setVisibility(View.VISIBLE);
                    user_system_notice_img_rl.setVisibility(View.GONE);
                    tv_chatcontent.setText(item.getContent());
                    user_system_notice_time.setText(item.getNotice_time());
                } else if (item.getNotice_type().equals("2")) {
                    user_system_notice_rl.setVisibility(View.GONE);
                    user_system_notice_img_rl.setVisibility(View.VISIBLE);
                    img_tv_chatcontent.setText(item.getContent());
                    img_tv_content_title.setText(item.getInfo().getContent_title());
                    // Built again for every row. Rows share the same placeholder and failure image
                    // and are cached in memory and on disk; RGB_565 uses 2 bytes per pixel instead
                    // of 4.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                            .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(item.getInfo().getContent_img(), img_tv_content_img, options);
                    user_system_notice_img_time.setText(item.getNotice_time());
                }
                // The whole bubble is the tap target. content_model picks the detail screen, and
                // content_id is passed under the extra key that screen expects, for example model
                // "3" opens MovableDetailsActivity with "eventId". Any other model value ignores
                // the tap.
                img_bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getContent_model().equals("1")){
                            Intent intent= new Intent(EnterpriseSystemNoticeActivty.this, ArticleActivity.class);
                            intent.putExtra("articleId",item.getContent_id());
                            startActivity(intent);
                        }else if (item.getContent_model().equals("2")){
                            Intent intent= new Intent(EnterpriseSystemNoticeActivty.this, NoticeDetailsActivity.class);
                            intent.putExtra("boardId",item.getContent_id());
                            startActivity(intent);
                        }else if (item.getContent_model().equals("3")){
                            Intent intent= new Intent(EnterpriseSystemNoticeActivty.this, MovableDetailsActivity.class);
                            intent.putExtra("eventId",item.getContent_id());
                            startActivity(intent);
                        }else if (item.getContent_model().equals("4")){
                            Intent intent= new Intent(EnterpriseSystemNoticeActivty.this, MatchDetailsActivity.class);
                            intent.putExtra("gameId",item.getContent_id());
                            startActivity(intent);
                        }else if (item.getContent_model().equals("5")){
                            Intent intent= new Intent(EnterpriseSystemNoticeActivty.this, CourseDetailsInfoActivity.class);
                            intent.putExtra("courseId",item.getContent_id());
                            startActivity(intent);
                        }
                    }
                });

            }
        };

        enterprise_system_notice_list.setAdapter(mAdapter);
        // OnRefreshListener2 gives separate callbacks for the header (pull-down, reload from page
        // 1) and the footer (pull-up, next page).
        enterprise_system_notice_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Stamps the header with the current date and time as the last-updated label
                // before the reload runs.
                String label = DateUtils.formatDateTime(EnterpriseSystemNoticeActivty.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Marks that a pull happened, so an empty reload or an empty next page shows the
                // toast rather than the empty-state image.
                isNotice = true;
                new OnPullDownToRefreshGetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                isNotice = true;
                new GetDataTask().execute();
            }
        });

        enterprise_system_notice_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * The first request starts here, before onCreate creates mAdapter. The response comes back
     * asynchronously, and by then the adapter exists.
     */
    private void initView(){
        enterprise_system_notice_view_title = (TitleView)findViewById(R.id.enterprise_system_notice_view_title);
        enterprise_system_notice_ly = (LinearLayout)findViewById(R.id.enterprise_system_notice_ly);
        enterprise_system_notice_list = (PullToRefreshListView)findViewById(R.id.enterprise_system_notice_list);
        enterprise_system_notice_no = (ImageView)findViewById(R.id.enterprise_system_notice_no);
        HttpEnterpriseSystemNotice(page);
    }

    /**
     * 系统通知
     * @param pageNo 页数
     */
    public void HttpEnterpriseSystemNotice(final int pageNo){
        // user_id and token are read from preferences and default to empty strings if unset. The
        // page number goes in as the last query parameter.
        final int generation = loadGeneration;
        OkGo.get(MyApplication.URL+"customer/customersystemlist?user_id="+ PreferenceUtils.getPrefString(this,"user_id","")+"&token="+ PreferenceUtils.getPrefString(this,"token","")+"&page="+pageNo)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (generation != loadGeneration) {
                    return;
                }
                Gson gson = new Gson();
                JSONObject jsonObject = JSON.parseObject(s);
                Object content = jsonObject.get("content");
                // fastjson returns the raw "content" value, so both a missing key and an empty
                // string count as no data.
                if (content==null||content.equals("")){
                    // After a pull, an empty page only shows a toast and the list stays visible.
                    // On the first load it hides the list and shows the empty-state image.
                    if (isNotice){
                        Toast.makeText(EnterpriseSystemNoticeActivty.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }else {
                        enterprise_system_notice_ly.setVisibility(View.GONE);
                        enterprise_system_notice_no.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Gson maps the full response into SystemNotice. fastjson was only used for
                    // the emptiness check.
                    systemNotice=gson.fromJson(s,SystemNotice.class);
                    // Appends rather than replaces. Page 2 rows go after page 1 rows, and a
                    // pull-down clears the adapter first.
                    mAdapter.addAll(systemNotice.getContent());
                    page = pageNo;
                    enterprise_system_notice_ly.setVisibility(View.VISIBLE);
                    enterprise_system_notice_no.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on pull-up. It waits two seconds off the UI thread, then, on the UI thread, requests
     * the next page.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interruption only ends the wait early; the page request still runs in
                // onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Example: after the first load page is 1. One pull-up requests page 2 and a second
            // requests page 3.
            HttpEnterpriseSystemNotice(page + 1);
            // Ends the footer spinner right after the request is sent, not when the response
            // arrives.
            enterprise_system_notice_list.onRefreshComplete();

        }
    }
    /**
     * Runs on pull-down with the same two-second wait, then reloads from the first page.
     */
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Resetting page and clearing the adapter before the request makes the page-1 response
            // replace the list instead of adding to it.
            loadGeneration++;
            page=1;
            mAdapter.clear();
            HttpEnterpriseSystemNotice(page);
            enterprise_system_notice_list.onRefreshComplete();
        }
    }

    /**
     * Sets custom pull, refreshing and release texts. The flags (true, false) select the header
     * loading view and (false, true) the footer.
     */
    private void initIndicator() {
        ILoadingLayout startLabels = enterprise_system_notice_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");
        startLabels.setRefreshingLabel("好嘞，正在刷新...");
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");

        ILoadingLayout endLabels = enterprise_system_notice_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");
        endLabels.setRefreshingLabel("好嘞，正在加载...");
        endLabels.setReleaseLabel("你敢放，我就敢加载...");
    }
}
