/*
 * Collects an ID-card number and three ID photos (front, back, hand-held) and posts them to the
 * server for real-name verification. On start it asks the server for the current status and shows
 * the auditing banner when the status is "0". Tapping a photo tile records the slot in idPhotoSlot
 * and opens a bottom dialog. Album or camera then goes through a permission check, the system
 * picker or camera, and a crop step. onActivityResult decodes the crop, saves it as JPEG, reads
 * the bytes back and stores a base64 data URL for that slot. Submit sends the three strings with
 * user_id and token from preferences.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.entity.UserAuthInfo;
import com.zenlazo.adroid.zenlazo.entity.UserAuthSave;
import com.zenlazo.adroid.zenlazo.utils.Base64;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.ToastUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 实名认证页
 */
public class MeAuthenticationActivity extends Activity {
    /**
     * 更多选择对话框 --拍摄照片、相册选择
     */
    private Button btMap;
    /**
     * 更多选择对话框 --拍摄照片、相册选择
     */
    private Button btTake;
    /**
     * 更多选择对话框 --拍摄照片、相册选择
     */
    private Button btCancel;
    /**
     * Camera output URI. Below Android N it is a file: URI, otherwise a FileProvider content: URI
     * for fileUri. It is the crop source when the camera returns, and it is kept in the saved
     * instance state.
     */
    private Uri imagesUri;//图标Uri
    /**
     * Always a file: URI for fileCropUri. The crop writes its result here, and CODE_RESULT_REQUEST
     * decodes the bitmap from it.
     */
    private Uri cropImageUri;//裁剪Uri
    /**
     * Crop output size passed to every crop call, giving 420x420 images.
     */
    private static final int OUTPUT_X = 420;//裁剪的宽高
    private static final int OUTPUT_Y= 420;
    /**
     * 拍照权限请求码
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    /**
     * 相册选择权限请求码
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x00000004;
    /**
     * 拍照选择
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * 相册选择
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /** 图片裁剪返回 */
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /** 判断那个按钮  0代表没点击 1代表身份证正面 2代表身份证反面 3代表手持身份证 */
    public int idPhotoSlot=0;
    /**
     * Each slot string stays empty until a crop for that slot succeeds. It then holds
     * "data:image/jpeg;base64,<data>". Submit sends these values as they are, so an unpicked photo
     * is sent as an empty string.
     */
    private String positiveStr = "";//身份证正面
    private String oppositeStr = "";//身份证反面
    private String holdStr = "";//手持身份证
    private TextView me_auth_contrary;
    private ImageView me_auth_hold;
    private ImageView me_auth_business;
    private TextView yinye;
    private TextView me_auth_Submit;
    private LineEditText me_auth_Number;
    private TitleView me_authentication_view_title; //标题
    private UserAuthInfo userAuthInfo; //查看认证信息
    private UserAuthSave userAuthSave; //提交认证结果
    private RelativeLayout me_authentication_auditing_rl;
    private TextView me_auth_auditingState;

