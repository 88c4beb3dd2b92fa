// Stand-in for XXPermissions (com.hjq.permissions): asks for runtime permissions through the Android
// API and reports the answer to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    /**
     * Answers at once when every permission is already granted; otherwise shows the system
     * request and answers when the user has replied.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(new ArrayList<>(mPermissions), callback);
        mActivity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** A view-less fragment that makes the system request and receives its result. */
    public static final class PermissionFragment extends android.app.Fragment {

        private static final int REQUEST_CODE = 0x2a17;

        private List<String> mRequested;
        private OnPermissionCallback mCallback;
        private boolean mAsked;

        void setRequest(List<String> permissions, OnPermissionCallback callback) {
            mRequested = permissions;
            mCallback = callback;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mRequested == null) {
                // Re-created by the system without a request: nothing to ask.
                remove();
                return;
            }
            if (!mAsked) {
                mAsked = true;
                requestPermissions(mRequested.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            if (permissions.length == 0) {
                // The request was interrupted: nothing was granted.
                denied.addAll(mRequested);
            }
            boolean never = false;
            for (String permission : denied) {
                // Without a rationale to show, the system will not ask again.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            OnPermissionCallback callback = mCallback;
            remove();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
