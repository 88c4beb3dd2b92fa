/*
 * Renders articles from a fastjson JSONArray as list rows. Each element is read as a JSONObject
 * for its id, cover URL, title, click and digg counts and creation time. The cover image is
 * resized on every bind from MyApplication.screenWidth, and tapping the row's inner LinearLayout
 * opens ArticleActivity with that article's id.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.ArticleActivity;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;

public class ListViewNoScrollViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Every element must be a JSONObject, since getView casts it; any other element type throws
     * ClassCastException.
     */
    private JSONArray allArray;
    /**
     * Scratch value rewritten in every getView and used only there.
     */
    private int width;

    public ListViewNoScrollViewAdapter(Context context, JSONArray allArray) {
        this.context = context;
        this.allArray = allArray;
    }


    @Override
    public int getCount() {
        return allArray.size();
    }

    @Override
    public Object getItem(int position) {
        return allArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the row layout's own layout_ attributes are not applied against
            // the list parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.article_list_item_layout, null);
            holder = new ViewHolder();
            holder.article_list_item_image = (ImageView) convertView.findViewById(R.id.article_list_item_image);
            holder.article_list_item_title = (TextView) convertView.findViewById(R.id.article_list_item_title);
            holder.article_list_item_look_see = (TextView) convertView.findViewById(R.id.article_list_item_look_see);
            holder.article_list_fabulous = (TextView) convertView.findViewById(R.id.article_list_fabulous);
            holder.article_list_time = (TextView) convertView.findViewById(R.id.article_list_time);
            holder.article_list_item_ly=(LinearLayout) convertView.findViewById(R.id.article_list_item_ly);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getString returns null for a missing key, and a null passed to setText shows as empty
        // text.
        JSONObject jsontiem = (JSONObject) allArray.get(position);
        // Final so the click listener created below captures this row's id.
        final String id = jsontiem.getString("article_id");
        String cover = jsontiem.getString("cover");
        String title = jsontiem.getString("title");
        String click_count = jsontiem.getString("click_count");
        String digg_count = jsontiem.getString("digg_count");
        String create_time = jsontiem.getString("create_time");
        // Copying the existing params keeps the image's margins while its width and height are
        // replaced.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(holder.article_list_item_image.getLayoutParams());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        // For example, with screenWidth 396, width is (396 - 36) / 2 = 180, and that value is
        // passed to dip2px as dp. Height uses integer division, 180 / 16 * 9 = 11 * 9 = 99, not
        // 101.25.
        width = (MyApplication.screenWidth - 36) / 2;
        layoutParams.width = DensityUtil.dip2px(context, width);
        layoutParams.height = DensityUtil.dip2px(context, width / 16 * 9);
        holder.article_list_item_image.setLayoutParams(layoutParams);
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)    //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four)  //设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SDCard中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(cover, holder.article_list_item_image, options);
        holder.article_list_item_title.setText(title);
        holder.article_list_item_look_see.setText(click_count);
        holder.article_list_fabulous.setText(digg_count);
        holder.article_list_time.setText(create_time);

        // The listener sits on the inner LinearLayout and not on the row, and is replaced on each
        // bind so it opens the id of the row this view now shows.
        holder.article_list_item_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleActivity.class);
                intent.putExtra("articleId",id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * One instance per inflated row, attached with setTag so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        ImageView article_list_item_image;
        TextView article_list_item_title, article_list_item_look_see,
                article_list_fabulous, article_list_time;
        LinearLayout article_list_item_ly;
    }


}
