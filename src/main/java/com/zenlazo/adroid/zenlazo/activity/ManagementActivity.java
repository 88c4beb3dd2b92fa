/*
 * Shows the current user's events a page at a time in a pull-to-refresh list, and each row opens
 * that event's detail screen. HttpEventUserList fetches one page with user_id and token from
 * PreferenceUtils and appends its items to mAdapter. Pulling down resets page to 1 and clears the
 * adapter, while pulling up increments page. Either pull first waits two seconds in an AsyncTask.
 * The "manageId" preference is set to "1" on creation, and onResume reloads from page 1 only when
 * it reads "2".
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenlazo.adroid.zenlazo.entity.EventUserList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ManagementActivity extends AppCompatActivity {
    private TitleView me_activity_fragment_title;
    /**
     * Container of the list; hidden when the first page comes back empty.
     */
    private LinearLayout me_activity_fragment_ly;
    /**
     * Last parsed page; only its content list is used, and it is appended to mAdapter.
     */
    private EventUserList eventUserList;
    private PullToRefreshListView user_fragment_list; //用户详情listView
    /**
     * Shown in place of the list container when a non-pull-up fetch returns no content.
     */
    private ImageView me_activity_fragment_no; //没有数据图标
    /**
     * Page number of the latest request: starts at 1, is reset by pull-down and onResume, and is
     * incremented by each pull-up.
     */
    private int page=1;
    /**
     * Holds every row loaded so far. Pages are appended, so only a clear() before fetching page 1
     * replaces the list.
     */
    private QuickAdapter<EventUserList.ContentBean> mAdapter;
    //用户区分操作(由于加载的时候第一次并非进行刷新操作，于是加入判断，判断用户是否进行刷新操作，刷新操作将直接弹出没有数据的弹层)
    private boolean isMeMovable=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_fragment_layout);
        // onResume runs right after onCreate. Setting "1" here makes it skip its reload, so the
        // first page is not fetched twice.
        PreferenceUtils.setPrefString(this,"manageId","1");
        initView();
        // The first page is requested before mAdapter is built below. The reply handler adds to
        // mAdapter, so it must already be assigned when onSuccess runs.
        HttpEventUserList(page);
        mAdapter=new QuickAdapter<EventUserList.ContentBean>(this,R.layout.movable_list_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final EventUserList.ContentBean item) {
                ImageView movable_list_item_img = helper.getView(R.id.movable_list_item_img);
                TextView movable_list_item_title = helper.getView(R.id.movable_list_item_title);
                TextView movable_list_item_blue = helper.getView(R.id.movable_list_item_blue);
                TextView movable_list_item_gray = helper.getView(R.id.movable_list_item_gray);
                TextView movable_list_item_time = helper.getView(R.id.movable_list_item_time);
                TextView movable_list_item_address = helper.getView(R.id.movable_list_item_address);
                LinearLayout movable_list_item_ly = helper.getView(R.id.movable_list_item_ly);
                //获取控件属性
                ViewGroup.MarginLayoutParams movable_list_item_img_layoutParams = new ViewGroup.MarginLayoutParams(movable_list_item_img.getLayoutParams());
                LinearLayout.LayoutParams movable_list_item_img_lps = new LinearLayout.LayoutParams(movable_list_item_img_layoutParams);
                // The image takes 1/2.5 of the screen width with a 4:3 ratio. Integer division
                // comes before the multiply: a width of 430 gives 430/4 = 107, then 321 rather
                // than 322.5, and a 1080 screen gives 432 by 324.
                movable_list_item_img_lps.width = (int)(MyApplication.screenWidths / 2.5);
                movable_list_item_img_lps.height = movable_list_item_img_lps.width / 4 * 3;
                movable_list_item_img.setLayoutParams(movable_list_item_img_lps);
                //ImageLoader配置
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true).cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                //加载图片
                ImageLoader.getInstance().displayImage(item.getCover(), movable_list_item_img, options);
                movable_list_item_title.setText(item.getTitle());
                // Status 1 and 3 use the gray label and status 2 the blue one. Any other status
                // leaves both labels as the reused row last set them.
                if (item.getEvent_status()==1){
                    movable_list_item_blue.setVisibility(View.GONE);
                    movable_list_item_gray.setVisibility(View.VISIBLE);
                    movable_list_item_gray.setText(item.getEvent_status_name());
                }else if (item.getEvent_status()==2){
                    movable_list_item_blue.setVisibility(View.VISIBLE);
                    movable_list_item_gray.setVisibility(View.GONE);
                    movable_list_item_blue.setText(item.getEvent_status_name());
                }else if (item.getEvent_status()==3){
                    movable_list_item_blue.setVisibility(View.GONE);
                    movable_list_item_gray.setVisibility(View.VISIBLE);
                    movable_list_item_gray.setText(item.getEvent_status_name());
                }
                movable_list_item_time.setText(item.getStart_name());
                movable_list_item_address.setText(item.getArea_name());

                movable_list_item_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent movable_list_item_intent = new Intent(ManagementActivity.this,MovableDetailsActivity.class);
                        // The detail screen receives the event's id under the "eventId" extra.
                        movable_list_item_intent.putExtra("eventId",item.getEvent_id());
                        startActivity(movable_list_item_intent);
                    }
                });
            }
        };
        //关联适配器和刷新监听器
        user_fragment_list.setAdapter(mAdapter);
        user_fragment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                //下拉刷新
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Cleared so that an empty page 1 shows the no-data icon rather than a toast.
                isMeMovable=false;
                new RefreshingGetDataTask().execute();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                Log.e("TAG","onPullUpToRefresh");
                // Set so that an empty page only shows a toast and keeps the rows already loaded.
                isMeMovable=true;
                new GetDataTask().execute();
            }
        });
        me_activity_fragment_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // A fixed delay only; the request itself starts later, from onPostExecute on the
                // UI thread.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // page grows before the reply is known, so repeated pulls move past the end. With
            // pages 1 and 2 loaded and page 3 empty, the next pull-up asks for page 4.
            page++;
            HttpEventUserList(page);
            // Called right after the request is sent, so the footer closes before the new rows
            // arrive.
            user_fragment_list.onRefreshComplete();
        }
    }

    private class RefreshingGetDataTask extends AsyncTask<Void, Void, String> {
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
            page=1;
            // The list stays empty until page 1 arrives. If that page is empty, the no-data icon
            // shows, because the pull-down set isMeMovable to false.
            mAdapter.clear();
            HttpEventUserList(page);
            user_fragment_list.onRefreshComplete();
        }
    }

    //View的初始化
    private void initView() {
        me_activity_fragment_title=(TitleView)findViewById(R.id.me_activity_fragment_title);
        me_activity_fragment_ly=(LinearLayout)findViewById(R.id.me_activity_fragment_ly);
        user_fragment_list=(PullToRefreshListView)findViewById(R.id.user_fragment_list);
        me_activity_fragment_no=(ImageView)findViewById(R.id.me_activity_fragment_no);
        initIndicator();
    }

    //listviewReader的初始化
    private void initIndicator() {
        // The flags (true, false) select the pull-down header labels, and (false, true) select the
        // pull-up footer labels.
        ILoadingLayout startLabels = user_fragment_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = user_fragment_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉2...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新2...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新2...");// 上拉达到一定距离时，显示的提示
    }

    //获取活动列表
    public void HttpEventUserList(int page){
        // Sends empty strings for user_id and token when none are stored.
        OkGo.get(MyApplication.URL+"event/eventuserlist?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")+"&page="+page).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson= new Gson();
                Object content = JSON.parseObject(s).get("content");
                // Non-empty content is appended and the list is shown. Empty content after a
                // pull-up only shows a toast; otherwise the list is hidden and the no-data icon
                // appears.
                if (content!=null&&!content.equals("")){
                    eventUserList=gson.fromJson(s, EventUserList.class);
                    mAdapter.addAll(eventUserList.getContent());
                    me_activity_fragment_ly.setVisibility(View.VISIBLE);
                    me_activity_fragment_no.setVisibility(View.GONE);
                }else {
                    if (isMeMovable){
                        Toast.makeText(ManagementActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }else{
                        me_activity_fragment_ly.setVisibility(View.GONE);
                        me_activity_fragment_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The reload clears the list and fetches again from page 1, then sets "manageId" back to
        // "1" so later resumes do not reload.
        if (PreferenceUtils.getPrefString(this,"manageId","").equals("2")){
            PreferenceUtils.setPrefString(this,"manageId","1");
            page=1;
            mAdapter.clear();
            HttpEventUserList(page);
        }
        super.onResume();
    }
}
