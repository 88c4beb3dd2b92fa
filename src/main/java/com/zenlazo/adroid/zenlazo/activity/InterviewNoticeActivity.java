/*
 * Collects an interview notice for one applicant and posts it to the server. The applicant's name
 * and the send_id extra come from the launching intent, and the contact name and address are
 * prefilled from stored preferences. A date picker and a bottom time dialog fill the date and time
 * strings. Pressing send posts these together with the editable phone number and address and the
 * stored user id and token. The activity finishes only when the server reports success.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CompanyInformation;
import com.zenlazo.adroid.zenlazo.entity.CustomerInterView;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

public class InterviewNoticeActivity extends Activity {
    private TextView industry_sendOut,interview_specific_time,industry_Contacts,industry_userName,interview_date;
    private ImageView interview_image_back;
    private TextView btCancel,btMap;
    private NumberPicker show_time_slot_year,show_time_slot_month;
    private RelativeLayout interview_time,interview_date_rl;
    private LineEditText interview_contactNumber,interview_place;
    /**
     * currentNum and monthNum are indices into MyApplication.time and MyApplication.minute; they
     * start at 0, change only when the pickers are scrolled, and keep their values between
     * openings of the time dialog.
     */
    private int currentNum,monthNum,year,month,day;
    private CustomerInterView customerInterView;
    private CompanyInformation companyInformation;
    private Calendar c=null;
    private static final int DATE_DIALOG = 0;
    /**
     * date and time stay null until the user picks them and are sent as they are; userName and
     * sendId come from the intent extras.
     */
    private String date,time,userName,sendId;
    private Calendar calendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interview_notice_activity);
        Intent intent = getIntent();
        userName = intent.getStringExtra("user_name");
        sendId = intent.getStringExtra("send_id");
        init();
        // Listeners are attached after init because the views they use are looked up there.
        interview_time.setOnClickListener(interviewTimeClickLis);
        interview_date_rl.setOnClickListener(interviewDateClickLis);
        industry_sendOut.setOnClickListener(sendOutClickLis);
        interview_image_back.setOnClickListener(leftClickLis);
    }

    private void init() {
        interview_time = (RelativeLayout)findViewById(R.id.interview_time);
        interview_specific_time = (TextView)findViewById(R.id.interview_specific_time);
        interview_date_rl = (RelativeLayout)findViewById(R.id.interview_date_rl);
        interview_date = (TextView)findViewById(R.id.interview_date);
        industry_Contacts = (TextView)findViewById(R.id.industry_Contacts);
        interview_contactNumber = (LineEditText)findViewById(R.id.interview_contactNumber);
        interview_place = (LineEditText)findViewById(R.id.interview_place);
        industry_userName = (TextView)findViewById(R.id.industry_userName);
        industry_userName.setText(userName);
        industry_sendOut = (TextView)findViewById(R.id.industry_sendOut);
        interview_image_back = (ImageView)findViewById(R.id.interview_image_back);
        // The contact name and meeting place start from the values stored under "userName" and
        // "companyAddr"; only the place can be edited afterwards.
        industry_Contacts.setText(PreferenceUtils.getPrefString(this,"userName",""));
        interview_place.setText(PreferenceUtils.getPrefString(this,"companyAddr",""));
    }

    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Opens a date picker limited to the years 1916 through 2100, preselected on today's date.
     */
    View.OnClickListener interviewDateClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(InterviewNoticeActivity.this);
            picker.setRange(1916,2100);//年份范围
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);//当前年份
            month = c.get(Calendar.MONTH);//当前月份
            day = c.get(Calendar.DAY_OF_MONTH);//当前日期
            // Calendar.MONTH counts from 0, so 1 is added before the month is handed to the
            // picker; January is 0 in Calendar and is passed as 1.
            picker.setSelectedItem(year,month+1,day);//设置默认的日期
            picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    date = year +"-"+month+"-"+ day;
                    interview_date.setText(date);
                }
            });
            picker.show();
        }
    };

    View.OnClickListener interviewTimeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inflates a new dialog on each click. The first picker's labels come from
            // MyApplication.time and the second's from MyApplication.minute, and each picker value
            // is an index into its array.
            final View view = getLayoutInflater().inflate(R.layout.video_date_dialog, null);
            show_time_slot_year = (NumberPicker)view.findViewById(R.id.show_time_slot_year);
            show_time_slot_month = (NumberPicker)view.findViewById(R.id.show_time_slot_month);
            // setValue(0) runs before the labels and range are set; both pickers then run from 0
            // to the array length minus one with wrapping off, so the stored indices stay within
            // their arrays.
            show_time_slot_year.setValue(0);
            show_time_slot_year.setDisplayedValues(MyApplication.time);
            show_time_slot_year.setMinValue(0);//起始值
            show_time_slot_year.setMaxValue(MyApplication.time.length-1);//最大值
            show_time_slot_year.setWrapSelectorWheel(false);//禁用循环滚动
            show_time_slot_month.setValue(0);
            show_time_slot_month.setDisplayedValues(MyApplication.minute);
            show_time_slot_month.setMinValue(0);//起始值
            show_time_slot_month.setMaxValue(MyApplication.minute.length-1);//最大值
            show_time_slot_month.setWrapSelectorWheel(false);//禁用循环滚动
            show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    currentNum = newVal;//小时的下标
                }
            });
            show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    monthNum = newVal;//分钟的下标
                }
            });
            // The dialog uses the transparent frame style and the menu animation, spans the screen
            // width, and has its y offset set to the display height.
            final Dialog dialog = new Dialog(InterviewNoticeActivity.this, R.style.transparentFrameWindowStyle);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(wl);
            // Touching outside closes the dialog and leaves time unchanged.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            btMap = (TextView) view.findViewById(R.id.btMap);
            btCancel = (TextView) view.findViewById(R.id.bt_cancel);
            btMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmed time joins the two labels with a colon, so indices 2 and 0
                    // give time[2] + ":" + minute[0]; it is shown and later sent as
                    // interview_time.
                    time = MyApplication.time[show_time_slot_year.getValue()] + ":" + MyApplication.minute[show_time_slot_month.getValue()];
                    interview_specific_time.setText(time);
                    dialog.dismiss();
                }
            });
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    };

    View.OnClickListener sendOutClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpCustomerInterView();
        }
    };

    /**
     * Posts the form with the stored user_id and token; interviewer is always the stored userName,
     * read again from preferences rather than from the industry_Contacts text.
     */
    public void HttpCustomerInterView() {
        OkGo.post(MyApplication.URL+"customer/customerinterview")
                .params("user_id",PreferenceUtils.getPrefString(this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(this,"token",""))
                .params("id",sendId)
                .params("interview_date",date)
                .params("interview_time",time)
                .params("interviewer",PreferenceUtils.getPrefString(this,"userName",""))
                .params("mobile",interview_contactNumber.getText().toString())
                .params("address",interview_place.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        customerInterView = gson.fromJson(s, CustomerInterView.class);
                        // Success requires error 0 and an empty content string, and then the
                        // server's message is shown and the screen closes. Any other reply shows
                        // the message and keeps the form open for another try.
                        if (customerInterView.getError() == 0 && customerInterView.getContent().equals("") ){
                            Toast.makeText(InterviewNoticeActivity.this,customerInterView.getMessage(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(InterviewNoticeActivity.this,customerInterView.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
