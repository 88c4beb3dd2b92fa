// Stand-in for PopTabView's BaseFilterTabBean (com.poptabview_lib.base): one option of a filter tab,
// with its id and shown name, and the child options it groups (none by default).
package com.poptabview_lib.base;

import java.util.List;

public abstract class BaseFilterTabBean {

    private String tab_id;
    private String tab_name;

    public String getTab_id() {
        return tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    /** The options grouped under this one; null or empty when it is an option itself. */
    public List<? extends BaseFilterTabBean> getTabs() {
        return null;
    }
}
