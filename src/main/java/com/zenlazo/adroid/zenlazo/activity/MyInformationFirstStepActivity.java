/*
 * Collects the first step of a user's profile (name, email, gender, birthday, work experience,
 * education, training and avatar) and posts it to the member/usercomplete endpoint. Four GET
 * requests fill parallel arrays of display names and ids. Each bottom-sheet picker reads those
 * arrays and stores the id the user confirms in a field that the submit request later sends. The
 * avatar path runs from gallery or camera through a crop activity to a Base64 upload. Each step is
 * routed by request code through onActivityResult. On a successful submit, both the back button
 * and the hardware back key leave for another activity and finish this one.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.BaseActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.Gender;
import com.zenlazo.adroid.zenlazo.entity.PersonalInformationFirstStep;
import com.zenlazo.adroid.zenlazo.entity.ShowEducation;
import com.zenlazo.adroid.zenlazo.entity.TrainList;
import com.zenlazo.adroid.zenlazo.entity.UserRavatar;
import com.zenlazo.adroid.zenlazo.entity.WorkLife;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyInformationFirstStepActivity extends BaseActivity {
    private ImageView my_job_wanted_first_step_back;
    private TextView my_first_next;
    private Yuanxing newbie_ersonal_img;
    /**
     * Set to today's date in onCreate and overwritten by each birthday tap, which uses them to
     * preset the date picker to today.
     */
    private int year, month, day;
    private Calendar calendar;
    private RelativeLayout my_job_wanted_birthday_rl;
    private TextView my_job_wanted_birthday;
    private RelativeLayout my_job_wanted_work_experience_rl;
    private TextView my_job_wanted_work_experience;
    private RelativeLayout my_job_wanted_education_rl;
    private TextView my_job_wanted_education;

    private EditText my_job_emial_Name;
    private String birthday;
    private WorkLife workLife;
    private ShowEducation showEducation;
    /**
     * names, educationName and gendrerName hold picker labels, and worksId, educationsId and
     * gendersId hold the ids at the same positions. The response callbacks fill them, and they
     * stay null until then.
     */
    private String[] names;
    private String[] educationName;
    private List<String> worksId;
    private List<String> educationsId;
    /**
     * workId, educationId and genderId stay null until the user confirms a choice in the matching
     * picker. Whatever they hold at submit time is sent.
     */
    private String workId;
    private String educationId;
    private String genderId;

    private PersonalInformationFirstStep personalInformationFirstStep;
    /**
     * Holds the "data:image/jpeg;base64," prefix followed by the cropped image bytes. It is
     * rebuilt on every successful crop.
     */
    private String positiveStr = "";


    private LineEditText my_job_wanted_Name;
    private static final int REQUEST_CODE = 0;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title;
    private TextView show_NumberPicker_Determine;
    private TextView show_NumberPicker_Cancel;

    /**
     * These request codes route onActivityResult. Gallery and camera results both lead to a crop,
     * and the crop result leads to the upload.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;

    protected int mScreenWidth;
    private Button btCancel;
    private Button btMap;

    private Button btTake;

    /**
     * Fixed paths on external storage. The camera writes to zenlazo.jpg and the cropper writes to
     * crop_zenlazo.jpg, so each new photo overwrites the last one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() +
            "/zenlazo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() +
            "/crop_zenlazo.jpg");
    /**
     * imageUri is written to the saved-state bundle and read back in onCreate, so a camera result
     * can still find the captured file if the activity was recreated while the camera app was in
     * front.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    private RelativeLayout my_job_wanted_gender_rl;
    private TextView my_job_wanted_gender;

    private Gender gender;
    private String[] gendrerName;
    private List<String> gendersId;

    private RelativeLayout my_job_wanted_train_rl;
    private TextView my_job_wanted_train;
    private TrainList trainList;
    private String trainId;
    private String[] trainName;
    /**
     * Records the train picker's latest wheel value. The confirm handler uses it, not getValue(),
     * to find the chosen training entry.
     */
    private int currentNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_information_first_step_activity);
        // The bundle is non-null only when the activity is recreated. Only imageUri is restored;
        // picked ids and the birthday start empty again.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // init() starts the education, gender, work-experience and training requests. The pickers
        // read the arrays those callbacks fill, so a picker tapped before its response arrives
        // does not open.
        init();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        // Goes back to NewbieGuideActivity and finishes this screen, the same as the first press
        // of the hardware back key in onKeyDown.
        my_job_wanted_first_step_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyInformationFirstStepActivity.this, NewbieGuideActivity.class);
                startActivity(intent);
                finish();
            }
        });
        newbie_ersonal_img.setOnClickListener(newBieClickLis);

        my_job_wanted_birthday_rl.setOnClickListener(birthdayClickLis);

        my_job_wanted_work_experience_rl.setOnClickListener(experienceClickLis);

        my_job_wanted_education_rl.setOnClickListener(educationClickLis);

        my_job_wanted_gender_rl.setOnClickListener(genderClickLis);

        my_first_next.setOnClickListener(myFirstClickLis);

        my_job_wanted_train_rl.setOnClickListener(trainClickLis);
    }

    /**
     * Binds every view that the listeners in onCreate use, so it must run before those
     * setOnClickListener calls. It then fires four independent GETs whose callbacks can complete
     * in any order.
     */
    public void init() {
        my_job_wanted_first_step_back = (ImageView) findViewById(R.id.my_job_wanted_first_step_back);
        my_first_next = (TextView) findViewById(R.id.my_first_next);
        newbie_ersonal_img = (Yuanxing) findViewById(R.id.newbie_ersonal_img);
        my_job_wanted_birthday_rl = (RelativeLayout) findViewById(R.id.my_job_wanted_birthday_rl);
        my_job_wanted_birthday = (TextView) findViewById(R.id.my_job_wanted_birthday);
        my_job_wanted_work_experience_rl = (RelativeLayout) findViewById(R.id.my_job_wanted_work_experience_rl);
        my_job_wanted_work_experience = (TextView) findViewById(R.id.my_job_wanted_work_experience);
        my_job_wanted_education_rl = (RelativeLayout) findViewById(R.id.my_job_wanted_education_rl);
        my_job_wanted_education = (TextView) findViewById(R.id.my_job_wanted_education);
        my_job_wanted_Name = (LineEditText) findViewById(R.id.my_job_wanted_Name);
        my_job_emial_Name = (EditText) findViewById(R.id.my_job_emial_Name);

        my_job_wanted_train_rl = (RelativeLayout) findViewById(R.id.my_job_wanted_train_rl);
        my_job_wanted_train = (TextView) findViewById(R.id.my_job_wanted_train);

        my_job_wanted_gender_rl = (RelativeLayout) findViewById(R.id.my_job_wanted_gender_rl);
        my_job_wanted_gender = (TextView) findViewById(R.id.my_job_wanted_gender);
        HttpShowEducation();
        HttpGender();
        HttpWorkLife();
        HttpShowTrain();
    }

    /**
     * Loads the gender list and builds gendrerName and gendersId. Only onSuccess is handled, so a
     * failed request leaves both null and the gender picker never opens.
     */
    private void HttpGender() {
        OkGo.get(MyApplication.URL + "common/sexlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        gender = gson.fromJson(s,
                                Gender.class);
                        // Both collections are built in one pass so that gendrerName[i] and
                        // gendersId.get(i) describe the same entry. The picker relies on that
                        // shared index.
                        gendrerName = new String[gender.getContent().size()];
                        gendersId = new ArrayList<>();
                        for (int i = 0; i < gender.getContent().size(); i++) {
                            gendrerName[i] = gender.getContent().get(i).getName();
                            gendersId.add(String.valueOf(gender.getContent().get(i).getId()));
                        }
                    }
                });
    }

    View.OnClickListener genderClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showGenderDialog();
        }
    };

    private void showGenderDialog() {
        if (gendrerName == null) {
            return;
        }
        // All four pickers inflate the same layout. The shared show_NumberPicker fields are
        // reassigned on each open, so a confirm handler reads the picker of the most recently
        // opened dialog.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);

        show_NumberPicker = (NumberPicker) inflate.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("性别");
//       选中第几个Item
        show_NumberPicker.setValue(0);
        // Displayed values are set while the max is still the default, and only then is the max
        // raised to length - 1. The wheel range therefore matches the array exactly: three names
        // give values 0, 1 and 2.
        show_NumberPicker.setDisplayedValues(gendrerName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(gendrerName.length - 1);
        //false 不循环，true循环选择
        show_NumberPicker.setWrapSelectorWheel(false);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window is offset by the full display height with x at 0. Together with MATCH_PARENT
        // width, this pushes the sheet down to the bottom edge and spreads it across the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited layout params to the dialog window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Confirm and cancel are looked up on the inflated view after show(). They still work
        // because the handlers are attached before any user tap can arrive.
        show_NumberPicker_Determine = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Cancel);

        show_NumberPicker_Determine
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The min value is always 0, so index equals getValue(). That is why the next
                        // lines can index the name array with index and the id list with getValue()
                        // and still land on the same entry.
                        int index = show_NumberPicker.getValue() - show_NumberPicker.getMinValue();
                        String name = gendrerName[index];
                        my_job_wanted_gender.setText(name);
                        genderId = gendersId.get(show_NumberPicker.getValue());
                        dialog.dismiss();
                    }
                });

        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Loads the work-experience list into names and worksId at matching positions. The pattern is
     * the same as the gender request, and a failed request leaves both null.
     */
    public void HttpWorkLife() {
        OkGo.get(MyApplication.URL + "common/experlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        workLife = gson.fromJson(s,
                                WorkLife.class);
                        names = new String[workLife.getContent().size()];
                        worksId = new ArrayList<>();
                        for (int i = 0; i < workLife.getContent().size(); i++) {
                            names[i] = workLife.getContent().get(i).getName();
                            worksId.add(String.valueOf(workLife.getContent().get(i).getId()));
                        }

                    }
                });
    }

    View.OnClickListener experienceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showWorkExperienceDialog();
        }
    };

    /**
     * Returns without showing anything until the experience list has loaded. Otherwise it builds
     * the same bottom picker as the gender dialog, titled with the experience label.
     */
    private void showWorkExperienceDialog() {
        if (names == null) {
            return;
        }
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart,
                null);

        show_NumberPicker = (NumberPicker) inflate
                .findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("经验要求");
