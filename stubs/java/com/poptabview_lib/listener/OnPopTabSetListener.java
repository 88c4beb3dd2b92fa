// Stand-in for PopTabView's OnPopTabSetListener (com.poptabview_lib.listener): hears a filter tab's
// new choice.
package com.poptabview_lib.listener;

public interface OnPopTabSetListener<T> {

    /**
     * index is the tab's position in the order the tabs were added, lable its title; params are
     * the chosen options' ids and value their names (comma-separated when there are several),
     * both null when the choice was cleared.
     */
    void onPopTabSet(int index, String lable, T params, String value);
}
