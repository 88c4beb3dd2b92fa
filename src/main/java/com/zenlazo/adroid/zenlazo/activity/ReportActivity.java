/*
 * Collects a report reason of up to 500 characters and an optional cropped screenshot, then posts
 * them to a talent-report or a job-report endpoint, chosen by the "reportId" extra. The screenshot
 * path runs through several activity results in order. First an action sheet leads to a permission
 * check, which launches the camera or gallery. The returned image goes to a 1024x1024 crop, the
 * crop is loaded as a bitmap, and the bitmap is re-saved as a JPEG. That JPEG is finally
 * Base64-encoded into positiveStr. State is handed between these steps in fields: imagesUri from
 * camera launch to crop, cropImageUri from crop to result, and imageUri from savePhoto to
 * encoding. Both upload methods send positiveStr as imgData, so it is empty when no screenshot was
 * taken.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest.permission;
import android.app.Activity;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.dialog.ActionSheetDialog;
import com.zenlazo.adroid.zenlazo.entity.JobReportAdd;
import com.zenlazo.adroid.zenlazo.utils.Base64;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 举报页
 */

public class ReportActivity extends Activity {

    /**
     * Permission request codes routed by onRequestPermissionsResult; the camera code covers a
     * single request for both CAMERA and READ_EXTERNAL_STORAGE.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;  //权限请求码
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;  //权限请求码

    /**
     * Activity-result codes dispatched in onActivityResult: a gallery or camera result starts a
     * crop, and the crop returns with CODE_RESULT_REQUEST.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;  //请求码
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Fixed file the camera writes the full-size photo into; every capture overwrites it, and the
     * crop step reads it through imagesUri.
     */
    private File fileUri =new File(Environment.getExternalStorageDirectory().getPath()+"/photo.jpg");
    /**
     * Target file for the crop output; CODE_RESULT_REQUEST reads it back through cropImageUri.
     */
    private File fileCropUri =new File(Environment.getExternalStorageDirectory().getPath()+"/crop_photo.jpg");

    private ImageView report_activity_back,report_activity_screenshot;
    private TextView report_activity_determine,report_activity_number,report_activity_screenshot_text;
    private EditText report_activity_describe;

    /**
     * Set just before the camera is launched and read when the camera returns, to feed the crop; a
     * file: Uri below API 24, a FileProvider content: Uri from 24 on.
     */
    private Uri imagesUri;
    private Uri cropImageUri;

    /**
     * A filesystem path, not a Uri: savePhoto sets it to the saved JPEG and getBytes reads it for
     * encoding.
     */
    private String imageUri;
    /**
     * Starts empty so a report with no screenshot still sends an imgData parameter; after a crop
     * it holds "data:image/jpeg;base64," followed by the encoded bytes.
     */
    private String positiveStr="";

    // 裁剪后图片的宽(X)和高(Y)
    private static final int OUTPUT_X = 1024;
    /**
     * Both are passed as the crop output size, so the screenshot is requested at 1024x1024.
     */
    private static final int OUTPUT_Y = 1024;

