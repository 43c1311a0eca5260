/*
 * A dialog that cannot be cancelled and reports a failed account lookup, with one confirm button.
 * The message comes from the constructor, or from a built-in default when it is null or empty.
 * Touches outside and the back key are disabled, so within this class the confirm tap is the only
 * way out. That tap first calls the listener with this dialog and then dismisses it.
 */
package com.peltenor.yungangtong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltenor.yungangtong.R;

public class RetrieveAccountFailureDialog extends Dialog {
    private Context context;
    private String msg;

    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_confirm;

    public RetrieveAccountFailureDialog(Context context, String msg, OnDialogListener listener) {
        super(context, R.style.PrivacyPolicyDialogStyle);
        this.context = context;
        this.msg = msg;
        this.onDialogListener = listener;
    }

    /**
     * The field is public and may be null; the click handler checks it before each call, and
     * replacing it before the tap changes who is notified.
     */
    public OnDialogListener onDialogListener;

    public interface OnDialogListener {
        void onDismiss(Dialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_retrieve_account_failure);
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        // The default text covers both a null and an empty msg.
        tv_msg.setText(TextUtils.isEmpty(msg) ? "由于检测到您的身份信息尚未关联平台帐号,所以目前无法成功查询,请重新输入身份信息" : msg);
        tv_confirm = findViewById(R.id.tv_confirm);
        // The weight-500 typeface needs API 28; earlier devices use bold on the title and the
        // button instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tv_title.setTypeface(typeface);
            tv_confirm.setTypeface(typeface);
        } else {
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing. If it throws, the dismiss
                // below is skipped.
                if (onDialogListener != null) onDialogListener.onDismiss(RetrieveAccountFailureDialog.this);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
