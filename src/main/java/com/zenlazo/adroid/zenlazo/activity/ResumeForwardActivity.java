/*
 * Forwards a talent's resume to up to three email addresses the user types. emailCount counts the
 * visible email fields, from 1 to 3. The add link reveals the second field, then the third, and
 * then hides itself. On send, the fields are joined with commas into emailAddress and posted with
 * the talent id. The server message is shown for the two response shapes the callback recognises.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentreSumere;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 简历的转发
 */

public class ResumeForwardActivity extends Activity {

    /**
     * Holds the "talentsId" extra, which is sent as talent_id.
     */
    private String talentId;
    private ImageView resume_forward_back;
    private Button resume_forward_send;
    private TextView resume_forward_email_add;
    private EditText resume_forward_email,resume_forward_email2,resume_forward_email3;
    private View resume_forward_email_view2,resume_forward_email_view3;
    /**
     * Number of email fields shown; it only grows, from 1 to 3, and decides which fields go into
     * the address.
     */
    private int emailCount=1;
    private String emailAddress;
    private TalentreSumere talentreSumere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_forward_activity);

        talentId=getIntent().getStringExtra("talentsId");

        initView();

        resume_forward_email_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reveals one more field with its divider; at 3 the add link is hidden,
                // so no further taps arrive.
                if (emailCount==1){
                    emailCount=2;
                    resume_forward_email2.setVisibility(View.VISIBLE);
                    resume_forward_email_view2.setVisibility(View.VISIBLE);
                }else if (emailCount==2){
                    emailCount=3;
                    resume_forward_email_add.setVisibility(View.GONE);
                    resume_forward_email3.setVisibility(View.VISIBLE);
                    resume_forward_email_view3.setVisibility(View.VISIBLE);
                }
            }
        });

        resume_forward_send.setOnClickListener(sendClickLis);
        resume_forward_back.setOnClickListener(backClickLis);
    }

    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener sendClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (emailCount==1){
                emailAddress=resume_forward_email.getText().toString();
                Log.d("aaaa","邮箱地址:"+emailAddress);
            }else if (emailCount==2){
                if (resume_forward_email2.getText().toString().equals("")){
                    emailAddress=resume_forward_email.getText().toString();
                    Log.d("aaaa","邮箱地址:"+emailAddress);
                }else{
                    emailAddress=resume_forward_email.getText().toString()+","+resume_forward_email2.getText().toString();
                    Log.d("aaaa","邮箱地址:"+emailAddress);
                }
            }else if (emailCount==3){
                if (resume_forward_email3.getText().toString().equals("")){
                    emailAddress=resume_forward_email.getText().toString()+","+resume_forward_email2.getText().toString();
                    Log.d("aaaa","邮箱地址:"+emailAddress);
                }else{
                    emailAddress=resume_forward_email.getText().toString()+","+resume_forward_email2.getText().toString()+","+resume_forward_email3.getText().toString();
                    Log.d("aaaa","邮箱地址:"+emailAddress);
                }
            }

            // No check is made for empty addresses; the request is sent with whatever string was
            // built.
            HttpTalentreSumere(talentId,emailAddress);
        }
    };

    private void initView() {
        resume_forward_email=findViewById(R.id.resume_forward_email);
        resume_forward_email2=findViewById(R.id.resume_forward_email2);
        resume_forward_email3=findViewById(R.id.resume_forward_email3);
        resume_forward_email_view2=findViewById(R.id.resume_forward_email_view2);
        resume_forward_email_view3=findViewById(R.id.resume_forward_email_view3);
        resume_forward_email_add=findViewById(R.id.resume_forward_email_add);
        resume_forward_send=findViewById(R.id.resume_forward_send);
        resume_forward_back=findViewById(R.id.resume_forward_back);

    }

    /**
     * @param inforid 简历id
     */
    public void HttpTalentreSumere(String inforid, String emailAddress) {
        // The comma-joined addresses are encoded and the other values are appended as given to
        // the query string of the POST URL; there is no form body.
        OkGo.post(MyApplication.URL+"talent/talentresumerepost?user_id="+ PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")+"&talent_id="+inforid+"&email="+Uri.encode(emailAddress))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        // Error 1 with code "12001", or error 0 with empty content, shows the
                        // server message; unlike ReportActivity the page stays open, and other
                        // responses show nothing.
                        talentreSumere=gson.fromJson(s,TalentreSumere.class);

                        if (talentreSumere.getError()==1 && talentreSumere.getCode().equals("12001")){
                            Toast.makeText(ResumeForwardActivity.this,talentreSumere.getMessage().toString(),Toast.LENGTH_SHORT).show();
                        }else if (talentreSumere.getError()==0&&talentreSumere.getContent().equals("")){
                            Toast.makeText(ResumeForwardActivity.this,talentreSumere.getMessage().toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The first back press, not an auto-repeat, closes the page; other keys use the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
