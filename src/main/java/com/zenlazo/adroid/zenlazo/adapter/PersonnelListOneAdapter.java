/*
 * Draws each first-level category as one text row from the list the screen passes in, kept by
 * reference rather than copied, so later changes to that list appear once the adapter is
 * refreshed. The selection is a single index held here, set by the screen through
 * setSelectPosition; every getView call compares the row's position with it.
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
 * First level of PersonnelScreenActivity's talent category picker (common/categorylist); the row at the
 * selected position is drawn highlighted, and a tap is reported through OnItemClickListener.
 */
public class PersonnelListOneAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<Bean.ContentBean> contentBeen;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row; it starts at 0, so the first category is drawn selected before
     * setSelectPosition is ever called.
     */
    private int mPosition;

    public PersonnelListOneAdapter(Context context, List<Bean.ContentBean> contentBeen, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.contentBeen = contentBeen;
        this.onItemClickListener = onItemClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    class ViewHolder {
        TextView item_name;
    }

    @Override
    public int getCount() {
        return contentBeen.size();
    }

    @Override
    public Bean.ContentBean getItem(int position) {
        return contentBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonnelListOneAdapter.ViewHolder viewHolder = null;
        // A row is inflated only when there is no recycled view to reuse; its holder goes into the
        // tag so that later passes skip findViewById.
        if (convertView == null) {
            viewHolder = new PersonnelListOneAdapter.ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_ont_item_layout, parent, false);
            viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PersonnelListOneAdapter.ViewHolder) convertView.getTag();
        }
        Bean.ContentBean contentbean = contentBeen.get(position);
        // Both branches set the same background, so at this level only the text colour marks the
        // selection: blue for the selected row, black for the others.
        if (mPosition == position) {
            viewHolder.item_name.setBackgroundColor(context.getResources().getColor(R.color.colorSecondItemBackground));
            viewHolder.item_name.setTextColor(context.getResources().getColor(R.color.actionsheet_blue));
        } else {
            viewHolder.item_name.setBackgroundColor(context.getResources().getColor(R.color.colorSecondItemBackground));
            viewHolder.item_name.setTextColor(context.getResources().getColor(R.color.colorItemTextBlack));
        }

        viewHolder.item_name.setText(contentbean.getName());
        // The listener is set again on every pass because a recycled row still carries the one
        // bound to its former position.
        viewHolder.item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onOneItemClick(position);
                }

            }
        });

        return convertView;
    }

    /**
     * Only stores the index; nothing is redrawn until the caller refreshes the list. An index
     * outside 0..getCount()-1 leaves no row highlighted.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
    }

    public interface OnItemClickListener {
        void onOneItemClick(int position);
    }
}
