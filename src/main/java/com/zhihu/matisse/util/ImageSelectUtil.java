/*
 * Opens the Matisse image picker directly, with no permission request, allowing up to
 * maxSelectable images plus an in-grid camera entry, and returns the picks to the activity under
 * requestCode.
 */
package com.zhihu.matisse.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.engine.impl.Glide4Engine;

public class ImageSelectUtil {
    public static void selectImage(Activity activity, int maxSelectable, int requestCode) {
        // Same settings as the storage branch of ImageMultiPermissionUtil, but reached without any
        // permission request, whereas that class opens the picker only after a grant.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .capture(true)
                .maxSelectable(maxSelectable)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .originalEnable(false)
                .maxOriginalSize(20)
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCode);
    }
}
