/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, wires the click handlers
 * and posts customer/customerinfo, whose reply fills the name, title, WeChat, email, company and
 * tag fields and stores teamId and status. Tapping the avatar opens a gallery/camera sheet: a
 * permission check leads to a pick or a capture, then a crop into crop_photo.jpg. onActivityResult
 * then re-saves the crop, Base64-encodes it as a data URI and posts it to member/useravatar. The
 * tag screen returns new tag ids through request code 3, and the save button posts the edited
 * fields to customer/customerprofileupdate, closing the screen on success; every request sends
 * user_id and token read from preferences.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.zenlazo.adroid.zenlazo.dialog.ActionSheetDialog;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUser;
import com.zenlazo.adroid.zenlazo.entity.EnterpriseUserUpdate;
import com.zenlazo.adroid.zenlazo.entity.UserRavatar;
import com.zenlazo.adroid.zenlazo.utils.Base64;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.ToastUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

//个人信息界面
public class EnterPriseUserActivity extends Activity {

    /*标题View*/
    private TitleView titleView;

    /*个人****View*/
    private RelativeLayout enterprise_user_imageRound_rl;
    /*个人头像*/
    private Yuanxing enterprise_user_imageRound;
    /*名字*/
    private EditText enterprise_user_Name;
    /*个人职称*/
    private EditText enterprise_user_position;
    /*我的微信*/
    private EditText enterprise_user_weixin;
    /*同步手机号的CheckBox*/
    private CheckBox enterprise_user_checkBox;
    /*工作邮箱*/
    private EditText enterprise_user_email;
    /*公司RL*/
    private RelativeLayout enterprise_user_company_rl;
    /*公司Text*/
    private TextView enterprise_user_company;
    /*团队*/
    private RelativeLayout enterprise_team_rl;
    /*标签数量*/
    private TextView enterprise_team;
    /*保存*/
    private TextView enterprise_user_preservation;

    /*同步手机号状态*/
    private String status;
    /*公司简称*/
    public static String shoreName;

    /*个人信息的Model类*/
    private EnterpriseUser enterpriseUser;
    /*页面保存时发送Model类*/
    private EnterpriseUserUpdate enterpriseUserUpdate;

    /*进度条*/
    Dialog dialog = null;

    /*发送一个请求码*/
    private static final int REQUEST_CODE = 0;
    /**
     * The request codes 160, 161 and 162 tell the gallery, camera and crop results apart in
     * onActivityResult. They must stay distinct from each other and from code 3, which the tag
     * screen uses.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * Target of the camera capture. It is kept in a field because onActivityResult reuses it as
     * the crop source after the camera returns.
     */
    private Uri imagesUri;

