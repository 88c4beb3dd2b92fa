// Stands in for Hyphenate's group manager. This chat has no groups, so there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
