/*
 * Lets a user enter a competition. It shows a works-image section, a video section or both,
 * depending on gameType. The user can pick or shoot a cover and wall photos, or pick a video. Each
 * file is uploaded to an UpYun space through one ResumeUploader. The activity then posts the
 * title, description, cover key and a JSON list of uploaded files to game/gameworkssave. The
 * isPass field records whether a chooser flow is for the cover or the wall, because the
 * permission, camera, gallery, crop and selector results all return through onActivityResult.
 * RefreshTime must run before each upload, since it rebuilds the timestamped remote keys that the
 * upload methods read.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.upyun.library.common.ResumeUploader;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.PhotoWallAdapter;
import com.zenlazo.adroid.zenlazo.dialog.LoadingSpeedDialog;
import com.zenlazo.adroid.zenlazo.utils.FileSizeUtil;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.ToastUtils;
import com.zenlazo.adroid.zenlazo.utils.UriUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 赛事参加界面
 */

public class MatchPrticipateActivity extends AppCompatActivity implements PhotoWallAdapter.OnItemClickListener{
    /**
     * Request code for the system video picker started by videoUploadClickLis; its result is
     * routed to UplodVideo.
     */
    private static final int IMAGE_PICKER_SELECT= 1;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE= 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE= 4;
    /**
     * Request codes for camera capture, the single-image gallery pick and the crop step; both
     * cover and wall images converge on the crop result.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Request code for ImgSelActivity; the value 0 falls into the switch's default branch, so its
     * result is handled in the check after the switch.
     */
    private static final int REQUEST_CODE=0;
    // 裁剪尺寸
    private static final int IMAGE_X = 520;
    /**
     * With IMAGE_X these give the 4:3 output of cover crops, 520 by 390; the selector config also
     * receives them but has needCrop(false).
     */
    private static final int IMAGE_Y = 390;

    /**
     * Output size for wall photos cropped after a camera capture, taken from the screen dimensions
     * kept in MyApplication.
     */
    private static final int OUTPUT_X = MyApplication.screenWidths;
    private static final int OUTPUT_Y = MyApplication.screenHeights;
    /**
     * Fixed camera output at the external storage root; every capture overwrites this same file,
     * which then becomes the crop source.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Crop target; RefreshTime gives it a new timestamped name on every call.
     */
    private File fileCropUri;
    private Uri imagesUri;
    private Uri cropImageUri;

    /**
     * Account values for the ResumeUploader built in initView; the password is handed over as its
     * MD5 hash.
     */
    public static String SPACE = "your_space";
    public static String OPERATER = "your_operator";
    public static String PASSWORD = "your_password";
    //时间
    private String DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY, MINUTE, SECOND;
    private TitleView match_upload_title_view;
    //上传作品标题
    private EditText match_upload_title;
    //上传作品描述
    private EditText  match_upload_describe_text;
    //上传作品的数字
    private TextView match_upload_number;
    //九宫格图片上传显示
    private RecyclerView match_upload_recycler;
    //添加视频
    private ImageView match_upload_video_img;
    //添加图片
    private ImageView match_upload_works_img;
    //上传参加
    private TextView match_upload_participate;
    //图片来源选择
    private Button btMap, btTake, btCancel;
    private PhotoWallAdapter photoWallAdapter;
    /**
     * Local file paths of wall images, handed to PhotoWallAdapter; every change here is followed
     * by notifyDataSetChanged.
     */
    private List<String> mDatas=new ArrayList<>();
    /**
     * Which chooser flow is active: 0 before any, 1 for the cover (set by uploadImageClickLis), 2
     * for a wall image (set by onItemClick).
     */
    private int isPass=0;
    /**
     * Wall limit, checked in onItemClick and given to the adapter.
     */
    private int mMaxNum = 12;
    private String imageName;
    private LinearLayout match_competition_works_ly,match_competition_video_ly;
    private String gameId,gameType;
    //用户id取余，用作存储目录
    private int folderIndex;
    //图片
    private String imgPath;

