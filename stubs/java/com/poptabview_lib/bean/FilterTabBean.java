// Stand-in for PopTabView's FilterTabBean (com.poptabview_lib.bean): an option of a filter tab, or,
// when it has child tabs, a titled section of options.
package com.poptabview_lib.bean;

import com.poptabview_lib.base.BaseFilterTabBean;

import java.util.List;

public class FilterTabBean extends BaseFilterTabBean {

    private List<ChildTabBean> tabs;

    @Override
    public List<ChildTabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<ChildTabBean> tabs) {
        this.tabs = tabs;
    }

    /** An option inside a section. */
    public static class ChildTabBean extends BaseFilterTabBean {
    }
}
