/*
 * Lets the user enter a top-up amount and pay it through WeChat or Alipay. Tapping next opens a
 * bottom-sheet dialog that shows the amount and lets the user pick a payment method, which is
 * recorded in isPass. The pay button posts the amount to the account/charge endpoint with the
 * saved user_id and token. For WeChat, the JSON reply becomes a PayReq sent through the IWXAPI
 * created in onCreate. For Alipay, the reply's order string is handed to PayTask on a background
 * thread. The WeChat result arrives in onResp, which closes the screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.AlipayCharge;
import com.zenlazo.adroid.zenlazo.entity.Charge;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.Utils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 余额充值
 */
public class RechargeMoneyActivity extends Activity implements IWXAPIEventHandler {
    //声明控件
    private TitleView recharge_money_view_title;
    private EditText recharge_input_money;
    private Button recharge_next_step;
    /**
     * Payment method chosen in the dialog: 1 means WeChat and 2 means Alipay. The pay button tests
     * only for 1, so any other value takes the Alipay path.
     */
    private int isPass = 1;//微信支付

    //定义充值实体类
    private Charge charge;
    private AlipayCharge alipayCharge;

    /**
     * Created and registered in onCreate before any click can reach HttpCharge, which uses it to
     * hand the signed PayReq to the WeChat client.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册微信
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID", true);
        // Registers with the same app ID string passed to createWXAPI just above, so the two must
        // stay in step.
        api.registerApp("WX_APP_ID");
        setContentView(R.layout.recharge_money_activity);
        //初始化控件
        initView();
        //返回
        recharge_money_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下一步
        recharge_next_step.setOnClickListener(nextStepClickLis);
    }

    //初始化控件
    private void initView() {
        recharge_money_view_title = (TitleView) findViewById(R.id.recharge_money_view_title);
        recharge_input_money = (EditText) findViewById(R.id.recharge_input_money);
        recharge_next_step = (Button) findViewById(R.id.recharge_next_step);//下一步
    }


    //点击下一步
    View.OnClickListener nextStepClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an empty field is rejected here. Any other text, including non-numbers, is
            // shown in the dialog and sent unchanged as the amount parameter.
            if (recharge_input_money.getText().toString().equals("")) {
                new AlertDialog(RechargeMoneyActivity.this).builder()
                        .setMsg("充值金额必须是整数")
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            } else {
                // Resets the choice to WeChat each time the dialog opens, so a choice from an
                // earlier dialog does not carry over.
                isPass = 1;
                openPhoto();
            }
        }
    };

    //定义对象控件
    private TextView choice_payment_money;
    private Button bt_payment;
    private ImageView choice_payment_weixinimg, choice_payment_mayiimg;
    private RelativeLayout weixin_rl, mayi_rl;

    /**
     * Builds a new dialog on every call and rebinds the dialog fields below to that dialog's
     * views, so the listeners always act on the dialog that is currently showing.
     */
    public void openPhoto() {
        //在Activity界面打开一个Dialog
        final View dialogView = getLayoutInflater().inflate(R.layout.video_payment_dialog, null);
        //对话框样式
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 设置样式
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the full display height pushes the window to the bottom edge, where
        // the window manager clamps it so it sits flush at the bottom.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();// 设置显示在最底部
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);// 设置生效
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();//显示对话框

        //获取dialogView里面的控件
        choice_payment_money = (TextView) dialogView.findViewById(R.id.choice_payment_money);
        weixin_rl = (RelativeLayout) dialogView.findViewById(R.id.weixin_rl);
        mayi_rl = (RelativeLayout) dialogView.findViewById(R.id.mayi_rl);
        bt_payment = (Button) dialogView.findViewById(R.id.bt_payment);

        choice_payment_weixinimg = (ImageView) dialogView.findViewById(R.id.choice_payment_weixinimg);
        choice_payment_mayiimg = (ImageView) dialogView.findViewById(R.id.choice_payment_mayiimg);

        //显示充值金额
        choice_payment_money.setText("" + recharge_input_money.getText().toString());
        //点击微信
        weixin_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice_payment_weixinimg.setVisibility(View.VISIBLE);
                choice_payment_mayiimg.setVisibility(View.GONE);
                // The two check images are toggled so that only the selected method's mark is
                // visible, and this matches the value stored in isPass.
                isPass = 1;
            }
        });
        //支付宝支付
        mayi_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice_payment_weixinimg.setVisibility(View.GONE);
                choice_payment_mayiimg.setVisibility(View.VISIBLE);
                isPass = 2;
            }
        });
        //支付
        bt_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen payment starts its charge request. The dialog closes whichever
                // option is selected.
                if (isPass == 1) {
                    //调用微信支付
                    HttpCharge("wxpayapp");

                } else {
                    HttpAlipayCharge();
                }
                dialog.dismiss();
            }
        });
    }

    //微信支付的网络数据
    public void HttpCharge(String code) {
        // The amount is read from the input field when the request is made, not when the dialog
        // opened. The "code" value tells the server which channel to prepare; "wxpayapp" is used
        // here and "alipay" in HttpAlipayCharge.
        OkGo.<String>post(MyApplication.URL + "account/charge")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("code", code)
                .params("amount", recharge_input_money.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        charge = gson.fromJson(s, Charge.class);
                        PayReq request = new PayReq();
                        request.appId = charge.getContent().getAppid();
                        request.partnerId = charge.getContent().getPartnerid();
                        request.prepayId = charge.getContent().getPrepayid();
                        request.packageValue = charge.getContent().getPackageX();
                        request.nonceStr = charge.getContent().getNoncestr();
                        // PayReq expects the timestamp as text, so the numeric value from the
                        // reply is converted, for example 1500000000 becomes "1500000000".
                        request.timeStamp = String.valueOf(charge.getContent().getTimestamp());
                        request.sign = charge.getContent().getSign();
                        // Because of short-circuit evaluation, the install check runs only when
                        // sendReq returns false. The toast appears only if the send failed and the
                        // WeChat package is also not installed.
                        if (!api.sendReq(request) && !Utils.isInstall("com.tencent.mm", RechargeMoneyActivity.this)) {
                            Toast.makeText(RechargeMoneyActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //支付宝支付的网络数据
    public void HttpAlipayCharge() {
        // Posts to the same charge endpoint as HttpCharge with code "alipay". The reply's content
        // is expected to be a ready-made order string that is passed straight to the Alipay SDK.
        OkGo.<String>post(MyApplication.URL + "account/charge")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("code", "alipay")
                .params("amount", recharge_input_money.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        alipayCharge = gson.fromJson(s, AlipayCharge.class);
                        final String orderInfo = alipayCharge.getContent();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RechargeMoneyActivity.this);
                                alipay.pay(orderInfo, true);
                            }
                        };
                        // PayTask.pay blocks until the Alipay flow finishes, so it runs on its own
                        // thread instead of the UI thread. The boolean argument asks the SDK to
                        // show its loading indicator.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 微信支付后的方法回调
     *
     * @param baseResp
     */
    @Override
    public void onResp(BaseResp baseResp) {
        //判断支付是否成功
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In the WeChat SDK, 0 means success and -2 means the user cancelled. Every other code
            // shows the parameter-error toast. All branches, including non-pay responses, finish
            // the activity.
            if (baseResp.errCode == 0) {
                finish();
            } else if (baseResp.errCode == -2) {
                Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, closes the screen and is consumed.
        // Repeats from a held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
