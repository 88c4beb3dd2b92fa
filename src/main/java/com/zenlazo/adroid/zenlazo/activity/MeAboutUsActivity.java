/*
 * Builds the about screen: it shows the installed version name and wires each row to an action.
 * The actions are rating the app in an app store, feedback, a web page, a confirmation dialog
 * before a phone call, an update check, the terms screen and the privacy policy. The phone call
 * and the update check each need a runtime permission. Each click either acts at once when the
 * permission is already held or requests it. onRequestPermissionsResult then resumes the action by
 * request code: 1 for CALL_PHONE and 2 for READ_EXTERNAL_STORAGE.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.update.UpdateManagerMain;
import com.zenlazo.adroid.zenlazo.view.TitleView;

public class MeAboutUsActivity extends Activity{
    private TitleView me_about_view_title;
    private TextView me_about_VersionName_tv;
    private RelativeLayout me_about_evaluate_rl;
    private RelativeLayout me_about_feedback_rl;
    private RelativeLayout me_about_weibo_rl;
    private RelativeLayout ma_about_telephone_rl;
    private RelativeLayout me_about_update_rl,me_about_privacy_rl;
    private TextView me_about_update_text;
    private RelativeLayout me_about_service_rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_about_us_activity);
        initView();
        me_about_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        me_about_evaluate_rl.setOnClickListener(evaluateClickLis);
        me_about_feedback_rl.setOnClickListener(feedBackClickLis);
        me_about_weibo_rl.setOnClickListener(weiBoClickLis);
        ma_about_telephone_rl.setOnClickListener(telePhoneClickLis);
        me_about_update_rl.setOnClickListener(updateClickLis);
        me_about_service_rl.setOnClickListener(serviceClickLis);
        me_about_privacy_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MeAboutUsActivity.this,PrivacyPolicyActivity.class));
            }
        });
    }

    private void initView() {
        me_about_view_title = (TitleView) findViewById(R.id.me_about_view_title);
        me_about_VersionName_tv = (TextView) findViewById(R.id.me_about_VersionName_tv);
        me_about_evaluate_rl = (RelativeLayout) findViewById(R.id.me_about_evaluate_rl);
        me_about_feedback_rl = (RelativeLayout) findViewById(R.id.me_about_feedback_rl);
        me_about_weibo_rl = (RelativeLayout) findViewById(R.id.me_about_weibo_rl);
        ma_about_telephone_rl = (RelativeLayout) findViewById(R.id.ma_about_telephone_rl);
        me_about_update_rl = (RelativeLayout) findViewById(R.id.me_about_update_rl);
        me_about_update_text = (TextView) findViewById(R.id.me_about_update_text);
        me_about_service_rl = (RelativeLayout) findViewById(R.id.me_about_service_rl);
        me_about_privacy_rl = (RelativeLayout) findViewById(R.id.me_about_privacy_rl);
        // The version name comes from getVersionName, which yields an empty string when lookup
        // fails, so both labels then show only their prefixes.
        me_about_VersionName_tv.setText("云艺术人 V"+getVersionName(this));

        me_about_update_text.setText("V"+getVersionName(this));
    }

    /**
     * 本方法功能作用：应用评价
     */
    View.OnClickListener evaluateClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The market scheme is handled by whatever app store is installed. If none is
            // installed, startActivity throws ActivityNotFoundException and a toast is shown
            // instead.
            String market_uri = "market://details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(market_uri));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(MeAboutUsActivity.this,"未找到应用市场",Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * 本方法功能作用：问题反馈
     */
    View.OnClickListener feedBackClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MeAboutUsActivity.this,MeFeedBackActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 本方法功能作用：关注微博
     */
    View.OnClickListener weiBoClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(MeAboutUsActivity.this, MeWebViewActivty.class));
        }
    };
    /**
     * 本方法功能作用：联系我们
     */
    View.OnClickListener telePhoneClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Confirming checks the CALL_PHONE permission. If it is held, the call is placed at
            // once; otherwise the permission is requested with code 1 and the call happens in
            // onRequestPermissionsResult if it is granted.
            new AlertDialog(MeAboutUsActivity.this).builder().setTitle("是否拨打电话").setMsg("13000000000").setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ContextCompat.checkSelfPermission(MeAboutUsActivity.this, Manifest
                            .permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MeAboutUsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        call();
                    }
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // These request codes match the ones passed to requestPermissions: 1 comes from the call
        // dialog and 2 from the update check.
        switch (requestCode){
            case 1:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before the first entry is read; a denial only shows a toast.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    call();
                }else {
                    Toast.makeText(this,"没有拨打电话的权限,请前往设置里面授权!",Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    // Resumes the update check that Jurisdiction deferred while waiting for the
                    // storage permission.
                    UpdateManagerMain updateManagerMain = new UpdateManagerMain(this);
                    updateManagerMain.checkUpdate();
                }else{
                    Toast.makeText(this,"请允许打操作SDCard！！",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void call(){
        // This is the ACTION_CALL action, which places the call directly and therefore requires
        // the CALL_PHONE permission checked beforehand.
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + "13000000000"));
        startActivity(intent);
    }
    /**
     * 本方法功能作用：检查更新
     */
    View.OnClickListener updateClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Jurisdiction();
        }
    };

    /**
     * Runs the update check only when READ_EXTERNAL_STORAGE is held. Otherwise it requests that
     * permission with code 2, and the check continues in onRequestPermissionsResult.
     */
    public void Jurisdiction() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            UpdateManagerMain updateManagerMain = new UpdateManagerMain(this);
            updateManagerMain.checkUpdate();
        }
    }
    /**
     * 本方法功能作用：使用条款
     */
    View.OnClickListener serviceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MeAboutUsActivity.this, RegisterProtocolActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 本方法功能作用：获取版本号
     */
    public String getVersionName(Context context) {
        // Reads versionName from this app's own package, falling back to an empty string if the
        // package manager cannot find it.
        PackageManager manager = context.getPackageManager();
        String name;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            name = "";
        }
        return name;
    }
}
