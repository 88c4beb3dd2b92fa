/*
 * Gives subclasses a runtime-permission helper that reports one granted-or-denied outcome through
 * a callback. requestPermissions stores the callback and checks each permission. It then either
 * reports granted at once or asks the system for the whole array under one request code, sometimes
 * after a rationale dialog. The system's answer returns to onRequestPermissionsResult, which looks
 * only at the first denied permission to choose between a plain denial and a dialog leading to the
 * app's settings page. The stored callback is the state both halves share, so requestPermissions
 * must run before results arrive.
 */
package com.zenlazo.adroid.zenlazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * 父类Activity
 */

public class BaseActivity extends AppCompatActivity {

    /**
     * 请求权限码
     */
    private final int mRequestCode = 0x0400;

    /**
     * Set by each requestPermissions call and read when results come back; a later call replaces
     * the earlier callback.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles results only for mRequestCode; other codes fall through the switch untouched. The
     * first denied entry decides the branch: if no rationale would be shown for it, the user is
     * sent toward settings, otherwise denied() fires. An empty result array, as when the request
     * is interrupted, also counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Newline-separated list of every requested permission, inserted into the settings dialog
        // text.
        StringBuilder sb = new StringBuilder();
        for (String per : permissions) {
            sb.append(per + "\r\n");
        }
        switch (requestCode) {
            case mRequestCode:
                boolean hasPermissionDismiss = false;//有权限没有通过
                int dismissIndex = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        hasPermissionDismiss = true;
                        dismissIndex = i;
                        break;
                    }
                }

                if (hasPermissionDismiss) {//如果有没有被允许的权限
                    // 被禁止后不再提示
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[dismissIndex]);
                    if (!showRequestPermission) {//选择禁止后不再提示
                        new AlertDialog.Builder(this)
                                .setTitle("PermissionTest")
                                .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】" +
                                        "获取相关权限失败:" + sb + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package URI naming this app makes the settings action
                                        // open this app's own details page.
                                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        // dismiss() does not fire the cancel listener, so going to
                                        // settings calls neither granted() nor denied().
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // cancel() triggers the OnCancelListener below, so
                                        // choosing cancel, like pressing back, ends in denied().
                                        dialog.cancel();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        mRequestPermissionCallBack.denied();
                                    }
                                })
                                .show();
                    } else {
                        //用户拒绝权限请求
                        mRequestPermissionCallBack.denied();
                    }
                } else if (grantResults.length == 0) {
                    mRequestPermissionCallBack.denied();
                } else {//说明权限都已经通过
                    mRequestPermissionCallBack.granted();
                }
                break;
        }
    }

    /**
     * Precondition: context must be an Activity, since it is cast for the rationale and request
     * calls. The method stops at the first permission not yet granted and requests the full array,
     * not only the missing one. The outcome later arrives via onRequestPermissionsResult. If
     * nothing is missing, granted() is called synchronously before this method returns.
     */
    public void requestPermissions(final Context context, final String[] permissions, RequestPermissionCallBack requestPermissionCallBack) {
        mRequestPermissionCallBack = requestPermissionCallBack;
        StringBuilder sb = new StringBuilder();
        for (String per : permissions) {
            sb.append(per + "\r\n");
        }

        for (final String per : permissions) {
            int checkPermission = ContextCompat.checkSelfPermission(context, per);
            //已有权限，不再请求
            if (checkPermission != PackageManager.PERMISSION_DENIED) {
                continue;
            }

            // 第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale()返回true
            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, per);
            // The rationale dialog has only a confirm button; closing it any other way sends no
            // request and calls no callback.
            if (showRequestPermission) {
                new AlertDialog.Builder(this)
                        .setTitle("PermissionTest")
                        .setMessage("【用户曾经拒绝过你的请求，所以这次发起请求时解释一下】" +
                                "您好，需要如下权限：" + sb + " 请允许，否则将影响部分功能的正常使用。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                            }
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
            }
            // Only one request is issued per call, even if several permissions are missing.
            return;
        }

        //所有权限都已通过
        mRequestPermissionCallBack.granted();
    }


    /**
     * Receives the outcome: granted() when every permission is already held or was granted, and
     * denied() for refusals, an interrupted request, or a cancelled settings dialog.
     */
    public interface RequestPermissionCallBack {
        public void granted();

        public void denied();
    }
}
