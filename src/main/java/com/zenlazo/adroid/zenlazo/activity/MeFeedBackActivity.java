/*
 * Collects free-text feedback, shows a live character count, and posts the text to the
 * account/feedbackadd endpoint. onCreate binds four views and attaches three listeners. The
 * confirm listener calls HttpFeedBackAdd, which reads the EditText at click time and sends it with
 * the stored user_id and token (each "" when not saved) and a fixed type of "3". The asynchronous
 * success callback parses the reply into feedBackAdd, toasts the server message and closes the
 * screen. The back arrow and the hardware back key both just close the page.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.FeedBackAdd;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈
 */
public class MeFeedBackActivity extends Activity {
    private ImageView feed_back;
    private TextView feed_back_determine, feedback_intodue_Number;
    private EditText feed_back_content;
    /**
     * Assigned only inside the request callback, so it stays null until a reply has arrived.
     */
    private FeedBackAdd feedBackAdd;//意见反馈实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_feed_back_activity);
        feed_back = (ImageView) findViewById(R.id.feed_back);
        feed_back_determine = (TextView) findViewById(R.id.feed_back_determine);
        feed_back_content = (EditText) findViewById(R.id.feed_back_content);
        feedback_intodue_Number = (TextView) findViewById(R.id.feedback_intodue_Number);
        //返回键
        feed_back.setOnClickListener(backClickLis);
        //确定键
        feed_back_determine.setOnClickListener(determineClickLis);
        //输入内容的数量
        feed_back_content.addTextChangedListener(contentClickLis);
    }

    //返回键
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //确定键
    View.OnClickListener determineClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpFeedBackAdd();//意见反馈
        }
    };

    //输入内容的数量
    private TextWatcher contentClickLis = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // s is the whole current text, so its length is the total count. For example, pasting
        // "abc" into "hi" shows "5". Appending "" makes a String, so the TextView shows the number
        // itself rather than treating the int as a resource id.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //修改字数
            feedback_intodue_Number.setText(s.length() + "");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //意见反馈
    public void HttpFeedBackAdd() {
        //请求数据
        OkGo.<String>post(MyApplication.URL + "account/feedbackadd")
                .params("user_id", PreferenceUtils.getPrefString(MeFeedBackActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MeFeedBackActivity.this, "token", ""))
                .params("content", feed_back_content.getText().toString())
                .params("type", "3")
                .execute(new StringCallback() {
                    // Parses with Gson straight into FeedBackAdd; every path through this method
                    // shows the server's message and then finishes the activity.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //格式化数据
                        Gson gson = new Gson();
                        feedBackAdd = gson.fromJson(s, FeedBackAdd.class);
                        if (feedBackAdd.getError() == 1 && feedBackAdd.getContent().equals("")) {
                            Toast.makeText(MeFeedBackActivity.this, feedBackAdd.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        Toast.makeText(MeFeedBackActivity.this, feedBackAdd.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    //返回键点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 acts only on the first press, so repeats from a held key go to the
        // default handling; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
