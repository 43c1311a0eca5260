/*
 * Converts dp and sp sizes to pixels using the context's display metrics, finds the Activity that
 * hosts a view by walking up its parent chain, and renders one line of text onto a rounded,
 * colored bitmap that is returned as a Drawable. The text drawable uses dpToPx for its fixed side
 * padding.
 */
package com.peltenor.yungangtong.navi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 视图工具类
 */
public class ViewUtils {

    /**
     * Returns a fractional pixel value. For example, 3 dp on a display with density 2 gives 6.0,
     * and callers that need whole pixels cast it themselves.
     */
    public static float dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Unlike dpToPx, the result is truncated to int, so 13.5 pixels becomes 13. The sp scale also
     * follows the user's font size setting.
     */
    public static int spToPx(Context context, float sp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    public static Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        // Climbs one parent at a time until a view's context is an Activity, and returns null once
        // the chain runs out of parents.
        while (!(view.getContext() instanceof Activity)) {
            view = (View) view.getParent();
            if (view == null) {
                return null;
            }
        }
        return (Activity) view.getContext();
    }

    /**
     * 生成带背景的文字图片
     *
     * @param context         上下文
     * @param text            文字内容
     * @param textColor       文字颜色
     * @param backgroundColor 背景颜色
     * @param textSize        文字大小
     * @param borderRadius    背景圆角大小
     * @return Drawable
     */
    public static Drawable createTextDrawable(Context context, String text, int textColor, int backgroundColor, float textSize, float borderRadius) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float textWidth = textPaint.measureText(text);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting it gives the full line height. For example, an ascent
        // of -28 and a descent of 7 yield 35 px.
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        //文字左右边距
        int textPaddingLeftRight = (int) ViewUtils.dpToPx(context, 3);
        // Padding is added on both sides. For example, text 40.5 px wide with 6 px of padding
        // gives a bitmap 52 px wide after truncation.
        int width = (int) (textWidth + textPaddingLeftRight * 2);
        int height = (int) (textHeight);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        Paint bgPaint = new Paint();
        bgPaint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(0, 0, width, height), borderRadius, borderRadius, bgPaint);

        // Draw the text
        canvas.drawText(text, textPaddingLeftRight, height - fontMetrics.bottom, textPaint);
        return new BitmapDrawable(context.getResources(), bmp);
    }

}
