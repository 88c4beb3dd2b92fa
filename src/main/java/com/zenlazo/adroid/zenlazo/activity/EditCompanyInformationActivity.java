/*
 * Loads one company by id each time the screen comes to the front, then fills the logo and text
 * rows from the reply. The parsed reply is kept in companyInformation, and the row click handlers
 * read it to pre-fill the editor screens they open. A logo picked from the gallery is shown at
 * once and uploaded. A successful upload triggers the same reload, so the screen ends up showing
 * the server's copy.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 编辑公司信息: shows the company of the "company_id" extra (company/companyinfo) and opens the
 * editors of its parts and its videos (CompanyVideoListActivity); the logo is picked from the gallery
 * and saved through company/companyupdate (type "logo"). The company is loaded again each time the
 * screen comes back to the front.
 */
public class EditCompanyInformationActivity extends Activity {
    /**
     * Request code for the gallery picker; onActivityResult acts only on results that carry it.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;

    private TitleView titleView;
    private RelativeLayout edit_company_logo_rl;
    private Yuanxing edit_company_logo;
    private TextView edit_company_short_name;
    private TextView edit_company_full_name;
    private RelativeLayout edit_company_basic_rl;
    private RelativeLayout edit_company_introduce_rl;
    private TextView edit_company_introduce;
    private RelativeLayout edit_company_honor_rl;
    private TextView edit_company_honor;
    private RelativeLayout edit_company_works_rl;
    private TextView edit_company_works;

    /**
     * Sent as "id" to company/companyinfo. It is also handed on under the extra key "compantId" to
     * the basic-information editor and under "companyId" to the video list, so each receiver must
     * read its own key.
     */
    private String companyId;
    /**
     * Stays null until a load succeeds. The introduce, honor and works handlers then open their
     * editors without extras.
     */
    private CompanyInformation companyInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_company_information_activity);
        companyId = getIntent().getStringExtra("company_id");
        // Must run before the listeners below are attached, since they are set on the views it
        // looks up.
        init();
        titleView.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_company_logo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openPic(EditCompanyInformationActivity.this, CODE_GALLERY_REQUEST);
            }
        });
        edit_company_basic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCompanyInformationActivity.this, CompanyBasicInformationActivity.class);
                intent.putExtra("compantId", companyId);
                startActivity(intent);
            }
        });
        edit_company_introduce_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCompanyInformationActivity.this, CompanyIntroduceActivity.class);
                if (companyInformation != null) {
                    // getContent() is read without a null check. This relies on companyInformation
                    // being assigned only after the content field was found non-empty.
                    intent.putExtra("brief", companyInformation.getContent().getBrief());
                    intent.putExtra("company_desc", companyInformation.getContent().getCompany_desc());
                }
                startActivity(intent);
            }
        });
        edit_company_honor_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCompanyInformationActivity.this, CompanyHonorQualificationsActivity.class);
                if (companyInformation != null) {
                    intent.putExtra("honor_html", companyInformation.getContent().getCompany_honor());
                }
                startActivity(intent);
            }
        });
        edit_company_works_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCompanyInformationActivity.this, CompanyRepresentativeWorksActivity.class);
                if (companyInformation != null) {
                    intent.putExtra("compant_works", companyInformation.getContent().getCompany_works());
                }
                startActivity(intent);
            }
        });
        findViewById(R.id.edit_company_video_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCompanyInformationActivity.this, CompanyVideoListActivity.class);
                intent.putExtra("companyId", companyId);
                startActivity(intent);
            }
        });
    }

    private void init() {
        titleView = (TitleView) findViewById(R.id.view_title);
        edit_company_logo_rl = (RelativeLayout) findViewById(R.id.edit_company_logo_rl);
        edit_company_logo = (Yuanxing) findViewById(R.id.edit_company_logo);
        edit_company_short_name = (TextView) findViewById(R.id.edit_company_short_name);
        edit_company_full_name = (TextView) findViewById(R.id.edit_company_full_name);
        edit_company_basic_rl = (RelativeLayout) findViewById(R.id.edit_company_basic_rl);
        edit_company_introduce_rl = (RelativeLayout) findViewById(R.id.edit_company_introduce_rl);
        edit_company_introduce = (TextView) findViewById(R.id.edit_company_introduce);
        edit_company_honor_rl = (RelativeLayout) findViewById(R.id.edit_company_honor_rl);
        edit_company_honor = (TextView) findViewById(R.id.edit_company_honor);
        edit_company_works_rl = (RelativeLayout) findViewById(R.id.edit_company_works_rl);
        edit_company_works = (TextView) findViewById(R.id.edit_company_works);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is the first load too. Repeating it on every
        // return makes edits saved in the child screens show up here.
        HttpCompanyInfo();
    }

    /*加载公司信息*/
    public void HttpCompanyInfo() {
        OkGo.post(MyApplication.URL + "company/companyinfo")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("id", companyId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is checked as raw JSON before Gson sees it. A missing or empty
                        // "content" means failure: the message is shown if present, and the
                        // earlier data and views are left as they were.
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            Object message = JSON.parseObject(s).get("message");
                            if (message != null) {
                                Toast.makeText(EditCompanyInformationActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        companyInformation = new Gson().fromJson(s, CompanyInformation.class);
                        // The placeholder covers both loading and failure. RGB_565 stores two
                        // bytes per pixel instead of four, which halves the cached bitmap memory.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four)
                                .showImageOnFail(R.mipmap.zenlazo_four)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        ImageLoader.getInstance().displayImage(companyInformation.getContent().getLogo(), edit_company_logo, options);
                        edit_company_short_name.setText(companyInformation.getContent().getShort_name());
                        edit_company_full_name.setText(companyInformation.getContent().getFull_name());
                        edit_company_introduce.setText(companyInformation.getContent().getBrief());
                        edit_company_honor.setText(companyInformation.getContent().getCompany_honor());
                        edit_company_works.setText(companyInformation.getContent().getCompany_works());
                    }
                });
    }

    /*保存公司Logo*/
    public void HttpCompanyLogo(String imgData) {
        // No company id is sent. The request names the user only through user_id and token.
        OkGo.post(MyApplication.URL + "company/companyupdate")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("type", "logo")
                .params("imgData", imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The message is shown whatever the outcome. Only an error value of
                        // exactly 0 counts as success; a missing field does not.
                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object message = JSON.parseObject(s).get("message");
                        if (message != null) {
                            Toast.makeText(EditCompanyInformationActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                        if (error != null && error == 0) {
                            // Marks in preferences that a logo now exists. It then reloads so the
                            // logo view shows the server's stored image instead of the local
                            // preview.
                            PreferenceUtils.setPrefBoolean(EditCompanyInformationActivity.this, "has_log", true);
                            HttpCompanyInfo();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored, so nothing is uploaded.
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
            if (bitmap == null) {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The preview appears before the upload finishes. If the upload fails, it stays until
            // the next reload.
            edit_company_logo.setImageBitmap(bitmap);
            // The bitmap is encoded at the size it was read, with no scaling step here.
            HttpCompanyLogo(PhotoUtils.toJpegDataUri(bitmap));
        }
    }
}
