/*
 * Shows a progress dialog whose image spins only while the dialog is visible. The constructor
 * fills in the message, show() starts an endless one-second linear turn of the image after the
 * window appears, and dismiss() stops the turn before the dialog closes.
 */
package com.briletec.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletec.lib.R;

/**
 * Progress dialog: a spinning image above a message.
 */
public class LoadingDialog extends Dialog {

    private final ImageView ivLoading;

    public LoadingDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // dialog_loading must contain this view, because show() and dismiss() use it with no null
        // check.
        ivLoading = findViewById(R.id.iv_loading);
        TextView tvContent = findViewById(R.id.loading_content);
        tvContent.setText(msg);
    }

    /**
     * Whether the back key and touches outside close the dialog.
     */
    public void setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }

    @Override
    public void show() {
        super.show();
        // A pivot of 0.5 and 0.5 relative to the view itself turns the image about its own centre.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(rotate);
    }

    @Override
    public void dismiss() {
        // The turn is cleared first so that it stops on a view that is leaving the screen.
        ivLoading.clearAnimation();
        super.dismiss();
    }
}
