/*
 * Builds ViewPager pages for a list of photos. Each page shows the photo's thumb_url, sized from
 * the screen width, and tapping a page opens ImagePreviewActivity with every works_url and that
 * page's index. All pages share one imageUrl list, which instantiateItem rebuilds on each call,
 * and every page's click handler passes that same list object. isViewFromObject and destroyItem
 * both rely on instantiateItem returning the page view itself as the page key.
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
import com.zenlazo.adroid.zenlazo.entity.GameWorksInfo;
import com.zenlazo.adroid.zenlazo.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchUltraPagerAdapter extends PagerAdapter {
    private Context context;
    private List<GameWorksInfo.ContentBean.PhotoListBean> photoList;
    /**
     * Declared as ArrayList so it can go into the Intent as a Serializable extra.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();


    public MatchUltraPagerAdapter(Context context, List<GameWorksInfo.ContentBean.PhotoListBean> photoList) {
        this.context = context;
        this.photoList = photoList;

    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Cleared and refilled below, so it always holds every works_url in photoList order, one
        // per page.
        imageUrl.clear();
        // The inflated root must be a LinearLayout, since destroyItem casts the page key back to
        // that type.
        LinearLayout previewView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_child, null);
        final ImageView imgView = (ImageView) previewView.findViewById(R.id.iv);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(imgView.getLayoutParams());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        // For example, screenWidths 1080 gives width 648 and height 648 / 3 * 4 = 864. Because the
        // division comes first, width 649 also gives 864.
        layoutParams.width = (int) (MyApplication.screenWidths * 0.6);
        layoutParams.height = (layoutParams.width) / 3 * 4;
        imgView.setLayoutParams(layoutParams);
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)    //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four)  //设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SDCard中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        String thumb_url = photoList.get(position).getThumb_url();
        ImageLoader.getInstance().displayImage(thumb_url, imgView, options);
        // ViewPager requires the page to be added to the container before instantiateItem returns.
        container.addView(previewView);
        for (int i = 0; i < photoList.size(); i++) {
            imageUrl.add(photoList.get(i).getWorks_url());
        }
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes into imageUrl, which matches page positions because it is filled in
                // photoList order.
                imageBrower(position, imageUrl);
            }
        });
        return previewView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the page view itself, so the pager matches them by identity.
        return view == object;
    }


    /**
     * ImagePreviewActivity reads the URL list, the start index and the "yulan" flag by these exact
     * keys.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("yulan", "1");
        context.startActivity(intent);
    }
}
