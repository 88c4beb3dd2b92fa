// Stand-in for PopTabView (com.poptabview_lib): a bar of filter tabs. Tapping a tab opens its option
// card (made by the PopEntityLoaderImp) below the bar; a new choice closes the card, shows the
// chosen names on the tab and is reported, through the ResultLoaderImp, to the OnPopTabSetListener.
package com.poptabview_lib;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.poptabview_lib.base.BaseFilterTabBean;
import com.poptabview_lib.listener.OnPopTabSetListener;
import com.poptabview_lib.loader.PopEntityLoaderImp;
import com.poptabview_lib.loader.ResultLoaderImp;

import java.util.ArrayList;
import java.util.List;

public class PopTabView extends LinearLayout {

    private static final int OPEN_COLOR = 0xFFFF6600;

    private final LinearLayout mTabBar;
    private final FrameLayout mCard;
    private final List<FilterItem> mItems = new ArrayList<>();
    private OnPopTabSetListener<String> mListener;
    private PopEntityLoaderImp mPopEntityLoader = new PopEntityLoaderImp();
    private ResultLoaderImp mResultLoader = new ResultLoaderImp();
    private int mOpenIndex = -1;

    public PopTabView(Context context) {
        this(context, null);
    }

    public PopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabBar = new LinearLayout(context);
        mTabBar.setOrientation(HORIZONTAL);
        addView(mTabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCard = new FrameLayout(context);
        mCard.setVisibility(GONE);
        addView(mCard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public PopTabView setOnPopTabSetListener(OnPopTabSetListener<String> listener) {
        mListener = listener;
        return this;
    }

    public PopTabView setPopEntityLoader(PopEntityLoaderImp loader) {
        mPopEntityLoader = loader;
        return this;
    }

    public PopTabView setResultLoader(ResultLoaderImp loader) {
        mResultLoader = loader;
        return this;
    }

    /**
     * Adds a tab at the end of the bar. type is the caller's kind of group and is kept with it; the
     * card's layout follows the options' shape. singleOrMultiply is 0 for one choice, 1 for one
     * choice per section.
     */
    public PopTabView addFilterItem(String title, List<BaseFilterTabBean> data, int type, int singleOrMultiply) {
        final FilterItem item = new FilterItem(mItems.size(), title, data, type, singleOrMultiply);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.tab = new TextView(getContext());
        item.tab.setGravity(Gravity.CENTER);
        item.tab.setSingleLine(true);
        item.tab.setEllipsize(TextUtils.TruncateAt.END);
        item.tab.setPadding(pad, pad, pad, pad);
        item.tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenIndex == item.index) {
                    closeCard();
                } else {
                    openCard(item);
                }
            }
        });
        mTabBar.addView(item.tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mItems.add(item);
        showTab(item);
        return this;
    }

    private void openCard(final FilterItem item) {
        closeCard();
        View card = mPopEntityLoader.getPopEntity(getContext(), item.data, item.singleOrMultiply,
                item.selected, new PopEntityLoaderImp.OnEntitySelectListener() {
                    @Override
                    public void onSelected(List<BaseFilterTabBean> selected) {
                        item.selected = new ArrayList<>(selected);
                        closeCard();
                        report(item);
                    }
                });
        mCard.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mCard.setVisibility(VISIBLE);
        mOpenIndex = item.index;
        showTab(item);
    }

    private void closeCard() {
        int open = mOpenIndex;
        mOpenIndex = -1;
        mCard.removeAllViews();
        mCard.setVisibility(GONE);
        if (open >= 0 && open < mItems.size()) {
            showTab(mItems.get(open));
        }
    }

    private void report(FilterItem item) {
        String ids = mResultLoader.getResultParams(item.selected);
        String names = mResultLoader.getResultShowName(item.selected);
        showTab(item);
        if (mListener != null) {
            mListener.onPopTabSet(item.index, item.title, ids, names);
        }
    }

    /** The tab shows the chosen names, or its title when nothing is chosen. */
    private void showTab(FilterItem item) {
        String names = mResultLoader.getResultShowName(item.selected);
        boolean open = mOpenIndex == item.index;
        item.tab.setText((names != null ? names : item.title) + (open ? " ▲" : " ▼"));
        item.tab.setTextColor(open || names != null ? OPEN_COLOR : Color.DKGRAY);
    }

    private static final class FilterItem {
        final int index;
        final String title;
        final List<BaseFilterTabBean> data;
        final int type;
        final int singleOrMultiply;
        List<BaseFilterTabBean> selected = new ArrayList<>();
        TextView tab;

        FilterItem(int index, String title, List<BaseFilterTabBean> data, int type, int singleOrMultiply) {
            this.index = index;
            this.title = title;
            this.data = data;
            this.type = type;
            this.singleOrMultiply = singleOrMultiply;
        }
    }
}
