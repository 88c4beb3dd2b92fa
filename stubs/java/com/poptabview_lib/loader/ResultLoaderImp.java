// Stand-in for PopTabView's ResultLoaderImp (com.poptabview_lib.loader): turns a tab's chosen
// options into what is reported and shown: their ids and their names, each joined with commas.
package com.poptabview_lib.loader;

import com.poptabview_lib.base.BaseFilterTabBean;

import java.util.List;

public class ResultLoaderImp {

    /** The chosen options' ids joined with commas, or null when nothing is chosen. */
    public String getResultParams(List<BaseFilterTabBean> selected) {
        if (selected == null || selected.isEmpty()) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (BaseFilterTabBean bean : selected) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(bean.getTab_id());
        }
        return ids.toString();
    }

    /** The chosen options' names joined with commas, or null when nothing is chosen. */
    public String getResultShowName(List<BaseFilterTabBean> selected) {
        if (selected == null || selected.isEmpty()) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (BaseFilterTabBean bean : selected) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(bean.getTab_name());
        }
        return names.toString();
    }
}
