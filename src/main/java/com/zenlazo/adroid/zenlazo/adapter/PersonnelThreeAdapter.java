/*
 * Shows the third-level categories under the chosen second-level entry, from a list the screen
 * owns and passes in by reference. It uses the same row layout and the same holder reuse as the
 * two upper levels. It marks one selected index in blue text on a background that matches the
 * other rows. Taps are reported through its own OnThreeItemClickListener, so the screen can tell
 * this level's clicks apart from the upper two.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.Bean;

import java.util.List;

/**
 * Third level of PersonnelScreenActivity's talent category picker: the children of the chosen second
 * level, with the selected row highlighted.
 */
public class PersonnelThreeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Bean.ContentBean.ChildrenBeanX.ChildrenBean> threeList;
    private OnThreeItemClickListener threeItemClickListener;
    /**
     * Selected row index, 0 until setSelectPosition is called, so the first entry starts out
     * highlighted.
     */
    private int mPosition;

    public PersonnelThreeAdapter(Context context, List<Bean.ContentBean.ChildrenBeanX.ChildrenBean> threeList, OnThreeItemClickListener threeItemClickListener) {
        this.context = context;
        this.threeList = threeList;
        this.threeItemClickListener = threeItemClickListener;
        mInflater = LayoutInflater.from(context);
    }

    class ViewHolder {
        TextView item_name;
    }

    @Override
    public int getCount() {
        return threeList.size();
    }

    @Override
    public Bean.ContentBean.ChildrenBeanX.ChildrenBean getItem(int position) {
        return threeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the category beans' own ids play no part here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The row is inflated only when no recycled view is supplied; the holder kept in the tag
        // saves the lookup on later passes.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_ont_item_layout, parent, false);
            viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Bean.ContentBean.ChildrenBeanX.ChildrenBean contentChildrenBeanChild = threeList.get(position);
        // Both branches set the same background, so at this level selection shows only in the text
        // colour.
        if (mPosition == position) {
            viewHolder.item_name.setBackgroundColor(context.getResources().getColor(R.color.colorSecondItemBackground));
            viewHolder.item_name.setTextColor(context.getResources().getColor(R.color.actionsheet_blue));
        } else {
            viewHolder.item_name.setBackgroundColor(context.getResources().getColor(R.color.colorSecondItemBackground));
            viewHolder.item_name.setTextColor(context.getResources().getColor(R.color.colorItemTextBlack));
        }

        viewHolder.item_name.setText(contentChildrenBeanChild.getName());
        // Rebound on every call, because a recycled row would otherwise report the position it was
        // first built for.
        viewHolder.item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (threeItemClickListener != null) {
                    threeItemClickListener.onThreeItemClick(position);
                }

            }
        });

        return convertView;
    }

    /**
     * Only records the index; any value outside the list's range highlights nothing, and the
     * caller must refresh the list to show the change.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
    }

    public interface OnThreeItemClickListener {
        void onThreeItemClick(int position);
    }

}
