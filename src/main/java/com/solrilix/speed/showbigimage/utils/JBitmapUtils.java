/*
 * Computes a picture's scale against the window by comparing the picture's width-to-height ratio
 * with the window scale, then dividing along the limiting side by the window's matching size.
 */
package com.solrilix.speed.showbigimage.utils;

import android.content.Context;

import com.solrilix.speed.showbigimage.bean.PhotoInfo;
import com.briletec.lib.utils.LogUtil;

public class JBitmapUtils {
    /*
     * desc   : ${计算图片的缩放值}
     */
    public static float getCurrentPicOriginalScale(Context context,
                                                   PhotoInfo mPhotoInfo) {
        int pictureWidth = mPhotoInfo.getWidth();
        int pictureHeight = mPhotoInfo.getHeight();
        float imageScale = getImgScale(pictureWidth, pictureHeight);
        float windowScale = JWindowUtil.getWindowScale(context);
        LogUtil.e("BrowseImageActivity",
            "imgScale=" + imageScale);
        LogUtil.e("BrowseImageActivity",
            "mWindowScale=" + windowScale);
        float mScale = 1.0f;
        // For a 1000x500 picture (ratio 2.0), a window scale of 0.5 and a window width of 500, the
        // width branch gives 2.0.
        if (imageScale >= windowScale) {
            mScale = (pictureWidth * 1.0f) / JWindowUtil.getWindowWidth(context);
        } else {
            mScale = (pictureHeight * 1.0f) / JWindowUtil.getWindowHeight(context);
        }
        LogUtil.e("BrowseImageActivity",
            "mScale=" + mScale);
        return mScale;
    }

    /*
     * desc   : ${获取宽比高}
     */
    public static float getImgScale(float pictureWidth, float pictureHeight){

        // A zero height gives Infinity, or NaN when the width is also zero.
        return (pictureWidth* 1.0f) / pictureHeight;
    }
}
