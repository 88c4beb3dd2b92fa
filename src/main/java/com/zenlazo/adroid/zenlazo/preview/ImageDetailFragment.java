/*
 * A single page of the image preview. newInstance stores the URL in the arguments bundle, onCreate
 * reads it back, onCreateView finds the image and spinner views, and onActivityCreated starts the
 * Universal Image Loader request. That order matters because the load needs both the URL and the
 * views set by the earlier callbacks. The spinner appears when loading starts and is hidden on
 * success or failure.
 */
package com.zenlazo.adroid.zenlazo.preview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenlazo.adroid.zenlazo.R;

/**
 * One page of ImagePreviewActivity: shows the picture at the URL it was made for, with a spinner
 * while it loads.
 */
public class ImageDetailFragment extends Fragment {
    private static final String ARG_URL = "url";

    private String mImageUrl;
    private ImageView mImageView;
    private ProgressBar progressBar;

    /**
     * Passing the URL through setArguments instead of a constructor lets the framework recreate
     * the fragment with the same URL, because fragment arguments are kept across recreation.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is null when the fragment was created without newInstance.
        mImageUrl = getArguments() != null ? getArguments().getString(ARG_URL) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failed load shows the zenlazo_four mipmap. Results are cached in memory and on disk.
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The loader itself puts the bitmap, or the failure image, into mImageView. The listener
        // only toggles the spinner.
        ImageLoader.getInstance().displayImage(mImageUrl, mImageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
