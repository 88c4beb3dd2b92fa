// Stand-in for PopTabView's PopEntityLoaderImp (com.poptabview_lib.loader): builds the option card a
// filter tab opens. Options with child tabs become titled sections of their children; the others
// form one untitled section. A section holds at most one choice; a multiple-choice tab
// (single_or_mutiply 1) keeps one per section, a single-choice tab (0) one in all. A card with one
// section reports a tap at once; a card with several has "重置" (clear) and "确定" (apply) buttons.
package com.poptabview_lib.loader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.poptabview_lib.base.BaseFilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class PopEntityLoaderImp {

    /** Gets the tab's new choice, in section order; an empty list clears the choice. */
    public interface OnEntitySelectListener {
        void onSelected(List<BaseFilterTabBean> selected);
    }

    private static final int CHOSEN_COLOR = 0xFFFF6600;

    public View getPopEntity(Context context, List<BaseFilterTabBean> data, int singleOrMultiply,
                             List<BaseFilterTabBean> selected, final OnEntitySelectListener listener) {
        final List<Row> rows = new ArrayList<>();
        List<BaseFilterTabBean> plain = new ArrayList<>();
        int sections = 0;
        for (BaseFilterTabBean bean : data) {
            if (bean.getTabs() == null || bean.getTabs().isEmpty()) {
                plain.add(bean);
            }
        }
        if (!plain.isEmpty()) {
            for (BaseFilterTabBean bean : plain) {
                rows.add(new Row(bean, sections, false));
            }
            sections++;
        }
        for (BaseFilterTabBean bean : data) {
            if (bean.getTabs() != null && !bean.getTabs().isEmpty()) {
                rows.add(new Row(bean, sections, true));
                for (BaseFilterTabBean child : bean.getTabs()) {
                    rows.add(new Row(child, sections, false));
                }
                sections++;
            }
        }
        final boolean immediate = sections <= 1;
        final boolean single = singleOrMultiply == 0;
        final List<Row> chosen = new ArrayList<>();
        for (Row row : rows) {
            if (!row.header && selected != null && selected.contains(row.bean)) {
                chosen.add(row);
            }
        }

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        final float density = context.getResources().getDisplayMetrics().density;
        final int maxListHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f);
        ListView list = new ListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // At most half the screen tall, so the card also fits inside scrolling parents.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxListHeight, MeasureSpec.AT_MOST));
            }
        };
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean isEnabled(int position) {
                return !rows.get(position).header;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                Row row = rows.get(position);
                int pad = (int) (12 * density);
                text.setText(row.bean.getTab_name());
                if (row.header) {
                    text.setPadding(pad, pad, pad, pad / 2);
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                    text.setTextColor(Color.GRAY);
                    text.setBackgroundColor(0xFFF2F2F2);
                } else {
                    text.setPadding(pad * 2, pad, pad, pad);
                    boolean isChosen = chosen.contains(row);
                    text.setTypeface(isChosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    text.setTextColor(isChosen ? CHOSEN_COLOR : Color.DKGRAY);
                    text.setBackgroundColor(Color.WHITE);
                }
                return text;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Row row = rows.get(position);
                if (row.header) {
                    return;
                }
                if (chosen.contains(row)) {
                    // Tapping the chosen option again clears it.
                    chosen.remove(row);
                } else {
                    for (int i = chosen.size() - 1; i >= 0; i--) {
                        if (single || chosen.get(i).section == row.section) {
                            chosen.remove(i);
                        }
                    }
                    chosen.add(row);
                }
                adapter.notifyDataSetChanged();
                if (immediate) {
                    listener.onSelected(inRowOrder(rows, chosen));
                }
            }
        });
        card.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!immediate) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.CENTER_VERTICAL);
            Button reset = new Button(context);
            reset.setText("重置");
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen.clear();
                    adapter.notifyDataSetChanged();
                    listener.onSelected(new ArrayList<BaseFilterTabBean>());
                }
            });
            Button apply = new Button(context);
            apply.setText("确定");
            apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(inRowOrder(rows, chosen));
                }
            });
            buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(apply, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return card;
    }

    private static List<BaseFilterTabBean> inRowOrder(List<Row> rows, List<Row> chosen) {
        List<BaseFilterTabBean> result = new ArrayList<>();
        for (Row row : rows) {
            if (chosen.contains(row)) {
                result.add(row.bean);
            }
        }
        return result;
    }

    /** A line of the card: a section title or an option of section {@code section}. */
    private static final class Row {
        final BaseFilterTabBean bean;
        final int section;
        final boolean header;

        Row(BaseFilterTabBean bean, int section, boolean header) {
            this.bean = bean;
            this.section = section;
            this.header = header;
        }
    }
}
