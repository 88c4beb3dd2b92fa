package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.ActionSheetDialog;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.CompanyDetail;
import com.zenlazo.adroid.zenlazo.entity.CustomerDetail;
import com.zenlazo.adroid.zenlazo.entity.UserInviteInfo;
import com.zenlazo.adroid.zenlazo.entity.UserSendAdd;
import com.zenlazo.adroid.zenlazo.entity.UserSendCheck;
import com.zenlazo.adroid.zenlazo.entity.WorkDetails;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

//招聘信息详情
public class MsgPositionDetailsActivity extends Activity {
    private TextView msg_position_details_jobName;
    private TextView msg_position_details_salaryName;
    private TextView msg_position_details_pubDate;
    private TextView msg_position_details_shortName;
    private TextView msg_position_details_TypeName;
    private TextView msg_position_details_cityName;
    private TextView msg_position_details_experName;
    private TextView msg_position_details_degreeName;
    private ImageView msg_position_details_fenxiang;
    private TextView msg_position_details_dutiesHtml;
    private TextView msg_position_details_requiredHtml;
    private TextView msg_position_details_address;
    private TextView msg_position_details_skillTagName;

    private RelativeLayout msg_position_details_release_rl;
    private ImageView msg_position_details_report;

    private Yuanxing msg_position_details_logo;
    private TextView msg_position_details_userName;
    private TextView msg_position_details_jobTitle;
    private TextView msg_position_details_time;
    private RelativeLayout msg_position_details_company_rl;

    private Yuanxing msg_position_details_companyLogo;
    private TextView msg_position_details_companyShortName;
    private TextView msg_position_details_companyIndustryName;
    private TextView msg_position_details_companyCityName;
    private TextView msg_position_details_companyTypeName;
    private TextView msg_position_details_companySizeName;

    private TextView msg_position_details_companyAddr;
    private TextView msg_position_details_companyFullName;

    private TextView msg_position_details_tagName;

    private LinearLayout msg_position_details_Company;
    private ListViewForScrollView msg_position_details_hotWork_list;

    private ImageView msg_position_details_back;
    private String inviteId;

    private UserInviteInfo userInviteInfo;
    private UserSendCheck userSendCheck;
    private UserSendAdd userSendAdd;
    private WorkDetails workDetails;
    private CustomerDetail customerDetail;
    private CompanyDetail companyDetail;

    private RelativeLayout msg_position_details_out_resume;
    private ImageView msg_position_details_fasong;
    private TextView msg_position_details_out_resume_tx;

