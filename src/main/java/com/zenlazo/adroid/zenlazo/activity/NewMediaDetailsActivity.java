/*
 * Shows collected goods of one type, taken from the "goodsType" intent extra, in a list whose rows
 * each offer a phone consultation. onCreate sends the collect request and then builds the row
 * adapter. The request's callback parses the JSON reply with Gson and appends its content to that
 * adapter. Tapping a row's consultation view opens a confirm dialog. Confirming either dials at
 * once or asks for CALL_PHONE with request code 1, and onRequestPermissionsResult then places the
 * call using the number kept in phone.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.GoodsCollect;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

public class NewMediaDetailsActivity extends Activity {
    private ListView new_media_details_list;
    private QuickAdapter<GoodsCollect.ContentBean> mAdapter;
    private GoodsCollect goodsCollect;
    private TitleView new_media_details_title;
    private String goodsType;
    /**
     * Number from the row whose dial was last confirmed. It is kept in a field because
     * onRequestPermissionsResult runs after the dialog listener has returned and can no longer
     * reach that row's item.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_media_details_activity);
        goodsType = getIntent().getStringExtra("goodsType");
        initView();
        // Sent before the adapter exists. The reply's callback appends to mAdapter, which the
        // lines below assign.
        HttpGoodsCollect(goodsType);
        mAdapter = new QuickAdapter<GoodsCollect.ContentBean>(this, R.layout.new_media_details_list_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final GoodsCollect.ContentBean item) {
                TextView new_media_goodsName = helper.getView(R.id.new_media_goodsName);
                TextView new_media_goodsBrief = helper.getView(R.id.new_media_goodsBrief);
                ImageView new_media_goodsImg = helper.getView(R.id.new_media_goodsImg);
                TextView new_media_consultation = helper.getView(R.id.new_media_consultation);
                new_media_goodsName.setText(item.getGoods_name() + " : ");
                new_media_goodsBrief.setText(item.getGoods_brief());
                // Built anew for each bound row. RGB_565 stores 2 bytes per pixel instead of the 4
                // of ARGB_8888, and keeps no alpha.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        // 设置图片下载期间显示的图片
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                                // 设置图片加载失败时显示的图片
                        .showImageOnFail(R.mipmap.zenlazo_four)
                                // 设置下载的图片是否缓存在内存中
                        .cacheInMemory(true)
                                // 设置下载的图片是否缓存在SD卡中
                        .cacheOnDisk(true)
                                // 设置图片以如何的编码方式显示
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getGoods_img(), new_media_goodsImg, options);
                new_media_consultation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message is the row's own number, so the user sees what will be
                        // dialled before confirming.
                        new AlertDialog(NewMediaDetailsActivity.this).builder()
                                .setTitle("咨询请拨打服务热线")
                                .setMsg(item.getTelphone())
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Saved before the permission check, so a grant that
                                        // arrives later in onRequestPermissionsResult dials this
                                        // same number.
                                        phone = item.getTelphone();
                                        //检查拨号权限，没有则申请
                                        if (ContextCompat.checkSelfPermission(NewMediaDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            // Request code 1 is the value
                                            // onRequestPermissionsResult tests. The call itself is
                                            // placed only after the user answers.
                                            ActivityCompat.requestPermissions(NewMediaDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                        } else {
                                            // ACTION_CALL starts the call without the dialer's own
                                            // confirm step, which is why CALL_PHONE must already
                                            // be held on this branch.
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + item.getTelphone()));
                                            startActivity(intent);
                                        }
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                });
            }

        };
        new_media_details_list.setAdapter(mAdapter);
        // The title's left control closes the screen, just as the back key does.
        new_media_details_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        new_media_details_title = findViewById(R.id.new_media_details_title);
        new_media_details_list = findViewById(R.id.new_media_details_list);
    }

    //获取接口数据
    public void HttpGoodsCollect(String goodsType) {
        // user_id and token come from preferences and default to an empty string when none is
        // stored. goods_type is the intent extra passed down from onCreate.
        OkGo.<String>get(MyApplication.URL + "customer/customergoodscollect?" + "user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&goods_type=" + goodsType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Set on every successful reply, so rows are drawn with no separator.
                        new_media_details_list.setDividerHeight(0);
                        goodsCollect = gson.fromJson(s, GoodsCollect.class);
                        // Appends to whatever the adapter already holds; nothing here clears it
                        // first.
                        mAdapter.addAll(goodsCollect.getContent());
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //根据数组长度判断返回结果
        //判断用户的选择
        if (requestCode == 1) {
            //requestCode根据自己定义的唯一值来判断，有可能外部还定义了其他的requestCode
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Uses the number saved in the dialog listener, since the row item is not
                // reachable from here.
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            } else {
                //用户拒绝
                Toast.makeText(this, "没有拨打电话的权限,请前往设置里面授权!", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen. Held-key repeats, with a repeat count
        // above 0, fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
