/*
 * Shows one goods item fetched from customer/customerexchangedetail for the goodsId extra, then
 * offers to redeem it with points or buy it with 云币, depending on the goodsBuy extra. Creation
 * binds the views, starts the detail request and hooks up the action button and the title's back
 * button. The detail reply fills in the title, thumbnail, name and price, sets the button label
 * and loads the item's goods.php page into the WebView. Confirming in the dialog posts the same
 * goodsId to customer/customergoodspay and shows the server's message in a Toast.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CustomerExchangeDetail;
import com.zenlazo.adroid.zenlazo.entity.CustomerGoodsPay;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class EnterpriseMeIntegralDetialActivity extends Activity{
    private TitleView enterprise_detail_view_title;
    private ImageView enterprise_detail_goods_thumb;
    private TextView  enterprise_detail_goods_point,enterprise_detail_exchange,enterprise_detail_goods_name;
    private WebView enterprise_detail_webview;
    private WebSettings webSettings;
    /**
     * Both come from the launching intent; a goodsBuy of "2" means a points exchange, and any
     * other value means a purchase.
     */
    private String goodsId,goodsBuy;
    private CustomerExchangeDetail customerExchangeDetail;
    private CustomerGoodsPay customerGoodsPay;

    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.enterprise_me_integral_detail_activity );
        goodsId = getIntent().getStringExtra("goodsId");
        goodsBuy = getIntent().getStringExtra("goodsBuy");
        init();
        // Sent after init so that the callback finds the view fields already set.
        HttpCustomerExchangeDetail(goodsId);
        // The button can be tapped before the detail reply arrives. Until then
        // customerExchangeDetail is still null, so the listener ignores the tap.
        enterprise_detail_exchange.setOnClickListener( exchangeClickLis );
        enterprise_detail_view_title.setOnLeftClickListenter( leftClickLis );

    }

    private void init() {
        enterprise_detail_view_title=(TitleView)findViewById(R.id. enterprise_detail_view_title);
        enterprise_detail_goods_thumb=(ImageView)findViewById(R.id. enterprise_detail_goods_thumb);
        enterprise_detail_goods_point=(TextView)findViewById(R.id. enterprise_detail_goods_point);
        enterprise_detail_exchange=(TextView) findViewById(R.id. enterprise_detail_exchange);
        enterprise_detail_webview=(WebView)findViewById(R.id.enterprise_detail_webview);
        enterprise_detail_goods_name=(TextView)findViewById(R.id. enterprise_detail_goods_name);
    }

    /**
     * onCreate passes the goodsId field in, so this parameter equals it; the WebView URL and the
     * payment post both use that id.
     */
    public void HttpCustomerExchangeDetail(final String  goodsId) {
        PostRequest<String> customerexchangedetail = OkGo.post(MyApplication.URL + "customer/customerexchangedetail");
        customerexchangedetail.params("user_id",PreferenceUtils.getPrefString(this,"user_id",""));
        customerexchangedetail.params("token",PreferenceUtils.getPrefString(this,"token",""));
        customerexchangedetail.params("goods_id",goodsId);
        customerexchangedetail.execute(new StringCallback() {
            @Override
            public void onSuccess( String s, Call call, Response response ) {
                Gson gson = new Gson();
                // Parsed with Gson straight away, with no check on content as on the list screen;
                // each view below reads from getContent().
                customerExchangeDetail=gson.fromJson(s, CustomerExchangeDetail.class );
                enterprise_detail_view_title.setText(customerExchangeDetail.getContent().getGoods_name());
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(customerExchangeDetail.getContent().getGoods_thumb(), enterprise_detail_goods_thumb, options);
                enterprise_detail_goods_name.setText(customerExchangeDetail.getContent().getGoods_name());
                // With goodsBuy "2" the button reads 兑换 and the price is goods_point plus 积分, for
                // example 150积分; otherwise it reads 购买 and shows goods_price plus 云币.
                if (goodsBuy.equals("2")) {
                    enterprise_detail_exchange.setText("兑换");
                    enterprise_detail_goods_point.setText(customerExchangeDetail.getContent().getGoods_point()+"积分");
                }else {
                    enterprise_detail_exchange.setText("购买");
                    enterprise_detail_goods_point.setText(customerExchangeDetail.getContent().getGoods_price()+"云币");
                }
                // The page comes from the same base URL with the goods id as the id query value;
                // zoom support and a smaller text size are set right after the load starts.
                enterprise_detail_webview.loadUrl(MyApplication.URL+"goods.php?id="+goodsId);
                webSettings = enterprise_detail_webview.getSettings();
                webSettings.setSupportZoom(true);
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);

            }
        });
    }

    /**
     * Same request as on the list screen; the shown price and button stay unchanged afterwards.
     */
    public void HttpCustomerGoodsPay(String   goodsId) {
        PostRequest<String> customergoodspay = OkGo.post(MyApplication.URL + "customer/customergoodspay");
        customergoodspay.params("user_id", PreferenceUtils.getPrefString(EnterpriseMeIntegralDetialActivity.this, "user_id", ""));
        customergoodspay.params("token", PreferenceUtils.getPrefString(EnterpriseMeIntegralDetialActivity.this, "token", ""));
        customergoodspay.params("goods_id",goodsId);
        customergoodspay.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                customerGoodsPay = gson.fromJson(s, CustomerGoodsPay.class);
                Toast.makeText(EnterpriseMeIntegralDetialActivity.this,customerGoodsPay.getMessage(),Toast.LENGTH_SHORT).show();

            }
        });
    }
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override public void onClick( View v ) {
            EnterpriseMeIntegralDetialActivity.this.finish();
        }
    };


    //兑换
    View.OnClickListener exchangeClickLis = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            if (customerExchangeDetail == null) {
                return;
            }
            // The dialog follows the mode chosen from goodsBuy: points cost for "2", otherwise the
            // 云币 price. Both confirm buttons send the same request with only goods_id, user_id and
            // token, so nothing in it tells the two modes apart.
            if (goodsBuy.equals("2")){
                new AlertDialog( EnterpriseMeIntegralDetialActivity.this ).builder().setTitle("兑换"+ customerExchangeDetail.getContent().getGoods_name())
                        .setMsg("兑换将扣除您" + customerExchangeDetail.getContent().getGoods_point() + "积分,是否兑换?")
                        .setPositiveButton( "确定", new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                HttpCustomerGoodsPay(goodsId);
                            }
                        } ).setNegativeButton( "取消", new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                    }
                } ).show();
            }else {
                new AlertDialog( EnterpriseMeIntegralDetialActivity.this ).builder().setTitle("购买" + customerExchangeDetail.getContent().getGoods_name())
                        .setMsg("购买将扣除您" + customerExchangeDetail.getContent().getGoods_price() + "云币,是否购买?")
                        .setPositiveButton( "确定", new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                HttpCustomerGoodsPay(goodsId);
                            }
                        } ).setNegativeButton( "取消", new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                    }
                } ).show();
            }
        }
    };
    /**
     * Only the first back-key event finishes and is consumed; repeats from a held key and all
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
           finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
