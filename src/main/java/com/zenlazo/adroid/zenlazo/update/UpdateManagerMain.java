/*
 * Checks for a newer app build. checkUpdate fetches a JSON document with OkGo and hands the parsed
 * object to a Handler, which copies four version fields into this object's state. It then compares
 * version_code with the installed versionCode and shows an update dialog only when the server's
 * code is higher. The dialog's positive button starts DownLoadService with an APK URL; the
 * negative button does nothing itself. isUpdate and showNoticeDiaLog read the fields the handler
 * sets, so they depend on that handler running first.
 */
package com.zenlazo.adroid.zenlazo.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManagerMain {
    /**
     * Expected to return a JSON object with version_code, version_name, version_path and
     * version_desc.
     */
    private static final String PATH = "http://download.updates.example/version.html";
    private Context mContext;
    private String mVersion_code;
    private String mVersion_name;
    private String mVersion_path;
    private String mVersion_desc;

    public UpdateManagerMain(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        // If parsing fails, JsonObject stays null and is still posted; the handler's getString
        // then throws into its catch-all, so no dialog appears.
        OkGo.get(PATH).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject JsonObject = null;
                try {
                    JsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //藉助handler在主线程更新ui
                Message msg = Message.obtain();
                msg.obj = JsonObject;
                mGetVersionHandle.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Shows the raw exception text to the user.
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs UpdateManagerMain,
     * so construct it on the main thread for the dialog to work.
     */
    private Handler mGetVersionHandle = new Handler() {
        public void handleMessage(Message msg) {
            JSONObject jsonObject = (JSONObject) msg.obj;
            try {
                // getString throws on any missing key, which skips the version check entirely.
                mVersion_code = jsonObject.getString("version_code");
                mVersion_name = jsonObject.getString("version_name");
                mVersion_path = jsonObject.getString("version_path");
                mVersion_desc = jsonObject.getString("version_desc");
                if (isUpdate()) {
                    showNoticeDiaLog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 判断服务器上版本号是否大于本地版本号
    protected boolean isUpdate() {
        // version_code must parse as an int; a NumberFormatException goes up to the handler's
        // catch.
        int versionCode = Integer.parseInt(mVersion_code);
        // Fallback used when the package lookup fails; a server code of 5 against this 1 would
        // offer an update.
        int installedVersionCode = 1;


        try {
            installedVersionCode = mContext.getPackageManager().getPackageInfo("com.zenlazo.adroid.zenlazo", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Strictly greater: a server "12" with installed 12 gives false, so equal builds see no
        // dialog.
        if (versionCode > installedVersionCode) {
            return true;
        }
        return false;

    }

    // 弹出提示升级dialog
    protected void showNoticeDiaLog() {
        // The dialog text is version_desc as sent by the server.
        String desc = "";
        desc = mVersion_desc;
        new AlertDialog(mContext).builder().setTitle("发现新版本").setMsg(desc)
                .setPositiveButton("更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download URL is fixed here and passed to the service under the
                        // "downloadurl" extra.
                        String url = "http://download.updates.example/app.apk";
                        Intent intent = new Intent(mContext, DownLoadService.class);
                        intent.putExtra("downloadurl", url);
                        Toast.makeText(mContext, "正在下载中", Toast.LENGTH_SHORT).show();
                        mContext.startService(intent);
                    }
                })
                .setNegativeButton("下次再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


}
