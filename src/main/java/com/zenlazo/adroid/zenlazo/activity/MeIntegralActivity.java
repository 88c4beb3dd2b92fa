/*
 * Shows the user's total points, passed in through the "point" intent extra, then asks
 * account/credittoday for the points earned today using the stored user_id and token. The reply
 * fills a second TextView. The title bar's left button and the back key both close the page.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CredittoDay;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的积分
 */
public class MeIntegralActivity extends Activity {
    private TextView me_integral_jifen,me_integral_number;
    private TitleView titleView;
    private String point;//积分
    private CredittoDay credittoDay;//今日赚取积分实体类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_integral_activity);
        // Nothing is fetched for the total; it is shown exactly as the caller supplied it.
        point = getIntent().getStringExtra("point");
        titleView = (TitleView) findViewById(R.id.view_title);
        me_integral_jifen = (TextView) findViewById(R.id.me_integral_jifen);
        me_integral_number = (TextView) findViewById(R.id.me_integral_number);
        me_integral_jifen.setText(point);
        HttpCredittoDay();
        //标题返回键
        titleView.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁本页,返回本页的上层页面
                finish();
            }
        });
    }

    //今日赚取积分
    public void HttpCredittoDay() {
        //请求数据
        OkGo.<String>get(MyApplication.URL + "account/credittoday?user_id=" + PreferenceUtils.getPrefString(MeIntegralActivity.this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(MeIntegralActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //格式化数据
                        Gson gson = new Gson();
                        // fastjson reads only the "content" key first. If it is missing or an
                        // empty string, nothing is updated and me_integral_number keeps its layout
                        // text; Gson parses the full body only when content is present.
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                        } else {
                            credittoDay = gson.fromJson(s, CredittoDay.class);
                            me_integral_number.setText(credittoDay.getContent());
                        }
                    }
                });
    }

    //返回键点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes the page; held-key repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //销毁本页,返回本页的上层页面
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
