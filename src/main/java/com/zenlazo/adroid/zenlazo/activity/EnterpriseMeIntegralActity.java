/*
 * Runs a points screen with two tabs. The points tab shows a balance passed in by the launching
 * intent and a figure fetched from account/credittoday. The exchange tab lists goods that can be
 * redeemed. Creation binds the views, shows the balance and starts the credittoday request.
 * Tapping the exchange tab starts the list request and attaches a fresh QuickAdapter, which the
 * reply then fills. Each row's exchange button asks for confirmation in an AlertDialog, then posts
 * the goods id to customer/customergoodspay and shows the server's message in a Toast.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CredittoDay;
import com.zenlazo.adroid.zenlazo.entity.CustomerExchangeList;
import com.zenlazo.adroid.zenlazo.entity.CustomerGoodsPay;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class EnterpriseMeIntegralActity extends Activity{

    private TitleView                enterprise_me_integral_view_title;
    private ListView enterprise_me_integral_lv;
    /**
     * Three containers: the points tab and the exchange tab act as tab buttons, and
     * enterprise_me_integral_ly is the points content that is shown or hidden opposite the list.
     */
    private LinearLayout             enterprise_me_integral,enterprise_me_integral_exchange,enterprise_me_integral_ly;
    //积分
    private View enterprise_me_integral_item;
    //兑换
    private View enterprise_me_integral_exchange_item;
    private TextView enterprise_me_integral_number;
    /**
     * Holds the last parsed credittoday reply; only that request's success callback writes it.
     */
    private CredittoDay credittoDay;
    /**
     * Balance handed in as the "point" intent extra and shown as it is, without any request.
     */
    private String point;
    private CustomerExchangeList customerExchangeList;
    private CustomerGoodsPay customerGoodsPay;
    private TextView enterprise_me_number;
    /**
     * Holds the adapter the exchange list is drawn from; it stays null until the exchange tab is
     * tapped the first time.
     */
    private QuickAdapter<CustomerExchangeList.ContentBean> mAdapter;


    /**
     * init must run before the listeners are set because it assigns the view fields; setting
     * listeners first would use null fields.
     */
    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.enterprise_me_integral_actity );
        point = getIntent().getStringExtra("point");
        init();
        enterprise_me_integral.setOnClickListener( meIntegralClickLis );
        enterprise_me_integral_exchange.setOnClickListener( exchageClickLis );
        enterprise_me_integral_view_title.setOnLeftClickListenter( leftClickLis );

    }


    /**
     * Looks up every view, shows the passed-in balance and then starts the credittoday request, so
     * that request goes out once each time the activity is created.
     */
    public void init(){

        enterprise_me_integral_view_title = (TitleView) findViewById( R.id.enterprise_me_integral_view_title );

        enterprise_me_integral = (LinearLayout) findViewById( R.id.enterprise_me_integral );
        enterprise_me_integral_item = findViewById( R.id.enterprise_me_integral_item );
        enterprise_me_integral_exchange = (LinearLayout) findViewById( R.id.enterprise_me_integral_exchange );
        enterprise_me_integral_exchange_item = findViewById( R.id.enterprise_me_integral_exchange_item );
        enterprise_me_integral_ly=(LinearLayout)findViewById(R.id. enterprise_me_integral_ly);

        enterprise_me_integral_number=(TextView) findViewById(R.id. enterprise_me_integral_number);
        enterprise_me_integral_lv=(ListView) findViewById(R.id.enterprise_me_integral_lv);

        enterprise_me_number=(TextView) findViewById(R.id.enterprise_me_number);
        enterprise_me_integral_number.setText(point);
        HttpCredittoDay();
    }

    /**
     * Posts the stored user_id and token, sending empty strings if none are saved, and on success
     * shows the reply's content in enterprise_me_number.
     */
    public void HttpCredittoDay() {
        PostRequest<String> credittoday = OkGo.post(MyApplication.URL + "account/credittoday");
        credittoday.params("user_id", PreferenceUtils.getPrefString(EnterpriseMeIntegralActity.this, "user_id", ""));
        credittoday.params("token", PreferenceUtils.getPrefString(EnterpriseMeIntegralActity.this, "token", ""));
        credittoday.execute(new StringCallback() {
            @Override
            public void onSuccess( String s, Call call, Response response ) {
                Gson gson = new Gson();
                // The reply is parsed twice: fastjson first to test the raw content field, then
                // Gson for the typed object. If content is absent, JSON null or the empty string,
                // the old text stays, so {"content":""} changes nothing.
                JSONObject datas= JSON.parseObject( s );
                Object model = datas.get("content");
                if (model != null && !model.equals("")) {
                    credittoDay = gson.fromJson( s, CredittoDay.class );
                    enterprise_me_number.setText( credittoDay.getContent() );
                }
            }
        });
    }

    /**
     * Asks for page 1 only, and no later page is requested here, so the list shows at most what
     * the server returns for that page.
     */
    public void HttpCustomerExchangeList() {
        PostRequest<String> customerexchangelist = OkGo.post(MyApplication.URL + "customer/customerexchangelist");
        customerexchangelist.params("user_id", PreferenceUtils.getPrefString(EnterpriseMeIntegralActity.this, "user_id", ""));
        customerexchangelist.params("token", PreferenceUtils.getPrefString(EnterpriseMeIntegralActity.this, "token", ""));
        customerexchangelist.params("page","1");
        customerexchangelist.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                JSONObject datas = JSON.parseObject(s);
                Object model = datas.get("content");
                if (model != null && !model.equals("")) {
                    customerExchangeList = gson.fromJson( s, CustomerExchangeList.class );
                    // mAdapter is the adapter built by the latest click. That click creates the
                    // adapter right after this method returns, and the reply arrives later, so the
                    // items go to the adapter that is currently attached. Each reply replaces the
                    // adapter's rows, so replies from repeated taps do not duplicate entries.
                    mAdapter.replaceAll(customerExchangeList.getContent());
                }
            }
        });
    }
    /**
     * Redeems one goods id. Nothing local changes afterwards: the balance text and the list stay
     * as they were, and the user sees only the server's message in a short Toast.
     */
    public void HttpCustomerGoodsPay(String   goodsId) {
        PostRequest<String> customergoodspay = OkGo.post(MyApplication.URL + "customer/customergoodspay");
        customergoodspay.params("user_id", PreferenceUtils.getPrefString(EnterpriseMeIntegralActity.this, "user_id", ""));
        customergoodspay.params("token", PreferenceUtils.getPrefString(EnterpriseMeIntegralActity.this, "token", ""));
        customergoodspay.params("goods_id",goodsId);
        customergoodspay.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                customerGoodsPay = gson.fromJson(s, CustomerGoodsPay.class);
                Toast.makeText(EnterpriseMeIntegralActity.this,customerGoodsPay.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 积分
    View.OnClickListener meIntegralClickLis = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            // Points tab: shows the points marker and pane and hides the exchange list and its
            // marker.
            enterprise_me_integral_item.setVisibility( View.VISIBLE );
            enterprise_me_integral_ly.setVisibility( View.VISIBLE );
            enterprise_me_integral_lv.setVisibility( View.GONE );

            enterprise_me_integral_exchange_item.setVisibility( View.GONE );
        }
    };

    //兑换
    View.OnClickListener exchageClickLis = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            HttpCustomerExchangeList();
            // A new, empty adapter is made on each tap, so the list is blank until the reply
            // arrives and rows from any earlier tap are dropped with the old adapter.
            mAdapter = new QuickAdapter<CustomerExchangeList.ContentBean>(EnterpriseMeIntegralActity.this, R.layout.enterprise_me_integral_lv_item_layout) {
                @Override
                protected void convert(BaseAdapterHelper helper, final CustomerExchangeList.ContentBean item) {
                    ImageView enterprise_me_integral_item_goods_thumb=helper.getView(R.id.enterprise_me_integral_item_goods_thumb);
                    TextView enterprise_me_integral_item_goods_name = helper.getView(R.id.enterprise_me_integral_item_goods_name);
                    TextView enterprise_me_integral_item_goods_point = helper.getView(R.id.enterprise_me_integral_item_goods_point);
                    TextView enterprise_me_integral_item_goods_brief = helper.getView(R.id.enterprise_me_integral_item_goods_brief);
                    TextView enterprise_me_integral_item_exchange = helper.getView(R.id.enterprise_me_integral_item_exchange);
                    // These options are rebuilt on every row bind. The same placeholder shows
                    // while loading and on failure, and RGB_565 uses half the bitmap memory of
                    // ARGB_8888.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four)
                            .showImageOnFail(R.mipmap.zenlazo_four)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(item.getGoods_thumb(), enterprise_me_integral_item_goods_thumb, options);
                    enterprise_me_integral_item_goods_name.setText(item.getGoods_name());
                    // Points get the 积分 suffix, so a goods_point of 200 reads 200积分.
                    enterprise_me_integral_item_goods_point.setText(item.getGoods_point() + "积分");
                    enterprise_me_integral_item_goods_brief.setText(item.getGoods_brief());
                    // The listener is set on every bind and replaces the one from the row's
                    // earlier item, so a recycled row always redeems the item it now shows.
                    enterprise_me_integral_item_exchange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The message shows the cost before the user confirms, and only the
                            // positive button sends the redemption, using the id of the item bound
                            // to this row.
                            new AlertDialog(context).builder().setTitle("兑换"+item.getGoods_name()).setMsg("兑换将扣除您" + item.getGoods_point() + "积分,是否兑换?")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HttpCustomerGoodsPay(item.getGoods_id());
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                // Cancel does no work of its own.
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        }
                    });
                }
            };
            enterprise_me_integral_lv.setAdapter(mAdapter);


            // Exchange tab: the reverse of the points tab, hiding the points pane and showing the
            // list and its marker.
            enterprise_me_integral_item.setVisibility( View.GONE );
            enterprise_me_integral_ly.setVisibility( View.GONE );
            enterprise_me_integral_lv.setVisibility( View.VISIBLE );

            enterprise_me_integral_exchange_item.setVisibility( View.VISIBLE );
        }
    };

    /**
     * The title bar's left button closes the screen.
     */
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override public void onClick( View v ) {
             EnterpriseMeIntegralActity.this.finish();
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
