/*
 * Shows one company's profile page, using the company id read from preferences when the activity
 * is created. onCreate reads the id first, binds views in init (which also starts the photo-list
 * and job-list requests), then requests the theme background and the company details. Each OkGo
 * callback parses the response with Gson and either fills its section or hides it. The photo-list
 * callback always goes on to request the video list. Photo URLs collected into imageUrl are reused
 * by the grid click listener for the preview screen. The stored details response supplies the
 * title, link, text and logo for the share dialog.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.CompanyVideoListAdapter;
import com.zenlazo.adroid.zenlazo.adapter.TWorkCompanyJobHomeAdapter;
import com.zenlazo.adroid.zenlazo.adapter.WorkCompanyOpportunityAdapter;
import com.zenlazo.adroid.zenlazo.entity.CompanyPhotoList;
import com.zenlazo.adroid.zenlazo.entity.CompanyTheme;
import com.zenlazo.adroid.zenlazo.entity.CompanyVideoList;
import com.zenlazo.adroid.zenlazo.entity.WorkCompanyHomePage;
import com.zenlazo.adroid.zenlazo.entity.WorkCompanyOpportunity;
import com.zenlazo.adroid.zenlazo.preview.ImagePreviewActivity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class WorkCompanyJobActivity extends Activity {

    private TextView work_company_job_name,talents_details_address,talents_details_occuotion,talents_details_life;
    private Yuanxing talents_details_imageRound;
    /**
     * The vip icon is shown only when the details response marks the company as authenticated.
     */
    private ImageView talents_details_back,work_company_share,work_comany_vip;//返回,分享,认证标识
    private RadioGroup rg;
    /**
     * work_company_home_ly and work_company_opportunitys_ly are the two panes switched by the
     * radio group; the other layouts are sections shown or hidden by request results.
     */
    private LinearLayout work_company_home_ly,work_homePage,work_works,work_homePageRepresentative,work_homeHonor,work_homeAddress,
            work_company_opportunitys_ly,company_video_ly,
            work_company_opportunity_ly;
    private TextView work_homePageContent, work_homePageRepresentativeContent,work_homePageHonor,work_AddressPageHonor;
    private GridView gridView;//公司照片

    private ImageView talents_details_backgroud;//背景

    private ListViewForScrollView listView;
    private WorkCompanyOpportunity workCompanyOpporyunity;
    private CompanyTheme companyTheme;
    private CompanyPhotoList companyPhotoList;
    private CompanyVideoList companyVideoList;
    private WorkCompanyOpportunityAdapter opportunityAdapter;
    private RecyclerView company_video_recycler_view;
    private CompanyVideoListAdapter videoListAdapter;

    /**
     * Set only by the details callback; showShare reads its share fields later.
     */
    private WorkCompanyHomePage workCompanyHomePage;
    private TWorkCompanyJobHomeAdapter tWorkCompanyJobHomeAdapter;
    /**
     * Photo URLs in server order, so a grid position maps straight to an index here. Entries are
     * only appended, never cleared.
     */
    private ArrayList<String> imageUrl = new ArrayList<String>();

    /**
     * Taken from the "company_id" preference, with an empty-string default. It is concatenated
     * into every request URL without encoding.
     */
    private String com_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_company_job_activity);
        // Must be read before init, because init already launches requests that build URLs from
        // com_id.
        com_id=PreferenceUtils.getPrefString(WorkCompanyJobActivity.this, "company_id", "");
        init();
        // Attached after init because gridView is assigned there.
        gridView.setOnItemClickListener(photoClickLis);
        // Each request is asynchronous, so the four sections may fill in any order regardless of
        // call order.
        HttpCompanyTheme();
        HttpCompany();
        talents_details_back.setOnClickListener(backClickLis);
        work_company_share.setOnClickListener(ShareClickLis);
    }

    /**
     * 初始化控件
     */
    private void init() {
        talents_details_backgroud=(ImageView) findViewById(R.id.talents_details_backgroud);
        talents_details_life=(TextView) findViewById(R.id.talents_details_life);
        talents_details_occuotion=(TextView) findViewById(R.id.talents_details_occuotion);
        talents_details_address=(TextView) findViewById(R.id.talents_details_address);
        work_company_job_name= (TextView) findViewById(R.id.work_company_job_name);
        talents_details_imageRound=(Yuanxing) findViewById(R.id.talents_details_imageRound);
        talents_details_back=(ImageView) findViewById(R.id.talents_details_back);
        work_comany_vip=(ImageView) findViewById(R.id.work_comany_vip);
        rg=(RadioGroup) findViewById(R.id.work_details_company_rg);
        work_homePage=(LinearLayout) findViewById(R.id.work_homePage);
        work_homePageContent= (TextView) findViewById(R.id.work_homePageContent);
        work_homePageRepresentative=(LinearLayout) findViewById(R.id.work_homePageRepresentative);
        work_homePageRepresentativeContent=(TextView) findViewById(R.id.work_homePageRepresentativeContent);
        work_homeHonor=(LinearLayout) findViewById(R.id.work_homeHonor);
        work_homePageHonor=(TextView) findViewById(R.id.work_homePageHonor);
        work_company_share= (ImageView) findViewById(R.id.work_company_share);
        gridView=(GridView) findViewById(R.id.gridView);
        work_works=(LinearLayout) findViewById(R.id.work_works);
        work_AddressPageHonor=(TextView) findViewById(R.id.work_AddressPageHonor);
        work_homeAddress=(LinearLayout) findViewById(R.id.work_homeAddress);
        work_company_home_ly=(LinearLayout) findViewById(R.id.work_company_home_ly);
        work_company_opportunitys_ly=(LinearLayout) findViewById(R.id.work_company_opportunitys_ly);
        listView=(ListViewForScrollView) findViewById(R.id.work_company_opportunity_list);
        work_company_opportunity_ly=(LinearLayout) findViewById(R.id.work_company_opportunity_ly);
        company_video_ly=(LinearLayout) findViewById(R.id.company_video_ly);
        company_video_recycler_view=(RecyclerView) findViewById(R.id.company_video_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(WorkCompanyJobActivity.this);
        //SET LAYOUT MANAGER
        layoutManager.setOrientation(layoutManager.HORIZONTAL);
        company_video_recycler_view.setLayoutManager(layoutManager);


        // Only ra1 (home) and ra3 (opportunities) are handled; any other checked id leaves both
        // panes as they were.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                switch (checkedId) {
                    case R.id.work_details_company_ra1:
                        work_company_home_ly.setVisibility(View.VISIBLE);
                        work_company_opportunitys_ly.setVisibility(View.GONE);
                        break;
                    case R.id.work_details_company_ra3:
                        work_company_home_ly.setVisibility(View.GONE);
                        work_company_opportunitys_ly.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Photo and job requests start here, before HttpCompanyTheme and HttpCompany run in
        // onCreate.
        HttpCompanyPhotoList();
        HttpCompanyOpportunity();
    }
    /**
     * 返回
     */
    View.OnClickListener backClickLis =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the page without setting a result.
            finish();
        }
    };

    /**
     * Loads the company header and text sections, and keeps the parsed object in
     * workCompanyHomePage for later sharing.
     */
    public void HttpCompany(){
        OkGo.get(MyApplication.URL+"company/companydetail?id="+com_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        workCompanyHomePage = gson.fromJson(s, WorkCompanyHomePage.class);
                        // Only the exact string "1" shows the badge; any other value hides it.
                        if(workCompanyHomePage.getContent().getIs_auth().equals("1")){
                            work_comany_vip.setVisibility(View.VISIBLE);
                        }else {
                            work_comany_vip.setVisibility(View.GONE);
                        }
                        work_company_job_name.setText(workCompanyHomePage.getContent().getShort_name());
                        talents_details_address.setText(workCompanyHomePage.getContent().getIndustry_name());
                        talents_details_occuotion.setText(workCompanyHomePage.getContent().getType_name());
                        talents_details_life.setText(workCompanyHomePage.getContent().getSize_name());
                        // Builds the same options as the theme request: a placeholder while
                        // loading and on failure, memory and disk caching, and RGB_565 at 2 bytes
                        // per pixel instead of ARGB_8888's 4.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four)
                                .showImageOnFail(R.mipmap.zenlazo_four)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        ImageLoader.getInstance().displayImage(workCompanyHomePage.getContent().getLogo(), talents_details_imageRound, options);
                        // An empty field shows a fixed placeholder message. Otherwise the HTML is
                        // parsed and toString drops all markup, so only plain text is displayed.
                        if(workCompanyHomePage.getContent().getDesc_html().equals("")){
                            work_homePageContent.setText("该公司的公司信息还没有填写!");
                        }else {
                            work_homePageContent.setText(Html.fromHtml(workCompanyHomePage.getContent().getDesc_html()).toString());
                        }

                        if(workCompanyHomePage.getContent().getWorks_html().equals("")){
                            work_homePageRepresentativeContent.setText("该公司的代表作品还没来的及填写呢");
                        }else {
                            work_homePageRepresentativeContent.setText(Html.fromHtml(workCompanyHomePage.getContent().getWorks_html()).toString());
                        }

                        if(workCompanyHomePage.getContent().getHonor_html().equals("")){
                            work_homePageHonor.setText("该公司的荣誉资质还没来的及填写呢");
                        }else {
                            work_homePageHonor.setText(Html.fromHtml(workCompanyHomePage.getContent().getHonor_html()).toString());
                        }

                        // The address goes through the same HTML-to-plain-text step as the other
                        // sections.
                        if(workCompanyHomePage.getContent().getCompany_addr().equals("")){
                            work_AddressPageHonor.setText("该公司的公司地址还没来的及填写呢");
                        }else {
                            work_AddressPageHonor.setText(Html.fromHtml(workCompanyHomePage.getContent().getCompany_addr()).toString());
                        }
                    }
                });
    }

    /**
     * Loads only the header background image from the theme response.
     */
    public void HttpCompanyTheme(){
        OkGo.get(MyApplication.URL+"company/companytheme?id="+com_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        companyTheme = gson.fromJson(s, CompanyTheme.class);
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four)
                                .showImageOnFail(R.mipmap.zenlazo_four)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        // The theme image fills talents_details_backgroud, while the logo from the
                        // details request goes to the round avatar.
                        ImageLoader.getInstance().displayImage(companyTheme.getContent().getTheme_url(), talents_details_backgroud, options);
                    }
                });
    }

    /**
     * Loads company photos into a single-row grid, then always requests the video list.
     */
    public void HttpCompanyPhotoList(){
        OkGo.get(MyApplication.URL+"company/companyphotolist?company_id="+com_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson is used only to peek at "content". A missing field, JSON null,
                        // or an empty string all count as having no photos, and Gson maps the full
                        // object only otherwise.
                        JSONObject jsonObject=JSON.parseObject(s);
                        Object content= jsonObject.get("content");
                        if(content != null && !content.equals("")){
                            companyPhotoList = gson.fromJson(s, CompanyPhotoList.class);
                            work_works.setVisibility(View.VISIBLE);
                            // Appends each photo's img_url in list order, keeping imageUrl indices
                            // aligned with grid positions.
                            for(int i=0;i<companyPhotoList.getContent().size();i++){
                                imageUrl.add(companyPhotoList.getContent().get(i).getImg_url());
                            }

                            int length=companyPhotoList.getContent().size();

                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            float density = dm.density;

                            // Every column is given 140dp plus 4dp of room. For example, 3 photos
                            // at density 2.0 give a grid width of 3*144*2 = 864 px and an item
                            // width of 280 px.
                            int gridviewWidth = (int) (length*(140+4)*density);
                            int itemWidth = (int) (140*density);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            // Setting the grid wider than needed for one row, with as many columns
                            // as photos, lays the photos out in one horizontal line.
                            gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                            gridView.setColumnWidth(itemWidth); // 设置列表项宽
                            // This spacing value is in pixels, not dp. With 3 columns of 280 px it
                            // adds 2*6 = 12 px, so the 852 px used stays under the 864 px width.
                            gridView.setHorizontalSpacing(6); // 设置列表项水平间距
                            // NO_STRETCH keeps columns at exactly itemWidth instead of spreading
                            // them over the extra width.
                            gridView.setStretchMode(GridView.NO_STRETCH);
                            gridView.setNumColumns(length); // 设置列数量=列表集合数

                            // The adapter gets the same content list that filled imageUrl, so both
                            // share one ordering.
                            tWorkCompanyJobHomeAdapter=new TWorkCompanyJobHomeAdapter(WorkCompanyJobActivity.this,companyPhotoList.getContent());
                            gridView.setAdapter(tWorkCompanyJobHomeAdapter);
                            // The video request is chained here and in the else branch, so it runs
                            // only after a successful photo response.
                            HttpCompanyVideoList(com_id);
                        }else {
                            work_works.setVisibility(View.GONE);
                            HttpCompanyVideoList(com_id);
                        }

                    }
                });
    }

    /**
     * Takes the company id as a parameter, although the only callers pass com_id.
     */
    public void HttpCompanyVideoList(String company_id){
        OkGo.get(MyApplication.URL+"video/companyvideolist?company_id="+company_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsonObject=JSON.parseObject(s);
                        Object content= jsonObject.get("content");
                        // Uses the same "content" presence check as the photo list. Without
                        // content, the whole video section is hidden.
                        if(content != null && !content.equals("")){
                            companyVideoList = gson.fromJson(s, CompanyVideoList.class);
                            // A new adapter is built on every response rather than updating an
                            // existing one.
                            videoListAdapter=new CompanyVideoListAdapter(WorkCompanyJobActivity.this,companyVideoList.getContent());
                            company_video_recycler_view.setAdapter(videoListAdapter);
                            company_video_ly.setVisibility(View.VISIBLE);
                        }else {
                            company_video_ly.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 图片点击事件
     */
    AdapterView.OnItemClickListener photoClickLis =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            // The clicked position is used as the start index into the full URL list.
            imageBrower(position,imageUrl);
        }
    };

    /**
     *进入到详情页
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Passes the whole URL list plus the starting index, so the preview can page through every
        // photo. "yulan" is passed as "1".
        Intent intent = new Intent(WorkCompanyJobActivity.this, ImagePreviewActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("yulan", "1");
        startActivity(intent);
    }
    /**
     * Fills the job list shown in the opportunities pane, or hides its container when the response
     * has no content.
     */
    public void HttpCompanyOpportunity(){
        OkGo.get(MyApplication.URL+"job/companyjoblist?id="+com_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSONObject jsonObject=JSON.parseObject(s);
                        Object content= jsonObject.get("content");
                        if(content != null && !content.equals("")){
                            workCompanyOpporyunity = gson.fromJson(s, WorkCompanyOpportunity.class);
                            opportunityAdapter=new WorkCompanyOpportunityAdapter(WorkCompanyJobActivity.this,workCompanyOpporyunity.getContent());
                            // ListViewForScrollView is used so the list can sit inside the
                            // scrolling page layout.
                            listView.setAdapter(opportunityAdapter);
                            work_company_opportunity_ly.setVisibility(View.VISIBLE);
                        }else {
                            work_company_opportunity_ly.setVisibility(View.GONE);
                        }
                    }
                });
    }
    /**
     * 分享
     */
    View.OnClickListener ShareClickLis =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }
    };

    private void showShare() {
        if (workCompanyHomePage == null) {
            return;
        }
        // Every share field except the site name comes from workCompanyHomePage, so this depends
        // on the details response having arrived.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(workCompanyHomePage.getContent().getShare_title());
        // 标题链接
        oks.setTitleUrl(workCompanyHomePage.getContent().getShare_url());
        // 分享文本
        oks.setText(workCompanyHomePage.getContent().getShare_desc());
        // 分享链接
        oks.setUrl(workCompanyHomePage.getContent().getShare_url());
        // 网站名称
        oks.setSite(getString(R.string.app_name));
        // 网站地址
        oks.setSiteUrl(workCompanyHomePage.getContent().getShare_url());
        // 图片的网络路径
        oks.setImageUrl(workCompanyHomePage.getContent().getLogo());
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 物理按键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event finishes the page. Repeats from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
