/*
 * Pages through work photos, building each page as an inflated layout with one thumbnail sized
 * from the screen width at a 3:4 portrait ratio. Tapping a page opens ImagePreviewActivity with
 * every photo's full image URL and the tapped position. The ViewPager calls instantiateItem to add
 * a page to the container and destroyItem to remove it; the page view itself is the key object,
 * which isViewFromObject compares by identity.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.WorksPhotoList;
import com.zenlazo.adroid.zenlazo.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class UltraPagerAdapter extends PagerAdapter {
    private Context context;
    private List<WorksPhotoList.ContentBean.ListBean> photoList;
    /**
     * One list shared by all pages: each instantiateItem clears and refills it with every photo's
     * img_url, and each click listener passes this same instance.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();

    public UltraPagerAdapter(Context context, List<WorksPhotoList.ContentBean.ListBean> photoList) {
        this.context = context;
        this.photoList = photoList;
    }


    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Cleared first so the refill below does not append a second copy of the URLs each time a
        // page is created.
        imageUrl.clear();
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_child, null);
        final android.widget.ImageView img = (ImageView) layout.findViewById(R.id.iv);
        ViewGroup.MarginLayoutParams cardParams = new ViewGroup.MarginLayoutParams(img.getLayoutParams());
        cardParams = new LinearLayout.LayoutParams(cardParams);
        // Width is 60% of screenWidths and height a 3:4 portrait, e.g. 1080 gives 648 wide and 648
        // / 3 * 4 = 864 tall.
        cardParams.width = (int) (MyApplication.screenWidths * 0.6);
        cardParams.height = cardParams.width / 3 * 4;
        img.setLayoutParams(cardParams);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)          //加载图片时的图片
                .showImageOnFail(R.mipmap.zenlazo_four)              //加载失败图片
                .cacheInMemory(true)                            //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                              //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)            //设置图片以如何的编码方式显示
                .build();
        // The page shows the v_thumb_url thumbnail, while the preview receives the img_url values.
        String url = photoList.get(position).getV_thumb_url();
        ImageLoader.getInstance().displayImage(url, img, options);
        // The page is added to the container before it is returned, because the returned view is
        // the key object checked by isViewFromObject.
        container.addView(layout);
        for (int i = 0; i < photoList.size(); i++) {
            imageUrl.add(photoList.get(i).getImg_url());
        }
        // position is captured as final, so each page opens the preview at its own index.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageBrower(position, imageUrl);
            }
        });
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned by instantiateItem, so the cast holds.
        container.removeView((LinearLayout) object);
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Passes the URL list as image_urls, the start index as image_index and the fixed string 1
        // as yulan; the context is used directly to start the activity.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("yulan", "1");
        context.startActivity(intent);
    }
}
