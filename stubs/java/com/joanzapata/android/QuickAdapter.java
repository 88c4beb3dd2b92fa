// Stand-in for base-adapter-helper's QuickAdapter (com.joanzapata.android.QuickAdapter): a BaseAdapter over one
// item layout and a list of items, each row filled by convert().
package com.joanzapata.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickAdapter<T> extends BaseAdapter {

    /** The context the adapter was made with; subclasses start screens from it. */
    protected final Context context;
    private final int layoutResId;
    private final List<T> data = new ArrayList<>();

    public QuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        convert(helper, getItem(position));
        return helper.getConvertView();
    }

    /** Fills one row's views from its item. */
    protected abstract void convert(BaseAdapterHelper helper, T item);

    /** Appends the items and redraws. */
    public void addAll(List<T> elements) {
        data.addAll(elements);
        notifyDataSetChanged();
    }

    /** Removes every item and redraws. */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Shows exactly these items. */
    public void replaceAll(List<T> elements) {
        data.clear();
        data.addAll(elements);
        notifyDataSetChanged();
    }
}
