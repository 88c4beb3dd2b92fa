/*
 * Shows one category of goods as an image grid and, for the selected item, its detail page in a
 * WebView, its price and a purchase button. onCreate reads the goodsType extra, binds the views,
 * requests the list with HttpGoodsCollect and sets up the grid adapter. When the list arrives, the
 * first item is selected automatically. Tapping a grid cell updates the shared selection fields
 * goodsId, goodsName and goodsPrice and reloads the page through HttpWebView. The purchase button
 * asks for confirmation in a dialog, then posts the current goodsId with HttpCustomerGoodsPay and
 * shows the server's message as a toast.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenlazo.adroid.zenlazo.entity.CustomerGoodsPay;
import com.zenlazo.adroid.zenlazo.entity.GoodsCollect;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 招募神器详情
 */

public class RecruitArtifactDetailsActivity extends Activity{

    private GridView recruit_artifact_details_grid;
    private WebView recruit_artifact_details_webview;
    private TextView recruit_artifact_details_purchase;
    private TitleView recruit_artifact_details_title;
    private TextView recruit_artifact_details_goodsPrice;

    private CustomerGoodsPay customerGoodsPay;
    /**
     * Holds the last parsed list response. Its content indices match grid positions, which the
     * item click handler relies on when it reads the chosen entry.
     */
    private GoodsCollect goodsCollect;
    /**
     * These are five selection markers, one for each grid position from 0 to 4. The click handler
     * makes exactly one of them visible.
     */
    private View recruit_artifact_details_grid_view1;
    private View recruit_artifact_details_grid_view2;
    private View recruit_artifact_details_grid_view3;
    private View recruit_artifact_details_grid_view4;
    private View recruit_artifact_details_grid_view5;

