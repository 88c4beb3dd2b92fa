/*
 * Lets the user edit a contest entry. It loads the entry's title, description, photo thumbnails,
 * video flag and cover from the server, lets the user change the cover, add or remove photos, and
 * add or replace a video, then posts the result back. Chosen images are cropped, saved as JPEGs on
 * external storage and sent through one resumable uploader to remote paths built by RefreshTime.
 * Successful uploads build up the JSON fragment strings worksList and videoList and the field
 * coverUrl, while removed server items add their ids to deleteDate; the save button joins all of
 * these into one request. isPass (1 cover, 2 photo wall) and videoReplace (1 add, 2 replace) are
 * set before a picker opens, because onActivityResult branches on them when the result arrives.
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
import android.util.Log;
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
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;
import com.upyun.library.common.ResumeUploader;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.PhotoWallInfoAdapter;
import com.zenlazo.adroid.zenlazo.dialog.AlertDialog;
import com.zenlazo.adroid.zenlazo.dialog.LoadingSpeedDialog;
import com.zenlazo.adroid.zenlazo.entity.GameWorksInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implementing the adapter's listener lets the grid report taps on the add cell through
 * onItemClick and taps on a photo's delete control through onItemDeleteClick.
 */
public class MatchWorksInfoActivity extends AppCompatActivity implements PhotoWallInfoAdapter.OnItemClickListener {

