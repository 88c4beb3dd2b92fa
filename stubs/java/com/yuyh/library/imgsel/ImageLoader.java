// Stand-in for the image selector's ImageLoader (com.yuyh.library.imgsel): the caller's way of
// loading a picture from a path into an ImageView.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
