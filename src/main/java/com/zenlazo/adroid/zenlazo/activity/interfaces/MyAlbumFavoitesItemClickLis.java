package com.zenlazo.adroid.zenlazo.activity.interfaces;

import android.view.View;
import android.widget.ImageView;

import com.zenlazo.adroid.zenlazo.entity.MyAlbunPhotoGridView;

/**
 * Click listener of an album cell: passes the click on to the screen's MyAlbumInterfaces
 * with what the adapter gave it.
 */
public class MyAlbumFavoitesItemClickLis implements View.OnClickListener {
    private final MyAlbumInterfaces albumInterfaces;
    private final int position;
    private final ImageView view;
    private final MyAlbunPhotoGridView.ContentBean item;

    public MyAlbumFavoitesItemClickLis(MyAlbumInterfaces albumInterfaces, int position,
                                       ImageView view, MyAlbunPhotoGridView.ContentBean item) {
        this.albumInterfaces = albumInterfaces;
        this.position = position;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (albumInterfaces != null) {
            albumInterfaces.itemClick(position, view, item);
        }
    }
}