    private RelativeLayout msg_position_details_uninterested_rl;
    private ImageView msg_position_details_uninterested_img;
    private TextView msg_position_details_uninterested;
    private TextView msg_position_details_notice;
    private LinearLayout msg_position_details_responsibilities;
    private LinearLayout msg_position_details_office;
    private LinearLayout msg_position_details_work_address;
    private LinearLayout msg_position_details_skill;
    private LinearLayout msg_position_details_company;
    private LinearLayout msg_position_details_enterprise_ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_position_details_activity);

        inviteId = getIntent().getStringExtra("inviteId");

        init();

        HttpUserInviteList(inviteId);

        msg_position_details_company_rl.setOnClickListener(companyClickLis);
        msg_position_details_Company.setOnClickListener(compaClickLis);
        msg_position_details_release_rl.setOnClickListener(releaseClickLis);
        msg_position_details_out_resume.setOnClickListener(outResumeClickLis);
        msg_position_details_uninterested_rl.setOnClickListener(uninterestedClickLis);
        msg_position_details_back.setOnClickListener(detailsLeftClickLis);
        msg_position_details_fenxiang.setOnClickListener(shareClickLis);
        msg_position_details_report.setOnClickListener(reportClickLis);

    }

    public void init() {
        msg_position_details_jobName = (TextView) findViewById(R.id.msg_position_details_jobName);
        msg_position_details_salaryName = (TextView) findViewById(R.id.msg_position_details_salaryName);
        msg_position_details_pubDate = (TextView) findViewById(R.id.msg_position_details_pubDate);
        msg_position_details_shortName = (TextView) findViewById(R.id.msg_position_details_shortName);
        msg_position_details_TypeName = (TextView) findViewById(R.id.msg_position_details_TypeName);
        msg_position_details_cityName = (TextView) findViewById(R.id.msg_position_details_cityName);
        msg_position_details_experName = (TextView) findViewById(R.id.msg_position_details_experName);
        msg_position_details_degreeName = (TextView) findViewById(R.id.msg_position_details_degreeName);
        msg_position_details_fenxiang = (ImageView) findViewById(R.id.msg_position_details_fenxiang);
        msg_position_details_dutiesHtml = (TextView) findViewById(R.id.msg_position_details_dutiesHtml);
        msg_position_details_requiredHtml = (TextView) findViewById(R.id.msg_position_details_requiredHtml);
        msg_position_details_address = (TextView) findViewById(R.id.msg_position_details_address);
        msg_position_details_skillTagName = (TextView) findViewById(R.id.msg_position_details_skillTagName);
        msg_position_details_report = (ImageView) findViewById(R.id.msg_position_details_report);

        msg_position_details_release_rl = (RelativeLayout) findViewById(R.id.msg_position_details_release_rl);

        msg_position_details_logo = (Yuanxing) findViewById(R.id.msg_position_details_logo);
        msg_position_details_userName = (TextView) findViewById(R.id.msg_position_details_userName);
        msg_position_details_jobTitle = (TextView) findViewById(R.id.msg_position_details_jobTitle);
        msg_position_details_time = (TextView) findViewById(R.id.msg_position_details_time);
        msg_position_details_company_rl = (RelativeLayout) findViewById(R.id.msg_position_details_company_rl);

        msg_position_details_companyLogo = (Yuanxing) findViewById(R.id.msg_position_details_companyLogo);
        msg_position_details_companyShortName = (TextView) findViewById(R.id.msg_position_details_companyShortName);
        msg_position_details_companyIndustryName = (TextView) findViewById(R.id.msg_position_details_companyIndustryName);
        msg_position_details_companyCityName = (TextView) findViewById(R.id.msg_position_details_companyCityName);
        msg_position_details_companyTypeName = (TextView) findViewById(R.id.msg_position_details_companyTypeName);
        msg_position_details_companySizeName = (TextView) findViewById(R.id.msg_position_details_companySizeName);
        msg_position_details_companyAddr = (TextView) findViewById(R.id.msg_position_details_companyAddr);
        msg_position_details_companyFullName = (TextView) findViewById(R.id.msg_position_details_companyFullName);

        msg_position_details_tagName = (TextView) findViewById(R.id.msg_position_details_tagName);
        msg_position_details_Company = (LinearLayout) findViewById(R.id.msg_position_details_Company);
        msg_position_details_back = (ImageView) findViewById(R.id.msg_position_details_back);
        msg_position_details_hotWork_list = (ListViewForScrollView) findViewById(R.id.msg_position_details_hotWork_list);

        msg_position_details_out_resume = (RelativeLayout) findViewById(R.id.msg_position_details_out_resume);
        msg_position_details_fasong = (ImageView) findViewById(R.id.msg_position_details_fasong);
        msg_position_details_out_resume_tx = (TextView) findViewById(R.id.msg_position_details_out_resume_tx);

        msg_position_details_uninterested_rl = (RelativeLayout) findViewById(R.id.msg_position_details_uninterested_rl);
        msg_position_details_uninterested_img = (ImageView) findViewById(R.id.msg_position_details_uninterested_img);
        msg_position_details_uninterested = (TextView) findViewById(R.id.msg_position_details_uninterested);

        msg_position_details_notice = (TextView) findViewById(R.id.msg_position_details_notice);
        msg_position_details_responsibilities = (LinearLayout) findViewById(R.id.msg_position_details_responsibilities);
        msg_position_details_office = (LinearLayout) findViewById(R.id.msg_position_details_office);
        msg_position_details_work_address = (LinearLayout) findViewById(R.id.msg_position_details_work_address);
        msg_position_details_skill = (LinearLayout) findViewById(R.id.msg_position_details_skill);
        msg_position_details_company = (LinearLayout) findViewById(R.id.msg_position_details_company);
        msg_position_details_enterprise_ly = (LinearLayout) findViewById(R.id.msg_position_details_enterprise_ly);
    }

    //邀请详情接口
    public void HttpUserInviteList(final String inviteId) {
        OkGo.get(MyApplication.URL + "member/userinviteinfo?user_id=" + PreferenceUtils.getPrefString(MsgPositionDetailsActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(MsgPositionDetailsActivity.this, "token", "") + "&id=" + inviteId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content == null || content.equals("")) {
                            return;
                        }
                        userInviteInfo = gson.fromJson(s, UserInviteInfo.class);
                        HttpUserSendCheck(userInviteInfo.getContent().getJob_id());
                        HttpWorkDetails(userInviteInfo.getContent().getJob_id());
                        if (userInviteInfo.getContent().getInvite_status().equals("4")) {
                            msg_position_details_out_resume.setClickable(false);
                            msg_position_details_out_resume_tx.setText("已处理为不感兴趣");
                            msg_position_details_fasong.setVisibility(View.GONE);
                            msg_position_details_uninterested_rl.setVisibility(View.GONE);
                        }
                    }
                });

    }

    //招聘详情内容加载
    public void HttpWorkDetails(String job_id) {
        OkGo.post(MyApplication.URL + "job/jobdetail")
                .params("id", job_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            workDetails = gson.fromJson(s, WorkDetails.class);
                            if (workDetails.getContent().getJob_status().equals("1")) {
                                msg_position_details_notice.setVisibility(View.GONE);
                                msg_position_details_responsibilities.setVisibility(View.VISIBLE);
                                msg_position_details_office.setVisibility(View.VISIBLE);
                                msg_position_details_work_address.setVisibility(View.VISIBLE);
                                msg_position_details_skill.setVisibility(View.VISIBLE);
                                msg_position_details_company.setVisibility(View.VISIBLE);
                                msg_position_details_enterprise_ly.setVisibility(View.VISIBLE);
                            } else {
                                msg_position_details_notice.setVisibility(View.VISIBLE);
                                msg_position_details_responsibilities.setVisibility(View.GONE);
                                msg_position_details_office.setVisibility(View.GONE);
                                msg_position_details_work_address.setVisibility(View.GONE);
                                msg_position_details_skill.setVisibility(View.GONE);
                                msg_position_details_company.setVisibility(View.GONE);
                                msg_position_details_enterprise_ly.setVisibility(View.GONE);
                            }
                            msg_position_details_jobName.setText(workDetails.getContent().getJob_name());
                            msg_position_details_salaryName.setText(workDetails.getContent().getSalary_name());
                            msg_position_details_pubDate.setText(workDetails.getContent().getPub_date());
                            msg_position_details_shortName.setText(workDetails.getContent().getClass_name());
                            msg_position_details_cityName.setText(workDetails.getContent().getCity_name());
                            msg_position_details_experName.setText(workDetails.getContent().getExper_name());
                            msg_position_details_degreeName.setText(workDetails.getContent().getDegree_name());
                            msg_position_details_dutiesHtml.setText(Html.fromHtml(workDetails.getContent().getDuties_html()).toString());
                            msg_position_details_requiredHtml.setText(Html.fromHtml(workDetails.getContent().getRequired_html()).toString());
                            msg_position_details_address.setText(Html.fromHtml(workDetails.getContent().getAddress()).toString());
                            msg_position_details_skillTagName.setText(Html.fromHtml(workDetails.getContent().getTag_name()).toString());

                            msg_position_details_time.setText(workDetails.getContent().getPub_date());

                            msg_position_details_pubDate.setText(workDetails.getContent().getPub_date());

                            HttpWorkCompanyDetails(workDetails.getContent().getCompany_id());
                            HttpCustomerDetail(workDetails.getContent().getUser_id());
                        }

                    }
                });

    }

    //企业详情接口
    public void HttpWorkCompanyDetails(final String company_id) {
        OkGo.get(MyApplication.URL + "company/companydetail?id=" + company_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            companyDetail = gson.fromJson(s, CompanyDetail.class);

                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            ImageLoader.getInstance().displayImage(companyDetail.getContent().getLogo(), msg_position_details_companyLogo, options);
                            msg_position_details_companyShortName.setText(companyDetail.getContent().getShort_name());
                            msg_position_details_companyIndustryName.setText(companyDetail.getContent().getIndustry_name());
                            msg_position_details_companyCityName.setText(companyDetail.getContent().getCity_name());
                            msg_position_details_companyTypeName.setText(companyDetail.getContent().getType_name());
                            msg_position_details_companySizeName.setText(companyDetail.getContent().getSize_name());
                            msg_position_details_shortName.setText(companyDetail.getContent().getShort_name());
                            msg_position_details_TypeName.setText(companyDetail.getContent().getType_name());
                            msg_position_details_companyAddr.setText(companyDetail.getContent().getCompany_addr());
                            msg_position_details_companyFullName.setText(companyDetail.getContent().getFull_name());

                        }
                    }
                });

    }

    //客户详情接口
    public void HttpCustomerDetail(final String user_id) {
        OkGo.post(MyApplication.URL + "account/customerdetail")

                .params("user_id", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            customerDetail = gson.fromJson(s, CustomerDetail.class);

                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            ImageLoader.getInstance().displayImage(customerDetail.getContent().getAvatar(), msg_position_details_logo, options);

                            msg_position_details_userName.setText(customerDetail.getContent().getUser_name());
                            msg_position_details_jobTitle.setText(customerDetail.getContent().getJob_title());
                            msg_position_details_tagName.setText(customerDetail.getContent().getTag_name());

                        }
                    }
                });

    }

    //投递检查接口
    public void HttpUserSendCheck(String job_id) {
        OkGo.get(MyApplication.URL + "member/usersendcheck?user_id=" + PreferenceUtils.getPrefString(MsgPositionDetailsActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(MsgPositionDetailsActivity.this, "token", "") + "&job_id=" + job_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userSendCheck = gson.fromJson(s, UserSendCheck.class);
                        if (userSendCheck.getContent().equals("true")) {
                            msg_position_details_out_resume.setClickable(false);
                            msg_position_details_out_resume_tx.setText("已投递简历");
                            msg_position_details_fasong.setVisibility(View.GONE);
                            msg_position_details_uninterested_rl.setVisibility(View.GONE);
                        }

                    }
                });

    }

    //投递添加接口

    public void HttpUserSendAdd(String job_id) {
        OkGo.post(MyApplication.URL + "member/usersendadd")
                .params("user_id", PreferenceUtils.getPrefString(MsgPositionDetailsActivity.this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(MsgPositionDetailsActivity.this, "token", ""))
                .params("job_id", job_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        JSON.parseObject(s).get("message");
                        JSON.parseObject(s).getInteger("error");
                        userSendAdd = gson.fromJson(s, UserSendAdd.class);

                        Toast.makeText(MsgPositionDetailsActivity.this, userSendAdd.getMessage(), Toast.LENGTH_SHORT).show();
                        new AlertDialog(MsgPositionDetailsActivity.this).builder()

                                .setMsg(userSendAdd.getMessage())

                                .setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HttpUserSendCheck(userInviteInfo.getContent().getJob_id());

                                    }
                                }).show();
                    }
                });

    }

    //对话框
    protected void dialog() {
        new AlertDialog(this).builder()
                .setTitle("发送确认")
                .setMsg("发送不可撤回，确认发送?")
                .setPositiveButton("立即发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userInviteInfo != null) {
                            HttpUserSendAdd(userInviteInfo.getContent().getJob_id());
                        }
                    }
                }).setNegativeButton("在考虑下", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    //无兴趣处理
    public void HttpUserInviterefuse(final String inviteId) {
        OkGo.get(MyApplication.URL + "member/userinviterefuse?user_id=" + PreferenceUtils.getPrefString(MsgPositionDetailsActivity.this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(MsgPositionDetailsActivity.this, "token", "") + "&id=" + inviteId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        userSendCheck = gson.fromJson(s, UserSendCheck.class);
                        HttpUserInviteList(inviteId);
                        Toast.makeText(MsgPositionDetailsActivity.this, userSendCheck.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

    }

    View.OnClickListener detailsLeftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }

    };
    View.OnClickListener shareClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showShare();
        }

    };
    View.OnClickListener reportClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (workDetails == null) {
                return;
            }
            new ActionSheetDialog(MsgPositionDetailsActivity.this).builder()
                    .setTitle("请选择举报类型")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("广告", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(MsgPositionDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId", workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId", "2");
                                    intent.putExtra("reportType", "1");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("色情", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(MsgPositionDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId", workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId", "2");
                                    intent.putExtra("reportType", "2");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("违法-政治敏感内容", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(MsgPositionDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId", workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId", "2");
                                    intent.putExtra("reportType", "3");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("公司资质造假", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(MsgPositionDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId", workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId", "2");
                                    intent.putExtra("reportType", "4");
                                    startActivity(intent);
                                }

                            })
                    .addSheetItem("索取隐私", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(MsgPositionDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId", workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId", "2");
                                    intent.putExtra("reportType", "5");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("人身攻击", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(MsgPositionDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId", workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId", "2");
                                    intent.putExtra("reportType", "6");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("猎头骚扰", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(MsgPositionDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId", workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId", "2");
                                    intent.putExtra("reportType", "7");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(MsgPositionDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("jobId", workDetails.getContent().getJob_id());
                                    intent.putExtra("reportId", "2");
                                    intent.putExtra("reportType", "8");
                                    startActivity(intent);
                                }
                            })
                    .show();
        }

    };
    View.OnClickListener releaseClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (workDetails == null || companyDetail == null) {
                return;
            }
            Intent intent = new Intent(MsgPositionDetailsActivity.this, MsgReleaseMoreWorkActivity.class);
            intent.putExtra("userId", workDetails.getContent().getUser_id());
            intent.putExtra("cityName", companyDetail.getContent().getCity_name());
            intent.putExtra("typeName", companyDetail.getContent().getType_name());
            intent.putExtra("sizeName", companyDetail.getContent().getSize_name());
            startActivity(intent);
        }

    };

    View.OnClickListener companyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (workDetails == null) {
                return;
            }
            Intent intent = new Intent(MsgPositionDetailsActivity.this, WorkCompanyJobActivity.class);
            PreferenceUtils.setPrefString(MsgPositionDetailsActivity.this, "company_id", workDetails.getContent().getCompany_id());
            startActivity(intent);
        }

    };
    View.OnClickListener compaClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (workDetails == null) {
                return;
            }
            Intent intent = new Intent(MsgPositionDetailsActivity.this, WorkCompanyJobActivity.class);
            PreferenceUtils.setPrefString(MsgPositionDetailsActivity.this, "company_id", workDetails.getContent().getCompany_id());
            startActivity(intent);
        }

    };
    View.OnClickListener outResumeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog();
        }

    };
    View.OnClickListener uninterestedClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpUserInviterefuse(inviteId);
        }

    };

    /**
     * 分享
     */
    private void showShare() {
        if (workDetails == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(workDetails.getContent().getShare_title());
        oks.setTitleUrl(workDetails.getContent().getShare_url());
        oks.setText(workDetails.getContent().getShare_desc());
        oks.setUrl(workDetails.getContent().getShare_url());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(workDetails.getContent().getShare_url());

        if (companyDetail != null) {
            oks.setImageUrl(companyDetail.getContent().getLogo());
        }
        oks.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
