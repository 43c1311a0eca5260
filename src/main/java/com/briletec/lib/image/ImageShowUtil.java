package com.briletec.lib.image;

import android.content.Context;
import android.widget.ImageView;

import com.briletec.lib.network.BackendHost;
import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class ImageShowUtil {

    /**
     * Loads the image at the given URL into the view.
     */
    public static void showNetImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(BackendHost.rewrite(url)).into(imageView);
    }
}
