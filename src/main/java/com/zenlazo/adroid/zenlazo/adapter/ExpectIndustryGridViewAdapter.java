/*
 * Shows child industry entries as checkboxes in a grid and lets the user pick at most three of
 * them. The picks live only in the public selectList, which getView reads to restore each checkbox
 * and the checked-change listener edits, so the selection survives view recycling. After each
 * change the listener, if one was given, receives the picked ids joined by commas together with
 * how many there are.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.ExpectIndustry;

import java.util.ArrayList;
import java.util.List;

public class ExpectIndustryGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<ExpectIndustry.ContentBean.ChildrenBean> data;
    private LayoutInflater mInflater;
    /**
     * Public so callers can read or preset the picks; its order is the order items were checked,
     * which is also the order of ids in the callback string. contains and remove use the bean's
     * equals, which is identity unless the entity overrides it.
     */
    public List<ExpectIndustry.ContentBean.ChildrenBean> selectList = new ArrayList<>();
    private String id;
    private OnItemClicListenenr onItemClicListenenr;

    public interface OnItemClicListenenr {
        /**
         * arrayId is the comma-joined id string, empty when nothing is selected. count is the
         * number of selected entries.
         */
        void onItem(String arrayId, int count);
    }

    public ExpectIndustryGridViewAdapter(Context context, List<ExpectIndustry.ContentBean.ChildrenBean> childList, OnItemClicListenenr onItemClicListenenr) {
        this.context = context;
        this.data = childList;
        mInflater = LayoutInflater.from(context);
        this.onItemClicListenenr = onItemClicListenenr;
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public ExpectIndustry.ContentBean.ChildrenBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private CheckBox skills_required_check;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExpectIndustryGridViewAdapter.ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ExpectIndustryGridViewAdapter.ViewHolder();
            view = mInflater.inflate(R.layout.skills_required_grid_item_layout, parent, false);
            holder.skills_required_check = (CheckBox) view.findViewById(R.id.skills_required_check);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExpectIndustryGridViewAdapter.ViewHolder) view.getTag();
        }
        final ExpectIndustry.ContentBean.ChildrenBean contentBean = this.getItem(position);
        holder.skills_required_check.setText(contentBean.getName());
        // The old listener is cleared before setChecked; otherwise restoring a recycled checkbox
        // would fire the previous item's listener and add or remove the wrong bean.
        holder.skills_required_check.setOnCheckedChangeListener(null);
        holder.skills_required_check.setChecked(selectList.contains(contentBean));
        // The checked state is restored from selectList before the new listener is set, so a
        // recycled checkbox shows this item's own selection.
        holder.skills_required_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // at most three items may be selected
                    if (selectList.size() < 3) {
                        // With two items picked, a third is added and the size becomes 3; the next
                        // check attempt then falls through to the else branch.
                        selectList.add(contentBean);
                        for (int i = 0; i < selectList.size(); i++) {
                            id = selectList.get(i).getId();
                        }
                    } else {
                        if (!selectList.contains(contentBean)) {
                            // Unchecking here calls this listener again with isChecked false; that
                            // nested pass removes nothing, because the bean was never added, and
                            // reports the unchanged selection.
                            buttonView.setChecked(false);
                        }
                        Toast.makeText(context, "已经有三个了~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Removing a bean that is not in the list leaves the list unchanged.
                    selectList.remove(contentBean);
                }
                // Runs after every change, including a refused fourth pick, so the receiver always
                // gets the whole current selection rather than a difference.
                if (onItemClicListenenr != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    int count = 0;
                    for (int i = 0; i < selectList.size(); i++) {
                        stringBuffer.append(selectList.get(i).getId() + ",");
                        count++;
                    }

                    // drop the trailing comma, if any
                    String ids = stringBuffer.length() > 0 ? stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) : "";
                    // For picks with ids 4 and 7 the buffer holds "4,7," and trimming gives "4,7"
                    // with count 2. With nothing picked the buffer is empty, so the call gets ""
                    // and 0. count always equals selectList.size().
                    onItemClicListenenr.onItem(ids, count);
                }

            }
        });
        return view;
    }
}