//       选中第几个Item
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(names);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(names.length - 1);
        //false 不循环，true循环选择
        show_NumberPicker.setWrapSelectorWheel(false);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Cancel);

        show_NumberPicker_Determine
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The min is 0, so index equals getValue(), and names and worksId are read
                        // at the same position. For example, wheel value 2 gives names[2] and
                        // worksId.get(2).
                        int index = show_NumberPicker.getValue() - show_NumberPicker.getMinValue();
                        String name = names[index];
                        my_job_wanted_work_experience.setText(name);
                        workId = worksId.get(show_NumberPicker.getValue());
                        dialog.dismiss();
                    }
                });

        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    View.OnClickListener educationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showEducationDialog();
        }
    };

    /**
     * Loads the degree list into educationName and educationsId at matching positions. A failed
     * request leaves them null, and the education picker then stays closed.
     */
    public void HttpShowEducation() {
        OkGo.get(MyApplication.URL + "common/degreelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        showEducation = gson.fromJson(s,
                                ShowEducation.class);
                        educationName = new String[showEducation.getContent().size()];
                        educationsId = new ArrayList<>();
                        for (int i = 0; i < showEducation.getContent().size(); i++) {
                            educationName[i] = showEducation.getContent().get(i).getName();
                            educationsId.add(String.valueOf(showEducation.getContent().get(i).getId()));
                        }

                    }
                });
    }

    /**
     * The education picker reads educationName. If that array has not been filled yet,
     * the picker does not open.
     */
    private void showEducationDialog() {
        if (educationName == null) {
            return;
        }
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart,
                null);

        show_NumberPicker = (NumberPicker) inflate
                .findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("最高学历");
