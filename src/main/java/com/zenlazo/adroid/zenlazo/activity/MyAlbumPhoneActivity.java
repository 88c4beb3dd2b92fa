/*
 * Shows the user's work photos in a grid. Picking a photo uploads it, and photos can be picked out
 * and deleted. Every change goes through the server: an upload or delete is followed by
 * HttpPhotoList. That call replaces the photos list and rebuilds the adapter through showPhotos.
 * The selection marks live in the adapter, so each reload or mode switch starts with nothing
 * picked. The selecting flag decides whether the rebuilt adapter shows check boxes and whether
 * grid taps toggle them.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.BaseActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.interfaces.MyAlbumInterfaces;
import com.zenlazo.adroid.zenlazo.adapter.MyAlbunPhotoGridviewAdapter;
import com.zenlazo.adroid.zenlazo.entity.MyAlbunPhotoGridView;
import com.zenlazo.adroid.zenlazo.utils.PhotoUtils;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 作品相册 - 相册管理: the user's work photos in a grid whose last cell uploads a new photo from the
 * gallery. "管理" switches to picking photos (check boxes), and "删除所选" deletes the picked ones.
 */
public class MyAlbumPhoneActivity extends BaseActivity implements MyAlbumInterfaces {
    /**
     * Gallery request code, matched in onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    /** Longest side of an uploaded photo. */
    private static final int PHOTO_SIZE = 1280;

    private TitleView my_album_phone_view_title;
    private GridView my_album_phone_grid;
    private TextView my_album_phone_delete;
    /**
     * Replaced by showPhotos on every reload and mode switch, together with its selection map.
     */
    private MyAlbunPhotoGridviewAdapter adapter;
    /**
     * A new list is assigned on each reload. Positions in the adapter's selection map index into
     * this list.
     */
    private List<MyAlbunPhotoGridView.ContentBean> photos = new ArrayList<>();
    /** True while photos are being picked for deletion. */
    private boolean selecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_album_phone_activity);
        my_album_phone_view_title = (TitleView) findViewById(R.id.my_album_phone_view_title);
        my_album_phone_grid = (GridView) findViewById(R.id.my_album_phone_grid);
        my_album_phone_delete = (TextView) findViewById(R.id.my_album_phone_delete);

        my_album_phone_view_title.setOnLeftClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        my_album_phone_view_title.setOnRightClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the mode off also rebuilds the grid without check boxes and drops any
                // selection.
                selecting = !selecting;
                my_album_phone_delete.setVisibility(selecting ? View.VISIBLE : View.GONE);
                showPhotos();
            }
        });
        my_album_phone_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The upload cell (past the photos) handles its own clicks.
                if (selecting && position < photos.size()) {
                    // Flips the mark for this position in the adapter's map.
                    adapter.setItemisSelectedMap(position, !adapter.getisSelectedAt(position));
                }
            }
        });
        my_album_phone_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder ids = new StringBuilder();
                // Worked example: photos at positions 0 and 2, with ids 11 and 15, are marked.
                // This builds "11,15", in the map's iteration order. Entries marked false, or
                // beyond the current list, are skipped.
                for (Map.Entry<Integer, Boolean> e : adapter.getAllSelected().entrySet()) {
                    if (e.getValue() && e.getKey() < photos.size()) {
                        if (ids.length() > 0) {
                            ids.append(",");
                        }
                        ids.append(photos.get(e.getKey()).getId());
                    }
                }
                // Nothing marked means no request.
                if (ids.length() == 0) {
                    Toast.makeText(MyAlbumPhoneActivity.this, "请选择要删除的照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Selecting mode stays on after the delete. The reload that follows clears the
                // marks.
                HttpPhotoDelete(ids.toString());
            }
        });
        // First load. The grid stays empty until it replies.
        HttpPhotoList();
    }

    private void showPhotos() {
        // This activity is passed as the MyAlbumInterfaces listener, so the adapter's upload cell
        // calls back into itemClick.
        adapter = new MyAlbunPhotoGridviewAdapter(this, this, photos, selecting);
        my_album_phone_grid.setAdapter(adapter);
    }

    /**
     * The upload cell was tapped: pick a photo from the gallery.
     */
    @Override
    public void itemClick(int position, ImageView view, MyAlbunPhotoGridView.ContentBean item) {
        // The position, view and item arguments are not used; every call opens the picker.
        PhotoUtils.openPicWithPermission(this, CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode != CODE_GALLERY_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked = PhotoUtils.getBitmapFromUri(data.getData(), this);
        if (picked == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shrunk to PHOTO_SIZE, encoded as a JPEG data URI and uploaded with no preview step; the
        // reload after the reply shows the result.
        HttpPhotoUpload(PhotoUtils.toJpegDataUri(PhotoUtils.scaleDown(picked, PHOTO_SIZE)));
    }

    /**
     * 我的作品照片 (all albums)
     */
    public void HttpPhotoList() {
        // A GET with the user id in the query; type=0 and gid=0 are sent as fixed values. No token
        // is sent.
        OkGo.<String>get(MyApplication.URL + "talent/talentphotolist?id=" + PreferenceUtils.getPrefString(this, "user_id", "") + "&type=0&gid=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Starts from an empty list. A missing or empty content field therefore
                        // leaves the grid with no photos rather than the old ones.
                        photos = new ArrayList<>();
                        Object content = JSON.parseObject(s).get("content");
                        if (content != null && !content.equals("")) {
                            MyAlbunPhotoGridView photoList = new Gson().fromJson(s, MyAlbunPhotoGridView.class);
                            photos.addAll(photoList.getContent());
                        }
                        // Runs even when nothing was returned, so the grid and adapter always
                        // match the new list.
                        showPhotos();
                    }
                });
    }

    /**
     * 上传作品照片
     */
    public void HttpPhotoUpload(String imgData) {
        OkGo.<String>post(MyApplication.URL + "member/userphotoupload")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("imgData", imgData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The message is shown and the list reloads whatever the outcome.
                        Toast.makeText(MyAlbumPhoneActivity.this, JSON.parseObject(s).getString("message"), Toast.LENGTH_SHORT).show();
                        HttpPhotoList();
                    }
                });
    }

    /**
     * 删除作品照片, ids joined by commas
     */
    public void HttpPhotoDelete(String ids) {
        OkGo.<String>post(MyApplication.URL + "member/userphotodelete")
                .params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
                .params("token", PreferenceUtils.getPrefString(this, "token", ""))
                .params("ids", ids)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Toast.makeText(MyAlbumPhoneActivity.this, JSON.parseObject(s).getString("message"), Toast.LENGTH_SHORT).show();
                        // Reloading rebuilds the adapter, which clears every mark along with the
                        // deleted photos.
                        HttpPhotoList();
                    }
                });
    }
}
