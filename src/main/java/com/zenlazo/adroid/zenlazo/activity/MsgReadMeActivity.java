/*
 * Shows a paged list of the people who viewed the signed-in user, fetched from
 * member/userviewerlist with the user_id and token kept in preferences, in a pull-to-refresh list
 * whose rows open MsgReadMeCompanyActivity with the row's id as "readId". The fields page and
 * listGeneration are shared by the pull listeners, GetDataTask and HttpUserViewerList. Pulling up
 * asks for the next page after a two-second delay, and pulling down starts again from page 1 and
 * replaces the rows. Each request records the generation it was sent in, so replies to requests
 * sent before a pull-down are dropped. A request to member/uservieweremptyclean also runs at
 * start-up and only stores its parsed reply.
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
import com.zenlazo.adroid.zenlazo.adapter.MsgReadMeAdapter;
import com.zenlazo.adroid.zenlazo.entity.UserViewEremptyClean;
import com.zenlazo.adroid.zenlazo.entity.UserViewerList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class MsgReadMeActivity extends Activity {

    private LinearLayout me_read_image_ly;
    private TitleView me_read_me_view_title;
    private LinearLayout me_read_me_image_ly;
    private PullToRefreshListView me_read_me_lv;
    /**
     * Holds the most recent non-empty page parsed by HttpUserViewerList.
     */
    private UserViewerList userViewerList;
    /**
     * Parsed reply of HttpUserViewEremptyClean, assigned only when that request succeeds.
     */
    private UserViewEremptyClean userViewEremptyClean;
    private MsgReadMeAdapter msgReadMeAdapter;
    /**
     * Adapter behind the list; it is created in onCreate after the first request is sent, and
     * HttpUserViewerList clears it or adds to it.
     */
    public QuickAdapter<UserViewerList.ContentBean> mAdapter;
    /**
     * The next page to request, starting at 1; GetDataTask raises it by one before each new
     * request, and pulling down resets it so page 1 is requested again.
     */
    private int page=1;
    /** Bumped on each pull-down so replies to requests sent before it are ignored. */
    private int listGeneration=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_read_me_activity);
        init();
        initIndicator();
        // The first page is requested before mAdapter is assigned below; the reply is handled in a
        // callback after the request completes and adds rows to mAdapter, so the adapter must be
        // in place before any reply is processed.
        HttpUserViewerList(page);
        mAdapter =new QuickAdapter<UserViewerList.ContentBean>(MsgReadMeActivity.this, R.layout.msg_read_me_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final UserViewerList.ContentBean item) {
                Yuanxing me_msg_read_avatar = helper.getView(R.id.me_msg_read_avatar);
                ImageView me_msg_read_vip = helper.getView(R.id.me_msg_read_vip);
                TextView userName = helper.getView(R.id.me_msg_read_userName);
                TextView shortName = helper.getView(R.id.me_msg_read_shoreName);
                TextView industryName = helper.getView(R.id.me_msg_read_industryName);
                TextView typeName = helper.getView(R.id.me_msg_read_typeName);
                TextView sizeName = helper.getView(R.id.me_msg_read_sizeName);
                TextView createName = helper.getView(R.id.me_msg_read_createName);
                RelativeLayout msg_read_me_item_rl=helper.getView(R.id.msg_read_me_item_rl);
                // Rows show a placeholder while the avatar loads and when it fails, cache the
                // image in memory and on disk, and decode it as RGB_565, which uses two bytes per
                // pixel and keeps no alpha.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four) // resource
                        .showImageOnFail(R.mipmap.zenlazo_four) // resource
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getAvatar(), me_msg_read_avatar, options);
                // Any flag other than "1" hides the badge and "1" shows it.
                if (!item.getIs_auth().equals("1")){
                    me_msg_read_vip.setVisibility(View.GONE);
                }
                if (item.getIs_auth().equals("1")){
                    me_msg_read_vip.setVisibility(View.VISIBLE);
                }
                userName.setText(item.getUser_name());
                shortName.setText(item.getShort_name());
                industryName.setText(item.getIndustry_name());
                typeName.setText(item.getType_name());
                sizeName.setText(item.getSize_name());
                createName.setText(item.getCreate_time());
                // The listener captures this call's item, so a reused row view gets a new listener
                // bound to its new item each time convert runs.
                msg_read_me_item_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(MsgReadMeActivity.this,MsgReadMeCompanyActivity.class);
                        // The row id travels as the "readId" extra, which MsgReadMeCompanyActivity
                        // sends as the id of its detail request.
                        intent.putExtra("readId",item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        // Both pull directions run the same GetDataTask; pulling down first resets the page so
        // page 1 is fetched again and replaces the list.
        me_read_me_lv.setAdapter(mAdapter);
        me_read_me_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG","onPullDownToRefresh");
                // Label for the last refresh: the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(MsgReadMeActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Do work to refresh the list here.
                page=0;
                // page is set to 0 so that GetDataTask's increment makes the next request page 1,
                // the only page whose reply clears the rows. Raising listGeneration makes every
                // reply still pending from earlier requests be ignored. Example: page 3 is in
                // flight, the user pulls down, the generation goes from 2 to 3, and the page-3
                // reply, which carries 2, is dropped.
                listGeneration++;
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG","onPullUpToRefresh");
                // Pulling up leaves page as it is, so the task requests page plus one; a second
                // pull before the first task ends asks for a further page, e.g. 2 and then 3.
                new GetDataTask().execute();
            }
        });
        me_read_me_view_title.setOnLeftClickListenter(readMeLeftClickLis);
    }


    /**
     * Binds the views and starts the uservieweremptyclean request; it must run before
     * initIndicator and the list setup in onCreate, which use me_read_me_lv.
     */
    public void init(){
        me_read_me_view_title=(TitleView)findViewById(R.id.me_read_me_view_title);
        me_read_me_image_ly=(LinearLayout)findViewById(R.id.me_read_me_image_ly);
        me_read_me_lv=(PullToRefreshListView)findViewById(R.id.me_read_me_lv);
        // This layout is hidden and the list shown once a non-empty page arrives.
        me_read_image_ly=(LinearLayout)findViewById(R.id.me_read_image_ly);
        HttpUserViewEremptyClean();
    }

    private void initIndicator() {
        // (true, false) addresses only the header shown when pulling down and (false, true) only
        // the footer shown when pulling up, so each gets its own labels.
        ILoadingLayout startLabels = me_read_me_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = me_read_me_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Waits on a background thread, then on the UI thread raises page, sends the request and ends
     * the refresh animation. The animation stops as soon as the request is sent, not when its
     * reply arrives.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // An interruption is ignored and the task carries on; the null result is not used
                // by onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The page goes up before the request; a failed request steps it back, but an empty
            // page still moves it on, so repeated pulls past the end ask for higher page numbers.
            page++;
            HttpUserViewerList(page);

            // Call onRefreshComplete when the list has been refreshed.
            me_read_me_lv.onRefreshComplete();
        }
    }

    /**
     * The parameter page shadows the field: the callbacks use the page this request asked for, and
     * only onError reads the field, through MsgReadMeActivity.this.page.
     */
    public void HttpUserViewerList(int page){
        // Captured when the request is sent and compared in both callbacks with the current
        // listGeneration.
        final int generation=listGeneration;
        // user_id and token come from preferences and are empty strings when absent.
        String Url= MyApplication.URL+"member/userviewerlist?user_id="+ PreferenceUtils.getPrefString(MsgReadMeActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(MsgReadMeActivity.this,"token","")+"&page="+String.valueOf(page);
        OkGo.get(Url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (generation!=listGeneration){
                            return;
                        }
                        Gson gson = new Gson();
                        // The raw reply is first inspected with fastjson: a missing "content" key
                        // or an empty-string content means the page has no rows, which gives a
                        // short toast and leaves the list as it is. Only otherwise is the whole
                        // reply mapped by Gson.
                        JSONObject jsonObject= JSON.parseObject(s);
                        Object content=jsonObject.get("content");
                        if (content==null||content.equals("")){
                            Toast.makeText(MsgReadMeActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                        }else {
                            userViewerList=gson.fromJson(s, UserViewerList.class);
                            // Ends any refresh animation still running.
                            me_read_me_lv.onRefreshComplete();
                            // New rows are appended to the existing ones, so the list grows page
                            // by page; page 1 replaces them.
                            if (page==1){
                                mAdapter.clear();
                            }
                            mAdapter.addAll(userViewerList.getContent());
                            me_read_image_ly.setVisibility(View.GONE);
                            me_read_me_lv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The field is stepped back only if no pull-down happened since sending,
                        // the request was past page 1, and no later pull has moved the field on.
                        // Example: the field is 3 and page 3 fails, so the field becomes 2 and the
                        // next pull-up asks for 3 again; if the field had already moved to 4, it
                        // is left alone.
                        if (generation==listGeneration&&page>1&&page==MsgReadMeActivity.this.page){
                            MsgReadMeActivity.this.page=page-1;
                        }
                    }
                });
    }

    /**
     * Sends user_id and token to member/uservieweremptyclean and keeps the parsed reply in
     * userViewEremptyClean; a failed request changes nothing.
     */
    public void HttpUserViewEremptyClean(){
        String Url=MyApplication.URL+"member/uservieweremptyclean?user_id="+ PreferenceUtils.getPrefString(MsgReadMeActivity.this,"user_id","")+"&token="+PreferenceUtils.getPrefString(MsgReadMeActivity.this,"token","");
        OkGo.get(Url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userViewEremptyClean=gson.fromJson(s,UserViewEremptyClean.class);

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back-key press finishes the screen and consumes it; repeats
        // from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title bar's left button closes the screen in the same way as back.
     */
    View.OnClickListener readMeLeftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
