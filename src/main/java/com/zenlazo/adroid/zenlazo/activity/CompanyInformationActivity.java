/*
 * Displays read-only details of one company, fetched by the id passed in the "Company_id" extra,
 * and offers a way to replace that company. onCreate binds the views, reads the id, and then posts
 * it to the company detail endpoint. The response fills the name, type, industry, scale and
 * location fields and loads the logo image. The replace link opens a confirmation dialog whose
 * positive button moves on to MyRecruitSecondStepActivity and closes this screen.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyInformationActivity extends Activity {
    private TitleView titleView;
    private TextView company_information_Abbreviation;
    private TextView company_information_FullName;
    private Yuanxing company_information_logo;
    private TextView company_information_type;
    private TextView company_information_Industry;
    private TextView company_information_Scale;
    private TextView company_information_City;
    private TextView company_information_replace;
    private String Company_id;
    private CompanyInformation companyInformation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_information_activity);
        init();
        // Must be assigned before the request below, which sends this value as its id parameter.
        Company_id = getIntent().getStringExtra("Company_id");
        HttpCompanyInformation();

        titleView.setOnLeftClickListenter(leftClickLis);
        company_information_replace.setOnClickListener(replaceClickLis);

    }

    private void init() {
        company_information_Abbreviation = (TextView) findViewById(R.id.company_information_Abbreviation);
        company_information_FullName = (TextView) findViewById(R.id.company_information_FullName);
        company_information_logo = (Yuanxing) findViewById(R.id.company_information_logo);
        company_information_type = (TextView) findViewById(R.id.company_information_type);
        company_information_Industry = (TextView) findViewById(R.id.company_information_Industry);
        company_information_Scale = (TextView) findViewById(R.id.company_information_Scale);
        company_information_City = (TextView) findViewById(R.id.company_information_City);
        titleView = (TitleView) findViewById(R.id.view_title);

        company_information_replace = (TextView) findViewById(R.id.company_information_replace);



    }

    public void HttpCompanyInformation() {
        OkGo.post(MyApplication.URL + "company/companydetail")
                .params("id", Company_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // Every field below reads from getContent(), so the parsed response is
                        // expected to carry a content object.
                        companyInformation = gson.fromJson(s, CompanyInformation.class);
                        company_information_Abbreviation.setText(companyInformation.getContent().getShort_name());
                        company_information_FullName.setText(companyInformation.getContent().getFull_name());
                        // The placeholder image shows both while loading and on failure. RGB_565
                        // stores two bytes per pixel instead of the four of ARGB_8888, halving
                        // bitmap memory for the logo.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // resource or drawable
                                .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();

                        // Memory and disk caching let a later display of the same logo URL skip
                        // the download.
                        ImageLoader.getInstance().displayImage(companyInformation.getContent().getLogo(), company_information_logo, options);
                        company_information_type.setText(companyInformation.getContent().getType_name());
                        company_information_Industry.setText(companyInformation.getContent().getIndustry_name());
                        company_information_Scale.setText(companyInformation.getContent().getSize_name());
                        // The city field is filled from the province name, not from a city name.
                        company_information_City.setText(companyInformation.getContent().getProvince_name());

                    }
                });

    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };




    View.OnClickListener replaceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog();
        }
    };

    /**
     * Confirmation is asked first because the message warns that replacing the company may send
     * posted jobs back to review or delete them, and cancel certification; the cancel button does
     * nothing further.
     */
    protected void dialog() {
        new AlertDialog(this).builder()
                .setTitle("你确定要更换吗?").setMsg("更换公司信息后\n1.你发布的职位将被视情况予以待审核或删除处理\n2.若你已认证，认证状态将被取消")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CompanyInformationActivity.this, MyRecruitSecondStepActivity.class);
                        // MyRecruitSecondStepActivity receives "biaoshi" as "2". Finishing here
                        // removes this screen from the back stack, so backing out of the next step
                        // skips it.
                        intent.putExtra("biaoshi", "2");
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen and consumes the press; repeated
        // events and other keys go to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