    /*存放uri*/
    private Uri cropImageUri;
    /*存放原图*/
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath()+"/photo.jpg");
    /*存放剪切后的图*/
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath()+"/crop_photo.jpg");
    /*输出图片宽、高*/
    private static final int OUTPUT_X = 420;
    /**
     * Both sides are 420, so the crop output is square. This matches the 1:1 aspect passed to the
     * crop in the default branches.
     */
    private static final int OUTPUT_Y = 420;
    /*剪切的图片转换成字符串*/
    private String fileStr = "";
    /*保存裁剪图片的路径*/
    private String imageUri;

    /*标签ID*/
    private String teamId;
    /*标签*/
    private String teamSize;

    /*权限启动相机*/
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0X00000003;
    /*权限打开相册*/
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0X00000004;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_user_antivity);
        if (savedInstanceState != null) {
            imagesUri = savedInstanceState.getParcelable("imagesUri");
        }

        //找到各布局的id
        init();
        // The request is sent before the listeners are attached, and its reply arrives on a later
        // callback. Until then the fields stay empty and enterpriseUser stays null.
        HttpEnterpriseUser();
        enterprise_user_company_rl.setOnClickListener(companyClickLis);
        enterprise_user_preservation.setOnClickListener(preservationClickLis);
        titleView.setOnLeftClickListenter(leftClickLis);
        enterprise_team_rl.setOnClickListener(teamClickLis);

        //点击事件
            //选择头像
        enterprise_user_imageRound_rl.setOnClickListener(imgClickLis);
            //是否同步手机号
        enterprise_user_checkBox.setOnCheckedChangeListener(checkBoxClickLis);
    }

    //控件的初始化
    public void init(){
        // Every lookup depends on setContentView having inflated the layout first. The WeChat
        // field is found under the id enterprise_user_WeChat.
        enterprise_user_imageRound_rl = findViewById(R.id.enterprise_user_imageRound_rl);
        enterprise_user_imageRound = findViewById(R.id.enterprise_user_imageRound);
        enterprise_user_Name = findViewById(R.id.enterprise_user_Name);
        enterprise_user_position = findViewById(R.id.enterprise_user_position);
        enterprise_user_weixin = findViewById(R.id.enterprise_user_WeChat);
        enterprise_user_checkBox = findViewById(R.id.enterprise_user_checkBox);
        enterprise_user_email = findViewById(R.id.enterprise_user_email);
        enterprise_user_company_rl = findViewById(R.id.enterprise_user_company_rl);
        enterprise_user_company = findViewById(R.id.enterprise_user_company);
        enterprise_user_preservation = findViewById(R.id.enterprise_user_preservation);
        titleView = (TitleView) findViewById(R.id.view_title);
        enterprise_team_rl = findViewById(R.id.enterprise_team_rl);
        enterprise_team = findViewById(R.id.enterprise_team);
    }
   //打开相机或者相册操作
    public void openPhoto() {
        // The sheet cannot be dismissed by back or an outside touch. The gallery item goes through
        // autoObtainStoragePermission and the camera item through autoObtainCameraPermission. Each
        // one either starts the picker at once or requests permission and continues in
        // onRequestPermissionsResult.
        new ActionSheetDialog(EnterPriseUserActivity.this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("图库", ActionSheetDialog.
                        SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoObtainStoragePermission();
                    }
                })
                .addSheetItem("相机", ActionSheetDialog.
                        SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoObtainCameraPermission();
                    }
                })
                .show();
    }
    //读取文件的全部字节
    public static byte[] getBytes(String file) {
        // Copies the file in 1000-byte chunks into a growing buffer. For example, a 2500-byte file
        // is read as 1000, 1000 and 500, then -1 ends the loop. On a missing file or a read error
        // it prints the trace and returns null.
        File f = new File(file);
        try {
            FileInputStream fis = new FileInputStream(f);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            fis.close();
            baos.close();
            return baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 个人头像上传
     */
    public void HttpUserAvatar(String imgData){
        // imgData is the full data URI built in onActivityResult. Gson maps the reply to
        // UserRavatar, and its message is shown as a toast whatever the error code is; nothing
        // else in the reply changes the screen.
        OkGo.<String>post(MyApplication.URL+"member/useravatar")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this,"token",""))
                .params("imgData", imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        int error = JSON.parseObject(s).getInteger("error");
                        UserRavatar userRavatar = gson.fromJson(s,UserRavatar.class);
                        Toast.makeText(EnterPriseUserActivity.this,userRavatar.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //获取个人信息
    public void HttpEnterpriseUser(){
        // Loads the profile shown on this screen. An error value of 1 sends the user to
        // LoginActivity and closes this screen. Any other value is mapped to EnterpriseUser and
        // copied into the views.
        OkGo.<String>post(MyApplication.URL+"customer/customerinfo")
                .params("user_id",PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this,"token",""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        int error = JSON.parseObject(s).getInteger("error");
                        // The message from the reply is shown before the login screen starts.
                        // finish removes this screen so back does not return to it.
                        if (error == 1){
                            Toast.makeText(EnterPriseUserActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EnterPriseUserActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            enterpriseUser = gson.fromJson(s, EnterpriseUser.class);
                            //头像
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    //设置图片在下载期间显示的图片
                                    .showImageOnLoading(R.mipmap.zenlazo_four)
                                    //设置图片加载或解码过程中发生错误显示的图片
                                    .showImageOnFail(R.mipmap.zenlazo_four)
                                    //设置下载的图片是否缓存在内存中
                                    .cacheInMemory(true)
                                    //设置下载的图片是否缓存在SD卡中
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            ImageLoader.getInstance().displayImage(enterpriseUser.getContent().getAvatar(),enterprise_user_imageRound,options);
                            //名字
                            enterprise_user_Name.setText(enterpriseUser.getContent().getUser_name());
                            //职称
                            enterprise_user_position.setText(enterpriseUser.getContent().getJob_title());
                            //微信号
                            enterprise_user_weixin.setText(enterpriseUser.getContent().getWeixin());
                            //判断状态
                            if (enterpriseUser.getContent().getWeixin_status().equals("1")){
                                enterprise_user_checkBox.setChecked(true);
                            }
                            if (enterpriseUser.getContent().getWeixin_status().equals("0")){
                                enterprise_user_checkBox.setChecked(false);
                            }
                            //邮箱
                            enterprise_user_email.setText(enterpriseUser.getContent().getJob_email());
                            //公司
                            enterprise_user_company.setText(enterpriseUser.getContent().getShort_name());
                            //标签
                            enterprise_team.setText(enterpriseUser.getContent().getTag_desc());
                            //存标签ID
                            teamId = enterpriseUser.getContent().getTag_ids();
                            //同步手机号的状态
                            status = enterpriseUser.getContent().getWeixin_status();
                        }
                    }
                });
    }

    //更新
    public void HttpEnterpriseUserUpdate(){
        // Sends the current text of the four edit fields and teamId. teamId holds either the ids
        // loaded in HttpEnterpriseUser or those returned by the tag screen. The status parameter
        // is the 同手机号 box's state.
        OkGo.<String>post(MyApplication.URL+"customer/customerprofileupdate")
                .params("user_id",PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this,"token",""))
                .params("user_name",enterprise_user_Name.getText().toString())
                .params("job_title",enterprise_user_position.getText().toString())
                .params("weixin",enterprise_user_weixin.getText().toString())
                .params("job_email",enterprise_user_email.getText().toString())
                .params("status",status)
                .params("tag_ids",teamId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Object message = JSON.parseObject(s).get("message");
                        int error = JSON.parseObject(s).getInteger("error");
                        enterpriseUserUpdate = gson.fromJson(s,EnterpriseUserUpdate.class);
                        // Success needs both error 0 and an empty content string; only then does
                        // the screen close. In either case the server message is shown as a toast.
                        if (enterpriseUserUpdate.getError() == 0 && enterpriseUserUpdate.getContent().equals("")){
                            Toast.makeText(EnterPriseUserActivity.this,enterpriseUserUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(EnterPriseUserActivity.this,enterpriseUserUpdate.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        // shoreName is a public static that other screens can assign, and it is applied on every
        // resume, including the first one after onCreate. This shows the company name after
        // returning from the company screen. While it is still null, TextView shows empty text.
        enterprise_user_company.setText(shoreName);
        super.onResume();
    }

    /**《以下是开启权限》*******************************************************************************/
    //启动相机开启权限
    private void autoObtainCameraPermission() {
        //自动获取照相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The outer check asks for the camera whenever either CAMERA or READ_EXTERNAL_STORAGE
            // is missing. The rationale flag is true only after an earlier denial, and here it
            // adds just a toast.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                //说明已经拒绝过了
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            // Both permissions are requested together whatever the rationale flag is. The answer
            // arrives in onRequestPermissionsResult under CAMERA_PERMISSIONS_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {
            // With the permissions already granted, the capture goes straight to photo.jpg on
            // external storage, if that storage is mounted.
            if (hasSdcard()) {
                imagesUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //通过FileProvider创建一个content类型的Uri
                    imagesUri = FileProvider.getUriForFile(EnterPriseUserActivity.this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(EnterPriseUserActivity.this, imagesUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(EnterPriseUserActivity.this, "设备没有SD卡！");
            }
        }
    }

    //权限申请的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Index 0 of grantResults is the first permission in the request: CAMERA for the camera
        // request and READ_EXTERNAL_STORAGE for the gallery request. An empty array means the
        // request was cancelled and counts as a refusal.
        switch (requestCode) {
            //相机权限回调
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                //请求权限被取消的话，返回的数组是空的
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the capture path of autoObtainCameraPermission, so a grant goes
                    // straight on into the camera.
                    if (hasSdcard()) {
                        imagesUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            imagesUri = FileProvider.getUriForFile(EnterPriseUserActivity.this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                        PhotoUtils.takePicture(EnterPriseUserActivity.this, imagesUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(EnterPriseUserActivity.this, "设备没有SD卡！");
                    }
                } else {
                    Toast.makeText(this, "请允许打开相机！！", Toast.LENGTH_SHORT).show();
                }
                break;
            //存储权限回调
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                //请求权限被取消的话，返回的数组是空的
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the gallery picker; its result comes back under CODE_GALLERY_REQUEST.
                    PhotoUtils.openPic(EnterPriseUserActivity.this, CODE_GALLERY_REQUEST);
                } else {
                    Toast.makeText(this, "请允许打操作SDCard！！", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    //打开相册
    private void autoObtainStoragePermission() {
        //申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The gallery needs only READ_EXTERNAL_STORAGE. After a grant,
            // onRequestPermissionsResult opens the picker; after a refusal it shows a toast.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(EnterPriseUserActivity.this, CODE_GALLERY_REQUEST);
        }
    }

    //检查设备是否存在SDCard的工具方法
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts. Other states, such as read-only or removed storage, return
        // false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**《以上是开启权限》*******************************************************************************/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imagesUri", imagesUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, such as a cancelled picker or crop, skips all the photo
        // steps, so nothing is cropped or uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //选择照片后回调方法（权限）
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        // The crop always writes to crop_photo.jpg through a file Uri. The source
                        // is the picked image, turned into a filesystem path by PhotoUtils.getPath
                        // and parsed back into a Uri.
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(EnterPriseUserActivity.this, data.getData()));
                        // Below Android 7.0 the parsed path is handed to the crop as it is. From
                        // 7.0 it is wrapped in a FileProvider content Uri first, for the same
                        // reason as the camera capture.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            PhotoUtils.cropImageUri(EnterPriseUserActivity.this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        } else {
                            newUri = FileProvider.getUriForFile(EnterPriseUserActivity.this, "com.zenlazo.adroid.zenlazo.fileprovider", new File(newUri.getPath()));
                            PhotoUtils.cropImageUri(EnterPriseUserActivity.this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        ToastUtils.showShort(EnterPriseUserActivity.this, "设备没有SD卡！");
                    }
                    break;
                //选择拍照后的回调（权限）
                case CODE_CAMERA_REQUEST:
                    // The source is imagesUri, set when the capture started, so this step relies
                    // on that field still holding the capture target.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // A Build.BRAND check changes only the two aspect arguments. The 420x420
                    // output size, the crop target and the request code stay the same.
                    if (Build.BRAND.contains("HUAWEI")) {   //针对 HUAWEI 手机做的适配
                        PhotoUtils.cropImageUri(EnterPriseUserActivity.this, imagesUri, cropImageUri, 9998, 9999, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        PhotoUtils.cropImageUri(EnterPriseUserActivity.this, imagesUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                //裁剪后回调方法
                case CODE_RESULT_REQUEST:
                    // Reads the cropped image back from cropImageUri, which was set before the
                    // crop started.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, EnterPriseUserActivity.this);
                    if (bitmap != null) {
                        //创建一个新的文件夹保存裁剪图片
                        savePhoto(bitmap);
                        if (imageUri == null) {
                            break;
                        }
                    // savePhoto sets imageUri, so the bytes encoded here come from the
                    // re-compressed JPEG in mymy/imagephoto.jpg. The prefix turns the Base64 text
                    // into a data URI. The preview updates and the upload starts at once, without
                    // the save button.
                    fileStr = "data:image/jpeg;base64,"+Base64.encode(getBytes(imageUri));
                    enterprise_user_imageRound.setImageBitmap(bitmap);
                    HttpUserAvatar(fileStr);
                    }
                    break;
            }
        }
        //传标签
        if (requestCode == 3){
            if (resultCode == Activity.RESULT_OK){
                teamId = data.getStringExtra("teamId");
                teamSize = data.getStringExtra("teamSize");
                enterprise_team.setText(teamSize+"个标签");
            }
        }
    }
    //保存裁剪后图片的方法
    private void savePhoto(Bitmap bitmap) {
        // Writes to one fixed file under mymy/ on external storage, overwriting it each time.
        // mkdirs does nothing when the folder already exists. Quality 100 is the highest JPEG
        // quality, and flush and close run in finally even if compress fails.
        String path = Environment.getExternalStorageDirectory().getPath() + "/mymy/";//定义一个文件夹目录
        File files = new File(path);
        files.mkdirs();
        imageUri = path + "imagephoto.jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageUri = null;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //点击事件********************************************************************************************************************
    /*左键事件*/
    View.OnClickListener leftClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The title-bar back asks for confirmation first. The negative button does nothing, so
            // the screen stays open; the positive button finishes without saving.
            new AlertDialog(EnterPriseUserActivity.this).builder().setTitle("友情提示").setMsg("返回后,您填写的信息将不会保存")
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setPositiveButton("放弃", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();

        }
    };

    /**
     * 点击头像
     * 先弹出选择相机还是图库的对话框后再进入
     */
    View.OnClickListener imgClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only opens the source sheet; the upload happens later, in onActivityResult after the
            // crop.
            openPhoto();   //打开图库或者相机
        }
    };

    /*点击进入公司界面*/
    View.OnClickListener companyClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the company id from the loaded profile to CompanyInformationActivity. The
            // name shown after returning comes from shoreName in onResume.
            if (enterpriseUser == null) {
                return;
            }
            Intent intent = new Intent(EnterPriseUserActivity.this,CompanyInformationActivity.class);
            intent.putExtra("Company_id",enterpriseUser.getContent().getCompany_id());
            startActivity(intent);
        }
    };

    /*页面保存*/
    View.OnClickListener preservationClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing is checked locally; the fields are sent exactly as typed, and the reply
            // decides whether the screen closes.
            EnterPriseUserActivity.this.HttpEnterpriseUserUpdate();
        }
    };

    /*同步手机号*/
    CompoundButton.OnCheckedChangeListener checkBoxClickLis = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // When checked, the WeChat field is filled with MyApplication.PhoneNumber and locked.
            // When unchecked, it is cleared and made editable again. status follows the box as "1"
            // or "0".
            if (b){
                status = "1";
                enterprise_user_weixin.setText(MyApplication.PhoneNumber);
                enterprise_user_weixin.setFocusable(false);
                enterprise_user_weixin.setFocusableInTouchMode(false);
            }else {
                status = "0";
                enterprise_user_weixin.setText("");
                enterprise_user_weixin.setFocusable(true);
                enterprise_user_weixin.setFocusableInTouchMode(true);
            }
        }
    };

    /*点击进入团队界面*/
    View.OnClickListener teamClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Started for a result with code 3, which onActivityResult reads for the tag ids and
            // the tag count.
            Intent intent = new Intent(EnterPriseUserActivity.this,CompanyHighlightsActivity.class);
            startActivityForResult(intent,3);
        }
    };
    /*点击事件**********************************************************************************************/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes at once, without the confirmation dialog of the title-bar
        // back. Repeats from a held key are passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




}
