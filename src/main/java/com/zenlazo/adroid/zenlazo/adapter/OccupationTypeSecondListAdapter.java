/*
 * Lists second-level occupation types from a JSONArray of objects that carry "name". The row at
 * mPosition is drawn with the selected background and red text, and all other rows with the
 * first-item background and black text. A tap only reports the row index to the listener. The
 * highlight moves only after the owner calls setSelectPosition and refreshes the list.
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

public class OccupationTypeSecondListAdapter extends BaseAdapter {
    private Context context;
    private JSONArray childArray;
    /**
     * The index of the highlighted row. It is not set in the constructor, so it starts at 0 and
     * the first row is highlighted until setSelectPosition is called. A value outside 0 to count-1
     * highlights no row.
     */
    private int mPosition;
    private OnItemClickListener onItemClickListener;

    public OccupationTypeSecondListAdapter(Context context, JSONArray childArray,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.childArray = childArray;
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public int getCount() {
        return childArray.size();
    }

    @Override
    public Object getItem(int i) {
        return childArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, with a null root, so the recycled view is ignored.
        View inflate=LayoutInflater.from(context).inflate(R.layout.occupation_type_second_list_item_layout,null);
        TextView occupationTypeSecondListItemName = (TextView) inflate.findViewById(R.id.occupation_type_second_list_item_name);
        String name = ((JSONObject) childArray.get(i)).getString("name");
        // Both branches set both colors, so each row's look depends only on mPosition at the
        // moment it is drawn.
        if (mPosition==i){
        occupationTypeSecondListItemName.setBackgroundColor(context.getResources().getColor(R.color.colorSecondItemBackground));
        occupationTypeSecondListItemName.setTextColor(context.getResources().getColor(R.color.colorItemTextRed));
        }else {
            occupationTypeSecondListItemName.setBackgroundColor(context.getResources().getColor(R.color.colorFirstItemBackground));
            occupationTypeSecondListItemName.setTextColor(context.getResources().getColor(R.color.colorItemTextBlack));
        }
        occupationTypeSecondListItemName.setText(name);
        occupationTypeSecondListItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    // i is the final row index captured at bind time.
                    onItemClickListener.onItemClick(i);
                }
            }
        });
        return inflate;
    }
    /**
     * Only stores the index and redraws nothing. For example, setSelectPosition(3) has to be
     * followed by notifyDataSetChanged before the fourth row turns red.
     */
    public void setSelectPosition(int position){
        mPosition=position;
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
