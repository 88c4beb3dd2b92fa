package com.zenlazo.adroid.zenlazo.activity.interfaces;

import android.view.View;
import android.widget.ImageView;

import com.zenlazo.adroid.zenlazo.entity.CompanyPhotoList;

/**
 * Click listener of a company album cell: passes the click on to the screen's CompanyAlbumInterfaces
 * with what the adapter gave it.
 */
public class CompanyAlbumFavoitesItemClickLis implements View.OnClickListener {
    private final CompanyAlbumInterfaces albumInterfaces;
    private final int position;
    private final ImageView view;
    private final CompanyPhotoList.ContentBean item;

    public CompanyAlbumFavoitesItemClickLis(CompanyAlbumInterfaces albumInterfaces, int position,
                                            ImageView view, CompanyPhotoList.ContentBean item) {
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
