/*
 * Shows the signed-in user's new job list from the server in a pull-to-refresh list, one page at a
 * time. onCreate binds the views, sets the pull labels and starts the first request; the
 * asynchronous callback later fills the adapter created further down in onCreate. Pulling down or
 * up starts a GetDataTask that waits two seconds and then requests a page through the shared page
 * counter. Tapping a row opens one of two detail screens, chosen by the row's announce flag. An
 * empty response shows either a retry image or a "no more data" toast, depending on whether a
 * pull-up has happened.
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
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.UserNewWork;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class NewWorkActivity extends Activity{

    private PullToRefreshListView new_work_list;
    public QuickAdapter<UserNewWork.ContentBean> mAdapter;
    /**
     * Page last asked for. It starts at 1 for the first load, is set to 0 before a pull-down so
     * the delayed increment gives 1, and grows by one on every pull.
     */
    private int page = 1;
    private UserNewWork userNewWork;
    /**
     * Starts at 0, and only a pull-up sets it to 1. The empty-response branch reads it to choose
     * between the empty-state image and a toast.
     */
    private int reFreshId = 0;
    private TitleView titleView;
    private LoadingDialog dialog;
    private LinearLayout new_work_image_ly;
    private ImageView new_work_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_work_activity);
        init();
        initIndicator();
        // OkGo runs this request asynchronously, so its callback runs after mAdapter has been
        // assigned below.
        HttpUserNewWork(page);

        // Each row binds one ContentBean to work_recomment_item_fragment. The views are fetched
        // through the helper, so recycled rows reuse their lookups.
        mAdapter = new QuickAdapter<UserNewWork.ContentBean>(NewWorkActivity.this,
                R.layout.work_recomment_item_fragment) {
            @Override
            protected void convert(BaseAdapterHelper helper, final UserNewWork.ContentBean item) {
                Yuanxing image = helper.getView(R.id.work_hotlist_img);
                TextView name = helper.getView(R.id.work_hotlist_name);
                TextView time = helper.getView(R.id.work_hotlist_time);
                TextView company = helper.getView(R.id.work_hotlist_gongsi);
                TextView salary = helper.getView(R.id.work_hotlist_salary);
                TextView position = helper.getView(R.id.work_hotlist_tvposition);
                TextView education = helper.getView(R.id.work_hotlist_tveducation);
                TextView euxperience = helper.getView(R.id.work_hotlist_tvexperience);
                TextView gender = helper.getView(R.id.work_hotlist_tvgender);
                TextView gongsixingzhi = helper.getView(R.id.work_hotlist_type);
                TextView gongsileixing = helper.getView(R.id.work_hotlist_industry);
                TextView guimo = helper.getView(R.id.work_hotlist_scale);
                ImageView vip=helper.getView(R.id.work_recommend_vip);

                LinearLayout hot_ly=helper.getView(R.id.work_recommend_ly);

                // A fallback logo shows while loading and when loading fails. RGB_565 stores two
                // bytes per pixel instead of four, which halves cached bitmap memory.
                DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载/解码过程中错误时候显示的图片
                        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getLogo(), image,options1);
                name.setText(item.getJob_name());
                time.setText(item.getUpdate_time());
                company.setText(item.getFull_name());
                salary.setText(item.getSalary_name());
                gongsileixing.setText(item.getIndustry_name());
                gongsixingzhi.setText(item.getType_name());
                guimo.setText(item.getSize_name());
                position.setText(item.getCity_name());
                education.setText(item.getDegree_name());
                euxperience.setText(item.getExper_name());
                gender.setText(item.getSex_name());
                // Only an is_auth of exactly "1" shows the badge. Any other value hides it, which
                // also clears a badge left on a recycled row view.
                if (item.getIs_auth().equals("1")){
                    vip.setVisibility(View.VISIBLE);
                }else {
                    vip.setVisibility(View.GONE);
                }


                // The listener is set again on every bind, so a recycled row opens the item it now
                // shows, not the one it showed before.
                hot_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches pass the same job and company extras; only the target
                        // screen differs. An is_announce other than "0" or "1" makes the tap do
                        // nothing.
                        if (item.getIs_announce().equals("0")) { //招聘信息判断等于0
                            Intent intent = new Intent();
                            intent.putExtra("work_id", item.getJob_id());
                            //得到对应的company_id
                            Log.d("aaaa","工作Id"+item.getJob_id());
                            intent.putExtra("company_id", item.getCompany_id());
                            intent.setClass(NewWorkActivity.this, WorkDetailsActivity.class);
                            startActivity(intent);
                        } else if (item.getIs_announce().equals("1")) { //招聘信息判断等于1
                            Intent intent = new Intent();
                            intent.putExtra("work_id", item.getJob_id());
                            //得到对应的company_id
                            Log.d("aaaa","工作Id"+item.getJob_id());
                            intent.putExtra("company_id", item.getCompany_id());
                            intent.setClass(NewWorkActivity.this, MsgNewWorkDetailsActivity.class);
                            startActivity(intent);
                        }
                    }
                });


            }
        };
        new_work_list.setAdapter(mAdapter);
        //下拉刷新、上拉加载
        new_work_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");

                String label = DateUtils.formatDateTime(NewWorkActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Reloads page 1 after a delay
                page = 0;
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Nothing shown sets this back to 0. After the first pull-up, any empty response
                // gives the toast instead of the empty-state image, even after a later pull-down.
                reFreshId = 1;
                new GetDataTask().execute();
            }
        });
        // The title bar's left button and the hardware back key both just finish this screen.
        titleView.setOnLeftClickListenter(leftClickLis);
        new_work_no.setOnClickListener(refreshClickLis);


    }
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /**
     * Retry handler on the empty-state image. It requests the current value of page, which is 1
     * unless a pull has changed it.
     */
    View.OnClickListener refreshClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.show();
            HttpUserNewWork(page);
        }
    };
    private void init() {
        new_work_list = (PullToRefreshListView) findViewById(R.id.new_work_list);
        titleView=(TitleView)findViewById(R.id.view_title);
        new_work_image_ly=(LinearLayout)findViewById(R.id.new_work_image_ly);
        new_work_no=(ImageView)findViewById(R.id.new_work_no);
        // Shown at once and only dismissed from the request callback, so the user cannot tap
        // outside it to dismiss it while the first page loads.
        dialog= new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * The proxy with (true, false) sets the header labels shown on pull-down; the one with (false,
     * true) sets the footer labels shown on pull-up.
     */
    private void initIndicator() {

        ILoadingLayout startLabels = new_work_list
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = new_work_list.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }
    public void HttpUserNewWork(final int pageId) {
        // user_id and token come from preferences and default to empty strings. For example, page
        // 3 appends "&page=3" to the query.
        OkGo.get(MyApplication.URL + "member/usernewjoblist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(this, "token", "")
                + "&page=" + String.valueOf(pageId)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // fastjson is used only to check the content field; Gson then parses the whole
                // response into UserNewWork.
                JSONObject jsonObject= JSON.parseObject(s);
               Object content=jsonObject.get("content");
               // A missing, null or empty-string content takes the empty branch. A list of jobs,
               // even one with no entries, is not equal to "", so it takes the success branch.
               if ((content!=null)&& (!content.equals(""))){
                userNewWork = gson.fromJson(s, UserNewWork.class);
                // Stops the header or footer spinner before the rows change.
                new_work_list.onRefreshComplete();
                // Page 1 replaces the rows and later pages are appended. Re-requesting a later
                // page repeats its rows.
                if (pageId == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(userNewWork.getContent());
                dialog.dismiss();
                new_work_image_ly.setVisibility(View.GONE);
                new_work_list.setVisibility(View.VISIBLE);
                           }else{
                // With no pull-up so far, the list is hidden and the retry image is shown in its
                // place. After a pull-up, only the toast appears and the rows already loaded stay
                // visible.
                if (reFreshId==0){
                    dialog.dismiss();
                    new_work_image_ly.setVisibility(View.VISIBLE);
                    new_work_list.setVisibility(View.GONE);
                }else if (reFreshId==1){
                    Toast.makeText(NewWorkActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }}
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press closes the screen. Repeats from holding the key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Runs when a pull is released. The background step only sleeps, so the request in
     * onPostExecute starts on the UI thread about two seconds after the release.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // An interrupted sleep is swallowed, so the request still goes out, just sooner.
            try {
                //等待期间，可以执行网络请求等一些耗时操作
                //本例中直接让线程休眠2000ms
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            // The result is unused; onPostExecute relies only on the shared page field.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // Both pull directions land here; a pull-down resets the page to 0 beforehand, so it
            // requests page 1, while a pull-up requests the next page.
            page=page+1;
            HttpUserNewWork(page);
            // This runs right after the request is sent, before any response arrives, so the
            // spinner closes even if the request never returns. A later success calls it again.
            new_work_list.onRefreshComplete();
        }
    }
}
