/*
 * Edits the user's self-introduction. On open it loads the profile from member/userinfo and puts
 * its superior text into an EditText, whose length is mirrored live into a counter. The save
 * button posts the trimmed text to member/usersuperior, shows the server's message and opens
 * MeEditResumeActivity. The on-screen back arrow asks for confirmation before discarding edits,
 * while the hardware back key closes at once.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.MeBasic;
import com.zenlazo.adroid.zenlazo.entity.SelfPreservation;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

public class SelfIntroduceActivity extends Activity {

    private TextView self_intodue_Preservation;
    private EditText self_intodue_Content;
    private TextView self_intodue_Number;
    private MeBasic meBasic;
    private SelfPreservation selfPreservation;
    private ImageView selt_introdue_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; Android refuses window features requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selt_introdue_activity);
        init();
        // Runs after init so self_intodue_Content is bound when the response fills it.
        HttpSelf();
        self_intodue_Preservation.setOnClickListener(PreservationClickLis);
        selt_introdue_back.setOnClickListener(backClickLis);
    }

    public void init() {
        self_intodue_Preservation = (TextView) findViewById(R.id.self_intodue_Preservation);
        self_intodue_Content = (EditText) findViewById(R.id.self_intodue_Content);
        self_intodue_Number = (TextView) findViewById(R.id.self_intodue_Number);
        selt_introdue_back=(ImageView) findViewById(R.id.selt_introdue_back);
        self_intodue_Content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts every character, spaces included and untrimmed, e.g. "abc " shows 4; it
                // also fires when the loaded text is set, so the counter is correct before any
                // typing. No limit is enforced here.
                self_intodue_Number.setText("" + charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /*接口*/
    public void HttpSelf() {
        // user_id and token come from stored preferences with an empty-string default and go into
        // the query string.
        OkGo.<String>get(MyApplication.URL + "member/userinfo?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                meBasic = gson.fromJson(s, MeBasic.class);
                // Setting the text triggers the watcher above, so the counter updates as well.
                self_intodue_Content.setText(meBasic.getContent().getSuperior());
            }
        });
    }

    public void HttpPreservation() {
        OkGo.<String>post(MyApplication.URL + "member/usersuperior")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("superior", self_intodue_Content.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        selfPreservation = gson.fromJson(s, SelfPreservation.class);
                        // Shows whatever message the server returned, then opens the resume editor
                        // without finishing this activity.
                        Toast.makeText(SelfIntroduceActivity.this, selfPreservation.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(SelfIntroduceActivity.this,MeEditResumeActivity.class);
                        startActivity(intent);
                    }
                });
    }

    //按钮监听
    View.OnClickListener PreservationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpPreservation();
        }
    };

    //返回按钮
    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The negative button runs no code of its own; only the positive button finishes, and
            // it does so without saving.
            new AlertDialog(SelfIntroduceActivity.this).builder()
                    .setTitle("友情提示")
                    .setMsg("返回后,您修改的信息将不会保存")
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //不做操作
                        }
                    })
                    .setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .show();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the back arrow, the first hardware back press closes the screen immediately with
        // no confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