    private TitleView match_upload_title_view;
    private EditText match_upload_title;
    private EditText match_upload_describe_text;
    private TextView match_upload_number;
    private RecyclerView match_upload_recycler;
    private ImageView match_upload_video_img;
    private ImageView match_upload_works_img;
    private TextView match_upload_participate;
    private String worksId;//作品ID
    private String gameId;//比赛ID
    private LinearLayout match_competition_works_ly;
    private LinearLayout match_competition_video_ly;
    private List<String> mDatas = new ArrayList<String>();
    /**
     * mMaxNum is given to the adapter as its size limit and is also compared with the size of
     * mDatas in onItemClick.
     */
    private int mMaxNum = 12;
    private PhotoWallInfoAdapter photoWallInfoAdapter;
    /**
     * Request code for the image picker library; its results are handled after the switch in
     * onActivityResult, not inside it.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * These two codes only tag the permission requests made by the autoObtain methods.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0X04;//存储权限 返回码
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0X03;//CAMERA 返回码
    private static final int CODE_CAMERA_REQUEST = 0xa1;  //以拍照的方式获取图片
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    // 调用照相机返回图片文件
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    // 裁剪后图片文件
    private File fileCropUri;
    /**
     * The screen size is read once, when the class is initialised, and is used as the crop output
     * size for photo-wall shots taken with the camera.
     */
    private static final int OUTPUT_X = MyApplication.screenWidths;
    private static final int OUTPUT_Y = MyApplication.screenHeights;
    /**
     * Crop output size for the cover; 520 by 390 matches the 4:3 aspect passed to the cropper.
     */
    private static final int IMAGE_X = 520;
    private static final int IMAGE_Y = 390;
    private Uri cropImageUri;
    private Uri imagesUri;
    private Button btMap;
    private Button btTake;
    private Button btCancel;
    /**
     * Target of the current image flow: 0 until the first tap, 1 for the cover, 2 for the photo
     * wall.
     */
    private int isPass = 0;
    /**
     * Remote paths of photos whose upload succeeded; resumeUpload rebuilds worksList from the
     * whole list after each success.
     */
    private List<String> worksImagePath = new ArrayList<String>(); //保存作品图片的路径
    private String titleType;//2表示编辑作品
    /**
     * Request code with which the video chooser is launched, so video results arrive in this
     * case.
     */
    private static final int IMAGE_PICKER_SELECT = 1;
    /**
     * Storage space name passed to the resumable uploader.
     */
    public static String SPACE = "zenlazo";    // 空间名
    public static String OPERATER = "YOUR_UPYUN_OPERATOR";  // 操作员
    public static String PASSWORD = "YOUR_UPYUN_PASSWORD";   // 密码
    private GameWorksInfo gameWorksInfo;
    private String worksFiles = ""; //表示要上传的作品和视频的路径
    private String worksList = "";
    private String videoList = "";
    private String coverUrl = ""; //作品封面的路径
    /**
     * Shared by reference with the adapter. Each map holds "imageId" and "imagePath": server
     * photos keep their real id and thumbnail URL, and local additions use id "0" and a local file
     * path.
     */
    private List<Map<String, String>> photoList = new ArrayList<Map<String, String>>();
    /**
     * Ids of server photos and videos to remove; they are joined into deleteList when the user
     * saves.
     */
    private List<String> deleteDate = new ArrayList<String>();  //表示要删除的文件id
    private String deleteList = "";
    private String deleteImageId;
    private String deleteVideoId;
    private LoadingSpeedDialog dialog;
    /**
     * One uploader instance serves cover, photo and video uploads, and its single progress
     * listener feeds the loading dialog.
     */
    private ResumeUploader uploader;
    private int folderIndex;//用户ID对100取余的值
    private String YEAR;
    private String MONTH;
    private String DAY_OF_MONTH;
    private String HOUR_OF_DAY;
    private String MINUTE;
    private String SECOND;
    /**
     * 0 before any video pick, 1 when adding a first video, 2 when replacing the existing one
     * after the user confirms.
     */
    private int videoReplace = 0;
    /**
     * Local path of the most recently saved cropped JPEG, set by savePhoto.
     */
    private String imageUri;
    private String timeStamp;
    /**
     * RefreshTime regenerates these three remote paths; each upload keeps the path it started
     * with.
     */
    private String videoPaths;//视频上传路径
    private String imgPath;//图片上传路径
    private String imgCoverPath;//封面上传路径
    private String imageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before HttpGameWorksInfo, because the response callback writes into
        // the views and into the adapter's photoList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_prticipate_activity);
        if (savedInstanceState != null) {
            imagesUri = savedInstanceState.getParcelable("imagesUri");
            isPass = savedInstanceState.getInt("isPass");
        }
        initView();
        HttpGameWorksInfo();
        match_upload_title_view.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back closes the screen without saving anything.
                finish();
            }
        });
    }

    private void initView() {
        worksId = getIntent().getStringExtra("worksId");
        gameId = getIntent().getStringExtra("gameId");
        // The launching Intent must supply titleType; a missing extra makes the equals check below
        // throw.
        titleType = getIntent().getStringExtra("titleType");
        match_upload_title_view = (TitleView) findViewById(R.id.match_upload_title_view);
        match_upload_title = (EditText) findViewById(R.id.match_upload_title);
        match_upload_describe_text = (EditText) findViewById(R.id.match_upload_describe_text);
        match_upload_number = (TextView) findViewById(R.id.match_upload_number);
        match_upload_recycler = (RecyclerView) findViewById(R.id.match_upload_recycler);
        match_upload_video_img = (ImageView) findViewById(R.id.match_upload_video_img);
        match_upload_works_img = (ImageView) findViewById(R.id.match_upload_works_img);
        match_upload_participate = (TextView) findViewById(R.id.match_upload_participate);
        match_competition_works_ly = (LinearLayout) findViewById(R.id.match_competition_works_ly);
        match_competition_video_ly = (LinearLayout) findViewById(R.id.match_competition_video_ly);
        if (titleType.equals("2")) {
            match_upload_title_view.setText("编辑作品");
            match_upload_participate.setText("保存");
        }
        dialog = new LoadingSpeedDialog(this);
        //进度框显示期间不可以对外面进行操作
        dialog.setCanceledOnTouchOutside(false);
        // The uploader receives the MD5 hash of the password rather than the plain value, and is
        // set to verify uploads by MD5.
        uploader = new ResumeUploader(SPACE, OPERATER, UpYunUtils.md5(PASSWORD));
        uploader.setCheckMD5(true);
        String storedUserId = PreferenceUtils.getPrefString(this, "user_id", "");
        // The stored user id must be numeric. An empty or non-numeric value makes parseInt throw,
        // and the screen then fails to start.
        int userId = Integer.parseInt(storedUserId);
        // For example, user id 12345 gives folderIndex 45, which becomes the first directory level of
        // every remote path.
        folderIndex = userId % 100;
        // 设置上传进度回调
        uploader.setOnProgressListener(new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength) {
                // Whole-number percentage, e.g. 512 of 1024 bytes gives 50, stored as 51. A
                // contentLength of 0 leaves the progress as it was.
                if (contentLength > 0) {
                    int progress = (int) (bytesWritten * 100 / contentLength);
                    LoadingSpeedDialog.progress = progress + 1;
                }
            }
        });
        // Caps the description at 300 characters. The watcher below updates the counter on every
        // change, including the setText done when server data loads.
        match_upload_describe_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        match_upload_describe_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                match_upload_number.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The adapter must exist before HttpGameWorksInfo's callback notifies it.
        initRecycleView();
        match_upload_works_img.setOnClickListener(uploadImageClickLis);
        match_upload_video_img.setOnClickListener(videoUploadClickLis);
        // Calling RefreshTime here makes sure fileCropUri and the remote paths are set before any
        // camera, crop or upload result can read them.
        RefreshTime();
        match_upload_participate.setOnClickListener(participateClickLis);
    }

    private void initRecycleView() {
        // The adapter holds photoList itself, so adding or removing entries followed by
        // notifyDataSetChanged is enough to update the grid.
        photoWallInfoAdapter = new PhotoWallInfoAdapter(MatchWorksInfoActivity.this, photoList, mMaxNum);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MatchWorksInfoActivity.this, 4);
        match_upload_recycler.setLayoutManager(gridLayoutManager);
        match_upload_recycler.setAdapter(photoWallInfoAdapter);
        photoWallInfoAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取比赛作品的详情
     */
    public void HttpGameWorksInfo() {
        // Query values are joined into the URL as they are, with no encoding.
        String getGameInfo = MyApplication.URL + "game/gameworksinfo?user_id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&token=" + PreferenceUtils.getPrefString(this, "token", "") + "&works_id=" + worksId;
        OkGo.get(getGameInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson first checks that "content" is present and not empty; only then
                        // does Gson map the whole response, so gameWorksInfo is assigned only on
                        // that path.
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object content = jsonObject.get("content");
                        if (content != null && !content.equals("")) {
                            gameWorksInfo = gson.fromJson(s, GameWorksInfo.class);
                            // Shows the photo section, the video section, or both, depending on
                            // which lists are non-empty; when both are empty no branch runs and
                            // the layouts keep their XML visibility.
                            if (!gameWorksInfo.getContent().getPhoto_list().isEmpty() && !gameWorksInfo.getContent().getVideo_list().isEmpty()) {
                                match_competition_works_ly.setVisibility(View.VISIBLE);
                                match_competition_video_ly.setVisibility(View.VISIBLE);
                            } else if (gameWorksInfo.getContent().getPhoto_list().isEmpty() && !gameWorksInfo.getContent().getVideo_list().isEmpty()) {
                                match_competition_works_ly.setVisibility(View.GONE);
                                match_competition_video_ly.setVisibility(View.VISIBLE);
                            } else if (!gameWorksInfo.getContent().getPhoto_list().isEmpty() && gameWorksInfo.getContent().getVideo_list().isEmpty()) {
                                match_competition_works_ly.setVisibility(View.VISIBLE);
                                match_competition_video_ly.setVisibility(View.GONE);
                            }
                            match_upload_title.setText(gameWorksInfo.getContent().getWorks_title());
                            match_upload_describe_text.setText(gameWorksInfo.getContent().getWorks_desc());
                            if (!gameWorksInfo.getContent().getPhoto_list().isEmpty()) {
                                // Server photos enter the grid with their real id and thumbnail
                                // URL; onItemDeleteClick tells them apart from local ones by the
                                // "http:" in that URL.
                                for (int i = 0; i < gameWorksInfo.getContent().getPhoto_list().size(); i++) {
                                    Map<String, String> maps = new HashMap<String, String>();
                                    maps.put("imageId", gameWorksInfo.getContent().getPhoto_list().get(i).getId());
                                    maps.put("imagePath", gameWorksInfo.getContent().getPhoto_list().get(i).getThumb_url());
                                    photoList.add(maps);
                                }
                                photoWallInfoAdapter.notifyDataSetChanged();
                            }
                            if (!gameWorksInfo.getContent().getVideo_list().isEmpty()) {
                                match_upload_video_img.setImageResource(R.mipmap.video_success);
                            }
                            // If the cover URL fails to load, Picasso shows the fallback drawable
                            // instead.
                            Picasso.with(MatchWorksInfoActivity.this).load(gameWorksInfo.getContent().getCover_url()).error(R.mipmap.zenlazo_four).into(match_upload_works_img);
                        }
                    }
                });
    }

    /**
     * When the entry already has a video, the user must confirm before videoReplace becomes 2;
     * otherwise videoReplace is 1. Both branches open a system video chooser under request code 1.
     */
    View.OnClickListener videoUploadClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (gameWorksInfo != null && !gameWorksInfo.getContent().getVideo_list().isEmpty()) {
                new AlertDialog(MatchWorksInfoActivity.this).builder().setTitle("确定要更换视频吗?")
                        .setMsg("更换后之前上传的视频将被删除").setMsgColor(R.color.color666)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                videoReplace = 2;
                                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                                getAlbum.setType("video/*");
                                getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                                startActivityForResult(getAlbum, IMAGE_PICKER_SELECT);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            } else {
                videoReplace = 1;
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.setType("video/*");
                getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(getAlbum, IMAGE_PICKER_SELECT);
            }
        }
    };
    /**
     * Glide-based loader required by the picker library's config to draw thumbnails.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
    /**
     * When a cover already exists, the user confirms the replacement first; in both branches
     * isPass is set to 1 before the chooser opens, so the later results are treated as a cover.
     */
    View.OnClickListener uploadImageClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (gameWorksInfo != null && !gameWorksInfo.getContent().getCover_url().equals("")) {
                new AlertDialog(MatchWorksInfoActivity.this).builder().setTitle("确定要更换作品封面吗?")
                        .setMsg("更换后之前上传的作品封面将被删除").setMsgColor(R.color.color666)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String coverUrl = gameWorksInfo.getContent().getCover_url();
                                isPass = 1;
                                openPhoto();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            } else {
                isPass = 1;
                openPhoto();
            }

        }
    };
    /**
     * Builds the works_files JSON array from whichever fragments exist, e.g. worksList
     * {"works_url":"/a.jpg","file_type":1} and videoList {"works_url":"/v.mp4","file_type":2} give
     * [{...a...},{...v...}]; when both are empty an empty string is sent.
     */
    View.OnClickListener participateClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (worksList.equals("") && videoList.equals("")) {
                worksFiles = "";
            } else if (!worksList.equals("") && videoList.equals("")) {
                worksFiles = "[" + worksList + "]";
            } else if (worksList.equals("") && !videoList.equals("")) {
                worksFiles = "[" + videoList + "]";
            } else if (!worksList.equals("") && !videoList.equals("")) {
                worksFiles = "[" + worksList + "," + videoList + "]";
            }
            // Joins the ids with commas and drops the trailing one, e.g. ["5","9"] gives "5,9".
            // When deleteDate is empty, deleteList keeps its previous value, which starts as "".
            if (deleteDate.size()>0)
            {
                StringBuffer b = new StringBuffer();
                for (int i = 0; i < deleteDate.size(); i++) {
                    b.append(deleteDate.get(i)+",");
                }
                deleteList = b.toString().substring(0, b.toString().length() - 1);
            }
            Log.d("aaaa","================上传作品和视频的路径============"+worksFiles);
            Log.d("aaaa","================删除文件的ID============"+deleteList);
            // coverUrl is still "" unless a cover upload has succeeded, and the title and
            // description are read from the fields inside HttpGameWorksSave.
            HttpGameWorksSave(gameId,worksId,coverUrl,worksFiles,deleteList);
        }
    };

    /**
     * 打开相册相机
     */
    public void openPhoto() {
        View outerView = getLayoutInflater().inflate(R.layout.video_choose_dialog, null);
        // This local dialog hides the progress dialog field of the same name, so the dismiss calls
        // below only close the chooser.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height, with full width, pushes the chooser to the bottom of
        // the screen as a sheet.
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
                // Gallery choice; the sheet closes whether or not permission is already granted.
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
     * When read permission is missing, this call only requests it and opens nothing; the user's
     * next tap goes down the else branch.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // The cover opens the system gallery, whose result is cropped to 4:3 under
            // CODE_GALLERY_REQUEST. The photo wall opens the picker library, whose result comes
            // back under REQUEST_CODE without cropping.
            if (isPass == 1) {
                PhotoUtils.openPic(MatchWorksInfoActivity.this, CODE_GALLERY_REQUEST);
            } else if (isPass == 2) {
                Album();
            }
        }
    }

    /**
     * True only when storage is mounted read-write; a read-only mount counts as absent.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Opens the picker library for a single image, with no crop and no camera cell; the chosen
     * paths come back in the "result" extra under REQUEST_CODE.
     */
    public void Album() {
        ImgSelActivity.startActivity(this, new ImgSelConfig.Builder(this, loader)
                // 是否多选
                .multiSelect(false)
                // “确定”按钮文字
                .btnText("确定")
                // 裁剪封面 宽高
                .cropSize(4, 3, IMAGE_X, IMAGE_Y)
                // 确定按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.camera_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("所有图片")
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(false)
                .maxNum(9)
                .build(), REQUEST_CODE);
    }

    //相机权限
    private void autoObtainCameraPermission() {
        // The camera flow needs both camera and storage read permission. When the camera was
        // refused before, a toast says so and the request is made again.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {
            //拥有权限，可以执行涉及到相机的操作
            if (hasSdcard()) {
                imagesUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imagesUri = FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(MatchWorksInfoActivity.this, imagesUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }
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
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The crop writes to fileCropUri, whose name was fixed by the last RefreshTime
                    // call.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    if (isPass == 1) {
                        // Devices whose Build.BRAND contains the checked string get their own
                        // aspect arguments; all other devices get 4:3 for the cover.
                        if (Build.BRAND.contains("HUAWEI")) {
                            PhotoUtils.cropImageUri(this, imagesUri, cropImageUri, 9998, 9999, IMAGE_X, IMAGE_Y, CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(this, imagesUri, cropImageUri, 4, 3, IMAGE_X, IMAGE_Y, CODE_RESULT_REQUEST);
                        }
                    } else if (isPass == 2) {
                        if (Build.BRAND.contains("HUAWEI")) {
                            PhotoUtils.cropImageUri(this, imagesUri, cropImageUri, 9998, 9999, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(this, imagesUri, cropImageUri, 0, 0, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }
                    }
                }
                break;
            // Only the cover flow opens the system gallery, so this case always crops to 4:3 at
            // 520 by 390.
            case CODE_GALLERY_REQUEST:
                // 取消选择时没有返回数据
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                if (hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The picked content URI is turned into a file path and back into a URI, so
                    // that on N and later it can be re-wrapped through the FileProvider before the
                    // cropper gets it.
                    String urls = PhotoUtils.getPath(this, data.getData());
                    Uri newUri = Uri.parse(urls);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newUri = FileProvider.getUriForFile(this, "com.zenlazo.adroid.zenlazo.fileprovider", new File(newUri.getPath()));
                    }
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 4, 3, IMAGE_X, IMAGE_Y, CODE_RESULT_REQUEST);
                } else {
                    ToastUtils.showShort(this, "设备没有SD卡！");
                }
                break;
            case CODE_RESULT_REQUEST:
                // A cancelled crop is ignored. When no bitmap is decoded, savePhoto is
                // skipped and imageUri keeps its earlier value, which the branches below then use.
                if (resultCode != RESULT_OK) {
                    break;
                }
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                if (bitmap != null) {
                    savePhoto(bitmap);
                }

                // A cover with a saved file gets a fresh imgCoverPath and starts uploading. With
                // no saved file, the placeholder image is shown instead.
                if (isPass == 1) {
                    if (imageUri != null) {
                        RefreshTime();
                        resumeCoverUpload(imageUri);
                        match_upload_works_img.setImageBitmap(bitmap);
                    } else {
                        match_upload_works_img.setImageResource(R.mipmap.photo_shang);
                    }
                } else if (isPass == 2 && imageUri != null) {
                    // The local entry is added to the grid with id "0" at once, before its upload
                    // finishes; the progress dialog stays up until resumeUpload's callback
                    // succeeds.
                    RefreshTime();
                    Map<String, String> maps = new HashMap<>();
                    maps.put("imageId", "0");
                    maps.put("imagePath", imageUri);
                    photoList.add(maps);
                    dialog.show();
                    resumeUpload(imageUri);
                    LoadingSpeedDialog.resumeUpload();
                }
                break;
            case IMAGE_PICKER_SELECT:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The chosen video URI is resolved to a file path; an empty result shows a toast
                // and nothing is uploaded.
                Uri uri = data.getData();
                String urlpath = UriUtils.getFileAbsolutePath(getApplicationContext(), uri);
                if (!urlpath.equals("")) {
                    RefreshTime();
                    UplodVideo(urlpath);
                } else {
                    Toast.makeText(this, "视频路劲为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // For the cover, each path is uploaded and the first one is shown; for the photo wall,
        // each path is added to the grid and uploaded with a freshly generated remote name.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                if (isPass == 1) {
                    RefreshTime();
                    resumeCoverUpload(path);
                    match_upload_works_img.setImageURI(Uri.parse("file://" + pathList.get(0)));
                } else if (isPass == 2) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("imageId", "0");
                    maps.put("imagePath", path);
                    photoList.add(maps);
                    RefreshTime();
                    dialog.show();
                    resumeUpload(path);
                    LoadingSpeedDialog.resumeUpload();
                }
            }
        }
        // Runs after every result, so any photoList change made above shows up in the grid.
        photoWallInfoAdapter.notifyDataSetChanged();
    }

    //点击回调
    @Override
    public void onItemClick(View view, int position) {
        // Below the limit, any tap switches to photo-wall mode and opens the chooser.
        if (mDatas.size() >= mMaxNum && mDatas != null) {
            Toast.makeText(this, "数量够了", Toast.LENGTH_SHORT).show();
        } else {
            isPass = 2;
            openPhoto();
        }
    }

    //删除图片回调
    @Override
    public void onItemDeleteClick(int position) {
        String url = photoList.get(position).get("imagePath");
        // Server photos record their id for delete_ids on save, while local additions are
        // dropped from the grid along with any remote path they uploaded.
        if (url.contains("http:")) {
            deleteImageId = photoList.get(position).get("imageId");
            deleteDate.add(deleteImageId);
            Log.d("aaaa", "==============删除的图片Id=======" + deleteImageId);
            photoList.remove(position);
            photoWallInfoAdapter.notifyDataSetChanged();
        } else {
            Log.d("aaaa", "==============删除的本地图片路径=======" + url);
            String remotePath = photoList.get(position).get("remotePath");
            if (remotePath != null && worksImagePath.remove(remotePath)) {
                StringBuffer b = new StringBuffer();
                for (int i = 0; i < worksImagePath.size(); i++) {
                    b.append("{\"works_url\":\"" + worksImagePath.get(i) + "\",\"file_type\":1},");
                }
                worksList = b.length() > 0 ? b.substring(0, b.length() - 1) : "";
            }
            photoList.remove(position);
            photoWallInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param photoBitmap
     */
    private void savePhoto(Bitmap photoBitmap) {
        // Crops are written under a fixed folder in external storage; mkdirs simply returns false
        // when the folder already exists.
        String path = Environment.getExternalStorageDirectory().getPath() + "/mymy/";
        // 保存图片到SDCard.
        RefreshTime();
        File photoDir = new File(path);
        //创建目录
        photoDir.mkdirs();
        String photoName = imageName;
        // imageUri is set before the stream opens and is cleared again if the file cannot be
        // opened.
        imageUri = path + photoName;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageUri);
            // Quality 100 keeps the JPEG at maximum quality.
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            imageUri = null;
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed in finally, so the file handle is released even
            // when writing throws.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上传封面的断点续传
     */
    public void resumeCoverUpload(String filePath) {
        // Uploads to the current imgCoverPath. On success coverUrl takes that remote path, which
        // is sent as cover_url on save; the progress dialog is not used here.
        File uploadFile = new File(filePath);
        final String coverPath = imgCoverPath;
        uploader.upload(uploadFile, coverPath, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    coverUrl = coverPath;
                } else {
                    Toast.makeText(MatchWorksInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 上传作品的断点续传
     */
    public void resumeUpload(final String filePath) {
        // On success the remote path is appended and worksList is rebuilt from all paths, e.g. two
        // uploads give {"works_url":"/p1.jpg","file_type":1},{"works_url":"/p2.jpg","file_type":1}
        // with the trailing comma removed.
        File uploadFile = new File(filePath);
        final String remotePath = imgPath;
        uploader.upload(uploadFile, remotePath, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    worksImagePath.add(remotePath);
                    for (Map<String, String> m : photoList) {
                        if ("0".equals(m.get("imageId")) && filePath.equals(m.get("imagePath")) && !m.containsKey("remotePath")) {
                            m.put("remotePath", remotePath);
                            break;
                        }
                    }
                    StringBuffer b = new StringBuffer();
                    for (int i = 0; i < worksImagePath.size(); i++) {
                        b.append("{\"works_url\":\"" + worksImagePath.get(i) + "\",\"file_type\":1},");
                    }
                    worksList = b.toString().substring(0, b.toString().length() - 1);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    Toast.makeText(MatchWorksInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 上传视频文件
     *
     * @param filePath
     */
    public void UplodVideo(String filePath) {
        // 3 表示以MB为单位
        double filesize = FileSizeUtil.getFileOrFilesSize(filePath, 3);
        if (filesize <= 50) {
            dialog.show();
            resumeVideoUpload(filePath);
            LoadingSpeedDialog.resumeUpload();
        } else {
            Toast.makeText(MatchWorksInfoActivity.this, "视频过大,请上传小于50MB的视频", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * videoList holds one object and is overwritten rather than appended, so only the latest
     * successful video is sent.
     */
    public void resumeVideoUpload(String filePath) {
        File uploadFile = new File(filePath);
        final String videoPath = videoPaths;
        uploader.upload(uploadFile, videoPath, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    if (videoReplace == 1) {
                        videoList = "{\"works_url\":\"" + videoPath + "\",\"file_type\":2}";
                        dialog.dismiss();
                        match_upload_video_img.setImageResource(R.mipmap.video_success);
                    } else if (videoReplace == 2) {
                        // On replace, the first existing server video's id is queued for deletion,
                        // but only after the new upload has succeeded.
                        deleteVideoId = gameWorksInfo.getContent().getVideo_list().get(0).getId();
                        deleteDate.add(deleteVideoId);
                        videoList = "{\"works_url\":\"" + videoPath + "\",\"file_type\":2}";
                        dialog.dismiss();
                        match_upload_video_img.setImageResource(R.mipmap.video_success);
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(MatchWorksInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //刷新资源时间
    public void RefreshTime() {
        // Builds a timestamp from the current local time and derives every remote and local file
        // name from it; each upload and crop flow calls this first.
        Calendar c = Calendar.getInstance();
        YEAR = String.valueOf(c.get(Calendar.YEAR));
        // Calendar months start at 0, hence the +1.
        MONTH = String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1);
        DAY_OF_MONTH = String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH));
        HOUR_OF_DAY = String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY));
        MINUTE = String.format(Locale.US, "%02d", c.get(Calendar.MINUTE));
        SECOND = String.format(Locale.US, "%02d", c.get(Calendar.SECOND));
        // Parts after the year are zero-padded, e.g. hour 9, minute 5, second 30 add "090530".
        timeStamp = YEAR + MONTH + DAY_OF_MONTH + HOUR_OF_DAY + MINUTE + SECOND;
        // For example, folderIndex 45, user 12345 and game 7 give
        // /game_file/45/12345/works_7_12345_<time>.jpg; the video and cover paths differ only in
        // prefix and extension.
        imgPath = "/game_file/" + folderIndex + "/" + PreferenceUtils.getPrefString(this, "user_id", "") + "/works_" + gameId + "_" + PreferenceUtils.getPrefString(this, "user_id", "") + "_" + timeStamp + ".jpg";
        videoPaths = "/game_file/" + folderIndex + "/" + PreferenceUtils.getPrefString(this, "user_id", "") + "/works_original_" + gameId + "_" + PreferenceUtils.getPrefString(this, "user_id", "") + "_" + timeStamp + ".mp4";
        imgCoverPath = "/game_file/" + folderIndex + "/" + PreferenceUtils.getPrefString(this, "user_id", "") + "/cover_" + gameId + "_" + PreferenceUtils.getPrefString(this, "user_id", "") + "_" + timeStamp + ".jpg";
        // Camera and gallery crops are written to this file and read back under
        // CODE_RESULT_REQUEST.
        fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo_" + timeStamp + ".jpg");
        imageName = "imagePhoto_" + timeStamp + ".jpg";
    }

    /**
     * Sends everything as form fields, with the title and description read from the inputs at call
     * time.
     */
    public void HttpGameWorksSave(String gameId,String worksId,String coverUrl,String worksFiles,String deleteIds)
    {
        OkGo.post(MyApplication.URL + "game/gameworkssave")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("game_id", gameId)
                .params("works_id", worksId)
                .params("cover_url", coverUrl)
                .params("works_title", match_upload_title.getText().toString())
                .params("works_desc", match_upload_describe_text.getText().toString())
                .params("works_files", worksFiles)
                .params("delete_ids", deleteIds)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        Object content = jsonObject.get("content");
                        Object message = jsonObject.get("message");
                        Object code = jsonObject.get("code");
                        Integer error = jsonObject.getInteger("error");
                        // error 0 shows the server message and closes the screen, error 1 shows
                        // the message and stays, and any other value does nothing.
                        if (error == 0) {
                            Toast.makeText(MatchWorksInfoActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (error == 1) {
                            Toast.makeText(MatchWorksInfoActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
