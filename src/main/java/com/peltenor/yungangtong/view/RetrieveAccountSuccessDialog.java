/*
 * A dialog that cannot be cancelled and shows a retrieved account number with one confirm button.
 * The number given to the constructor is written into its text view during onCreate, and the
 * title, number and button share a weight-500 typeface where the API allows it. Touches outside
 * and the back key are disabled, so in this class only the confirm tap closes it. That tap
 * notifies the optional listener with this dialog before dismissing it.
 */
package com.peltenor.yungangtong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltenor.yungangtong.R;

public class RetrieveAccountSuccessDialog extends Dialog {
    private Context context;
    private String number;

    private TextView tv_title;
    private TextView tv_number;
    private TextView tv_confirm;

    public RetrieveAccountSuccessDialog(Context context, String number, OnDialogListener listener) {
        super(context, R.style.PrivacyPolicyDialogStyle);
        this.context = context;
        this.number = number;
        this.onDialogListener = listener;
    }

    /**
     * The field is public and set from the constructor; null is allowed and simply skips the
     * callback.
     */
    public OnDialogListener onDialogListener;

    public interface OnDialogListener {
        void onDismiss(Dialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_retrieve_account_suceess);
        tv_title = findViewById(R.id.tv_title);
        tv_number = findViewById(R.id.tv_number);
        // The number is shown as given, with no fallback; a null number leaves the field blank,
        // because TextView treats null text as empty.
        tv_number.setText(number);
        tv_confirm = findViewById(R.id.tv_confirm);
        // Typeface.create with a weight exists only from API 28; below that, the three views fall
        // back to bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tv_title.setTypeface(typeface);
            tv_number.setTypeface(typeface);
            tv_confirm.setTypeface(typeface);
        } else {
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_number.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The confirm button becomes the only exit, because both outside touches and back presses
        // are ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback comes before dismiss, so the listener sees a dialog that is still
                // showing; an exception here would skip the dismiss.
                if (onDialogListener != null) onDialogListener.onDismiss(RetrieveAccountSuccessDialog.this);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
