/*
 * Locates a drawable's on-screen rectangle inside an ImageView: it starts from the view's global
 * visible rect, shifts it by the image matrix translation, and sizes it by the drawable bounds
 * times the matrix scale.
 */
package com.solrilix.speed.showbigimage.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.widget.ImageView;

public class JMatrixUtil {
    /*
     * desc   : ${获取ImageView内Bitmap所在Rect}
     */
    public static Rect getDrawableBoundsInView(ImageView iv) {
        if (iv == null || iv.getDrawable() == null) return null;
        Rect bounds = new Rect();
        iv.getGlobalVisibleRect(bounds);
        Rect drawableBounds = iv.getDrawable().getBounds();

        Matrix imageMatrix = iv.getImageMatrix();
        float[] values = new float[9];
        // With no matrix the values stay zero, so there is no offset and both scales fall back to
        // 1.
        if (imageMatrix != null) {
            imageMatrix.getValues(values); //获取数值
        }
        bounds.left += (int) values[Matrix.MTRANS_X];
        bounds.top += (int) values[Matrix.MTRANS_Y];
        //图片可见区域的宽度
        float scaleX = values[Matrix.MSCALE_X];
        if (scaleX == 0) {
            scaleX = 1;
        }
        // For left 30, a drawable width of 200 and scaleX 1.5, right becomes 330.
        bounds.right = (int) (bounds.left + drawableBounds.width() * scaleX);
        //图片可见区域的高度
        float scaleY = values[Matrix.MSCALE_Y];
        if (scaleY == 0) {
            scaleY = 1;
        }
        bounds.bottom = (int) (bounds.top + drawableBounds.height() * scaleY);
        return bounds;
    }
}
