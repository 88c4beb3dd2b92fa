package com.zenlazo.adroid.zenlazo.activity.interfaces;

import android.widget.ImageView;

import com.zenlazo.adroid.zenlazo.entity.MyAlbunPhotoGridView;

/**
 * What the album grid reports to its screen: a click on a cell (the upload cell among
 * them), with the cell's position, its image view and a photo of the list.
 */
public interface MyAlbumInterfaces {
    void itemClick(int position, ImageView view, MyAlbunPhotoGridView.ContentBean item);
}
