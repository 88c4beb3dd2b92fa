/*
 * Lists the user's customer-service entries, fetched once when the screen opens. A GET to
 * customer/customerservicelist carries user_id and token from preferences in the query string. An
 * empty content field shows the placeholder layout. Otherwise the body is parsed into
 * CustomerServiceList and shown through MyServiceAdapter. Only the title bar's left button or the
 * back key closes the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.MyServiceAdapter;
import com.zenlazo.adroid.zenlazo.entity.CustomerServiceList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的服务
 */

public class MyServiceActivity extends Activity {

    private ListView my_service_lv;
    private LinearLayout my_service_image_ly;
    private TitleView my_service_view_title;
    private MyServiceAdapter myServiceAdapter;

    private CustomerServiceList customerServiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_service_activity);
        init();
        // init must run first because the response handler toggles the views it looks up.
        HttpCustomerServiceList();
        my_service_view_title.setOnLeftClickListenter(leftClickLis);
    }

    private void init() {
        my_service_lv = (ListView) findViewById(R.id.my_service_lv);
        my_service_image_ly = (LinearLayout) findViewById(R.id.my_service_image_ly);
        my_service_view_title = (TitleView) findViewById(R.id.my_service_view_title);
    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public void HttpCustomerServiceList() {
        // The stored user_id and token are appended as query parameters; missing preferences
        // default to empty strings.
        OkGo.<String>get(MyApplication.URL + "customer/customerservicelist?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();

                Object object = JSON.parseObject(s).get("content");

                // A missing content field and an empty string both show the placeholder and hide
                // the list. Each branch sets both visibilities, so exactly one of them is shown.
                if (object == null || object.equals("")) {
                    my_service_image_ly.setVisibility(View.VISIBLE);
                    my_service_lv.setVisibility(View.GONE);
                } else {
                    customerServiceList = gson.fromJson(s, CustomerServiceList.class);
                    // A divider height of 0 removes the separator lines between entries.
                    my_service_lv.setDividerHeight(0);
                    myServiceAdapter = new MyServiceAdapter(MyServiceActivity.this, customerServiceList.getContent());
                    my_service_lv.setAdapter(myServiceAdapter);
                    my_service_lv.setVisibility(View.VISIBLE);
                    my_service_image_ly.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first press, back closes the screen and consumes the event; key repeats fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
