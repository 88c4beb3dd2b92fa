/*
 * Lists talents for one tag in a pull-to-refresh grid, with tabs for the best, new and hot
 * orderings and a button that opens TypeScreenActivity. The static initHome builds a filter string
 * from the shared typeScreen and requests one page. It then appends the parsed items to the grid
 * or shows the empty or retry state. Tabs set type, reset page to 1 and clear the grid. Pull-down
 * resets page to 0 and pull-up keeps it; in both cases GetDataTask then increments page and
 * requests it. Views, dialog, adapter and context are static so initHome can reach them; they
 * belong to the class, so each onCreate replaces them for every instance.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.Recommend;
import com.zenlazo.adroid.zenlazo.entity.TypeScreen;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class OccupationClassificationActivity extends Activity {
    private LinearLayout occupatioon_recommend_ly,occupatioon_new_ly,occupatioon_hot_ly,occupatioon_see_rl;
    /**
     * Highlight views of the three tabs; each tab click shows its own highlight and hides the
     * other two.
     */
    public static View occupatioon_recommend_view,occupatioon_new_view,occupatioon_hot_view;
    private TitleView occupatioon_view_title;
    private static PullToRefreshGridView occupatioon_gridview;
    /**
     * Last parsed response from initHome.
     */
    public static Recommend recommend;
    public static QuickAdapter<Recommend.ContentBean> mAdapter;
    private static String tagId;
    private String tagName;
    /**
     * Number of the page most recently requested. Tabs set it to 1, pull-down sets it to 0, and
     * GetDataTask increments it.
     */
    private int page=1;
    private static LinearLayout occupatioon_ly;
    private static LinearLayout occupatioon_gridview_ly;
    private static ImageView occupatioon_no;
    private static LoadingDialog dialog;
    /**
     * Ordering sent as the type query parameter: "new" at start, then "best", "new" or "hot"
     * depending on the tab clicked.
     */
    private String type="new";
    /**
     * Set in onCreate; initHome uses it for preference reads and the error toast.
     */
    public static Context context;
    private static ImageView occupatioon_zanwu;
    /**
     * Shared filter state. When isPass is true, initHome builds the filter from its fields;
     * otherwise the filter is built from tagId alone.
     */
    public static TypeScreen typeScreen=new TypeScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the dialog below and the preference reads in initHome both use
        // it.
        context =this;
        // Each new screen starts with the tag-only filter, whatever filter state an earlier screen
        // left in the static object.
        typeScreen.isPass=false;
        setContentView(R.layout.occupational_classification_activity);
        dialog= new LoadingDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Both extras are read before initView, which puts tagName in the title, and before
        // initHome, whose filter uses tagId.
        tagId=getIntent().getStringExtra("tagId");
        tagName=getIntent().getStringExtra("tagName");
        initView();
        // The first request uses type "new" and page 1.
        initHome(type,page);
        mAdapter=new QuickAdapter<Recommend.ContentBean>(this, R.layout.works_recommend_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper,final Recommend.ContentBean item) {
                final ImageView works_recommend_img= helper.getView(R.id.works_recommend_img);
                TextView works_recommend_userName=helper.getView(R.id.works_recommend_userName);
                TextView works_recommend_number=helper.getView(R.id.works_recommend_number);
                // Copies the image's margin params into LinearLayout params, so the margins are
                // kept while the width and height are replaced.
                ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) works_recommend_img.getLayoutParams());
                ViewGroup.LayoutParams params=new LinearLayout.LayoutParams(layoutParams);
                ((LinearLayout.LayoutParams) params).width = (MyApplication.screenWidths - 24) / 2;
                ((LinearLayout.LayoutParams) params).height = (((LinearLayout.LayoutParams) params).width / 3) * (4);
                // Each image is half of the screen width less 24 pixels, at a 3:4 ratio using
                // integer division. A 1080-wide screen gives width 528 and height 528/3*4 = 704; a
                // width of 529 also gives 704, because 529/3 rounds down to 176.
                works_recommend_img.setLayoutParams(params);
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four).showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                // The thumbnail URL comes from the item's cover object.
                ImageLoader.getInstance().displayImage(item.getCover().getV_thumb_url(), works_recommend_img,options);
                works_recommend_userName.setText(item.getUser_name());
                works_recommend_number.setText(String.valueOf(item.getClick_count()));
                // Tapping an image opens WorksDetailsActivity with the item's cover id under the
                // "imageId" extra.
                works_recommend_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra("imageId",item.getCover_id());
                        intent.setClass(OccupationClassificationActivity.this, WorksDetailsActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        occupatioon_gridview.setAdapter(mAdapter);
        occupatioon_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // GetDataTask increments before requesting, so starting from 0 makes the reload
                // ask for page 1. Clearing first makes that page replace the grid.
                page=0;
                mAdapter.clear();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Pull-up keeps the items and page, so the next page is appended.
                new GetDataTask().execute();
            }
        });

        occupatioon_recommend_ly.setOnClickListener(recommendClickLis);
        occupatioon_new_ly.setOnClickListener(newClickLis);
        occupatioon_hot_ly.setOnClickListener(hotClickLis);
        occupatioon_see_rl.setOnClickListener(seeClickLis);
        occupatioon_view_title.setOnLeftClickListenter(backClickLis);
        occupatioon_no.setOnClickListener(RefushClickLis);
    }

    private void initView(){
        occupatioon_view_title= (TitleView) findViewById(R.id.occupatioon_view_title);
        occupatioon_gridview=(PullToRefreshGridView)findViewById(R.id.occupatioon_gridview);
        occupatioon_recommend_ly=(LinearLayout) findViewById(R.id.occupatioon_recommend_ly);
        occupatioon_recommend_view=findViewById(R.id.occupatioon_recommend_view);
        occupatioon_new_ly=(LinearLayout) findViewById(R.id.occupatioon_new_ly);
        occupatioon_new_view=findViewById(R.id.occupatioon_new_view);
        occupatioon_hot_ly=(LinearLayout) findViewById(R.id.occupatioon_hot_ly);
        occupatioon_hot_view=findViewById(R.id.occupatioon_hot_view);
        occupatioon_ly=(LinearLayout) findViewById(R.id.occupatioon_ly);
        occupatioon_no=(ImageView) findViewById(R.id.occupatioon_no);
        occupatioon_see_rl=(LinearLayout) findViewById(R.id.occupatioon_see_rl);
        occupatioon_zanwu=(ImageView) findViewById(R.id.occupatioon_zanwu);
        occupatioon_gridview_ly=(LinearLayout) findViewById(R.id.occupatioon_gridview_ly);
        occupatioon_view_title.setText(tagName);
        initIndicator();
    }

    private void initIndicator() {
        ILoadingLayout startLabels = occupatioon_gridview.getLoadingLayoutProxy(
                true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        // Footer labels for pull-up; they reuse the refresh wording of the header.
        ILoadingLayout endLabels = occupatioon_gridview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        endLabels.setReleaseLabel("你敢放，我就敢刷新...");// 上拉达到一定距离时，显示的提示
    }



    /**
     * Static so it can run without an instance; it relies on the static views, adapter, dialog and
     * context set by the last onCreate.
     */
    public static void initHome(final String type, final int page){
        // Example: with isPass false and tagId "5", filter_str is "s0c5o0t0r0e0d0". With isPass
        // true, the letters s, c, o, t, r, e, d each precede one typeScreen field, in the order
        // gender, leixinOne, leixinTwo, leixinThree, region, experience, education.
        String filter_str=typeScreen.isPass?"s"+typeScreen.gender+"c"+typeScreen.leixinOne+"o"+typeScreen.leixinTwo+"t"+typeScreen.leixinThree+"r"+typeScreen.region+"e"+typeScreen.experience+"d"+typeScreen.education:"s0c"+tagId+"o0t0r0e0d0";
        // user_id and token are read from preferences on every call and sent with the type, filter
        // and page.
        OkGo.get(MyApplication.URL+"talent/talentlist?user_id="+PreferenceUtils.getPrefString(context,"user_id","")+"&token="+PreferenceUtils.getPrefString(context,"token", "")+"&type="+type+"&filter_str="+filter_str+"&page="+page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        Object  object =JSON.parseObject(s).get("content");
                        // A missing or empty "content" field on the first page hides the grid and
                        // shows the empty image in its place.
                        if(object==null||object.equals("")){
                            dialog.dismiss();
                            // An empty later page only stops the indicator and keeps the grid.
                            // Here page is the parameter; the activity's page field keeps its
                            // incremented value, so the next pull-up asks for the following
                            // number.
                            if(page>1){
                                occupatioon_gridview.onRefreshComplete();
                                return;
                            }
                            occupatioon_zanwu.setVisibility(View.VISIBLE);
                            occupatioon_gridview_ly.setVisibility(View.GONE);
                        }else {
                            recommend=gson.fromJson(s, Recommend.class);
                            occupatioon_gridview.onRefreshComplete();
                            mAdapter.addAll(recommend.getContent());
                            // Success restores the content layout and hides the retry and empty
                            // images, undoing an earlier error or an empty first page.
                            occupatioon_ly.setVisibility(View.VISIBLE);
                            occupatioon_no.setVisibility(View.GONE);
                            occupatioon_zanwu.setVisibility(View.GONE);
                            occupatioon_gridview_ly.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On error the toast and retry icon appear whether or not items were
                        // already loaded, and the whole content layout is hidden.
                        Toast.makeText(context,"网络不给力,请检查你的网络是否连接正常!",Toast.LENGTH_SHORT).show();
                        occupatioon_ly.setVisibility(View.GONE);
                        occupatioon_no.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });
    }

    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           finish();
        }
    };

    /**
     * Each tab shows its own highlight and restarts at page 1 with the grid cleared, so the new
     * ordering replaces the old items.
     */
    View.OnClickListener recommendClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            occupatioon_recommend_view.setVisibility(View.VISIBLE);
            occupatioon_new_view.setVisibility(View.GONE);
            occupatioon_hot_view.setVisibility(View.GONE);
            type="best";
            page=1;
            mAdapter.clear();
            initHome(type,page);
        }
    };

    /**
     * Same reset as the other tabs, with the "new" ordering.
     */
    View.OnClickListener newClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            occupatioon_recommend_view.setVisibility(View.GONE);
            occupatioon_new_view.setVisibility(View.VISIBLE);
            occupatioon_hot_view.setVisibility(View.GONE);
            type="new";
            page=1;
            mAdapter.clear();
            initHome(type,page);
        }
    };

    /**
     * Same reset as the other tabs, with the "hot" ordering.
     */
    View.OnClickListener hotClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            occupatioon_recommend_view.setVisibility(View.GONE);
            occupatioon_new_view.setVisibility(View.GONE);
            occupatioon_hot_view.setVisibility(View.VISIBLE);
            type="hot";
            page=1;
            mAdapter.clear();
            initHome(type,page);
        }
    };

    View.OnClickListener RefushClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shown again because every initHome outcome dismisses it.
            dialog.show();
            // Retry uses the type of the selected tab and keeps the current
            // page.
            initHome(type,page);
        }
    };

    View.OnClickListener seeClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the filter screen; nothing in this class reloads the grid when it returns.
            Intent intent=new Intent(OccupationClassificationActivity.this, TypeScreenActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Waits about two seconds on a background thread, then on the main thread advances page and
     * requests it.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Example: after a pull-down reset to 0 this requests page 1; after a pull-up from
            // page 2 it requests page 3.
            page++;
            initHome(type,page);
            // Call onRefreshComplete when the list has been refreshed.
            occupatioon_gridview.onRefreshComplete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press finishes the screen and consumes the event; repeats from a held key
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