    private JobReportAdd jobReportAdd;
    /**
     * jobId is the id of the reported item and is sent as job_id or talent_id; reportType is
     * passed through unchanged as report_type.
     */
    private String jobId;
    private String reportType;
    private String reportId;
    private static final int REQUEST_CODE = 0;  // 请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        if (savedInstanceState != null) {
            imagesUri = savedInstanceState.getParcelable("imagesUri");
        }

        // Extras are read once here; reportId is compared with "1" on submit to pick the endpoint.
        jobId=getIntent().getStringExtra("jobId");
        reportType=getIntent().getStringExtra("reportType");
        reportId=getIntent().getStringExtra("reportId");


        // Must run before the listeners below are attached, since the view fields stay null until
        // initView fills them.
        initView();
        report_activity_back.setOnClickListener(backClickLis);
        // The length filter caps the text at 500 characters; longer pasted text is cut, so the
        // counter below never exceeds 500.
        report_activity_describe.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        report_activity_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length after every change, e.g. typing "abc" shows 3.
                report_activity_number.setText(""+s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        report_activity_screenshot.setOnClickListener(screenshotClickLis);
        report_activity_determine.setOnClickListener(determinClickLis);
    }

    private void initView() {
        report_activity_back=findViewById(R.id.report_activity_back);
        report_activity_determine=findViewById(R.id.report_activity_determine);
        report_activity_describe=findViewById(R.id.report_activity_describe);
        report_activity_number=findViewById(R.id.report_activity_number);
        report_activity_screenshot=findViewById(R.id.report_activity_screenshot);
        report_activity_screenshot_text=findViewById(R.id.report_activity_screenshot_text);
    }

    View.OnClickListener backClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Opens the camera/gallery choice; each item goes through its own permission path before any
     * image activity starts.
     */
    View.OnClickListener screenshotClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new ActionSheetDialog(ReportActivity.this)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("相机", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    autoObtainCameraPermission();
                                }
                            })
                    .addSheetItem("图库", ActionSheetDialog.SheetItemColor.BLACK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    autoObtainStoragePermission();
                                }
                            }).show();
        }
    };

    View.OnClickListener determinClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an empty reason is rejected; whitespace-only text passes, and the screenshot is
            // optional.
            if (report_activity_describe.getText().toString().equals("")){
                Toast.makeText(ReportActivity.this,"请输入举报理由",Toast.LENGTH_SHORT).show();
            }else{
                // A reportId of exactly "1" sends a talent report; any other value sends a job
                // report with the same id and type.
                if (reportId.equals("1")){
                    HttpTalentsReportAdd(jobId,reportType);
                }else{
                    HttpJobReportAdd(jobId,reportType);
                }
            }
        }
    };

    /**
     * 将图片转化为字节流
     * @param imagePath 图片名称路劲
     * @return 将图片转化为的字节数组
     */
    public static byte[] getBytes(String imagePath) {
        // Stays null if the file cannot be opened or read, since both exceptions are caught and
        // only printed.
        byte[] buffer = null;
        try {
            File file = new File(imagePath);
            FileInputStream fis = new FileInputStream(file);
            // Initial capacity of 1000 bytes; the stream grows as chunks are appended.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];

            int n;
            // read returns -1 at end of file; only the first n bytes are written because the last
            // chunk is usually shorter than 1000.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            // Taking the array after close is valid, since closing a ByteArrayOutputStream keeps
            // its contents.
            buffer = bos.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * @param jobId 职位id
     */
    public void HttpJobReportAdd(String jobId,String reportType) {

        // Form POST carrying the login values from preferences, which default to "" when absent;
        // client_type is always "3".
        PostRequest post = OkGo.post(MyApplication.URL + "job/jobreportadd")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("job_id", jobId)
                .params("report_type", reportType)
                .params("client_type", "3");

        // The reason text is read at send time, and imgData is either empty or the data URI built
        // after a crop.
        post
                .params("report_note",report_activity_describe.getText().toString())
                .params("imgData", positiveStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response is parsed into jobReportAdd with Gson and then parsed again
                        // with fastjson for each field, four parses in all.
                        Gson gson = new Gson();
                        jobReportAdd = gson.fromJson(s, JobReportAdd.class);

                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        Object code = JSON.parseObject(s).get("code");
                        // Only two outcomes give feedback: error 1 with code "12010" shows the
                        // server message and stays, and error 0 with empty content shows the
                        // message and closes the page. Any other response shows nothing.
                        if (error == 1 && code.equals("12010")) {
                            Toast.makeText(ReportActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                        if (error == 0 && content.equals("")) {
                            Toast.makeText(ReportActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                });
    }

    /**
     * @param talentsId 人才id
     */
    public void HttpTalentsReportAdd(String talentsId,String reportType) {
        // Same request as HttpJobReportAdd apart from the talent endpoint and sending the id as
        // talent_id.
        PostRequest post = OkGo.post(MyApplication.URL + "talent/talentreportadd")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("talent_id", talentsId)
                .params("report_type", reportType)
                .params("client_type", "3");

        post
                .params("report_note",report_activity_describe.getText().toString())
                .params("imgData", positiveStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        jobReportAdd = gson.fromJson(s, JobReportAdd.class);

                        Integer error = JSON.parseObject(s).getInteger("error");
                        Object content = JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        Object code = JSON.parseObject(s).get("code");

                        // Same two-outcome handling as the job report: stay with a message on code
                        // "12010", close on error 0 with empty content.
                        if (error == 1 && code.equals("12010")) {
                            Toast.makeText(ReportActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                        if (error == 0 && content.equals("")) {
                            Toast.makeText(ReportActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * 打开照相机权限
     */
    private void autoObtainCameraPermission() {
        // Capture needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing, both are
        // requested together.
        if (ContextCompat.checkSelfPermission(ReportActivity.this, permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ReportActivity.this,permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {  //有调用相机内存卡权限
            if (hasSdcard()) {
                // Starts with a file: Uri; from API 24 it is replaced with a FileProvider content:
                // Uri, because file: Uris cannot be handed to other apps on those versions.
                imagesUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imagesUri = FileProvider.getUriForFile(ReportActivity.this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(ReportActivity.this, imagesUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(ReportActivity.this, "设备没有SD卡！");
            }
        } else {
            // True once the user has denied the permission before; the toast is informational and
            // the request below is made anyway.
            if (ActivityCompat.shouldShowRequestPermissionRationale(ReportActivity.this, permission.CAMERA)) {  //是否提示用户开启权限
                Toast.makeText(ReportActivity.this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{permission.CAMERA,permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);  //申请权限
        }
    }

    /**
     * 请求权限回调
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                //调用系统相机申请拍照权限回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the capture launch from autoObtainCameraPermission now that the
                    // permission is granted.
                    if (hasSdcard()) {
                        imagesUri = Uri.fromFile(fileUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imagesUri = FileProvider.getUriForFile(ReportActivity.this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                        }
                        PhotoUtils.takePicture(ReportActivity.this, imagesUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(ReportActivity.this, "设备没有SD卡！");
                    }
                } else {
                    Toast.makeText(ReportActivity.this, "请允许打开相机！！", Toast.LENGTH_SHORT).show();
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                //调用系统相册申请Sdcard权限回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(ReportActivity.this, CODE_GALLERY_REQUEST);
                } else {
                    Toast.makeText(ReportActivity.this, "请允许打操作SDCard！！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开相册的权限
     */
    private void autoObtainStoragePermission() {
        // The gallery needs only READ_EXTERNAL_STORAGE; once granted, the picker opens at once or
        // from the permission callback.
        if (ContextCompat.checkSelfPermission(ReportActivity.this, permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {  //选择打开相册的方式
            ActivityCompat.requestPermissions(this, new String[]{permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(ReportActivity.this, CODE_GALLERY_REQUEST);
        }
    }

    //判断SD卡是否存在
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED; a read-only or missing card returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imagesUri", imagesUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previous screenshot and positiveStr stay
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    //判断手机是否有SD卡
                    if (hasSdcard()) {
                        // The picked Uri is turned into a path by PhotoUtils.getPath; below API 24
                        // that parsed Uri goes straight to the crop, and from 24 the file is
                        // wrapped in a FileProvider Uri.
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            PhotoUtils.cropImageUri(ReportActivity.this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(ReportActivity.this, FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", new File(newUri.getPath())), cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        ToastUtils.showShort(ReportActivity.this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // Crops the photo from imagesUri set at launch; on brands containing "HUAWEI"
                    // the two aspect arguments are 9998 and 9999 instead of 1 and 1.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    if (Build.BRAND.contains("HUAWEI")) {
                        PhotoUtils.cropImageUri(ReportActivity.this, imagesUri, cropImageUri, 9998, 9999, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        PhotoUtils.cropImageUri(ReportActivity.this, imagesUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // Loads the crop result; savePhoto runs only for a non-null bitmap, and it is
                    // what sets imageUri for the encoding below. A crop that cannot be read keeps
                    // the earlier screenshot and its preview.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap!=null){
                        savePhoto(bitmap);
                    }
                    if (bitmap == null || imageUri == null) {
                        break;
                    }
                    positiveStr = "data:image/jpeg;base64," + Base64.encode(getBytes(imageUri));
                    // Shows the cropped image as the preview and hides the hint text beside it.
                    report_activity_screenshot.setImageBitmap(bitmap);
                    report_activity_screenshot_text.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a fixed file under "mymy" on external storage,
     * overwriting the previous one. imageUri is set before the write and cleared again if the file
     * cannot be opened.
     */
    private void savePhoto(Bitmap bitmap) {
        //获取SD卡根目录
        String sdRoot =Environment.getExternalStorageDirectory().getPath();
        File photoDir = new File(sdRoot+"/mymy/");
        // mkdirs returns false when the folder already exists; the result is not needed because
        // the write below reports its own failure.
        photoDir.mkdirs();
        //定义输出流
        imageUri=sdRoot+"/mymy/"+"imagephoto.jpg";
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(imageUri);
            //将Bitmap压缩成JPEG编码，质量为100 % 存储
            bitmap.compress(Bitmap.CompressFormat.JPEG,  100,outStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageUri = null;
        } finally {
            // Flushes and closes in finally, so the stream is released whether or not compress
            // succeeded.
            if (outStream != null) {
                try {
                    //关闭流
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The first back press, not an auto-repeat, closes the page; repeated events fall through to
     * the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
