/*
 * A PopupWindow that passes each constructor straight to the platform class and changes only
 * showAsDropDown(View). On Android 7.0 (API 24) and later it sets the window height to the space
 * from the anchor's visible bottom edge to the bottom of the display before showing; older
 * versions show the window unchanged.
 */
package com.zhihu.matisse.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class NougatFixPopwindow extends PopupWindow {

    public NougatFixPopwindow(Context context) {
        super(context);
    }

    public NougatFixPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NougatFixPopwindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NougatFixPopwindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NougatFixPopwindow() {
    }

    public NougatFixPopwindow(View contentView) {
        super(contentView);
    }

    public NougatFixPopwindow(int width, int height) {
        super(width, height);
    }

    public NougatFixPopwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public NougatFixPopwindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Height is the display height minus the anchor's bottom in screen coordinates, e.g.
            // 1920 - 400 = 1520 px, replacing any height set earlier.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
            super.showAsDropDown(anchor);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