    /**
     * Path written by savePhoto, or null when the output stream could not be opened.
     * CODE_RESULT_REQUEST checks it before reading bytes.
     */
    private String imageUri;//图片地址
    /**
     * Fixed path in the external storage root. Every camera shot overwrites the same file, and
     * fileCropUri likewise holds only the latest crop.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath()+"/photo.jpg");//拍照图片
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath()+"/crop_photo.jpg");//裁剪图片
    private TextView shanchuan;
    private ImageView me_auth_businesscard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_authentication_activity);
        // Restores the camera URI and the chosen slot from onSaveInstanceState. If the activity is
        // recreated while the camera is open, the returning result still crops the right file and
        // fills the right slot.
        if (savedInstanceState != null) {
            imagesUri = savedInstanceState.getParcelable("imagesUri");
            idPhotoSlot = savedInstanceState.getInt("number");
        }
        // Must run before the listeners below are set, since the view fields stay null until init
        // assigns them.
        init();//实例化
        // Asynchronous: the banner state is applied later, in the request callback.
        HttpUserAuthInfo(); //查看是否认证
        me_auth_businesscard.setOnClickListener(businessClickLis); //上传身份证正面
        me_auth_business.setOnClickListener(oppositeClickLis); //上传身份证反面
        me_auth_hold.setOnClickListener(holdClickLis); //上传手持身份证
        me_authentication_view_title.setOnLeftClickListenter(leftClickLis); //返回键
        me_auth_Submit.setOnClickListener(new View.OnClickListener() { //提交
            @Override
            public void onClick(View v) {
                // Submits whatever is currently in the form and slot strings; nothing is validated
                // before the request.
                HttpUserAuthSave();
            }
        });
    }

    /**
     * Looks up every view field from me_authentication_activity; the field types must match the
     * layout's view classes or the casts fail.
     */
    private void init(){ //实例化
        me_authentication_view_title = (TitleView) findViewById(R.id.me_authentication_view_title);
        me_auth_Number = (LineEditText) findViewById(R.id.me_auth_Number); //身份证号码
        me_auth_businesscard = (ImageView) findViewById(R.id.me_auth_businesscard); //身份证正面
        shanchuan = (TextView) findViewById(R.id.shanchuan); //点击上传
        me_auth_business = (ImageView) findViewById(R.id.me_auth_business); //身份证反面
        me_auth_contrary = (TextView) findViewById(R.id.me_auth_contrary); //点击上传
        me_auth_hold = (ImageView) findViewById(R.id.me_auth_hold); //手持身份证
        yinye = (TextView) findViewById(R.id.yinye); //点击上传
        me_auth_Submit = (TextView) findViewById(R.id.me_auth_Submit); //提交
        me_authentication_auditing_rl = (RelativeLayout) findViewById(R.id.me_authentication_auditing_rl);
        me_auth_auditingState = (TextView) findViewById(R.id.me_auth_auditingState); //状态
    }



