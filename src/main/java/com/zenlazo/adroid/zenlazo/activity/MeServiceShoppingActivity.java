/*
 * Shows the service-points mall: the point balance and exchangeable amount arrive as intent extras
 * and are shown at the top, and the first page of exchangeable goods is fetched from the server
 * into a ListView. Tapping a row opens the exchange detail screen with that goods item's id and
 * its goods_buy value as a string. The list data lives in customerGoodsList, which both the
 * adapter and the click handler read, so rows and click positions line up one to one.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MeServiceShoppinglAdapter;
import com.zenlazo.adroid.zenlazo.entity.CustomerGoodsList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

//服务积分商场
public class MeServiceShoppingActivity extends Activity {
    private TitleView me_service_shopping_view_title;

    private TextView me_service_shopping_jifen;
    private ListView me_service_shopping_integral_lv;

    /**
     * Filled only when the goods list response arrives; the click handler reads it, so it is null
     * until then.
     */
    private CustomerGoodsList customerGoodsList;//兑换积分列表类

    private MeServiceShoppinglAdapter meServiceShoppinglAdapter;

    private String point, amount;

    private TextView me_service_shopping_amount; //服务分钱数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_service_shopping_activity);
        // Both extras are read before init, which copies them into the two text views.
        point = getIntent().getStringExtra("point");//总的余额
        amount = getIntent().getStringExtra("amount");//可兑换金额
        init();
        HttpCustomerExchangeList();
        me_service_shopping_view_title.setOnLeftClickListenter(leftClickLis);
        // Position indexes straight into customerGoodsList's content, the same list the adapter
        // was built from, so row n maps to goods item n.
        me_service_shopping_integral_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(MeServiceShoppingActivity.this, EnterpriseMeIntegralDetialActivity.class);
                intent.putExtra("goodsId", customerGoodsList.getContent().get(position).getGoods_id());
                // goods_buy is turned into a string with String.valueOf, so the detail screen must
                // read this extra as a string.
                intent.putExtra("goodsBuy",String.valueOf(customerGoodsList.getContent().get(position).getGoods_buy()));
                startActivity(intent);
            }
        });
    }

    private void init() {
        me_service_shopping_view_title = (TitleView) findViewById(R.id.me_service_shopping_view_title);
        me_service_shopping_jifen = (TextView) findViewById(R.id.me_service_shopping_jifen);
        me_service_shopping_integral_lv = (ListView) findViewById(R.id.me_service_shopping_integral_lv);
        me_service_shopping_amount= (TextView) findViewById(R.id.me_service_shopping_amount);
        me_service_shopping_jifen.setText(point);
        me_service_shopping_amount.setText(amount);
    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //积分兑换商品列表
    public void HttpCustomerExchangeList() {
        // Only page "1" is ever requested, and each response replaces the adapter with a new one
        // built from that page's content.
        OkGo.<String>post(MyApplication.URL + "customer/customergoodslist")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("page", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customerGoodsList = gson.fromJson(s, CustomerGoodsList.class);
                        // The adapter is created in the callback because the list content exists
                        // only once the reply has been parsed.
                        meServiceShoppinglAdapter = new MeServiceShoppinglAdapter(MeServiceShoppingActivity.this, customerGoodsList.getContent());
                        me_service_shopping_integral_lv.setAdapter(meServiceShoppinglAdapter);

                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same handling as the title's back action: the first back press finishes and is consumed,
        // while held repeats and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
