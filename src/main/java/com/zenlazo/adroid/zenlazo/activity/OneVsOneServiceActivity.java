/*
 * Shows the details of one one-to-one service and lets the user sign up for it or cancel. The flow
 * starts in onCreate: initView reads the applyId extra and binds the views, then
 * HttpEventServiceInfo loads the details. Its success handler fills the description list, the
 * cover image, the name and the gifted-service list. It also sets the sign-up button's text from
 * the service status. Tapping the button opens a confirmation dialog chosen by that text, which
 * calls the add or cancel request; a successful reply reloads the details so the button shows the
 * new state.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.OneVsOneFirstGiveServiceAdapter;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.EventServiceInfo;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

//一对一，点对点服务详情
public class OneVsOneServiceActivity extends AppCompatActivity {
    private ImageView one_vs_one_service_introduce_img;//图
    private ListViewForScrollView one_vs_one_service_introduce_list;//服务简介
    /**
     * Backs the service description list; it starts empty and gets its rows only through
     * replaceAll when the details reply arrives.
     */
    private QuickAdapter<EventServiceInfo.ContentBean.ServiceDescBean> mAdapter;
    private TextView one_vs_one_service_introduce_service_name;//服务名称
    private ListViewForScrollView one_vs_one_give_service_list;//赠送的服务
    /**
     * Made anew on every successful details load, so each reload swaps in a fresh adapter over the
     * latest gifted-service list.
     */
    private OneVsOneFirstGiveServiceAdapter mFirstAdapter;
    private TextView one_vs_one_service_introduce_signup;//报名
    /**
     * Holds the under-review label, which is shown in place of the sign-up button only for status
     * "1".
     */
    private TextView one_vs_one_service_introduce_examine;
    /**
     * Taken from the launching Intent's "applyId" extra and sent as apply_id on all three
     * requests.
     */
    private String applyId;
    /**
     * Last parsed details reply; it is replaced on every successful load.
     */
    private EventServiceInfo eventServiceInfo;
    private TitleView one_vs_one_service_introduce_title_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_vs_one_service_activity);
        // initView must run first, because it sets applyId and the views that the request and
        // listeners below use.
        initView();
        // The request is asynchronous; its success handler calls mAdapter.replaceAll and so relies
        // on mAdapter, which is created in the next statement.
        HttpEventServiceInfo(applyId);
        mAdapter = new QuickAdapter<EventServiceInfo.ContentBean.ServiceDescBean>(OneVsOneServiceActivity.this, R.layout.one_vs_one_service_introduce_list_item_layout) {
            //QuickAdapter这个就是一个继承BaseAdapter的扩展类，这样
            //每次写adapter都要写五种方法。而QuickAdapter让这点变得简单了
            @Override
            protected void convert(BaseAdapterHelper helper, EventServiceInfo.ContentBean.ServiceDescBean item) {
                // Each row shows one ServiceDescBean, with its title and summary placed in the
                // item layout's two TextViews.
                TextView one_vs_one_item_title = helper.getView(R.id.one_vs_one_item_title);
                TextView one_vs_one_item_summary = helper.getView(R.id.one_vs_one_item_summary);
                one_vs_one_item_title.setText(item.getTitle());
                one_vs_one_item_summary.setText(item.getSummary());

            }
        };
        one_vs_one_service_introduce_list.setAdapter(mAdapter);
        // The sign-up button's label is what the click listener uses to choose between signing up
        // and cancelling.
        one_vs_one_service_introduce_signup.setOnClickListener(signupClickLis);
        // The title bar's left button just closes this screen.
        one_vs_one_service_introduce_title_view.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Branches on the button text that HttpEventServiceInfo writes: the sign-up label asks to sign
     * up, the cancel label asks to cancel. Any other text does nothing on click.
     */
    View.OnClickListener signupClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (one_vs_one_service_introduce_signup.getText().toString().equals("我要报名")) {
                new AlertDialog(OneVsOneServiceActivity.this).builder().setTitle("温馨提示").setMsg("确定要报名吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only after the user confirms; the negative button only
                                // dismisses the dialog.
                                HttpEventServiceAdd(applyId);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            } else if (one_vs_one_service_introduce_signup.getText().toString().equals("取消报名")) {
                new AlertDialog(OneVsOneServiceActivity.this).builder().setTitle("温馨提示").setMsg("确定要取消报名吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After confirmation, sends the cancel request; the screen is
                                // refreshed from that request's reply.
                                HttpEventServiceCancel(applyId);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            }

        }
    };


    private void initView() {
        // Must be read before any request is built, since every URL appends it as apply_id.
        applyId = getIntent().getStringExtra("applyId");
        one_vs_one_service_introduce_img = (ImageView) findViewById(R.id.one_vs_one_service_introduce_img);
        one_vs_one_service_introduce_list = (ListViewForScrollView) findViewById(R.id.one_vs_one_service_introduce_list);
        one_vs_one_service_introduce_service_name = (TextView) findViewById(R.id.one_vs_one_service_introduce_service_name);
        one_vs_one_give_service_list = (ListViewForScrollView) findViewById(R.id.one_vs_one_give_service_list);
        one_vs_one_service_introduce_examine = (TextView) findViewById(R.id.one_vs_one_service_introduce_examine);
        one_vs_one_service_introduce_signup = (TextView) findViewById(R.id.one_vs_one_service_introduce_signup);
        one_vs_one_service_introduce_title_view = (TitleView) findViewById(R.id.one_vs_one_service_introduce_title_view);

    }

    //获取服务详情
    public void HttpEventServiceInfo(String apply_id) {
        // A GET request whose query carries the stored user_id and token, each defaulting to an
        // empty string when not saved, plus the given apply id.
        OkGo.get(MyApplication.URL + "event/eventserviceinfo?user_id="
                + PreferenceUtils.getPrefString(OneVsOneServiceActivity.this, "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(OneVsOneServiceActivity.this, "token", "")
                + "&apply_id=" + apply_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson mGson = new Gson();
                        // The raw JSON is first parsed with fastjson only to inspect "content";
                        // the full typed parse with Gson happens only when content is present.
                        Object content = JSON.parseObject(s).get("content");

                        // When content is missing or an empty string, the whole update is skipped
                        // and the views keep their current state.
                        if (content != null && !content.equals("")) {
                            eventServiceInfo = mGson.fromJson(s, EventServiceInfo.class);
                            //活动简介适配器
                            mAdapter.replaceAll(eventServiceInfo.getContent().getService_desc());
                            // 获取到当前显示图片的控件
                            ViewGroup.MarginLayoutParams para;
                            // Copies the image view's current layout params so that its margins
                            // carry over into the RelativeLayout params that replace them.
                            para = new ViewGroup.MarginLayoutParams(one_vs_one_service_introduce_img.getLayoutParams());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(para);
                            layoutParams.width = MyApplication.screenWidths;
                            // Height follows the screen width at a fixed ratio, truncated to int:
                            // a width of 1080 gives 1080 / 2.28 ≈ 473.7, so 473.
                            layoutParams.height = (int) (layoutParams.width / (2.28));
                            one_vs_one_service_introduce_img.setLayoutParams(layoutParams);
                            // The same placeholder is used while loading and on failure; images
                            // are cached in memory and on disk, and RGB_565 decodes at 2 bytes per
                            // pixel.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            ImageLoader.getInstance().displayImage(eventServiceInfo.getContent().getService_cover(), one_vs_one_service_introduce_img, options);
                            //标题
                            one_vs_one_service_introduce_service_name.setText(eventServiceInfo.getContent().getService_name());
                            //赠送一级服务
                            mFirstAdapter = new OneVsOneFirstGiveServiceAdapter(OneVsOneServiceActivity.this, eventServiceInfo.getContent().getService_extra_list());
                            // The list is given a new adapter on each load rather than updating an
                            // existing one.
                            one_vs_one_give_service_list.setAdapter(mFirstAdapter);
                            // The status decides which of the two bottom views is visible and what
                            // the sign-up button says; that text is the state the click listener
                            // later reads.
                            String service_staus = eventServiceInfo.getContent().getService_status();
                            if (service_staus.equals("0")) {//未报名
                                // Status "0": only the sign-up button is visible, labelled for
                                // signing up.
                                one_vs_one_service_introduce_examine.setVisibility(View.GONE);
                                one_vs_one_service_introduce_signup.setVisibility(View.VISIBLE);
                                one_vs_one_service_introduce_signup.setText("我要报名");
                            } else if (service_staus.equals("1")) {//待审核
                                // Status "1": the button is hidden and the review label shows
                                // instead, so no dialog can be opened.
                                one_vs_one_service_introduce_examine.setVisibility(View.VISIBLE);
                                one_vs_one_service_introduce_signup.setVisibility(View.GONE);
                                one_vs_one_service_introduce_examine.setText("正在审核");
                            } else if (service_staus.equals("2")) {
                                // Status "2" and status "3" get identical treatment: the button is
                                // visible and labelled for cancelling.
                                one_vs_one_service_introduce_examine.setVisibility(View.GONE);
                                one_vs_one_service_introduce_signup.setVisibility(View.VISIBLE);
                                one_vs_one_service_introduce_signup.setText("取消报名");
                            } else if (service_staus.equals("3")) {
                                one_vs_one_service_introduce_examine.setVisibility(View.GONE);
                                one_vs_one_service_introduce_signup.setVisibility(View.VISIBLE);
                                one_vs_one_service_introduce_signup.setText("取消报名");

                            }
                        }
                    }

                });

    }

    //点对点服务报名
    public void HttpEventServiceAdd(String apply_id) {
        // Same query parameters as the details request, sent to the sign-up endpoint.
        OkGo.get(MyApplication.URL + "event/eventserviceadd?user_id=" + PreferenceUtils.getPrefString(OneVsOneServiceActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(OneVsOneServiceActivity.this, "token", "") + "&apply_id=" + apply_id)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson mGson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        Object code = JSON.parseObject(s).get("code");
                        // Only "error" and "message" drive the outcome. Error 0 reloads the
                        // details and shows the server's message, error 1 only shows the message,
                        // and any other value does nothing.
                        if (error == 0) {
                            // Reloads with the applyId field rather than the apply_id parameter;
                            // onClick passes the field, so both hold the same value.
                            HttpEventServiceInfo(applyId);
                            Toast.makeText(OneVsOneServiceActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        } else if (error == 1) {
                            // On a refused sign-up, the button keeps its label, so the user can
                            // try again.
                            Toast.makeText(OneVsOneServiceActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });

    }

    //点对点服务取消报名
    public void HttpEventServiceCancel(String apply_id) {
        // Mirrors HttpEventServiceAdd but targets the cancel endpoint.
        OkGo.get(MyApplication.URL + "event/eventservicecancel?user_id=" + PreferenceUtils.getPrefString(OneVsOneServiceActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(OneVsOneServiceActivity.this, "token", "") + "&apply_id=" + apply_id)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson mGson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        Object code = JSON.parseObject(s).get("code");
                        // Error 0 reloads the details so that the button label moves off the
                        // cancel state according to the new status.
                        if (error == 0) {
                            HttpEventServiceInfo(applyId);
                            Toast.makeText(OneVsOneServiceActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        } else if (error == 1) {
                            Toast.makeText(OneVsOneServiceActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });

    }

}
