/*
 * A modal progress dialog with a title line, a percentage label and a progress bar whose range is
 * 0 to 100. onCreate inflates the layout, takes the title from msg or a default, and sets a
 * heavier typeface on the percentage. Callers then push values through setProgress. The views it
 * uses are assigned only in onCreate, and Dialog runs onCreate on the first create or show, so
 * calling setProgress before that throws a NullPointerException.
 */
package com.peltenor.yungangtong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltenor.yungangtong.R;

public class DownloadZipDialog extends Dialog {
    private Context context;
    private String msg;

    private ProgressBar progressBar;
    private TextView tv_tilte_notice;
    private TextView tv_progress;

    /**
     * This constructor leaves msg null, so the dialog shows the default title and uses the
     * R.style.dialog theme.
     */
    public DownloadZipDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public DownloadZipDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        this.context = context;
        this.msg = msg;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_download_zip, null);
        progressBar = view.findViewById(R.id.progressBar);
        tv_tilte_notice = view.findViewById(R.id.tv_tilte_notice);
        tv_progress = view.findViewById(R.id.tv_progress);
        // TextUtils.isEmpty treats null and "" the same way, so both get the default text.
        if (TextUtils.isEmpty(msg)) {
            tv_tilte_notice.setText("小程序正在加载中...");
        } else {
            tv_tilte_notice.setText(msg);
        }
        // The weight-based Typeface.create overload exists only from API 28 (P). Older devices
        // fall back to plain bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tv_progress.setTypeface(typeface);
        } else {
            tv_progress.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        setContentView(view);
        // Touches outside and the back key are both disabled, so only a dismiss call in code
        // closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        progressBar.setMax(100);
        progressBar.setProgress(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The value is not clamped here. ProgressBar limits itself to 0..100, but the label shows the
     * raw number, so 150 shows "150%" over a full bar.
     */
    public void setProgress(int progress) {
        tv_progress.setText(progress + "%");
        progressBar.setProgress(progress);
    }
}
