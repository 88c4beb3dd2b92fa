/*
 * Runs a profile form where the user fills in name, job title, WeChat ID, résumé email, sex and
 * company tags, picks a profile photo, and submits everything before moving on to MainActivity.
 * Each text value is edited on MyRecruitFitstStepInputActivity or CompanyHighlightsActivity, which
 * are started for a result; the request code tells onActivityResult which field to store. The
 * photo follows a fixed chain: openPhoto's dialog, a permission check, the camera or gallery, a
 * 420 by 420 crop into crop_photo.jpg, savePhoto writing mymy/imagephoto.jpg, and then a base64
 * upload through HttpUserAvatar. The next button posts the collected fields with
 * HttpEnterpriseComplete. The back button and the back key both return to NewbieGuideActivity.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseComplete;
import com.zenlazo.adroid.zenlazo.entity.UserRavatar;
import com.zenlazo.adroid.zenlazo.utils.Base64;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.ToastUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public class MyRecruitFirstStepActivity extends Activity {
    /**
     * Shows the static shortName, which is copied in during onCreate and again in every onResume.
     */
    private TextView my_recruit_first_step_ShortName;//企业简称
    private ImageView my_recruit_first_back;

    private RelativeLayout my_recruit_first_enterprise_photo_rl;//图片上传
    private Yuanxing my_recruit_first_enterprise_photo;//图片

    private RelativeLayout my_recruit_Name_rl;//姓名;
    private TextView my_recruit_Name;//姓名;

    private RelativeLayout my_recruit_position_rl;//我的职位;
    private TextView my_recruit_position;//我的职位;
    private RelativeLayout my_recruit_weixin_rl;//微信号;
    private TextView my_recruit_weixin;//微信号;
    /**
     * When checked, this box copies MyApplication.PhoneNumber into the WeChat text view and sets
     * status to "1"; see checkClickLis.
     */
    private CheckBox my_recruit_phone;//电话号码

    private RelativeLayout my_recruit_email_rl;//用户所接受的简历的邮箱
    private TextView my_recruit_email;//用户所接受的简历的邮箱

    private RelativeLayout my_recruit_company;//完善公司信息

    private TextView my_first_next;//下一步

    private RelativeLayout enterprise_team_rl;
    private TextView enterprise_team;

    /**
     * The two buttons set indexSex to 1 or 2 in sexCheckLis; their trailing comments mark them 男
     * and 女.
     */
    private RadioGroup my_recruit_radiogroup_select_day;
    private RadioButton my_recruit_first_radiobtn_fifteen;//男
    private RadioButton my_recruit_first_radiobtn_thirty;//女

    /**
     * These four fields hold the text returned by the input screen and are the values
     * HttpEnterpriseComplete sends; the matching text views only display them.
     */
    private String userName;//用户姓名
    private String positionName;//用户职位
    private String weiXin;//微信号
    private String email;//邮箱

    /**
     * Request codes for the gallery, camera and crop activities. 0xa0, 0xa1 and 0xa2 are 160, 161
     * and 162, so they never collide with the codes 1 to 5 that onActivityResult uses for the
     * field screens.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * imagesUri is where the camera writes photo.jpg, and it is read back when the camera result
     * arrives, so onSaveInstanceState keeps it across recreation. cropImageUri is the crop output
     * that the CODE_RESULT_REQUEST branch decodes.
     */
    private Uri imagesUri;
    private Uri cropImageUri;
    /**
     * Pixel width and height of the cropped image, passed to every crop call.
     */
    private static final int OUTPUT_X = 420;
    private static final int OUTPUT_Y = 420;
    private static final int REQUEST_CODE=0;

    /**
     * fileStr holds the last uploaded data URI. teamId and teamSize come back from
     * CompanyHighlightsActivity: the first is sent as tag_ids, and the second only labels the tag
     * row.
     */
    private String fileStr="",teamId,teamSize;//标签id及数量

    /**
     * Fixed camera and crop files at the root of external storage. Both paths are reused on every
     * pick, so each new photo overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * Filesystem path of the JPEG written by savePhoto, or null if opening that file failed. The
     * crop-result branch reads it back for base64 encoding.
     */
    private String imageUri;
    /**
     * Sex code sent by HttpEnterpriseComplete: 0 until a radio button is picked, then 1 or 2.
     */
    private int indexSex;
    /**
     * Being static, the value outlives this activity instance; onCreate and onResume copy it into
     * the header text view.
     */
    public   static String shortName;

    private  EnterpriseComplete enterpriseComplete;

    /**
     * Permission results arrive through onRequestPermissionsResult, a separate channel from
     * onActivityResult, so 0x03 here does not clash with request code 3 used by the tag screen.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;

    private Button btMap,btTake,btCancel;
    /**
     * Set only by checkClickLis, so it stays null until the phone box has been toggled at least
     * once.
     */
    private String status;//0表示不是  1表示是
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press acts (repeat count 0), so a held key falls through to super instead
        // of starting the guide screen again. finish removes this screen so it is not left behind
        // the guide.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {//点击为退键，且一次按下操作
            Intent intent=new Intent(MyRecruitFirstStepActivity.this, NewbieGuideActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recruit_first_step_activity);
        // On recreation, for example after the camera app ran, imagesUri is restored here before
        // onActivityResult needs it for the crop step.
        if (savedInstanceState != null) {
            imagesUri = savedInstanceState.getParcelable("imagesUri");
        }

        // Views must be bound before the listeners below are attached, or each setOnClickListener
        // would be called on a null field.
        init();

        my_recruit_company.setOnClickListener(compangClickLis);
        my_recruit_first_step_ShortName.setText(shortName);
        my_recruit_first_enterprise_photo_rl.setOnClickListener(enterprisePhotoClickLis);//图片上传
        my_first_next.setOnClickListener(fristClckLis);//下一页
        enterprise_team_rl.setOnClickListener(teamClickLis);//添加标签


        // Same exit as the back key in onKeyDown.
        my_recruit_first_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyRecruitFirstStepActivity.this, NewbieGuideActivity.class);
                startActivity(intent);
                finish();
            }
        });

        my_recruit_radiogroup_select_day.setOnCheckedChangeListener(sexCheckLis);//性别
        my_recruit_phone.setOnCheckedChangeListener(checkClickLis);//电话号
        my_recruit_Name_rl.setOnClickListener(nameClickLis);
        my_recruit_position_rl.setOnClickListener(positionClickLis);
        my_recruit_weixin_rl.setOnClickListener(weiXinClickLis);
        my_recruit_email_rl.setOnClickListener(emailCLickLis);


    }

    /**
     * 初始化控件
     */
    public void init(){
        // findViewById returns null for an id that is absent from my_recruit_first_step_activity,
        // so every id bound here must exist in that layout.
        my_recruit_company=(RelativeLayout)findViewById(R.id.my_recruit_company);
        my_recruit_first_step_ShortName=(TextView)findViewById(R.id.my_recruit_first_step_ShortName);
        my_recruit_first_enterprise_photo_rl=(RelativeLayout)findViewById(R.id.my_recruit_first_enterprise_photo_rl);
        my_recruit_first_enterprise_photo=(Yuanxing)findViewById(R.id.my_recruit_first_enterprise_photo);
        my_recruit_Name=(TextView)findViewById(R.id.my_recruit_Name);
        my_recruit_position=(TextView)findViewById(R.id.my_recruit_position);
        my_recruit_weixin=(TextView)findViewById(R.id.my_recruit_weixin);
        my_recruit_phone=(CheckBox)findViewById(R.id.my_recruit_phone);
        my_recruit_email=(TextView)findViewById(R.id.my_recruit_email);
        my_first_next=(TextView)findViewById(R.id.my_first_next);
        enterprise_team_rl=(RelativeLayout)findViewById(R.id.enterprise_team_rl);
        enterprise_team=(TextView)findViewById(R.id.enterprise_team);
        my_recruit_first_back=(ImageView)findViewById(R.id.my_recruit_first_back);

        my_recruit_radiogroup_select_day = (RadioGroup) findViewById(R.id.my_recruit_radiogroup_select_day);
        my_recruit_first_radiobtn_fifteen = (RadioButton) findViewById(R.id.my_recruit_first_radiobtn_fifteen);
        my_recruit_first_radiobtn_thirty = (RadioButton) findViewById(R.id.my_recruit_first_radiobtn_thirty);
        my_recruit_Name_rl=(RelativeLayout)findViewById(R.id.my_recruit_Name_rl);
        my_recruit_position_rl=(RelativeLayout)findViewById(R.id.my_recruit_position_rl);
        my_recruit_weixin_rl=(RelativeLayout)findViewById(R.id.my_recruit_weixin_rl);

        my_recruit_email_rl=(RelativeLayout)findViewById(R.id.my_recruit_email_rl);

    }

    /**
     * 头像按钮监听
     */
    View.OnClickListener enterprisePhotoClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only opens the camera/gallery chooser; nothing is uploaded until the crop result
            // returns to onActivityResult.
            openPhoto();
        }
    };
    /**
     * 用户姓名的监听
     */
    View.OnClickListener nameClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The type extra and the request code carry the same number, 1 here, and
            // onActivityResult reads this result under the key user_name.
            Intent intent=new Intent(MyRecruitFirstStepActivity.this,MyRecruitFitstStepInputActivity.class);
            intent.putExtra("title","姓名");
            intent.putExtra("type","1");
            startActivityForResult(intent,1);
        }
    };
    /**
     * 用户职位的监听
     */
    View.OnClickListener positionClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Code 2; the result comes back under position_name.
            Intent intent=new Intent(MyRecruitFirstStepActivity.this,MyRecruitFitstStepInputActivity.class);
            intent.putExtra("title","我的职位");
            intent.putExtra("type","2");
            startActivityForResult(intent,2);
        }
    };
    /**
     * 用户微信号的监听
     */
    View.OnClickListener weiXinClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Code 4; the result comes back under wei_xin.
            Intent intent=new Intent(MyRecruitFirstStepActivity.this,MyRecruitFitstStepInputActivity.class);
            intent.putExtra("title","微信号");
            intent.putExtra("type","4");
            startActivityForResult(intent,4);
        }
    };
    /**
     * 用户接收简历的邮箱监听
     */
    View.OnClickListener emailCLickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Code 5; the result comes back under email.
            Intent intent=new Intent(MyRecruitFirstStepActivity.this,MyRecruitFitstStepInputActivity.class);
            intent.putExtra("title","接受简历的邮箱");
            intent.putExtra("type","5");
            startActivityForResult(intent,5);
        }
    };

    /**
     * 完善公司信息
     */
    View.OnClickListener compangClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Started without a result, so nothing is stored on return; if shortName changed in
            // the meantime, onResume shows the new value.
            Intent intent=new Intent(MyRecruitFirstStepActivity.this,MyRecruitSecondStepActivity.class);
            intent.putExtra("biaoshi","1");
            startActivity(intent);
        }
    };

    /**
     * 添加标签的监听
     */
    View.OnClickListener teamClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Request code 3. onActivityResult stores teamId for tag_ids and shows the count; for
            // example, teamSize "3" displays as 3个标签.
            Intent intent=new Intent(MyRecruitFirstStepActivity.this,CompanyHighlightsActivity.class);
            startActivityForResult(intent,3);
        }
    };
    CompoundButton.OnCheckedChangeListener checkClickLis=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Checked: status becomes "1", the phone number fills the WeChat view, and the view
            // stops taking focus. Unchecked: status becomes "0", the text is cleared, and focus is
            // restored. Only the view's text changes here; the weiXin field that gets sent is set
            // only by the code 4 result.
            if(b){
                status="1";
                my_recruit_weixin.setText(MyApplication.PhoneNumber);
                my_recruit_weixin.setFocusable(false);
                my_recruit_weixin.setFocusableInTouchMode(false);

            }else{
                status="0";
                my_recruit_weixin.setText("");
                my_recruit_weixin.setFocusable(true);
                my_recruit_weixin.setFocusableInTouchMode(true);
            }
        }
    };

    /**
     * 下一页点击事件
     */
    View.OnClickListener fristClckLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Posts all collected fields in one request; no field is checked here first, so the
            // server's error and message fields decide the outcome.
            HttpEnterpriseComplete();
        }
    };
    /**
     * 性别监听
     */
    RadioGroup.OnCheckedChangeListener sexCheckLis=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only these two ids change indexSex, and the listener never resets it.
            switch (checkedId){
                case R.id.my_recruit_first_radiobtn_fifteen://男
                    indexSex=1;
                    break;
                case R.id.my_recruit_first_radiobtn_thirty://女
                    indexSex=2;
                    break;
            }
        }
    };


    /**
     * 打开相机或者相册
     */
    public void openPhoto() {
        // Builds a full-width dialog anchored at the bottom: y is set to the display height to
        // push the window to the lower edge, and the animation style is applied before show.
        final View view01 = getLayoutInflater().inflate(R.layout.video_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view01,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        btMap = (Button) view01.findViewById(R.id.bt_map);
        btTake = (Button) view01.findViewById(R.id.bt_take_photo);
        btCancel = (Button) view01.findViewById(R.id.bt_cancel);
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the storage-permission flow and then dismisses the dialog; the permission
                // prompt or the gallery opens independently of this dialog.
                autoObtainStoragePermission();
                dialog.dismiss();
            }
        });
        btTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both camera and storage-read permission before the picture
                // is taken.
                autoObtainCameraPermission();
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


    /**
     * 将图片转化为字节
     */
    public static byte[] getBytes(String path) {
        // Reads the whole file in 1000-byte chunks; for a 2,500-byte file, read returns 1000, 1000
        // and 500 and then -1, giving a 2,500-byte array. Returns null if the file is missing or a
        // read fails.
        InputStream is = null;
        try {
            is = new FileInputStream(new File(path));
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);  // 建立字节数组输出流
            byte[] b = new byte[1000];
            int n;
            while ((n = is.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
            // works after close.
            is.close();
            bos.close();
            return bos.toByteArray();// 字节数组输出流的的内容转换为字节数组
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置头像
     */
    public void HttpUserAvatar(String imgData){
        // Sends the user_id and token saved in preferences (an empty string when absent) with the
        // base64 data URI as imgData. Only onSuccess is handled, so a network failure shows
        // nothing.
        OkGo.<String>post(MyApplication.URL+"member/useravatar")
                .params("user_id", PreferenceUtils.getPrefString(MyRecruitFirstStepActivity.this,"user_id",""))
                .params("token",PreferenceUtils.getPrefString(MyRecruitFirstStepActivity.this,"token",""))
                .params("imgData",imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson=new Gson();
                        // The reply is mapped onto UserRavatar, and only its message is used; it
                        // is shown as a toast whether or not the server reports success.
                        UserRavatar avatar=gson.fromJson(s,UserRavatar.class);
                        Toast.makeText(MyRecruitFirstStepActivity.this,avatar.getMessage(),Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * 接口请求信息
     */

    public void HttpEnterpriseComplete(){
       // The body uses whatever fields were filled in; userName, positionName, email, weiXin and
       // teamId stay null until their input screens return, and sex is "0" when no radio button
       // was chosen. status is the 同手机号 box's state.
       OkGo.<String>post(MyApplication.URL+"customer/customercomplete")
               .params("user_id", PreferenceUtils.getPrefString(MyRecruitFirstStepActivity.this,"user_id",""))
               .params("token",PreferenceUtils.getPrefString(MyRecruitFirstStepActivity.this,"token",""))
               .params("user_name",userName)
               .params("sex",String.valueOf(indexSex))
               .params("job_title",positionName)
               .params("job_email",email)
               .params("weixin",weiXin)
               .params("status",status)
               .params("tag_ids",teamId)
               .execute(new StringCallback() {
                   @Override
                   public void onSuccess(String s, Call call, Response response) {

                       Gson gson=new Gson();
                       // Parses the reply with fastjson for each field. Error 0 shows the message
                       // and replaces this screen with MainActivity, 1 only shows the message, and
                       // any other code does nothing visible.
                       Object message=JSON.parseObject(s).get("message");
                       Integer error=JSON.parseObject(s).getInteger("error");
                       Object content=JSON.parseObject(s).get("content");
                       if(error==0){
                           Toast.makeText(MyRecruitFirstStepActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                           Intent intent=new Intent(MyRecruitFirstStepActivity.this,MainActivity.class);
                           startActivity(intent);
                           finish();
                       }else if(error==1){
                           Toast.makeText(MyRecruitFirstStepActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                       }
                   }
               });
    }

    @Override
    protected void onResume() {
        // Re-reads the static shortName every time the screen comes back to the front, for example
        // after MyRecruitSecondStepActivity.
        my_recruit_first_step_ShortName.setText(shortName);
        super.onResume();
    }


    /**
     * 获取手机相机权限以及读取SD卡权限
     */
    private void autoObtainCameraPermission() {

        // The picture is taken only when camera and storage-read permissions are both already
        // granted. Otherwise both are requested, and onRequestPermissionsResult resumes the flow.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                &&(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){

            if (hasSdcard()) {
                imagesUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    imagesUri = FileProvider.getUriForFile(MyRecruitFirstStepActivity.this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(MyRecruitFirstStepActivity.this, imagesUri,CODE_CAMERA_REQUEST);

            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // This branch only adds a toast; the request itself is the same as in the first-time
            // branch.
            Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);//自定义的code
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);//自定义的code
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only grantResults[0], the camera permission, decides here; the storage result at
                // index 1 is not checked. An empty array, which Android returns when the request
                // is interrupted, counts as denied.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许打开相机！！", Toast.LENGTH_SHORT).show();
                }else{
                    if (hasSdcard()) {
                        // Repeats the camera launch from autoObtainCameraPermission, so the photo
                        // is taken right after the grant without another tap.
                        imagesUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                            imagesUri = FileProvider.getUriForFile(MyRecruitFirstStepActivity.this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                        }
                        PhotoUtils.takePicture(MyRecruitFirstStepActivity.this, imagesUri,CODE_CAMERA_REQUEST);

                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }

                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:  //调用系统相册申请Sdcard权限回调
                // The gallery opens as soon as storage read is granted.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(this,CODE_GALLERY_REQUEST);
                }else {
                    Toast.makeText(this, "请允许打操作SDCard！！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * 调用系统相册-选择图片
     */
    private void autoObtainStoragePermission() {

        // Picking from the gallery needs only READ_EXTERNAL_STORAGE. If it is already granted, the
        // picker opens at once; otherwise the storage code brings control back through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);//自定义的code

        } else {
            PhotoUtils.openPic(this,CODE_GALLERY_REQUEST);
        }

    }
    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // True only when the state equals MEDIA_MOUNTED; a read-only mount reports a different
        // state and returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera result can arrive after the activity was rebuilt, so the output Uri is kept
        // here and restored in onCreate.
        outState.putParcelable("imagesUri", imagesUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so a cancelled input screen, picker, camera or crop
        // leaves all state unchanged.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1://姓名
                    if(resultCode==RESULT_OK){
                        // Each field result updates both the value sent to the server and the text
                        // view that displays it.
                        userName=data.getStringExtra("user_name");
                        my_recruit_Name.setText(userName);
                    }
                    break;
                case 2://职位
                    if(resultCode==RESULT_OK){
                        positionName=data.getStringExtra("position_name");
                        my_recruit_position.setText(positionName);
                    }
                    break;
                case 3:
                    if(resultCode==RESULT_OK){
                        // teamSize is shown as a count label, while teamId is kept only for the
                        // tag_ids parameter.
                        teamId=data.getStringExtra("teamId");
                        teamSize=data.getStringExtra("teamSize");
                        enterprise_team.setText(teamSize+"个标签");
                    }
                    break;
                case 4:
                    if(resultCode==RESULT_OK){
                        weiXin=data.getStringExtra("wei_xin");
                        my_recruit_weixin.setText(weiXin);

                    }
                    break;
                case 5:
                    if(resultCode==RESULT_OK){
                        email=data.getStringExtra("email");
                        my_recruit_email.setText(email);
                    }
                    break;
                case CODE_GALLERY_REQUEST://相册请求码
                    // PhotoUtils.getPath turns the picked Uri into a path string. Below API 24
                    // that path is used as is; from 24 it is wrapped in a FileProvider content
                    // Uri. The crop receives 1, 1 and the 420 by 420 output size and writes into
                    // crop_photo.jpg.
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            PhotoUtils.cropImageUri(MyRecruitFirstStepActivity.this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        } else {
                            newUri = FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", new File(newUri.getPath()));
                            PhotoUtils.cropImageUri(MyRecruitFirstStepActivity.this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST://拍照请求码
                    // Crops the file the camera wrote to imagesUri, which is why that Uri must
                    // survive recreation. Devices whose brand contains HUAWEI get 9998 and 9999 in
                    // the two positions where other devices get 1 and 1; the output size and
                    // target file are the same.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    if (Build.BRAND.contains("HUAWEI")){
                        PhotoUtils.cropImageUri(MyRecruitFirstStepActivity.this, imagesUri, cropImageUri, 9998, 9999, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }else{
                        PhotoUtils.cropImageUri(MyRecruitFirstStepActivity.this, imagesUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // Decodes crop_photo.jpg; a null bitmap skips the save, the preview and the
                    // upload.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if(bitmap!=null){
                        //将bitmap以文件的形式保存到sd卡中
                        savePhoto(bitmap);
                    }
                    if (bitmap == null || imageUri == null) {
                        break;
                    }
                    // imageUri is only assigned inside savePhoto, so when the cropped bitmap could
                    // not be read or saved nothing is shown or uploaded. getBytes returns null when
                    // the file cannot be read.
                    fileStr = "data:image/jpeg;base64,"+ Base64.encode(getBytes(imageUri));
                    // The preview shows the in-memory bitmap, while the upload uses the bytes
                    // re-read from the saved JPEG.
                    my_recruit_first_enterprise_photo.setImageBitmap(bitmap);
                    HttpUserAvatar(fileStr);

                    break;
            }
        }

    }


    /**
     * Writes the bitmap as JPEG at quality 100 to mymy/imagephoto.jpg on external storage and
     * records that path in imageUri for the upload. mkdirs is needed so the first save does not
     * fail on a missing folder; a failed open clears imageUri.
     */
    private  void savePhoto(Bitmap photo){
        String path = Environment.getExternalStorageDirectory().getPath()+"/mymy/";
        File file = new File(path);
        file.mkdirs();
        imageUri =path+"imagephoto.jpg";
        FileOutputStream fos = null;
        Bitmap bitmap = photo;

        try {
            // Opening with FileOutputStream truncates any earlier imagephoto.jpg, so each save
            // replaces the previous photo.
            fos = new FileOutputStream (imageUri);
            // compress writes directly into fos. The finally block then flushes and closes the
            // stream, and it skips that step when the open failed and fos is still null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageUri = null;
        } finally{
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
