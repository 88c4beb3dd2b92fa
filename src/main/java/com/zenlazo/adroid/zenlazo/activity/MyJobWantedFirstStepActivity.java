/*
 * Collects the first step of a job seeker's profile (name, email, birthday, gender, work
 * experience, highest education, training institution) and lets the user set an avatar. On
 * creation, init binds the views and starts four GET requests; each response fills a label array,
 * and three of them also fill a parallel id list. Each picker dialog does nothing until its array
 * has arrived, and confirming a choice stores the matching id in a field. The next button posts
 * every stored value, together with the saved user_id and token, and opens
 * MyJobWantedThirdStepActivity when the server's error code is 0. The avatar flow runs from
 * openPhoto through a permission request to the gallery or camera, then a crop, then
 * onActivityResult, which previews the cropped file and uploads it as a base64 data URI; both back
 * paths return to NewbieGuideActivity.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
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
import com.zenlazo.adroid.zenlazo.utils.Base64;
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

public class MyJobWantedFirstStepActivity extends BaseActivity {
    private static final int REQUEST_CODE = 0; // 请求码
    private Button btMap;
    private Button btTake;
    private Button btCancel;

    private ImageView my_job_wanted_first_step_back;//返回按钮
    private Yuanxing newbie_ersonal_img;//头像来源按钮

    private TextView my_first_next;//下一步按钮

    private RelativeLayout my_job_wanted_birthday_rl;//选取生日按钮
    private TextView my_job_wanted_birthday;//生日展示

    private RelativeLayout my_job_wanted_work_experience_rl;//选取工作经验按钮
    private TextView my_job_wanted_work_experience;//工作经验展示

    private RelativeLayout my_job_wanted_gender_rl;//选取性别按钮
    private TextView my_job_wanted_gender;//性别展示

    private RelativeLayout my_job_wanted_education_rl;//选取最高学历按钮
    private TextView my_job_wanted_education;//最高学历展示

    private LineEditText my_job_wanted_Name;//姓名
    private EditText my_job_emial_Name;//邮箱

    private RelativeLayout my_job_wanted_train_rl;//培训机构
    private TextView my_job_wanted_train;//培训机构展示
    /**
     * Parallel to educationName: index i of both comes from the same item of the degree list, so a
     * picker index selects a label and its id together.
     */
    private List<String> educationsId;//最高学历id

    //Attribute
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title;
    private TextView show_NumberPicker_Cancel;
    private TextView show_NumberPicker_Determine;
    /**
     * Null until HttpGender's response arrives; showGenderDialog returns early while it is null,
     * so tapping gender before then does nothing.
     */
    private String[] gendrerName;
    private String[] educationName;

    private PersonalInformationFirstStep personalInformationFirstStep;

    //select list
    private String[] names;
    /**
     * Holds one more entry than the train list: index 0 is the "无" placeholder and index i + 1 is
     * train list item i, so picker positions are shifted by one against trainList.
     */
    private String[] trainName;

    //ID
    private String trainId;
    /**
     * Each selected id stays null until its picker is confirmed and is posted as it is by
     * HttpPersonalInformation.
     */
    private String genderId;
    private List<String> gendersId;
    private String workId;
    private List<String> worksId;
    private String educationId;

    /**
     * Last value reported by the train picker's change listener; it is never reset, so it carries
     * over from one opening of the train dialog to the next.
     */
    private int currentNum;
    //时间
    private String birthday;
    /**
     * Holds the data URI of the most recently cropped avatar, built as "data:image/jpeg;base64,"
     * followed by the encoded file bytes.
     */
    private String positiveStr = "";

    /**
     * Camera output file; the camera writes here through imageUri, and the crop step then reads
     * from it.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/zenlazo.jpg");
    /**
     * Crop destination; onActivityResult reads it back both through cropImageUri and through a
     * literal path built from the same directory and name.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_zenlazo.jpg");
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so the camera result can still be
     * cropped if the activity is recreated while the camera app is open.
     */
    private Uri imageUri;
    private Uri cropImageUri;

    /**
     * The three request codes let onActivityResult tell gallery, camera and crop results apart;
     * the camera and gallery results each start a crop that returns with CODE_RESULT_REQUEST.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    private Gender gender;
    private WorkLife workLife;
    private ShowEducation showEducation;
    protected int mScreenWidth;
    private TrainList trainList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_job_wanted_first_step_activity);
        // Restores only imageUri; picker choices and the birthday are not saved and start empty
        // after recreation.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // init also starts the four list requests, so the pickers become usable only after their
        // responses arrive.
        init();

        //默认数字
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Starts NewbieGuideActivity and finishes this one rather than simply popping back, the
        // same as the back-key handling in onKeyDown.
        my_job_wanted_first_step_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyJobWantedFirstStepActivity.this, NewbieGuideActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //头像按钮，点击事件
        newbie_ersonal_img.setOnClickListener(newBieClickLis);
        //生日点击事件
        my_job_wanted_birthday_rl.setOnClickListener(birthdayClickLis);
        //工作经验，点击事件
        my_job_wanted_work_experience_rl.setOnClickListener(experienceClickLis);
        //最高学历，点击事件
        my_job_wanted_education_rl.setOnClickListener(educationClickLis);
        //性别，点击事件
        my_job_wanted_gender_rl.setOnClickListener(genderClickLis);
        //完善个人信息接口，点击事件
        my_first_next.setOnClickListener(myFirstClickLis);
        //选择培训机构，点击事件
        my_job_wanted_train_rl.setOnClickListener(trainClickLis);

    }

    /**
     * Looks up every view before the requests start, so the callbacks and click listeners never
     * see unbound fields; the requests are asynchronous and may finish in any order.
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

    //HttpGender
    private void HttpGender() {
        // Parses the response with Gson and rebuilds gendrerName and gendersId from content, so
        // that gendersId.get(i) is the id of the option labelled gendrerName[i].
        OkGo.<String>get(MyApplication.URL + "common/sexlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        gender = gson.fromJson(s, Gender.class);
                        gendrerName = new String[gender.getContent().size()];
                        gendersId = new ArrayList<>();
                        for (int i = 0; i < gender.getContent().size(); i++) {
                            gendrerName[i] = gender.getContent().get(i).getName();
                            gendersId.add(String.valueOf(gender.getContent().get(i).getId()));
                        }
                    }
                });
    }

    //点击事件
    View.OnClickListener myFirstClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submits whatever has been entered so far; no field is checked on the client before
            // posting.
            HttpPersonalInformation();
        }
    };
    //点击事件
    View.OnClickListener newBieClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //选择头像来源
            openPhoto();
        }
    };

    //手机相册的点击事件
    public void openPhoto() {
        // Builds a full-width dialog with gallery, camera and cancel buttons; each action button
        // requests permissions and then dismisses the dialog at once, while the permission
        // callback runs later.
        View view = getLayoutInflater().inflate(R.layout.video_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Uses the full display height as the y offset, with x at 0 and a match-parent width,
        // together with the slide animation style set above.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        btMap = (Button) view.findViewById(R.id.bt_map);
        btTake = (Button) view.findViewById(R.id.bt_take_photo);
        btCancel = (Button) view.findViewById(R.id.bt_cancel);

        btMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Picking from the gallery needs only read access to storage; if access is denied,
                // the toast appears and nothing else happens.
                requestPermissions(MyJobWantedFirstStepActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        new BaseActivity.RequestPermissionCallBack() {

                            @Override
                            public void granted() {
                                // 图片选择
                                PhotoUtils.openPic(MyJobWantedFirstStepActivity.this, CODE_GALLERY_REQUEST);
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(MyJobWantedFirstStepActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
                dialog.dismiss();
            }
        });
        btTake.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The camera needs the camera permission and read access to storage; both must be
                // granted before granted() runs.
                requestPermissions(MyJobWantedFirstStepActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new BaseActivity.RequestPermissionCallBack() {

                            @Override
                            public void granted() {
                                // Without mounted external storage there is no place for fileUri,
                                // so the camera is not started.
                                if (hasSdcard()) {
                                    imageUri = Uri.fromFile(fileUri);
                                    //通过FileProvider创建一个content类型的Uri
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        imageUri = FileProvider.getUriForFile(MyJobWantedFirstStepActivity.this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                                    PhotoUtils.takePicture(MyJobWantedFirstStepActivity.this, imageUri, CODE_CAMERA_REQUEST);
                                } else {
                                    Toast.makeText(MyJobWantedFirstStepActivity.this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                                    Log.e("asd", "设备没有SD卡");
                                }
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(MyJobWantedFirstStepActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();// 取消弹出框
            }
        });

    }

    //是否有SD卡
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED; any other state, including read-only mounted, returns
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //出生日期
    View.OnClickListener birthdayClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dates come from the cn.qqtheme DatePicker; the chosen date exists only as a string,
            // with nothing checked against today's date.
            DatePicker picker = new DatePicker(MyJobWantedFirstStepActivity.this);
            // Birthday picker limited to years 1916 through the current year.
            picker.setRange(1916, Calendar.getInstance().get(Calendar.YEAR));

            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0 while the picker counts from 1, so for example March
            // gives 2 and is passed as 3.
            picker.setSelectedItem(year, month + 1, day);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Joins the three strings the picker supplies with hyphens, exactly as they
                    // arrive, and sends that string as the birthday parameter.
                    birthday = year + "-" + month + "-" + day;
                    my_job_wanted_birthday.setText(birthday);
                }
            });
            picker.show();
        }
    };

    //性别
    View.OnClickListener genderClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showGenderDialog();
        }
    };

    //经验要求
    View.OnClickListener experienceClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWorkExperienceDialog();
        }
    };

    //最高学历
    View.OnClickListener educationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEducationDialog();
        }
    };

    //展示培训机构
    View.OnClickListener trainClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTrainDialog();
        }
    };

    private void showGenderDialog() {
        // Returns silently until HttpGender has filled the array.
        if (gendrerName == null) return;

        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("性别");
        // Values run from 0 to length − 1, so the picker value is itself an index into both
        // gendrerName and gendersId; with the minimum at 0, the subtraction below leaves the index
        // unchanged.
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(gendrerName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(gendrerName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);//不循环
        //创建dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with two options and the wheel on value 1, the label is gendrerName[1]
                // and genderId becomes gendersId.get(1).
                String content = gendrerName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                my_job_wanted_gender.setText(content);
                genderId = gendersId.get(show_NumberPicker.getValue());
                dialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //HttpWorkLife
    public void HttpWorkLife() {
        // Same pattern as HttpGender: names[i] and worksId.get(i) come from the same experience
        // item.
        OkGo.<String>get(MyApplication.URL + "common/experlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        workLife = gson.fromJson(s, WorkLife.class);

                        names = new String[workLife.getContent().size()];
                        worksId = new ArrayList<>();
                        for (int i = 0; i < workLife.getContent().size(); i++) {
                            names[i] = workLife.getContent().get(i).getName();
                            worksId.add(String.valueOf(workLife.getContent().get(i).getId()));
                        }
                    }
                });
    }

    private void showWorkExperienceDialog() {
        // Returns silently until HttpWorkLife has filled names.
        if (names == null) return;

        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("经验要求");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(names);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(names.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);//不循环
        //创建dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = names[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                my_job_wanted_work_experience.setText(content);

                // Indexes worksId by the raw picker value; this works because the minimum value is
                // 0.
                workId = worksId.get(show_NumberPicker.getValue());
                dialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //HttpHighestEducation
    public void HttpShowEducation() {
        // Fills educationName and educationsId in step from the degree list, in the same way as
        // the gender and experience loaders.
        OkGo.<String>get(MyApplication.URL + "common/degreelist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        showEducation = gson.fromJson(s, ShowEducation.class);

                        educationName = new String[showEducation.getContent().size()];
                        educationsId = new ArrayList<>();
                        for (int i = 0; i < showEducation.getContent().size(); i++) {
                            educationName[i] = showEducation.getContent().get(i).getName();
                            educationsId.add(String.valueOf(showEducation.getContent().get(i).getId()));
                        }
                    }
                });
    }

    private void showEducationDialog() {
        // Returns silently until HttpShowEducation has filled educationName.
        if (educationName == null) return;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("最高学历");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(educationName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(educationName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);//不循环
        //创建dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = educationName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                my_job_wanted_education.setText(content);
                // Stores the id at the same index as the label shown above.
                educationId = educationsId.get(show_NumberPicker.getValue());
                dialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //Http基本完善个人信息接口
    public void HttpPersonalInformation() {
        // Posts step "1" along with the credentials stored in preferences, which default to ""
        // when absent; any picker that was never confirmed sends a null value.
        OkGo.<String>post(MyApplication.URL + "member/usercomplete")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("step", "1")
                .params("user_name", my_job_wanted_Name.getText().toString())
                .params("sex", genderId)
                .params("email", my_job_emial_Name.getText().toString())
                .params("degree", educationId)
                .params("exper", workId)
                .params("train", trainId)
                .params("birthday", birthday)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        personalInformationFirstStep = gson.fromJson(s, PersonalInformationFirstStep.class);
                        Toast.makeText(MyJobWantedFirstStepActivity.this, personalInformationFirstStep.getMessage(), Toast.LENGTH_SHORT).show();
                        // The server message has already been shown as a toast; error 0 moves on
                        // to MyJobWantedThirdStepActivity and closes this screen.
                        if (personalInformationFirstStep.getError() == 0) {
                            Intent intent = new Intent(MyJobWantedFirstStepActivity.this, MyJobWantedThirdStepActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Error 1 shows the same message a second time; any other code leaves the
                        // user on this screen after the first toast.
                        if (personalInformationFirstStep.getError() == 1) {
                            Toast.makeText(MyJobWantedFirstStepActivity.this, personalInformationFirstStep.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks; if the file is missing or a read
     * fails, it prints the stack trace and returns null.
     */
    public static byte[] getBytes(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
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
     * Uploads the avatar data URI with the stored user_id and token; the reply only produces a
     * toast of its message.
     */
    public void HttpUserAvatar(String imgData) {
        OkGo.<String>post(MyApplication.URL + "member/useravatar")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("imgData", imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        UserRavatar ravatar = gson.fromJson(s, UserRavatar.class);
                        Toast.makeText(MyJobWantedFirstStepActivity.this, ravatar.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //HttpShowTrain
    public void HttpShowTrain() {
        // The placeholder "无" goes first; for example, 3 institutions give a 4-entry trainName,
        // with item 0 of the list at index 1. No separate id list is kept, because ids are read
        // from trainList on confirm.
        OkGo.<String>get(MyApplication.URL + "common/trainlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        trainList = gson.fromJson(s, TrainList.class);

                        trainName = new String[trainList.getContent().size() + 1];
                        trainName[0] = "无";
                        for (int i = 0; i < trainList.getContent().size(); i++) {
                            trainName[i + 1] = trainList.getContent().get(i).getTrain_name();
                        }
                    }
                });
    }

    private void showTrainDialog() {
        // Returns silently until HttpShowTrain has filled trainName.
        if (trainName == null) return;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_show_workstart, null);
        show_NumberPicker = (NumberPicker) view.findViewById(R.id.show_NumberPicker);
        show_NumberPicker_Title = (TextView) view.findViewById(R.id.show_NumberPicker_Title);
        show_NumberPicker_Title.setText("培训机构");
        show_NumberPicker.setValue(0);
        show_NumberPicker.setDisplayedValues(trainName);
        show_NumberPicker.setMinValue(0);
        show_NumberPicker.setMaxValue(trainName.length - 1);
        show_NumberPicker.setWrapSelectorWheel(false);//不循环
        //创建dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Records the new wheel value, which the confirm handler uses with an offset of one to
        // find the item in trainList.
        show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int i, int i1) {
                currentNum = i1;

            }
        });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        show_NumberPicker_Determine = (TextView) view.findViewById(R.id.show_NumberPicker_Determine);
        show_NumberPicker_Cancel = (TextView) view.findViewById(R.id.show_NumberPicker_Cancel);
        show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label comes from the picker's current value, while the id below comes from
                // currentNum.
                String content = trainName[show_NumberPicker.getValue() - show_NumberPicker.getMinValue()];
                my_job_wanted_train.setText(content);
                // The placeholder maps to id "0"; otherwise, for example, position 2 selects
                // trainList item 1 and sends its train_id.
                if (content.equals("无")) {
                    trainId = String.valueOf(0);
                } else {
                    trainId = String.valueOf(trainList.getContent().get(currentNum - 1).getTrain_id());
                }
                dialog.dismiss();
            }
        });
        show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target Uri across recreation so that the CODE_CAMERA_REQUEST branch can
        // still crop it.
        outState.putParcelable("imageUri", imageUri);
    }

    //处理相册、相机和裁剪的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick, photo or crop leaves the current
        // avatar as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://调用系统相册
                    if (hasSdcard()) {
                        // Turns the picked content into a file path through PhotoUtils.getPath,
                        // then wraps that path again in a FileProvider Uri on API 24 and above
                        // before asking for a 480×480 crop into fileCropUri.
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            newUri = FileProvider.getUriForFile(this,
                                    "com.zenlazo.adroid.zenlazo.fileprovider", new File(newUri.getPath()));
                        // When Build.BRAND contains either listed brand string, a different pair
                        // of aspect arguments is passed to the crop; output size and destination
                        // stay the same.
                        if (Build.BRAND.contains("HUAWEI") || Build.BRAND.contains("HONOR"))
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 9998, 9999, 480, 480, CODE_RESULT_REQUEST);
                        else
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                    } else {
                        Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_CAMERA_REQUEST://调用系统相机
                    // Crops the photo the camera wrote to imageUri, which may have been restored
                    // from the saved state.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    if (Build.BRAND.contains("HUAWEI") || Build.BRAND.contains("HONOR"))
                        PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 9998, 9999, 480, 480, CODE_RESULT_REQUEST);
                    else
                        PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // The preview bitmap is read from cropImageUri, while the upload bytes are
                    // read from the literal path below. Both must name the same crop_zenlazo.jpg
                    // file as fileCropUri.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    // Uploads only when the crop can be decoded; the preview and the upload both
                    // come from the same cropped file.
                    if (bitmap != null) {
                        positiveStr = "data:image/jpeg;base64," + Base64
                                .encode(getBytes(Environment
                                        .getExternalStorageDirectory().getPath()
                                        + "/crop_zenlazo.jpg"));

                        newbie_ersonal_img.setImageBitmap(bitmap);
                        HttpUserAvatar(positiveStr);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event, leading to the same screen as the back button;
        // repeated key events and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent(MyJobWantedFirstStepActivity.this, NewbieGuideActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
