/*
 * Shows the second-level categories of whichever first-level entry the screen hands in, kept by
 * reference in twoList. The screen chooses both the list and the selected row, and this adapter
 * only turns them into rows. Taps go back as positions within this list, not as category ids, so
 * the screen maps them through its own copy of the list.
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
 * Second level of PersonnelScreenActivity's talent category picker: the children of the chosen first
 * level, with the selected row highlighted.
 */
public class PersonnelListTwoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Bean.ContentBean.ChildrenBeanX> twoList;
    private OnItemClickListener onItemClickListener;
    /**
     * Highlighted row index; it defaults to 0, so the first child is selected until the screen
     * says otherwise.
     */
    private int mPosition;

    public PersonnelListTwoAdapter(Context context, List<Bean.ContentBean.ChildrenBeanX> twoList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.twoList = twoList;
        this.onItemClickListener = onItemClickListener;
        mInflater = LayoutInflater.from(context);
    }

    class ViewHolder {
        TextView item_name;
    }

    @Override
    public int getCount() {
        return twoList.size();
    }

    @Override
    public Bean.ContentBean.ChildrenBeanX getItem(int position) {
        return twoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row view is built only when nothing can be recycled, and its holder is cached in
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_ont_item_layout, parent, false);
            viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Bean.ContentBean.ChildrenBeanX contentChildrenBean = twoList.get(position);
        // Unlike the first and third levels, unselected rows here use colorItemBackground. The
        // selected row therefore differs by both background and text colour, while the others stay
        // plain.
        if (mPosition == position) {
            viewHolder.item_name.setBackgroundColor(context.getResources().getColor(R.color.colorSecondItemBackground));
            viewHolder.item_name.setTextColor(context.getResources().getColor(R.color.actionsheet_blue));
        } else {
            viewHolder.item_name.setBackgroundColor(context.getResources().getColor(R.color.colorItemBackground));
            viewHolder.item_name.setTextColor(context.getResources().getColor(R.color.colorItemTextBlack));
        }

        viewHolder.item_name.setText(contentChildrenBean.getName());
        // The listener is rebound on each call so that a reused row reports its current position,
        // not the position it showed before.
        viewHolder.item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }

            }
        });

        return convertView;
    }

    /**
     * Stores the index without redrawing; the screen must refresh the list for the new highlight
     * to show.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
