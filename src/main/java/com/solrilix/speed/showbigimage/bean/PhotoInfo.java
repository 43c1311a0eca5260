/*
 * Holds a rectangle's position and size as plain integers in a serializable object, so the bounds
 * can be stored or passed along; build copies them from a Rect, and the width and height setters
 * log each value.
 */
package com.solrilix.speed.showbigimage.bean;

import android.graphics.Rect;

import com.briletec.lib.utils.LogUtil;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    /** 热点高度 */
    private int mHeight;
    /** 热点宽度 */
    private int mWidth;
    /** 热点左上角X坐标 */
    private int mLeft;
    /** 热点左上角Y坐标 */
    private int mTop;
    private static final long serialVersionUID = 206242631395113831L;

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        LogUtil.i("BrowseImageActivity",
            "height = " + height);
        this.mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        LogUtil.i("BrowseImageActivity",
            "width = " + width);
        this.mWidth = width;
    }

    public int getLeft() {
        return mLeft;
    }

    public void setLeft(int left) {
        this.mLeft = left;
    }

    public int getTop() {
        return mTop;
    }

    public void setTop(int top) {
        this.mTop = top;
    }

    /**
     * A null Rect leaves the fields unchanged and still returns this; for Rect(10, 20, 110, 70) it
     * stores left 10, top 20, width 100, height 50.
     */
    public PhotoInfo build(Rect mIn) {
        if (mIn != null){
            setHeight(mIn.height());
            setWidth(mIn.width());
            setLeft(mIn.left);
            setTop(mIn.top);
        }
        return this;
    }
}
