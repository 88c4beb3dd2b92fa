// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): hears which of the asked
// permissions were granted and which were denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when one of them was denied for good. */
    void onDenied(List<String> permissions, boolean never);
}