    //视频
    private String videoPaths;
    //图片封面
    private String imgCoverPath;
    /**
     * Remote key of the uploaded cover, set only when a cover upload succeeds; it is sent as
     * cover_url and stays null if none succeeded.
     */
    private String coverUrl;
    /**
     * Local path string of the last crop written by savePhoto; it is null until the first save.
     */
    private String imageUri;
    private ResumeUploader uploader;
    /**
     * Progress dialog shown during wall and video uploads; the uploader's progress listener feeds
     * a static value on its class.
     */
    private LoadingSpeedDialog dialog;
    private String timeStamp;
    /**
     * Remote keys of wall images that uploaded successfully, in completion order; worksList is
     * rebuilt from it on each success.
     */
    private List<String> worksImagePath = new ArrayList<>();
    /**
     * Local paths matching worksImagePath entry by entry, so a deleted wall image can drop its key.
     */
    private List<String> worksLocalPath = new ArrayList<>();
    private String worksFiles="";
    /**
     * worksList holds comma-joined file_type 1 objects without brackets, and videoList holds one
     * file_type 2 object; both stay empty until an upload succeeds.
     */
    private  String worksList="";
    private  String videoList="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_prticipate_activity);
        if (savedInstanceState != null) {
            imagesUri = savedInstanceState.getParcelable("imagesUri");
            isPass = savedInstanceState.getInt("isPass");
        }
        // initView must come first, because it reads gameId and computes folderIndex, and RefreshTime
        // puts both into the remote keys.
        initView();
        initRecycleView();
        match_upload_works_img.setOnClickListener(uploadImageClickLis);
        match_upload_video_img.setOnClickListener(videoUploadClickLis);
        //刷新时间
        RefreshTime();
        //上传参加
        match_upload_participate.setOnClickListener( participateClickLis );
        match_upload_title_view.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchPrticipateActivity.this.finish();
            }
        });

    }
    /**
     * Reads the intent extras, binds views, sets section visibility and builds the uploader and
     * the description counter.
     */
    private void initView() {
        gameId  =  getIntent().getStringExtra("gameId");
        gameType  =  getIntent().getStringExtra("gameType");
        match_upload_title_view =(TitleView ) findViewById(R.id.match_upload_title_view );
        match_upload_title =(EditText ) findViewById(R.id.match_upload_title );
        match_upload_describe_text =(EditText ) findViewById(R.id.match_upload_describe_text );
        match_upload_number =(TextView ) findViewById(R.id.match_upload_number );
        match_upload_recycler =(RecyclerView ) findViewById(R.id.match_upload_recycler );
        match_upload_video_img =(ImageView ) findViewById(R.id.match_upload_video_img );
        match_upload_works_img =(ImageView ) findViewById(R.id.match_upload_works_img );
        match_upload_participate =(TextView ) findViewById(R.id.match_upload_participate );

        match_competition_works_ly =(LinearLayout ) findViewById(R.id.match_competition_works_ly );
        match_competition_video_ly =(LinearLayout ) findViewById(R.id.match_competition_video_ly );

        // The intent must carry gameType: "1" shows only the works section, "2" only the video
        // section, "3" both; any other value leaves the layout's own visibility.
        if(gameType.equals("1")){
            match_competition_works_ly.setVisibility(View.VISIBLE);
            match_competition_video_ly.setVisibility(View.GONE);
        }else  if(gameType.equals("2")){
            match_competition_works_ly.setVisibility(View.GONE);
            match_competition_video_ly.setVisibility(View.VISIBLE);
        }else  if(gameType.equals("3")){
            match_competition_works_ly.setVisibility(View.VISIBLE);
            match_competition_video_ly.setVisibility(View.VISIBLE);
        }
        dialog= new LoadingSpeedDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // One uploader is built here and reused for cover, wall and video uploads, so it carries
        // one progress listener for all of them.
        uploader = new ResumeUploader(SPACE, OPERATER, UpYunUtils.md5(PASSWORD));
        uploader.setCheckMD5(true);
        // Needs a numeric user_id preference; for example, id 12345 gives 12345 % 100 = 45. An
        // empty or non-numeric value makes parseInt throw.
        folderIndex = Integer.parseInt(PreferenceUtils.getPrefString(this, "user_id", ""))%100;
        uploader.setOnProgressListener(new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // For example, 512 of 1024 bytes gives 50 + 1 = 51. The value is written to a
                // static field on LoadingSpeedDialog, not to this dialog instance.
                if (contentLength > 0) {
                    int  progress=(int) ((bytesWrite * 100) / contentLength)+1;
                    LoadingSpeedDialog.progress=progress;
                }

            }
        });
        //限制描述的字数
        match_upload_describe_text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(300) });
        match_upload_describe_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length; with the 300-character filter above it stays at most
                // 300.
                match_upload_number.setText(""+s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }
    //刷新时间
    public void RefreshTime(){
        // Rebuilds the timestamp and every name derived from it: remote keys, local crop file and
        // saved image name.
        Calendar calendar = Calendar.getInstance();
        YEAR = String.valueOf(calendar.get(Calendar.YEAR));
        MONTH = String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
        DAY_OF_MONTH = String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        HOUR_OF_DAY = String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY));
        MINUTE = String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE));
        SECOND = String.format(Locale.US, "%02d", calendar.get(Calendar.SECOND));
        // Parts after the year are zero-padded, so a month of 3 adds "03". The stamp changes
        // only once per second.
        timeStamp =   YEAR + MONTH + DAY_OF_MONTH + HOUR_OF_DAY + MINUTE + SECOND;
        // For example, user 12345 with folderIndex 45 gives
        // /game_file/45/12345/works_<gameId>_12345_<stamp>.jpg. The video and cover keys share
        // that folder with works_original_ and cover_ prefixes.
        imgPath="/game_file/"+folderIndex +"/"+PreferenceUtils.getPrefString(this, "user_id", "")+"/works_"+gameId+"_"+PreferenceUtils.getPrefString(this, "user_id", "")+"_"+timeStamp+".jpg";
        videoPaths="/game_file/"+folderIndex +"/"+PreferenceUtils.getPrefString(this, "user_id", "")+"/works_original_"+gameId+"_"+PreferenceUtils.getPrefString(this, "user_id", "")+"_"+timeStamp+".mp4";
        imgCoverPath="/game_file/"+folderIndex +"/"+PreferenceUtils.getPrefString(this, "user_id", "")+"/cover_"+gameId+"_"+PreferenceUtils.getPrefString(this, "user_id", "")+"_"+timeStamp+".jpg";
        fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo_"+timeStamp + ".jpg");
        imageName = "imagePhoto_"+timeStamp+".jpg";
    }
    private void initRecycleView() {
        photoWallAdapter = new PhotoWallAdapter(this, mDatas, mMaxNum);
        // Four-column grid; this activity receives the adapter's item and delete clicks.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        match_upload_recycler.setLayoutManager(layoutManager);
        match_upload_recycler.setAdapter(photoWallAdapter);
        photoWallAdapter.setOnItemClickListener(this);
    }

    //选择封面
    View.OnClickListener uploadImageClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isPass must be set before the chooser opens, because every later result branches on
            // it to decide between cover and wall.
            isPass=1;
            openPhoto();
        }
    };
    //选择视频
    View.OnClickListener videoUploadClickLis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens any openable video through the system chooser without touching isPass; the
            // pick comes back as IMAGE_PICKER_SELECT.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, IMAGE_PICKER_SELECT);
        }
    };

    //选择封面  图片选择
    public void openPhoto(){
        // Builds a full-width chooser dialog. The local dialog shadows the LoadingSpeedDialog
        // field of the same name.
        View outerView = getLayoutInflater().inflate(R.layout.video_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        btMap = (Button) outerView.findViewById(R.id.bt_map);
        btTake = (Button) outerView.findViewById(R.id.bt_take_photo);
        btCancel = (Button) outerView.findViewById(R.id.bt_cancel);
        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after either permission helper runs, so it closes
                // even when a permission request is shown instead of a picker.
                autoObtainStoragePermission();
                dialog.dismiss();
            }
        });
        btTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * When READ_EXTERNAL_STORAGE is missing, this only requests it with
     * STORAGE_PERMISSIONS_REQUEST_CODE; no picker opens in that call.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // The cover uses the single-image picker, whose result is cropped. Wall images use the
            // ImgSelActivity selector, whose result is uploaded uncropped.
            if (isPass==1){
                PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);

            }else if (isPass==2){

                Album();
            }
        }
    }

    public static boolean hasSdcard() {
        // True only when the state equals MEDIA_MOUNTED; a read-only mount counts as unavailable.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    //全部图片选择
    public  void  Album( ){
        // The loader field is initialized when the activity object is constructed, so it is set
        // here even though it is declared last; multiSelect(false) limits the pick to one image.
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
                // 是否多选
                .multiSelect(false)
                // “确定”按钮文字
                .btnText("确定")
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.camera_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("所有图片")
                .cropSize(4, 3,IMAGE_X,IMAGE_Y)
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(9)
                .build();

// 跳转到图片选择器
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }


    private void autoObtainCameraPermission() {
        // Both CAMERA and READ_EXTERNAL_STORAGE must be granted; otherwise both are requested
        // together, after a toast if the user already declined once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
            if (hasSdcard()) {
                // From Android N on, a file Uri handed to another app throws
                // FileUriExposedException, so it is replaced by a FileProvider content Uri whose
                // authority must match a declared provider.
                imagesUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imagesUri = FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(this, imagesUri, CODE_CAMERA_REQUEST);
            }else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imagesUri", imagesUri);
        outState.putInt("isPass", isPass);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes camera, gallery, crop and video results; selector results are handled after the
        // switch.
        switch (requestCode) {
            case CODE_CAMERA_REQUEST://调用相机后返回
                if (resultCode == RESULT_OK) {
                    // The crop source is imagesUri from autoObtainCameraPermission, and the output
                    // goes to fileCropUri as named by the last RefreshTime.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    if (isPass==1){
                    // Devices whose Build.BRAND contains the checked string get a different aspect
                    // pair. Other devices crop covers at 4:3 to 520 by 390, and wall photos with
                    // aspect 0, 0 to the screen size.
                    if (Build.BRAND.contains("HUAWEI")){
                        //裁剪后保存到文件中
                        PhotoUtils.cropImageUri(this, imagesUri, cropImageUri,
                                9998, 9999, IMAGE_X,IMAGE_Y, CODE_RESULT_REQUEST);
                    }else {
                        //裁剪后保存到文件中
                        PhotoUtils.cropImageUri(this, imagesUri, cropImageUri,4, 3, IMAGE_X,IMAGE_Y, CODE_RESULT_REQUEST);
                    }

                      }else  if (isPass==2){
                        if (Build.BRAND.contains("HUAWEI")){
                            //裁剪后保存到文件中
                            PhotoUtils.cropImageUri(this, imagesUri, cropImageUri,
                                    9998, 9999, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }else {
                            //裁剪后保存到文件中
                            PhotoUtils.cropImageUri(this, imagesUri, cropImageUri,0, 0, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }
                    }
                }
                break;
            case CODE_GALLERY_REQUEST://访问相册完成回调
                // Only the cover flow reaches this case, since openPic runs only when isPass is 1.
                // The picked content is resolved to a file path, re-wrapped on N and later, then
                // cropped 4:3.
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                if (hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    String ret = PhotoUtils.getPath(this, data.getData());
                    Uri newUri = Uri.parse(ret);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //通过FileProvider创建一个content类型的Uri 进行封装
                        newUri = FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", new File(newUri.getPath()));
                    }
                    //裁剪后保存到文件中
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 4, 3, IMAGE_X,IMAGE_Y, CODE_RESULT_REQUEST);
                } else {
                    ToastUtils.showShort(this, "设备没有SD卡！");
                }
                break;
            case CODE_RESULT_REQUEST://裁剪完成回调，显示图片
                if (resultCode != RESULT_OK) {
                    break;
                }
                // If decoding fails, savePhoto is skipped and imageUri keeps its earlier value, or
                // null.
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                if (bitmap != null) {
                    savePhoto(bitmap);
                       }
                // For the cover, a saved crop refreshes the stamp, uploads the cover and shows the
                // bitmap; without one, the placeholder image returns.
                if (isPass==1){
                if (imageUri!=null){
                    RefreshTime();
                    resumeCoverUpload(imageUri);
                    match_upload_works_img.setImageBitmap(bitmap);
                }else {
                    match_upload_works_img.setImageResource(R.mipmap.photo_shang);
                }
                }else if (isPass==2 && imageUri!=null){
                    // RefreshTime runs first so resumeUpload gets a fresh remote key; the progress
                    // dialog is shown before the upload starts.
                    RefreshTime();
                    mDatas.add(imageUri);
                    dialog.show();
                        resumeUpload(imageUri);
                         LoadingSpeedDialog.resumeUpload();
                }
                break;
            case IMAGE_PICKER_SELECT:
                if (resultCode != RESULT_OK) {
                    return;
                }

                // The chosen video is resolved to an absolute path; an empty result shows a toast,
                // and otherwise the stamp is refreshed so the .mp4 key is new.
                Uri uris = data.getData();
                String path =UriUtils.getFileAbsolutePath(getApplicationContext(), uris);
                if (!path.equals("")) {
                    RefreshTime();
                    UplodVideo(path);
                } else {
                    Toast.makeText(this, "视频路劲为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
        // Runs after the switch for every request code, but only 0 matches; a cancelled video pick
        // has already returned before this point.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {

                List<String> pathList = data.getStringArrayListExtra("result");
                // This loop variable shadows the imgPath field. The local file path is passed
                // along, while resumeUpload uses the field as the remote key. The cover preview
                // always shows the first path.
                for(String imgPath : pathList){
                    if (isPass==1){
                        RefreshTime();
                        resumeCoverUpload(imgPath);
                        match_upload_works_img.setImageURI(Uri.parse("file://"+pathList.get(0)));
                    }else if (isPass==2){
                        mDatas.add(imgPath);
                        RefreshTime();
                        dialog.show();
                        resumeUpload(imgPath);
                        LoadingSpeedDialog.resumeUpload();
                    }
                }
            }
        }
        // Runs for every result except a cancelled video pick.
        photoWallAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(View v, int position) {
        // The position is not used; any tap while fewer than 12 images are listed opens the
        // chooser in wall mode.
        if(mDatas.size() >= mMaxNum && mDatas != null) {
            Toast.makeText(this, "数量够了", Toast.LENGTH_SHORT).show();
        }else {
            isPass=2;
            openPhoto();
        }
    }

    @Override
    public void onItemDeleteClick(int position) {
        // mDatas, the display and the matching remote key in worksImagePath and worksList change
        // here.
        String removed = mDatas.remove(position);
        int index = worksLocalPath.indexOf(removed);
        if (index >= 0) {
            worksLocalPath.remove(index);
            worksImagePath.remove(index);
            rebuildWorksList();
        }
        photoWallAdapter.notifyDataSetChanged();
    }

    private void rebuildWorksList() {
        StringBuffer imagePaths = new StringBuffer();
        for (int i = 0; i < worksImagePath.size(); i++) {
            imagePaths.append("{\"works_url\":\"" + worksImagePath.get(i) + "\",\"file_type\":1},");
        }
        worksList = imagePaths.length() == 0 ? "" : imagePaths.substring(0, imagePaths.length() - 1);
    }

    //保存图片
    private void savePhoto(Bitmap bitmap) {
        // Crops are saved under the external mymy folder. The RefreshTime call regenerates
        // imageName, so each save gets a new file.
        String filePath =Environment.getExternalStorageDirectory().getPath() + "/mymy/";
        RefreshTime();
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // imageUri is set before writing and is cleared again if the stream cannot be opened.
        imageUri = filePath + imageName;
        // 将裁剪后的图片写入文件
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageUri);
            // JPEG at quality 100; the stream is flushed and closed in finally whether or not
            // compress succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            imageUri = null;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //封面
    public void resumeCoverUpload(String imgPath) {
        // Uploads the local cover file to the imgCoverPath key. On success coverUrl records that
        // key; a failure only shows a toast and keeps any earlier coverUrl.
        File file = new File(imgPath);
        final String coverPath = imgCoverPath;
        uploader.upload(file, coverPath, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    coverUrl=coverPath;
                }else {
                    Toast.makeText(MatchPrticipateActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //作品
    public void resumeUpload(String filePath) {
        File file = new File(filePath);
        final String localPath = filePath;
        // The upload keeps the imgPath it started with, whatever RefreshTime does meanwhile.
        final String remotePath = imgPath;
        uploader.upload(file, remotePath, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    worksImagePath.add(remotePath);
                    worksLocalPath.add(localPath);
                    StringBuffer  imagePaths=new StringBuffer();
                            for (int i=0;i<worksImagePath.size();i++){
                                // With keys a and b this builds
                                // {"works_url":"a","file_type":1},{"works_url":"b","file_type":1},
                                // and the substring drops the trailing comma.
                                imagePaths.append("{\"works_url\":\""+worksImagePath.get(i) +"\",\"file_type\":1},");
                               }
                    worksList=imagePaths.toString().substring(0,imagePaths.toString().length()-1);
                   // The progress dialog is dismissed on success and on failure.
                   dialog.dismiss();
                }else {
                    dialog.dismiss();
                    Toast.makeText(MatchPrticipateActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //上传视频
    public void UplodVideo(String path) {
        // The result is compared against 50, matching the message that limits videos to under 50
        // MB; larger files are not uploaded.
        double filesSize = FileSizeUtil. getFileOrFilesSize(path, 3);
        if (filesSize <= 50) {
            dialog.show();
            resumeVideoUpload(path);
           LoadingSpeedDialog.resumeUpload();
        } else {
            Toast.makeText(this, "视频过大,请上传小于50MB的视频", Toast.LENGTH_SHORT).show();
        }
    }
    //视频
    public void resumeVideoUpload(String filePath) {
        File file = new File(filePath);
        final String videoPath = videoPaths;
        uploader.upload(file, videoPath, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                     // Each successful video upload replaces the previous object, so only one
                     // video is ever submitted.
                     videoList="{\"works_url\":\""+videoPath +"\",\"file_type\":2}";
                    dialog.dismiss();
                    match_upload_video_img.setImageResource(R.mipmap.video_success);
                }else {
                    dialog.dismiss();
                    Toast.makeText(MatchPrticipateActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
  //上传参加
   View.OnClickListener participateClickLis=new View.OnClickListener() {
       @Override
       public void onClick(View v) {
               // Joins the non-empty fragments into one JSON array. With both present the result
               // is "[" + worksList + "," + videoList + "]"; with neither, an empty string is
               // sent.
               if (worksList.equals("")&&videoList.equals("")){
                   worksFiles="";
               }else if (!worksList.equals("")&&videoList.equals("")){
                   worksFiles="["+worksList+"]";
               }else if (worksList.equals("")&&!videoList.equals("")){
                   worksFiles="["+videoList+"]";
               }else if (!worksList.equals("")&&!videoList.equals("")){
                   worksFiles="["+worksList+","+videoList+"]";
               }
           HttpGameWorksSave(  gameId,coverUrl,worksFiles);
       }
   };
    // 参加上传作品
    public void HttpGameWorksSave(String gameId,String cover_url,String worksFiles) {
        // Sends the user id and token from preferences, works_id "0", and the title and
        // description as they read at the moment of sending.
        OkGo.post(MyApplication.URL + "game/gameworkssave")
                .params("user_id",  PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("game_id", gameId)
                .params("works_id", "0")
                .params("cover_url", cover_url)
                .params("works_title", match_upload_title.getText().toString())
                .params("works_desc", match_upload_describe_text.getText().toString())
                .params("works_files", worksFiles)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        JSON.parseObject(s).get("code");
                        // An error of 0 shows the server message and closes the activity, 1 only
                        // shows it, and any other value does nothing.
                        Integer error = JSON.parseObject(s).getInteger("error");
                        if (error == 0) {
                            Toast.makeText(MatchPrticipateActivity.this,message.toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (error == 1) {

                            Toast.makeText(MatchPrticipateActivity.this,message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });

    }

    /**
     * Loads the selector's thumbnails with Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

}