//       选中第几个Item
        show_NumberPicker.setValue(0);
        // The same range setup as the other pickers: the array length sets the max, so every label
        // is reachable and no extra value exists.
        show_NumberPicker.setDisplayedValues(educationName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(educationName.length - 1);
        //false 不循环，true循环选择
        show_NumberPicker.setWrapSelectorWheel(false);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Cancel);

        show_NumberPicker_Determine
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The min is 0, so the label and the id below come from the same position
                        // in the two parallel collections.
                        int index = show_NumberPicker.getValue() - show_NumberPicker.getMinValue();
                        String name = educationName[index];
                        my_job_wanted_education.setText(name);
                        // educationId is stored here and sent as the degree by the submit request.
                        educationId = educationsId.get(show_NumberPicker.getValue());
                        dialog.dismiss();
                    }
                });

        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens a year/month/day picker preset to today and limited to 1916 through the current year.
     */
    View.OnClickListener birthdayClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A fresh date picker is built on each tap, so no earlier selection carries over. The
            // only state it leaves behind is the birthday field.
            DatePicker picker = new DatePicker(MyInformationFirstStepActivity.this);
            picker.setRange(1916, Calendar.getInstance().get(Calendar.YEAR));

            Calendar calendar = Calendar.getInstance();

            // Calendar.MONTH is zero-based while the picker expects 1 to 12. For example, May is
            // read as 4 here and passed as 5 below.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);


            picker.setSelectedItem(year, month + 1, day);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // The picker's year, month and day strings are joined with hyphens, e.g.
                    // "1990", "5", "12" becomes "1990-5-12". birthday stays null until a date is
                    // picked, and it is posted as "birthday".
                    birthday = year + "-"
                            + month + "-" + day;
                    my_job_wanted_birthday.setText(birthday);
                }
            });

            picker.show();
        }
    };

    View.OnClickListener myFirstClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HttpPersonalInformation();
        }
    };

    /**
     * Submits step 1. user_id and token come from preferences and default to "" when absent.
     * degree and train are the ids the pickers hold.
     */
    public void HttpPersonalInformation() {
        // Builds one form POST from the stored preference credentials, the two text fields and the
        // fields the pickers and date dialog set. Nothing is validated here, so untouched pickers
        // send whatever their field holds, null included.
        OkGo.post(MyApplication.URL +
                "member/usercomplete").params("user_id", PreferenceUtils.getPrefString(MyInformationFirstStepActivity.this
                , "user_id", "")).params("token", PreferenceUtils.getPrefString(MyInformationFirstStepActivity.this
                , "token", "")).params("step", "1").params("user_name",
                my_job_wanted_Name.getText().toString()).params("sex",
                genderId).params("email",
                my_job_emial_Name.getText().toString()).params("degree",
                educationId).params("exper",
                workId).params("train",
                trainId).params("birthday",
                birthday).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Every response's message is shown first. Error 0 then opens
                // MyInformationThirdStepActivity and finishes this screen.
                Gson gson = new Gson();
                personalInformationFirstStep = gson.fromJson(s,
                        PersonalInformationFirstStep.class);
                Toast.makeText(MyInformationFirstStepActivity.
                        this, personalInformationFirstStep.getMessage(), Toast.LENGTH_SHORT).show();
                if (personalInformationFirstStep.getError() == 0) {

                    Intent intent = new Intent(MyInformationFirstStepActivity.
                            this, MyInformationThirdStepActivity.class);
                    startActivity(intent);
                    finish();
                }

                // For error 1, the same message is shown a second time. Any other code only
                // produces the first toast and leaves the user here.
                if(personalInformationFirstStep.getError() == 1){
                    Toast.makeText(MyInformationFirstStepActivity.
                            this, personalInformationFirstStep.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    View.OnClickListener newBieClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openPhoto();
        }
    };

    /**
     * Shows a bottom sheet with gallery, camera and cancel buttons, built with the same window
     * placement as the pickers. Each button dismisses the sheet right after starting its action.
     */
    public void openPhoto() {
        View inflate = getLayoutInflater().inflate(
                R.layout.video_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        btMap = (Button) inflate.findViewById(R.id.bt_map);
        btTake = (Button) inflate.findViewById(R.id.bt_take_photo);
        btCancel = (Button) inflate.findViewById(R.id.bt_cancel);
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery button asks only for read-storage permission. When it is granted,
                // PhotoUtils.openPic starts the chooser with CODE_GALLERY_REQUEST, and a denial
                // shows a toast.
                requestPermissions(MyInformationFirstStepActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                PhotoUtils.openPic(MyInformationFirstStepActivity.this,
                                        CODE_GALLERY_REQUEST);
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(MyInformationFirstStepActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
                // The sheet is dismissed at once, without waiting for the permission callback, so
                // the sheet is gone before either callback runs.
                dialog.dismiss();
            }
        });

        btTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(MyInformationFirstStepActivity.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                // The capture target lives on external storage, so the camera is
                                // only launched while that storage is mounted.
                                if (hasSdcard()) {
                                    imageUri = Uri.fromFile(fileUri);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        //通过FileProvider创建一个content类型的Uri
                                        imageUri = FileProvider.getUriForFile(MyInformationFirstStepActivity.this,
                                                "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                                    }
                                    PhotoUtils.takePicture(MyInformationFirstStepActivity.this,
                                            imageUri, CODE_CAMERA_REQUEST);
                                } else {
                                    Toast.makeText(MyInformationFirstStepActivity.this,
                                            "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                                    Log.e("asd", "设备没有SD卡");
                                }
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(MyInformationFirstStepActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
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


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the avatar and positiveStr keep their
        // previous values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The gallery Uri is turned into a filesystem path and then back into a
                        // Uri. On N and later it is rewrapped through the FileProvider so the crop
                        // activity can read it.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider",
                                    new File(newUri.getPath()));
                        }
                        // Devices whose Build.BRAND contains either checked string get the aspect
                        // pair 9998 and 9999 instead of 1 and 1. Both branches pass 480 and 480
                        // and the same crop target.
                        if (Build.BRAND.contains("HUAWEI") || Build.BRAND.contains(
                                "HONOR")) {
                            PhotoUtils.cropImageUri(MyInformationFirstStepActivity.this, newUri, cropImageUri,
                                    9998, 9999, 480, 480, CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(MyInformationFirstStepActivity.this, newUri, cropImageUri,
                                    1, 1, 480, 480, CODE_RESULT_REQUEST);
                        }
                    } else {
                        Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The camera result carries no data Uri. The crop reads the file behind imageUri,
                // which the launch set or which onCreate restored.
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    if (Build.BRAND.contains("HUAWEI")|| Build.BRAND.contains(
                            "HONOR")) {
                        PhotoUtils.cropImageUri(MyInformationFirstStepActivity.this, imageUri, cropImageUri,
                                9998, 9999, 480, 480, CODE_RESULT_REQUEST);
                    } else {
                        PhotoUtils.cropImageUri(MyInformationFirstStepActivity.this, imageUri, cropImageUri,
                                1, 1, 480, 480, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // The crop result is read twice. The bitmap from cropImageUri is shown in the
                    // avatar view, and the raw bytes of the same crop_zenlazo.jpg path are
                    // Base64-encoded for upload.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        // The path here is built the same way as fileCropUri, so both refer to the
                        // file the cropper wrote.
                        positiveStr = "data:image/jpeg;base64,"+com.zenlazo.adroid.zenlazo.utils.Base64.encode(getBytes(Environment.getExternalStorageDirectory().getPath() +
                                "/crop_zenlazo.jpg"));
                        newbie_ersonal_img.setImageBitmap(bitmap);
                        HttpUserAvatar(positiveStr);
                    }
                    break;
            }
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts as available. Read-only and every other state return false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the whole file into memory and returns null if it cannot be opened or read.
     */
    public static byte[] getBytes(String filePath){
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            // Copies in 1000-byte chunks until read returns -1. For example, a 2500-byte file goes
            // through as 1000, 1000 and 500 bytes.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Posts the data-URI string with the stored user_id and token. It only toasts the server's
     * message, and the displayed avatar is already set before the reply arrives.
     */
    public void HttpUserAvatar(String positiveStr) {
        OkGo.post(MyApplication.URL +
                "member/useravatar").params("user_id", PreferenceUtils.getPrefString(MyInformationFirstStepActivity.this
                , "user_id", "")).params("token", PreferenceUtils.getPrefString(MyInformationFirstStepActivity.this
                , "token", "")).params("imgData", positiveStr).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                UserRavatar userRavatar = gson.fromJson(s, UserRavatar.class);
                Toast.makeText(MyInformationFirstStepActivity.this, userRavatar.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    View.OnClickListener trainClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showTrainDialog();
        }
    };

    /**
     * trainName gets one more slot than the server list, with "无" (none) at index 0. Server entry
     * i therefore sits at wheel position i + 1, and no id list is built.
     */
    public void HttpShowTrain() {
        OkGo.get(MyApplication.URL + "common/trainlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        trainList = gson.fromJson(s,
                                TrainList.class);
                        trainName = new String[trainList.getContent().size() + 1];
                        // Keeps "none" selectable even when the server list is empty. An empty
                        // list still yields a one-item picker.
                        trainName[0] = "无";
                        for (int i = 0; i < trainList.getContent().size(); i++) {
                            trainName[i + 1] = trainList.getContent().get(i).getTrain_name();
                        }
                    }
                });
    }

    /**
     * Opens only after the training list has loaded, using the same bottom picker as the other
     * fields. The difference is that the id is taken from trainList through the last wheel value.
     */
    private void showTrainDialog() {
        if (trainName == null) {
            return;
        }
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart,
                null);

        show_NumberPicker = (NumberPicker) inflate
                .findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("培训机构");
//       选中第几个Item
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(trainName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(trainName.length - 1);
        //false 不循环，true循环选择
        show_NumberPicker.setWrapSelectorWheel(false);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // currentNum changes only when the wheel moves. It is shifted down by one when the id is
        // looked up below.
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentNum = newVal;
            }
        });

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        show_NumberPicker_Determine = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) inflate
                .findViewById(R.id.show_NumberPicker_Cancel);

        show_NumberPicker_Determine
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int index = show_NumberPicker.getValue() - show_NumberPicker.getMinValue();
                        String name = trainName[index];
                        my_job_wanted_train.setText(name);
                        // Choosing the "none" label stores "0" as trainId. Any other label maps
                        // wheel position p to server entry p - 1. For example, with three
                        // trainings, wheel value 2 reads getContent().get(1).
                        if (name.equals("无")) {
                            trainId = "0";
                        } else {
                            trainId = String.valueOf(trainList.getContent().get(currentNum - 1).getTrain_id());
                        }
                        dialog.dismiss();
                    }
                });

        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a back-key event is handled. It opens NewbieGuideActivity,
        // finishes this screen and returns true so the default back handling does not also run.
        // Repeats while the key is held, and all other keys, go to super.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            Intent intent = new Intent(this, NewbieGuideActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
