/*
 * Shows the checkout summary for one goods item and lets the user pay for it from their account
 * balance. On creation the goods id is read from the launching Intent, the views are bound, and a
 * checkout request is posted. Its response fills in the goods details, price, remaining balance
 * and a description list. It also chooses which payment controls are visible. The blue confirm
 * button asks for confirmation and only then posts the order; a zero error code shows the server
 * message and closes the screen. goodsId and checkOut are the state shared between initView, the
 * click handlers and the network callbacks.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.PurchaseSettlementAdapter;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CheckOut;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 购买结算
 */
public class PurchaseSettlementActivity extends AppCompatActivity {

    /**
     * Recharge area; it is made visible only when the checkout response says the balance is
     * insufficient.
     */
    private RelativeLayout activity_purchase_settlement_ly;
    /**
     * Of the two confirm buttons, only the blue one gets a click listener here; the grey one is
     * shown instead of it when the balance is short.
     */
    private TextView activity_purchase_settlement_recharge, activity_purchase_settlement_price, activity_purchase_settlement_gray_confirm, activity_purchase_settlement_blue_confirm,
            activity_purchase_settlement_goods_name, activity_purchase_settlement_goods_price, activity_purchase_settlement_user_amount, activity_purchase_settlement_goods_owner;
    private ImageView activity_purchase_settlement_back, activity_purchase_settlement_goods_thumb;
    private ListViewForScrollView activity_purchase_settlement_list;
    private PurchaseSettlementAdapter mAdapter;
    /**
     * Goods id from the "goodsId" Intent extra; the same value is sent to both the checkout and
     * the order requests.
     */
    private String goodsId;
    /**
     * Parsed checkout response; it stays null until a response with non-empty content arrives.
     */
    private CheckOut checkOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_settlement);
        // Must follow setContentView so findViewById can resolve the views. It must also come
        // before the listener calls below, which would otherwise dereference null fields.
        initView();//初始化视图
        activity_purchase_settlement_blue_confirm.setOnClickListener(confirmClickLis);
        activity_purchase_settlement_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activity_purchase_settlement_recharge.setOnClickListener(rechargeClickLis);
    }

    private void initView() {
        goodsId = getIntent().getStringExtra("goodsId");
        activity_purchase_settlement_back = (ImageView) findViewById(R.id.activity_purchase_settlement_back);
        activity_purchase_settlement_goods_thumb = (ImageView) findViewById(R.id.activity_purchase_settlement_goods_thumb);
        activity_purchase_settlement_goods_name = (TextView) findViewById(R.id.activity_purchase_settlement_goods_name);
        activity_purchase_settlement_goods_owner = (TextView) findViewById(R.id.activity_purchase_settlement_goods_owner);
        activity_purchase_settlement_goods_price = (TextView) findViewById(R.id.activity_purchase_settlement_goods_price);
        activity_purchase_settlement_ly = (RelativeLayout) findViewById(R.id.activity_purchase_settlement_ly);
        activity_purchase_settlement_recharge = (TextView) findViewById(R.id.activity_purchase_settlement_recharge);
        activity_purchase_settlement_price = (TextView) findViewById(R.id.activity_purchase_settlement_price);
        activity_purchase_settlement_gray_confirm = (TextView) findViewById(R.id.activity_purchase_settlement_gray_confirm);
        activity_purchase_settlement_blue_confirm = (TextView) findViewById(R.id.activity_purchase_settlement_blue_confirm);
        activity_purchase_settlement_user_amount = (TextView) findViewById(R.id.activity_purchase_settlement_user_amount);
        activity_purchase_settlement_list = (ListViewForScrollView) findViewById(R.id.activity_purchase_settlement_list);
        // The request is asynchronous, so the goods views keep their layout defaults until the
        // callback fills them.
        HttpCheckOut(goodsId);
    }

    View.OnClickListener confirmClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The negative handler is empty, so cancelling sends no order request; only the
            // positive button reaches HttpOrderdone.
            new AlertDialog(PurchaseSettlementActivity.this).builder().setTitle("温馨提示").setMsg("确定要付款购买吗?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpOrderdone(goodsId);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    };

    View.OnClickListener rechargeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This screen is not finished, so Back returns here. Checkout data is requested only
            // from onCreate, so the balance shown is from the first load.
            Intent intent = new Intent(PurchaseSettlementActivity.this, RechargeMoneyActivity.class);
            startActivity(intent);
        }
    };

    private void HttpCheckOut(String goodsId) {
        // user_id and token come from preferences and default to an empty string; buy_type 2
        // matches the value sent with the order.
        OkGo.post(MyApplication.URL + "flow/checkout")
                .params("user_id", PreferenceUtils.getPrefString(PurchaseSettlementActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(PurchaseSettlementActivity.this, "token", ""))
                .params("buy_type", 2)
                .params("goods_id", goodsId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson reads just the content field first; a null or empty-string
                        // content leaves every view untouched.
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            checkOut = gson.fromJson(s, CheckOut.class);
                            DisplayImageOptions options;
                            // The same placeholder is used while loading and on failure. RGB_565
                            // stores 2 bytes per pixel instead of 4 for ARGB_8888.
                            options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            ImageLoader.getInstance().displayImage(checkOut.getContent().getGoods_thumb(), activity_purchase_settlement_goods_thumb, options);
                            activity_purchase_settlement_goods_name.setText(checkOut.getContent().getGoods_name());
                            activity_purchase_settlement_goods_owner.setText(checkOut.getContent().getGoods_desc());
                            // The goods price is written twice, here on the goods row and below as
                            // the payable total.
                            activity_purchase_settlement_goods_price.setText("¥ " + String.valueOf(checkOut.getContent().getGoods_price()));
                            activity_purchase_settlement_user_amount.setText("剩余金额: ¥" + String.valueOf(checkOut.getContent().getUser_amount()));
                            activity_purchase_settlement_price.setText("¥ " + String.valueOf(checkOut.getContent().getGoods_price()));
                            // If has_balance is true, the recharge area and grey button are hidden
                            // and the blue button shown; if it is false, the recharge area and
                            // grey button appear and the blue button is hidden.
                            if (checkOut.getContent().getHas_balance()) {
                                activity_purchase_settlement_ly.setVisibility(View.GONE);
                                activity_purchase_settlement_gray_confirm.setVisibility(View.GONE);
                                activity_purchase_settlement_blue_confirm.setVisibility(View.VISIBLE);
                            } else {
                                activity_purchase_settlement_ly.setVisibility(View.VISIBLE);
                                activity_purchase_settlement_gray_confirm.setVisibility(View.VISIBLE);
                                activity_purchase_settlement_blue_confirm.setVisibility(View.GONE);
                            }
                            // A new adapter is built on each successful response from the buy_desc
                            // list, replacing any earlier one.
                            mAdapter = new PurchaseSettlementAdapter(PurchaseSettlementActivity.this, checkOut.getContent().getBuy_desc());
                            activity_purchase_settlement_list.setAdapter(mAdapter);
                        }
                    }
                });
    }

    private void HttpOrderdone(String goodsId) {
        // Same identity and buy_type as checkout, plus pay_code "balance" and client_type 3.
        OkGo.post(MyApplication.URL + "flow/orderdone")
                .params("user_id", PreferenceUtils.getPrefString(PurchaseSettlementActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(PurchaseSettlementActivity.this, "token", ""))
                .params("buy_type", 2)
                .params("pay_code", "balance")
                .params("goods_id", goodsId)
                .params("client_type", 3)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // error 0 counts as success and error 1 as failure; any other code gives
                        // the user no feedback.
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object message = JSON.parseObject(s).get("message");
                        if (error == 0) {
                            Toast.makeText(PurchaseSettlementActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            // Closes the screen only after a successful order.
                            finish();
                        } else if (error == 1) {
                            Toast.makeText(PurchaseSettlementActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
