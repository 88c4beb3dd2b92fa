/*
 * Binds a list of shop goods to rows that show an image, a name, a price and a buy label. The
 * constructor keeps the caller's list and builds one set of image options that every row shares.
 * getView reuses rows through a ViewHolder kept in the view's tag, then fills the row from the
 * item at that position. The price text and the button label both depend on goods_buy.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CustomerGoodsList;

import java.util.List;

/**
 * 服务积分商场的商品行: 图片, 名称, 价格. goods_buy 为 2 的商品用积分兑换, 其他用云币购买,
 * 与商品详情页的说法一致.
 */
public class MeServiceShoppinglAdapter extends BaseAdapter {
    /**
     * The caller's list is kept as is, so getCount and getView reflect any change to it once the
     * caller calls notifyDataSetChanged.
     */
    private List<CustomerGoodsList.ContentBean> data;
    private LayoutInflater mInflater;
    private DisplayImageOptions options;

    public MeServiceShoppinglAdapter(Context context, List<CustomerGoodsList.ContentBean> data) {
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        // The same drawable shows while loading and on failure. RGB_565 decodes at two bytes per
        // pixel, half of ARGB_8888, which keeps a scrolling list's bitmaps smaller.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomerGoodsList.ContentBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated and its four views are looked up only once; after that, the
        // holder in the tag saves the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.me_service_shopping_list_item_layout, viewGroup, false);
            holder.goods_thumb = (ImageView) convertView.findViewById(R.id.me_service_shopping_item_goods_thumb);
            holder.goods_name = (TextView) convertView.findViewById(R.id.me_service_shopping_item_goods_name);
            holder.goods_price = (TextView) convertView.findViewById(R.id.me_service_shopping_item_goods_price);
            holder.buy = (TextView) convertView.findViewById(R.id.me_service_shopping_item_buy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerGoodsList.ContentBean item = getItem(i);
        ImageLoader.getInstance().displayImage(item.getGoods_thumb(), holder.goods_thumb, options);
        holder.goods_name.setText(item.getGoods_name());
        // Both branches set the price and the label, so a recycled row never keeps the other
        // kind's text; for example, a goods_point of 300 gives "300积分" with "兑换".
        if (item.getGoods_buy() == 2) {
            holder.goods_price.setText(item.getGoods_point() + "积分");
            holder.buy.setText("兑换");
        } else {
            holder.goods_price.setText(item.getGoods_price() + "云币");
            holder.buy.setText("购买");
        }
        return convertView;
    }

    static class ViewHolder {
        public ImageView goods_thumb;
        public TextView goods_name;
        public TextView goods_price;
        public TextView buy;
    }
}
