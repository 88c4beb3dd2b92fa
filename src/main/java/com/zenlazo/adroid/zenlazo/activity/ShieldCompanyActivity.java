/*
 * Lists the companies the user has blocked, fetched from member/userblacklist with the stored
 * user_id and token, and lets the user remove one or open the screen that adds another.
 * HttpUserBlackList runs from both onCreate and onResume, so the list is requested on first open
 * and again every time the screen returns to the front. Tapping a row asks for confirmation, then
 * HttpUserBlackDelete sends that row's id. A successful delete shows the server message and
 * reloads the list once its button is pressed. The last parsed list is kept in userBlackLis, and
 * row positions index into it.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.ShieldCompanyListAdapter;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.UserBlackDelete;
import com.zenlazo.adroid.zenlazo.entity.UserBlackList;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 屏蔽公司
 */

public class ShieldCompanyActivity extends Activity{
    private TitleView shield_company_view_title;
    private RelativeLayout shield_company_rl;
    private ListView shield_company_list;
    private ShieldCompanyListAdapter shieldCompanyListAdapter;
    /**
     * Holds the last list response whose content was non-empty. The adapter is built from its
     * getContent(), so a list position is also an index into that list. It stays null until such a
     * response arrives.
     */
    private UserBlackList userBlackLis;
    private UserBlackDelete userBlackDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shield_company_activity);
        // initView must run first because the listeners attached below use the view fields it
        // fills.
        initView();
        HttpUserBlackList();
        shield_company_view_title.setOnLeftClickListenter(backCLickLis);
        shield_company_rl.setOnClickListener(shieldComanyClickLis);
        shield_company_list.setOnItemClickListener(deleteClickLis);
    }

    private void initView(){
        shield_company_view_title = (TitleView)findViewById(R.id.shield_company_view_title);
        shield_company_rl = (RelativeLayout)findViewById(R.id.shield_company_rl);
        shield_company_list = (ListView)findViewById(R.id.shield_company_list);
    }

    View.OnClickListener backCLickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener shieldComanyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShieldCompanyActivity.this,AddShieldCompanyActivity.class);
            startActivity(intent);
        }
    };

    AdapterView.OnItemClickListener deleteClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The position captured by this handler is used only when the confirm button is
            // pressed, to look up the id in userBlackLis.
            new AlertDialog(ShieldCompanyActivity.this).builder()
                    .setTitle("确定要删除屏蔽的公司吗?")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpUserBlackDelete(userBlackLis.getContent().get(position).getId());
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    };

    public void HttpUserBlackList(){
        // The query string is built by plain concatenation, and a missing preference becomes an
        // empty user_id or token.
        OkGo.get(MyApplication.URL+"member/userblacklist?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token",""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson checks the raw content field before Gson maps the body. When
                        // content is absent or an empty string, the list is hidden and
                        // userBlackLis and the adapter keep their previous values.
                        Object content=JSON.parseObject(s).get("content");
                        if (content== null||content.equals("")) {
                            //注意是null
                            shield_company_list.setVisibility(View.GONE);
                        } else {
                            userBlackLis = gson.fromJson(s, UserBlackList.class);
                            // A new adapter is created on every load that has content, replacing
                            // the one already set.
                            shieldCompanyListAdapter = new ShieldCompanyListAdapter(ShieldCompanyActivity.this,userBlackLis.getContent());
                            shield_company_list.setAdapter(shieldCompanyListAdapter);
                            shield_company_list.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors only reach the default callback handling, and the list on screen
                        // is left unchanged.
                        super.onError(call, response, e);
                    }
                });
    }

    public void HttpUserBlackDelete(String id){
        OkGo.get(MyApplication.URL+"member/userblackdelete?user_id="+PreferenceUtils.getPrefString(this,"user_id","")+"&token="+PreferenceUtils.getPrefString(this,"token","")+"&id="+id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userBlackDelete = gson.fromJson(s,UserBlackDelete.class);
                        // Success means error is 0 and content is an empty string. Any other
                        // response shows nothing and leaves the list as it is.
                        if(userBlackDelete.getError()==0&&userBlackDelete.getContent().equals("")){
                            new AlertDialog(ShieldCompanyActivity.this).builder().setMsg(userBlackDelete.getMessage())
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The list is reloaded only from this button, so the
                                            // deleted row stays visible until the message is
                                            // dismissed.
                                            HttpUserBlackList();
                                        }
                                    }).show();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume(), so the list is refetched each time the screen comes back,
        // for example after AddShieldCompanyActivity is closed.
        HttpUserBlackList();
        super.onResume();
    }
}
