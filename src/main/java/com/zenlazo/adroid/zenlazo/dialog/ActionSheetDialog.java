/*
 * Builds a bottom sheet dialog whose item rows are created in code each time show() runs.
 * builder() must be called first, because it creates the Dialog and the title and content views
 * that every setter and show() use. addSheetItem only records items, and show() turns them into
 * rows, 45dp high, in the order they were added.
 */
package com.zenlazo.adroid.zenlazo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项菜单: a list of items over a 取消 button at the bottom of the screen. Built with
 * new ActionSheetDialog(context).builder() followed by the setters and addSheetItem, then show().
 * Picking an item dismisses the sheet and calls that item's listener with its index (from 0).
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * This stays null until builder() runs. The cancel button and every item row dismiss this same
     * dialog.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout content;
    /**
     * Items are kept after show(), so calling show() again rebuilds the same rows plus any added
     * since.
     */
    private final List<SheetItem> items = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The minimum width is the screen width in pixels, so the sheet content is never narrower
        // than the screen.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        txtTitle = (TextView) view.findViewById(R.id.actionsheet_title);
        content = (LinearLayout) view.findViewById(R.id.actionsheet_content);
        view.findViewById(R.id.actionsheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets and a MATCH_PARENT width places the window
        // flush with the bottom edge, across the full width.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Clearing first keeps a second show() from adding a duplicate set of rows under the
        // first.
        content.removeAllViews();
        // This converts 45dp to pixels for the display: at density 2.0 that is 90 px, and at 3.0
        // it is 135 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final SheetItem item = items.get(i);
            // A 1px divider goes before every row except the first, and before the first too when
            // a title is visible. With three items that gives three dividers with a title and two
            // without.
            if (i > 0 || txtTitle.getVisibility() == View.VISIBLE) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context,
                    item.color == null ? SheetItemColor.Blue.colorRes : item.color.colorRes));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, and a null listener just
                    // closes it.
                    dialog.dismiss();
                    if (item.listener != null) {
                        // index is the item's position in items, counted from 0, no matter whether
                        // a title or dividers sit above it.
                        item.listener.onClick(index);
                    }
                }
            });
            content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Each constant carries a colour resource id, which show() resolves with
     * ContextCompat.getColor.
     */
    public enum SheetItemColor {
        BLACK(R.color.black), Blue(R.color.actionsheet_blue);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
