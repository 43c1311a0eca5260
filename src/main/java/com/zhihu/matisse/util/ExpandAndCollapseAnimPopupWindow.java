/*
 * A popup window that opens by growing a content view from zero to its full height while fading
 * in, and closes by the reverse before really going away. Animation only happens after
 * setAnimationView has stored the view, height and duration and built both animator sets.
 * showAsDropDown shows the window through the parent's height adjustment, then plays the open set.
 * dismiss works in two passes that share the mIsDismiss flag: the first pass plays the close set,
 * and that set's end listener sets the flag and calls dismiss again to remove the window.
 */
package com.zhihu.matisse.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

public class ExpandAndCollapseAnimPopupWindow extends NougatFixPopwindow {

    private View mContentView;
    private AnimatorSet mOpenAnimator;
    private AnimatorSet mCloseAnimator;
    /**
     * Animation length in milliseconds; 200 unless setAnimationView changes it, and read only when
     * an animator set is built.
     */
    private int mDuration = 200;

    /**
     * Stays false until the close animation ends; it sends the next dismiss call to real removal,
     * and is then reset so a later dismiss animates again.
     */
    private boolean mIsDismiss = false;

    public ExpandAndCollapseAnimPopupWindow(Context context) {
        super(context);
        init();
    }

    public ExpandAndCollapseAnimPopupWindow(View window, int width, int height) {
        super(window, width, height);
        init();
    }

    private void init() {

    }

    /**
     * 设置动画
     *
     * @param contentView  内容View
     * @param contentHeight 内容实际高度
     * @param duration     动画时长
     */
    public void setAnimationView(View contentView, int contentHeight, int duration) {

        // The fields are assigned before the animators are built because both create methods read
        // mContentView, mContentHeight and mDuration.
        this.mContentView = contentView;
        this.mContentHeight = contentHeight;
        this.mDuration = duration;

        // Each set is built only on the first call; later calls update the fields but keep the
        // animators built from the first values.
        if (mOpenAnimator == null) {
            mOpenAnimator = createOpenAnimation();
        }
        if (mCloseAnimator == null) {
            mCloseAnimator = createCloseAnimation();
        }
        setOutsideTouchable(false);
    }

    /**
     * Full height the content grows to when opening and shrinks from when closing.
     */
    private int mContentHeight;

    /**
     * 设置dialog里布局及时时长
     *
     * @param contentView
     * @param duration
     */
    public void setAnimationView(View contentView, int duration) {
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so
        // getMeasuredHeight returns the view's unconstrained natural height.
        contentView.measure(0, 0);
        int contentHeight = contentView.getMeasuredHeight();
        setAnimationView(contentView, contentHeight, duration);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The window is shown first and the open set starts after it; with no set built, the
        // window just appears.
        super.showAsDropDown(anchor);
        if (mOpenAnimator != null) {
            mOpenAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        // Second pass, reached from the close set's end listener: really dismiss, then clear the
        // flag.
        if (mIsDismiss) {
            super.dismiss();
            mIsDismiss = false;
        } else {
            // First pass: start the close animation instead of dismissing, so the window stays
            // until the animation ends.
            if (mCloseAnimator != null) {
                mCloseAnimator.start();
            }
        }
    }

    /**
     * Builds an int animator that writes each value into contentView's layout height and reapplies
     * the params, e.g. 0 up to 300 when opening a 300 px view; the view needs non-null layout
     * params.
     */
    private static ValueAnimator createDropAnimator(final View contentView, int start, int end) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int height = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = height;
                contentView.setLayoutParams(layoutParams);
            }
        });
        return mAnimator;
    }

    /**
     * Height animates on mContentView while alpha animates on the window's own content view, both
     * played together over mDuration.
     */
    private AnimatorSet createOpenAnimation() {
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        AnimatorSet showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setDuration(mDuration);
        ValueAnimator animator = createDropAnimator(mContentView, 0, mContentHeight);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(), View.ALPHA, 0f, 1f);
        showAnimatorSet.playTogether(animator, objectAnimator);
        showAnimatorSet.setDuration(mDuration);
        return showAnimatorSet;
    }


    private AnimatorSet createCloseAnimation() {
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setDuration(mDuration);
        ValueAnimator heightAnimator = createDropAnimator(mContentView, mContentHeight, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(getContentView(), View.ALPHA, 1f, 0f);
        hideAnimatorSet.playTogether(heightAnimator, alphaAnimator);
        // The flag is set before dismiss is called, so that call takes the removal branch instead
        // of starting this animation again.
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsDismiss = true;
                dismiss();
            }
        });
        hideAnimatorSet.setDuration(mDuration);
        return hideAnimatorSet;
    }

}