    private QuickAdapter<GoodsCollect.ContentBean> mAdapter;
    /**
     * goodsId, goodsName and goodsPrice hold the current selection. They are written by the
     * first-item default in HttpGoodsCollect and by each grid click, and read by the purchase
     * dialog. Until the list arrives they are null, null and 0.
     */
    private String goodsId;
    private String goodsType;
    private String goodsName;
    private int goodsPrice;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_artifact_details_activity);
        // The category passed by the caller becomes the goods_type query parameter of the list
        // request.
        goodsType = getIntent().getStringExtra("goodsType");
        initView();
        // OkGo delivers onSuccess on the main thread, so the callback cannot run before onCreate
        // returns. By then mAdapter has been assigned below.
        HttpGoodsCollect(goodsType);
        // Binds each list entry to a grid cell: the image is loaded from the entry's goods_img URL
        // and the caption is its goods_name.
        mAdapter = new QuickAdapter<GoodsCollect.ContentBean>(this, R.layout.recruit_artifact_details_grid_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, GoodsCollect.ContentBean item) {
                ImageView recruit_artifact_details_grid_item_img = helper.getView(R.id.recruit_artifact_details_grid_item_img);
                TextView recruit_artifact_details_grid_item_text = helper.getView(R.id.recruit_artifact_details_grid_item_text);
                LinearLayout recruit_artifact_details_grid_item_ly = helper.getView(R.id.recruit_artifact_details_grid_item_ly);
                // A placeholder is shown while the image loads and if it fails. Images are cached
                // in memory and on disk and decoded as RGB_565, which takes two bytes per pixel
                // instead of four.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true)
                        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getGoods_img(), recruit_artifact_details_grid_item_img, options);
                recruit_artifact_details_grid_item_text.setText(item.getGoods_name());
            }
        };

        recruit_artifact_details_grid.setAdapter(mAdapter);
        recruit_artifact_details_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 4 each show exactly one marker. A position of 5 or more leaves
                // the markers unchanged, but the item is still selected and loaded below.
                if (position == 0) {
                    recruit_artifact_details_grid_view1.setVisibility(View.VISIBLE);
                    recruit_artifact_details_grid_view2.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view3.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view4.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view5.setVisibility(View.GONE);
                }
                if (position == 1) {
                    recruit_artifact_details_grid_view1.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view2.setVisibility(View.VISIBLE);
                    recruit_artifact_details_grid_view3.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view4.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view5.setVisibility(View.GONE);
                }
                if (position == 2) {
                    recruit_artifact_details_grid_view1.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view2.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view3.setVisibility(View.VISIBLE);
                    recruit_artifact_details_grid_view4.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view5.setVisibility(View.GONE);
                }
                if (position == 3) {
                    recruit_artifact_details_grid_view1.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view2.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view3.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view4.setVisibility(View.VISIBLE);
                    recruit_artifact_details_grid_view5.setVisibility(View.GONE);
                }
                if (position == 4) {
                    recruit_artifact_details_grid_view1.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view2.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view3.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view4.setVisibility(View.GONE);
                    recruit_artifact_details_grid_view5.setVisibility(View.VISIBLE);
                }

                // Reads the tapped entry from goodsCollect, the same list the adapter was filled
                // with, so position indexes it directly.
                goodsId = goodsCollect.getContent().get(position).getGoods_id();
                goodsName = goodsCollect.getContent().get(position).getGoods_name();
                goodsPrice = goodsCollect.getContent().get(position).getGoods_price();
                HttpWebView(goodsId, goodsPrice);
            }
        });

        recruit_artifact_details_purchase.setOnClickListener(purchaseClickLis);

        recruit_artifact_details_title.setOnLeftClickListenter(backClickLis);

    }

    /**
     * Looks up the views that the listeners and callbacks use. onCreate calls it before attaching
     * any of them.
     */
    private void initView() {
        recruit_artifact_details_grid = findViewById(R.id.recruit_artifact_details_grid);
        recruit_artifact_details_webview = findViewById(R.id.recruit_artifact_details_webview);
        recruit_artifact_details_goodsPrice = findViewById(R.id.recruit_artifact_details_goodsPrice);
        recruit_artifact_details_grid_view1 = findViewById(R.id.recruit_artifact_details_grid_view1);
        recruit_artifact_details_grid_view2 = findViewById(R.id.recruit_artifact_details_grid_view2);
        recruit_artifact_details_grid_view3 = findViewById(R.id.recruit_artifact_details_grid_view3);
        recruit_artifact_details_grid_view4 = findViewById(R.id.recruit_artifact_details_grid_view4);
        recruit_artifact_details_grid_view5 = findViewById(R.id.recruit_artifact_details_grid_view5);
        recruit_artifact_details_purchase = findViewById(R.id.recruit_artifact_details_purchase);
        recruit_artifact_details_title = findViewById(R.id.recruit_artifact_details_title);
    }

    /**
     * Fetches the goods of one category, sending the user_id and token saved in preferences as
     * query parameters. The JSON reply is parsed into goodsCollect, shown in the grid, and its
     * first item is preselected.
     */
    public void HttpGoodsCollect(String goodsType) {

        OkGo.get(MyApplication.URL + "customer/customergoodscollect?user_id=" + PreferenceUtils.getPrefString(this,"user_id","")+"&token="+ PreferenceUtils.getPrefString(this,"token","")+"&goods_type="+goodsType )
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        goodsCollect = gson.fromJson(s, GoodsCollect.class);
                        // The grid is filled before the empty check, so an empty reply leaves an
                        // empty grid, no selection and no page loaded.
                        mAdapter.addAll(goodsCollect.getContent());
                        if (goodsCollect.getContent().isEmpty()) {
                            return;
                        }
                        // Preselects the first item so the page, price and purchase dialog have a
                        // target before any tap. No marker visibility is changed here.
                        goodsId = goodsCollect.getContent().get(0).getGoods_id();
                        goodsName = goodsCollect.getContent().get(0).getGoods_name();
                        goodsPrice = goodsCollect.getContent().get(0).getGoods_price();
                        HttpWebView(goodsCollect.getContent().get(0).getGoods_id(), goodsCollect.getContent().get(0).getGoods_price());

                    }
                });
    }
    /**
     * Loads the item's page from goods.php with the id as query parameter and shows the price.
     * These parameters shadow the fields of the same name, and the zoom and smaller-text settings
     * are applied again on every call, after loadUrl.
     */
    public void HttpWebView(String goodsId, int goodsPrice) {
        recruit_artifact_details_webview.loadUrl(MyApplication.URL + "goods.php?id=" + goodsId);
        webSettings = recruit_artifact_details_webview.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        // The integer price is shown after a ￥ sign; for example, 30 becomes "￥30".
        recruit_artifact_details_goodsPrice.setText("￥"+String.valueOf(goodsPrice));


    }

    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Posts a purchase of goodsId with the stored user_id and token. The reply is parsed into
     * customerGoodsPay, and only its message is shown, whatever the outcome.
     */
    public void HttpCustomerGoodsPay(String goodsId) {


        OkGo.post(MyApplication.URL + "customer/customergoodspay")
                .params("user_id",PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token", PreferenceUtils.getPrefString(this,"token",""))
                .params("goods_id",goodsId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customerGoodsPay = gson.fromJson(s, CustomerGoodsPay.class);
                        Toast.makeText(RecruitArtifactDetailsActivity.this,customerGoodsPay.getMessage(),Toast.LENGTH_SHORT).show();

                    }
                });
    }

    View.OnClickListener purchaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The title uses goodsName and the message uses goodsPrice, both read when the button
            // is tapped, so they reflect the latest selection. Only the positive button sends the
            // purchase; the negative button's handler is empty.
            new AlertDialog(RecruitArtifactDetailsActivity.this).builder()
                    .setTitle("购买" + goodsName)
                    .setMsg("购买将扣除您" + goodsPrice + "云币,是否购买?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            HttpCustomerGoodsPay(goodsId);

                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity and consumes the event. Key repeats from a
        // held key (repeat count above 0) and all other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RecruitArtifactDetailsActivity.this.finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
