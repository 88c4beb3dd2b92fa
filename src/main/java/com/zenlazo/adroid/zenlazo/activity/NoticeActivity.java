/*
 * Shows the server's notices as a paged pull-to-refresh list and opens a notice's detail page when
 * a row is tapped. On open, init fetches page 1 while a loading dialog is shown. Pull-down clears
 * the rows and starts again, and pull-up asks for the next page. Both gestures go through
 * GetDataTask, which waits two seconds, increments page and calls HttpNotice. The HttpNotice
 * callback then appends rows or switches to the empty or retry state. The page field is shared by
 * the gestures, the retry icon and HttpNotice, which steps it back when a later page comes back
 * empty.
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
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.Notice;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeActivity extends Activity {
    /**
     * Last parsed response, used only as the Gson target in HttpNotice.
     */
    private Notice notice;
    private TitleView titleView;

    private QuickAdapter<Notice.ContentBean> mAdapter;
    private PullToRefreshListView notice_list;
    /**
     * Number of the page most recently requested. It starts at 1 for the first load, pull-down
     * resets it to 0, and GetDataTask and HttpNotice move it.
     */
    public int page=1;
    private ImageView notice_no;
    private LinearLayout notice_no_ly;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_layout);
        // Shown before init starts the first request; every HttpNotice outcome dismisses it.
        // Outside touches cannot cancel it, so it stays up until a response or error arrives.
        dialog= new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        init();
        titleView.setOnLeftClickListenter(leftClickLis);
        notice_no.setOnClickListener(refushClickLis);
        mAdapter=new QuickAdapter<Notice.ContentBean>(this,R.layout.notice_recvclerview_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Notice.ContentBean item) {
                ImageView notice_img=helper.getView(R.id.notice_img);
                TextView notice_content=helper.getView(R.id.notice_content);
                TextView notice_content_title=helper.getView(R.id.notice_content_title);
                TextView notice_next=helper.getView(R.id.notice_next);
                LinearLayout notice_ly=helper.getView(R.id.notice_ly);
                // Rows show the same placeholder while loading and on failure. Images are cached
                // in memory and on disk and decoded as RGB_565, which uses two bytes per pixel
                // instead of four.
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four).showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage(item.getCover(), notice_img,options);
                notice_content.setText(item.getTitle());
                notice_content_title.setText(item.getBrief());
                // Tapping a row opens NoticeDetailsActivity with the row's board id under the
                // "boardId" extra, which that screen reads to build its page URL.
                notice_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(v.getContext(), NoticeDetailsActivity.class);
                        intent.putExtra("boardId", item.getBoard_id());
                        v.getContext().startActivity(intent);

                    }
                });
            }
        };
        notice_list.setAdapter(mAdapter);

        // OnRefreshListener2 gives separate callbacks for the header (pull-down) and footer
        // (pull-up) gestures.
        notice_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(NoticeActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Stamps the header with the current date and time as its last-updated label.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // GetDataTask increments the page, so the list starts again from page 1.
                page=0;
                // Clearing before the request makes the fresh page 1 replace the old rows instead
                // of being appended below them.
                mAdapter.clear();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Pull-up keeps the current rows, so the next page is appended below them.
                new GetDataTask().execute();
            }
        });
    }

    public void init(){
        titleView= (TitleView) findViewById(R.id.view_title);
        notice_no_ly= (LinearLayout) findViewById(R.id.notice_no_ly);
        notice_no= (ImageView) findViewById(R.id.notice_no);
        notice_list= (PullToRefreshListView) findViewById(R.id.notice_list);
        initIndicator();
        // The first request uses page 1, the field's starting value.
        HttpNotice(page);
    }

    private void initIndicator() {
        // The arguments (true, false) select the header labels shown on pull-down; (false, true)
        // below selects the footer labels shown on pull-up.
        ILoadingLayout startLabels = notice_list.getLoadingLayoutProxy(
                true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = notice_list.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Requests one page of notices. A missing or empty "content" field shows the empty-state
     * layout while no rows are loaded, and otherwise steps the page back. Otherwise the parsed items
     * are appended, never replacing earlier rows.
     */
    public void HttpNotice(final int page){
        OkGo.get(MyApplication.URL+"common/boardlist?page="+String.valueOf(page))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        // fastjson is used only to test the "content" field; the full body is
                        // parsed again with Gson in the else branch.
                        Object  object =JSON.parseObject(s).get("content");
                        if(object==null||object.equals("")){
                            if(mAdapter.getCount()>0){
                                // The parameter page shadows the field, hence the qualified name.
                                // Example: page 3 comes back empty while rows are shown, so the
                                // field becomes 2 and the next pull-up asks for page 3 again.
                                NoticeActivity.this.page=page-1;
                            }else {
                                notice_no_ly.setVisibility(View.VISIBLE);
                            }
                            notice_no.setVisibility(View.GONE);
                            dialog.dismiss();
                        }else {
                            notice_no_ly.setVisibility(View.GONE);
                            notice_no.setVisibility(View.GONE);
                            notice=gson.fromJson(s, Notice.class);
                            // Stops the pull indicator before the new rows are appended.
                            notice_list.onRefreshComplete();
                            mAdapter.addAll(notice.getContent());
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The empty layout and retry icon appear only when nothing has loaded.
                        // With rows already shown, a failed request leaves them in place and just
                        // stops the indicator and dialog.
                        if(mAdapter.getCount()==0){
                            notice_no_ly.setVisibility(View.VISIBLE);
                            notice_no.setVisibility(View.VISIBLE);
                        }
                        notice_list.onRefreshComplete();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Waits about two seconds on a background thread, then on the main thread moves to the next
     * page and requests it.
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
            // Increments before the request: after a pull-down reset to 0 this asks for page 1,
            // and after a pull-up from page 2 it asks for page 3.
            page++;
            HttpNotice(page);
            // Stops the indicator as soon as the request is sent; the success and error callbacks
            // in HttpNotice call onRefreshComplete again when data arrives.
            notice_list.onRefreshComplete();
        }
    }

    View.OnClickListener leftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Shows the dialog again, since every HttpNotice outcome dismisses it, and re-requests the
     * current page without clearing rows.
     */
    View.OnClickListener refushClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.show();
            HttpNotice(page);
        }
    };

    /**
     * A single back press finishes the activity and consumes the event; repeats from a held key go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
