/*
 * Shows the server's list of goods types as image cards and opens a detail screen that depends on
 * the tapped item's type. onCreate starts the goodstypelist request, builds the QuickAdapter, and
 * wires the list and the title bar. The response callback stores the parsed list in goodsTypeList
 * and fills the adapter from it. The click handler reads goodsTypeList by position, so it needs
 * the stored list and the adapter to be the same data.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.GoodsTypeList;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 招工界面
 */
public class RecruitArtifactActivity extends Activity {
    //声明控件
    private TitleView recruit_artifact_title;
    private ListView recruit_artifact_list;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_artifact_activity);
        initView();
        // The request starts before mAdapter is assigned a few lines below. The callback calls
        // mAdapter.addAll, so it depends on the response being delivered after onCreate has
        // finished.
        HttpGoodsTypeList();
        //初始化适配器
        mAdapter = new QuickAdapter<GoodsTypeList.ContentBean>(this, R.layout.recruit_artifact_list_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final GoodsTypeList.ContentBean item) {
                TextView recruit_artifact_name = helper.getView(R.id.recruit_artifact_name);
                TextView recruit_artifact_desc = helper.getView(R.id.recruit_artifact_desc);
                TextView recruit_artifact_feature = helper.getView(R.id.recruit_artifact_feature);
                ImageView recruit_artifact_img_url = helper.getView(R.id.recruit_artifact_img_url);
                LinearLayout recruit_artifact_ly = helper.getView(R.id.recruit_artifact_ly);
                recruit_artifact_name.setText(item.getName());
                recruit_artifact_desc.setText(item.getDesc());
                recruit_artifact_feature.setText(item.getFeature());
                // A fresh options object is built for every row. The same image stands in while
                // loading and on failure, and RGB_565 uses 2 bytes per pixel instead of 4, which
                // keeps large list images cheaper in memory.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)
                        .showImageOnFail(R.mipmap.zenlazo_four)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(item.getImg_url(), recruit_artifact_img_url, options);
            }
        };
        recruit_artifact_list.setAdapter(mAdapter);
        //从左返回
        recruit_artifact_title.setOnLeftClickListenter(backClickLis);
        //listview点击跳转
        recruit_artifact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing goodsTypeList by the list position works because the adapter was filled
                // with exactly getContent() in the same order. A click before the response arrives
                // is impossible, since the list is still empty then.
                int goodsType = goodsTypeList.getContent().get(position).getType();
                // Type 1 opens the recruit detail screen and type 2 opens the advertisement
                // screen. Any other value falls through to the new-media screen. The type is
                // passed as a string extra, so 2 is sent as "2".
                if (goodsType == 1) {
                    Intent intent = new Intent(RecruitArtifactActivity.this, RecruitArtifactDetailsActivity.class);
                    intent.putExtra("goodsType",String.valueOf(goodsType));
                    startActivity(intent);
                } else if (goodsType == 2) {
                    Intent intent = new Intent(RecruitArtifactActivity.this, AdvertisementDetailsActivity.class);
                    intent.putExtra("goodsType",String.valueOf(goodsType));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RecruitArtifactActivity.this, NewMediaDetailsActivity.class);
                    intent.putExtra("goodsType",String.valueOf(goodsType));
                    startActivity(intent);
                }
            }
        });
    }

    //初始化控件
    private void initView() {
        recruit_artifact_title = (TitleView) findViewById(R.id.recruit_artifact_title);
        recruit_artifact_list = (ListView) findViewById(R.id.recruit_artifact_list);
    }

    //定义返回按钮
    View.OnClickListener backClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //定义适配器
    private QuickAdapter<GoodsTypeList.ContentBean> mAdapter;
    //定义招工数据实体类
    private GoodsTypeList goodsTypeList;

    /**
     * Fetches the goods-type list without parameters. Each successful response appends to the
     * adapter instead of replacing its contents, so calling this again would add duplicate rows.
     */
    public void HttpGoodsTypeList() {
        OkGo.<String>get(MyApplication.URL + "common/goodstypelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        goodsTypeList = gson.fromJson(s, GoodsTypeList.class);
                        // Dividers are removed once data arrives, so the rows are separated only
                        // by their own layout.
                        recruit_artifact_list.setDividerHeight(0);
                        mAdapter.addAll(goodsTypeList.getContent());
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the recharge screen, only the first back press closes the activity. Key repeats go
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
