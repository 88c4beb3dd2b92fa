/*
 * Lists occupation choices from a fastjson JSONArray whose objects carry "name" and "id". Each row
 * shows the name, and tapping it passes that object's id and name to the listener given at
 * construction. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.R;

public class OccupationAdapter extends BaseAdapter {
    private Context mContext;

    private JSONArray jsonArrays;
    private LayoutInflater mLayout;
    /**
     * May be null, in which case taps are simply ignored.
     */
    private OnItemClickListener onItemClickListener;
    public OccupationAdapter(JSONArray jsonArrays, Context mContext,OnItemClickListener onItemClickListener) {
        this.jsonArrays = jsonArrays;
        this.mContext = mContext;
        this.mLayout= LayoutInflater.from(mContext);
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public int getCount() {
        return jsonArrays.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            // attachToRoot is false because the ListView adds the row itself.
            convertView=mLayout.inflate(R.layout.item_occupation,viewGroup,false);
            holder.tvContent=(TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Final so the click listener captures this row's object. Because the listener is replaced
        // on each bind, a recycled row reports the item it now shows.
        final JSONObject object = jsonArrays.getJSONObject(i);
        holder.tvContent.setText(object.getString("name"));
        // The listener sits on the TextView, not on the row, so only taps that land on the text
        // report a choice.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItem(object.getString("id"),object.getString("name"));
                }

            }
        });
        return convertView;
    }
    /**
     * Both values are read from the object with getString at tap time.
     */
    public interface OnItemClickListener{
        void onItem(String id, String name);
    }

    class ViewHolder{
        TextView tvContent;
    }
}
