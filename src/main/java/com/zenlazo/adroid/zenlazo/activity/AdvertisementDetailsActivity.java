/*
 * Shows the ads the user has published for one goods type as a grid, with the selected ad's web
 * page, price and a phone-purchase button. onCreate reads the type from the Intent, binds the
 * views and starts the list request before it builds the grid adapter. The response fills the
 * adapter and auto-selects the first ad through HttpWebView. Grid taps change the selection and
 * the shared telPhone field, which the purchase dialog and call() read. Calling needs the
 * CALL_PHONE permission; when it is missing, the request result comes back through
 * onRequestPermissionsResult with request code 1.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.GoodsCollect;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @文件作用：广告详情
 */

public class AdvertisementDetailsActivity extends Activity {
    private TitleView advertisement_details_title;
    private GridView advertisement_details_grid;
    private View advertisement_details_grid_view1;
    private View advertisement_details_grid_view2;
    private View advertisement_details_grid_view3;
    private WebView advertisement_details_webview;
    private TextView advertisement_details_goodsPrice;
    private TextView advertisement_details_purchase;
    private WebSettings webSettings;
    private GoodsCollect goodsCollect;
    /**
     * Grid adapter; it is created after HttpGoodsCollect is called, and the response handler calls
     * addAll on it, so the response must arrive after onCreate finishes.
     */
    private QuickAdapter<GoodsCollect.ContentBean> mAdapter;
    private String goodsType;
    /**
     * Phone number of the currently selected ad, used by both the purchase dialog and call(); it
     * stays null until the list loads or an item is tapped.
     */
    private String telPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertisement_details_activity);
        goodsType = getIntent().getStringExtra("goodsType");
        initView();
        HttpGoodsCollect(goodsType);
        mAdapter = new QuickAdapter<GoodsCollect.ContentBean>(AdvertisementDetailsActivity.this, R.layout.recruit_artifact_details_grid_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, GoodsCollect.ContentBean item) {
                ImageView imageView = helper.getView(R.id.recruit_artifact_details_grid_item_img);
                TextView recruit_artifact_details_grid_item_text = helper.getView(R.id.recruit_artifact_details_grid_item_text);
                // Uses the same placeholder while loading and on failure, caches in memory and on
                // disk, and decodes as RGB_565, which uses half the memory of ARGB_8888 per pixel
                // and has no alpha.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getGoods_img(), imageView, options);
                recruit_artifact_details_grid_item_text.setText(item.getGoods_name());
            }
        };
        advertisement_details_grid.setAdapter(mAdapter);
        advertisement_details_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There are only three marker views, for positions 0 to 2. Tapping a later item
                // still loads its page, price and phone number but keeps the previous markers.
                if (position==0){
                    advertisement_details_grid_view1.setVisibility(View.VISIBLE);
                    advertisement_details_grid_view2.setVisibility(View.GONE);
                    advertisement_details_grid_view3.setVisibility(View.GONE);
                    telPhone=goodsCollect.getContent().get(position).getTelphone();
                }
                if (position==1){
                    advertisement_details_grid_view1.setVisibility(View.GONE);
                    advertisement_details_grid_view2.setVisibility(View.VISIBLE);
                    advertisement_details_grid_view3.setVisibility(View.GONE);
                    telPhone=goodsCollect.getContent().get(position).getTelphone();
                }
                if (position==2){
                    advertisement_details_grid_view1.setVisibility(View.GONE);
                    advertisement_details_grid_view2.setVisibility(View.GONE);
                    advertisement_details_grid_view3.setVisibility(View.VISIBLE);
                    telPhone=goodsCollect.getContent().get(position).getTelphone();
                }
                // This runs for every position, so the phone number always follows the tapped
                // item, whatever the branches above did.
                telPhone=goodsCollect.getContent().get(position).getTelphone();
                // Loads the tapped ad's page and price into the detail area.
                HttpWebView(goodsCollect.getContent().get(position).getGoods_id(),goodsCollect.getContent().get(position).getGoods_price());
            }
        });

        advertisement_details_purchase.setOnClickListener(pruchaseClickLis);
        advertisement_details_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView() {
        advertisement_details_title = (TitleView) findViewById(R.id.advertisement_details_title);
        advertisement_details_grid = (GridView) findViewById(R.id.advertisement_details_grid);
        advertisement_details_grid_view1 = findViewById(R.id.advertisement_details_grid_view1);
        advertisement_details_grid_view2 = findViewById(R.id.advertisement_details_grid_view2);
        advertisement_details_grid_view3 = findViewById(R.id.advertisement_details_grid_view3);
        advertisement_details_webview = (WebView) findViewById(R.id.advertisement_details_webview);
        advertisement_details_goodsPrice = (TextView) findViewById(R.id.advertisement_details_goodsPrice);
        advertisement_details_purchase = (TextView) findViewById(R.id.advertisement_details_purchase);
    }

    /**
     * 请求用户发布广告列表
     */
    public void HttpGoodsCollect(String goodsType) {
        // Query parameters are joined into the URL string by hand: the user id and token from
        // preferences, and the goods type from the Intent.
        OkGo.get(MyApplication.URL + "customer/customergoodscollect?user_id="
                + PreferenceUtils.getPrefString(AdvertisementDetailsActivity.this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(AdvertisementDetailsActivity.this, "token", "")
                + "&goods_type=" + goodsType)               // 请求方式和请求url
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        Gson gson = new Gson();
                        goodsCollect = gson.fromJson(s, GoodsCollect.class);
                        // Items are added before the empty check, so an empty response leaves an
                        // empty grid with no page loaded and no phone number.
                        mAdapter.addAll(goodsCollect.getContent());
                        if (goodsCollect.getContent().isEmpty()) {
                            return;
                        }
                        // The first ad is the default selection. onSuccess reads index 0 of the
                        // content list when it is not empty.
                        telPhone=goodsCollect.getContent().get(0).getTelphone();
                        HttpWebView(goodsCollect.getContent().get(0).getGoods_id(),goodsCollect.getContent().get(0).getGoods_price());
                    }
                });
    }

    /**
     * 加载数据
     */
    public void HttpWebView(String goods_id,int price) {
        // Each selection loads the page for that goods id; the zoom and text-size settings are
        // applied after loadUrl on every call.
        advertisement_details_webview.loadUrl(MyApplication.URL + "goods.php?id=" + goods_id);
        webSettings = advertisement_details_webview.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        // The integer price is shown with a yuan sign, so 128 becomes ￥128.
        advertisement_details_goodsPrice.setText("￥"+String.valueOf(price));
    }

    /**
     * 购买点击监听事件
     */
    View.OnClickListener pruchaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog shows the selected ad's number before any call is placed; only the
            // confirm button goes on to the permission check.
            new AlertDialog(AdvertisementDetailsActivity.this).builder().setTitle("购买请拨打服务热线").setMsg(telPhone)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If CALL_PHONE is not granted it is requested with code 1 and no call
                            // is placed here; onRequestPermissionsResult places it once the user
                            // grants it.
                            if (ContextCompat.checkSelfPermission(AdvertisementDetailsActivity.this, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                //申请CALL_PHONE权限
                                ActivityCompat.requestPermissions(AdvertisementDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            } else {
                                call();
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        //完成诸如拨打电话的任务
        if (requestCode == 1) {
            // An empty results array means the request was interrupted, so it is handled like a
            // denial and only shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                Toast.makeText(AdvertisementDetailsActivity.this, "没有拨打电话的权限,请前往设置里面授权!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 直接拨打电话 没包含权限
     */
    public void call() {
        // ACTION_CALL dials the tel: URI straight away instead of opening the dialer, which is why
        // the CALL_PHONE permission check comes first.
        Intent phoneIntent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + telPhone));
        startActivity(phoneIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen directly, without setting a result; a held key acts only once
        // because of the repeat-count check.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