    /**
     * 返回键
     */
    View.OnClickListener leftClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirmation before leaving. Only the positive button finishes the activity; the
            // negative button's handler is empty.
            new AlertDialog(MeAuthenticationActivity.this).builder().setTitle("友情提示").setMsg("您尚未认证成功,就这样放弃了吗?")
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
     * 身份证正面上传
     */
    View.OnClickListener businessClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The slot is set before the dialog opens and is read only after the crop returns.
            // Picking another tile in between redirects the result to that tile.
            idPhotoSlot=1;
            openPhoto();
        }
    };
    /**
     * 身份证反面上传
     */
    View.OnClickListener oppositeClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            idPhotoSlot=2;
            openPhoto();
        }
    };
    /**
     * 手持身份证上传
     */
    View.OnClickListener holdClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            idPhotoSlot=3;
            openPhoto();
        }
    };

    /*选择图片*/
    public void openPhoto() {
        // Builds a full-width, wrap-content dialog with the album, camera and cancel buttons from
        // video_choose_dialog.
        View view = getLayoutInflater().inflate(R.layout.video_choose_dialog, null);
        final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获取Dialog窗口
        Window window = dialog.getWindow();

        // 设置窗口动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        // The y offset is set to the display height, with full width, to push the dialog to the
        // bottom of the screen.
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        // Applies the modified layout params to the dialog's window.
        dialog.onWindowAttributesChanged(lp);
        // 设置点击外围可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Buttons are looked up after show() and the fields are reassigned each time the dialog is
        // opened.
        btMap = (Button)view.findViewById(R.id.bt_map);
        btTake = (Button)view.findViewById(R.id.bt_take_photo);
        btCancel = (Button)view.findViewById(R.id.bt_cancel);
        /*相册选取照片*/
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request, if any, is asynchronous, so the dialog is dismissed
                // immediately whatever the outcome.
                autoObtainStoragePermission();
                dialog.dismiss();
            }
        });
        /*拍照选取照片*/
        btTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
                dialog.dismiss();
            }
        });
        /*取消*/
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     *  保存图片
     * @param bitmap
     */
    private void savePhoto(Bitmap bitmap) {
        // Writes the bitmap as JPEG at quality 100 to <external storage>/mymy/imagephoto.jpg,
        // replacing any earlier file. imageUri is set to that path first and reset to null only if
        // the stream cannot be opened. The result of mkdirs is not checked.
        FileOutputStream fos = null;
        String name = "mymy";
        String photoUrlOne = Environment.getExternalStorageDirectory().getPath() + "/"+name+"/";
        File photoDir = new File(photoUrlOne);
        photoDir.mkdirs();// 创建文件夹
        String fileName = photoUrlOne + "imagephoto.jpg";
        imageUri = fileName; //图片地址
        try {
            fos = new FileOutputStream(fileName);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageUri = null;
        } finally {
            // Flush and close run whether or not compress succeeded; close errors are only
            // printed.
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
    /**
     *  图片地址转换二进制流
     * @param photoUrl
     * @return
     */
    public static byte[] getBytes(String photoUrl){
        // Reads the whole file into memory in 1000-byte chunks. For example, a 2500-byte file is
        // read as 1000, 1000 and 500 bytes, then -1 ends the loop. It returns null if the file is
        // missing or a read fails.
        try {
            File file=new File(photoUrl);
            FileInputStream fis=new FileInputStream(file);
            ByteArrayOutputStream bos=new ByteArrayOutputStream(1000);
            byte[] b=new byte[1000];
            int n;
            while((n=fis.read(b))!=-1){
                bos.write(b,0,n);
            }
            fis.close();
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 查看实名认证信息
     */
    public void HttpUserAuthInfo(){
        // user_id and token come from preferences and default to empty strings when they were
        // never stored.
        String userAuthenticationUrl = MyApplication.URL +"member/userauthinfo";
        OkGo.post(userAuthenticationUrl)
                .params("user_id", PreferenceUtils.getPrefString(MeAuthenticationActivity.this, "user_id", ""))
                .params("token",PreferenceUtils.getPrefString(MeAuthenticationActivity.this, "token", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson=new Gson();
                        // The body is parsed for error and code. When error is 1 and code is
                        // "12003" the user is unverified, so the banner is hidden and parsing
                        // stops.
                        Integer error = JSON.parseObject(body).getInteger("error");
                        Object code = JSON.parseObject(body).get("code");
                        if (error==1 && code.equals("12003")){ //未认证
                            me_authentication_auditing_rl.setVisibility(View.GONE);
                            return;
                        }
                        // Any other response is mapped in full with Gson. Only audit_status "0"
                        // changes the UI, showing the banner with the server's status text; other
                        // statuses leave the banner as the layout defines it.
                        userAuthInfo=gson.fromJson(body,UserAuthInfo.class);
                        if (userAuthInfo.getContent().getAudit_status().equals("0")){ //认证中
                            me_authentication_auditing_rl.setVisibility(View.VISIBLE);
                            me_auth_auditingState.setText(userAuthInfo.getContent().getStatus());
                        }
                    }
                });
    }

    /**
     * 提交实名认证信息
     */
    public void HttpUserAuthSave(){
        // Sends the ID number and the three data-URL strings in one POST, along with the stored
        // user_id and token.
        String VideoAddViewUrl = MyApplication.URL +"member/userauthsave";
        OkGo.post(VideoAddViewUrl)
                .params("user_id", PreferenceUtils.getPrefString(MeAuthenticationActivity.this, "user_id", ""))
                .params("token",PreferenceUtils.getPrefString(MeAuthenticationActivity.this, "token", ""))
                .params("idcard",me_auth_Number.getText().toString())
                .params("obverseData",positiveStr)
                .params("reverseData",oppositeStr)
                .params("handData",holdStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson=new Gson();
                        Integer error = JSON.parseObject(body).getInteger("error");
                        Object message = JSON.parseObject(body).get("message");
                        Object code = JSON.parseObject(body).get("code");
                        // For error 1 with code "12001" the server message is shown, but the body
                        // is still parsed below.
                        if (error==1 && code.equals("12001")){
                            Toast.makeText(MeAuthenticationActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
                        }
                        // The activity closes only when the parsed message is exactly "提交成功";
                        // every other response leaves the form open for another try.
                        userAuthSave = gson.fromJson(body,UserAuthSave.class);
                        if(userAuthSave.getMessage().equals("提交成功")){
                            Toast.makeText(MeAuthenticationActivity.this,userAuthSave.getMessage(),Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     *  调用拍照
     */
    private void autoObtainCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. If either is missing, both
        // are requested together and the flow resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (hasSdcard()){ //判断手机是否有SD卡
                // The first assignment is always overwritten. Android N and above get a
                // FileProvider URI under this app's authority instead of a raw file: URI.
                imagesUri = Uri.fromFile(fileUri);//指定图片存储地址
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//判断安卓版本
                    imagesUri = Uri.fromFile(fileUri);
                }else{
                    imagesUri = FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                }
                //调用系统相机
                PhotoUtils.takePicture(this, imagesUri, CODE_CAMERA_REQUEST);
            }else{
                ToastUtils.showShort(this,"设备没有SD卡！");
            }
        } else {
            // The rationale check is true only after an earlier denial, so the toast appears only
            // on repeat requests; the request is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only grantResults[0] is checked, which is CAMERA because it comes first in the
            // requested array. If granted, the camera launch above is repeated.
            case CAMERA_PERMISSIONS_REQUEST_CODE: {
                // 如果请求被取消，grantResults数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()){ //判断手机是否有SD卡
                        imagesUri = Uri.fromFile(fileUri);//指定图片存储地址
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//判断安卓版本
                            imagesUri = Uri.fromFile(fileUri);
                        }else{
                            imagesUri = FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                        }
                        //调用系统相机
                        PhotoUtils.takePicture(this, imagesUri, CODE_CAMERA_REQUEST);
                    }else{
                        ToastUtils.showShort(this,"设备没有SD卡！");
                    }
                } else {
                    Toast.makeText(this, "请允许打开相机！！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Storage grant opens the gallery picker; the result arrives as CODE_GALLERY_REQUEST.
            case STORAGE_PERMISSIONS_REQUEST_CODE: {
                // 如果请求被取消，grantResults数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(MeAuthenticationActivity.this, CODE_GALLERY_REQUEST); //相册
                } else {
                    Toast.makeText(this, "请允许打操作SDCard！！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /** 调用打开相册 */
    private void autoObtainStoragePermission() {
        // Gallery needs only READ_EXTERNAL_STORAGE; when it is already granted the picker opens
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);//相册
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED, so read-only or absent storage counts as no card.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the two values that the camera and crop round trip depends on.
        outState.putParcelable("imagesUri", imagesUri);
        outState.putInt("number", idPhotoSlot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, leaving the slot strings and previews
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://打开相册后返回
                    if (hasSdcard()){
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked content URI is turned into a file path by PhotoUtils.getPath
                        // and parsed back into a Uri. On Android N and above that file is wrapped
                        // in a FileProvider URI before cropping at a 1:1 aspect.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(MeAuthenticationActivity.this, data.getData()));
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//判断安卓版本
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }else{
                            PhotoUtils.cropImageUri(this, FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", new File(newUri.getPath())), cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }
                    }else{
                        ToastUtils.showShort(this,"设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST://打开相机后返回
                    // Crop output always goes to fileCropUri, whatever the source.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // Brands containing "HUAWEI" get aspect arguments 9998 and 9999 instead of 1
                    // and 1, while the output size stays 420x420.
                    if (Build.BRAND.contains("HUAWEI")) {
                        PhotoUtils.cropImageUri(this, imagesUri, cropImageUri, 9998,9999, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }else{
                        PhotoUtils.cropImageUri(this, imagesUri, cropImageUri, 1,1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_RESULT_REQUEST://图片裁剪返回
                    // The crop file is decoded, re-saved as JPEG and read back as bytes. If
                    // decoding or saving failed, nothing is stored and the slot keeps its old
                    // value.
                    Bitmap bitmapphoto = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (null != bitmapphoto){
                        savePhoto(bitmapphoto);
                    }
                    if (null == bitmapphoto || null == imageUri){
                        break;
                    }
                    byte[] image_byte = getBytes(imageUri);
                    // The slot chooses which string, preview and "tap to upload" hint to update.
                    // For example, slot 2 sets oppositeStr, shows the bitmap in me_auth_business
                    // and hides me_auth_contrary. Slot 0 updates nothing.
                    if (idPhotoSlot==1){ //身份证正面
                        positiveStr="data:image/"+"jpeg"+";base64,"+ Base64.encode(image_byte);
                        me_auth_businesscard.setImageBitmap(bitmapphoto);
                        shanchuan.setVisibility(View.GONE);
                    }
                    if (idPhotoSlot==2){ //身份证反面
                        oppositeStr="data:image/"+"jpeg"+";base64,"+ Base64.encode(image_byte);
                        me_auth_business.setImageBitmap(bitmapphoto);
                        me_auth_contrary.setVisibility(View.GONE);
                    }
                    if (idPhotoSlot==3){ //手持身份证
                        holdStr="data:image/"+"jpeg"+";base64,"+ Base64.encode(image_byte);
                        me_auth_hold.setImageBitmap(bitmapphoto);
                        yinye.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

}
