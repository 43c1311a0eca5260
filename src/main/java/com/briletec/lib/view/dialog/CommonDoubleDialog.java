/*
 * Builds a two-button dialog from values collected by a fluent Builder. Each setter only stores a
 * value and returns the Builder. createDialog inflates the layout, applies every stored value to
 * the title, content, confirm and cancel TextViews, and wires the click and back-key callbacks.
 * The Builder creates its dialog in its constructor, and createDialog returns that same instance,
 * so setters must be called before createDialog to take effect. Button clicks and the back key go
 * to an IDialogDoubleOperationListener; on clicks an optional ISensorsClickListener is told first,
 * and closing the dialog is left to those listeners.
 */
package com.briletec.lib.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briletec.lib.R;
import com.briletec.lib.view.dialog.listener.IDialogDoubleOperationListener;
import com.briletec.lib.view.dialog.listener.ISensorsClickListener;

import me.jessyan.autosize.AutoSize;

/**
 * 双按钮的通用弹框
 */
public class CommonDoubleDialog extends Dialog {

    /**
     * Private, so instances come only from Builder, which passes themeResId straight to Dialog; a
     * value of 0 lets Dialog use the context's default dialog theme.
     */
    private CommonDoubleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the dialog's settings until createDialog runs; one Builder owns exactly one dialog
     * instance, created in its constructor.
     */
    public static final class Builder {

        private Context context;

        private CommonDoubleDialog dialog;

        private String titleStr;
        private String contentStr;
        private String confirmStr;
        private String cancelStr;

        /**
         * Assigned by createDialog from the inflated layout and null before that call.
         */
        private TextView titleTv;
        private TextView contentTv;
        private TextView confirmTv;
        private TextView cancelTv;

        /**
         * Sizes are in sp; a value of 0 or less leaves the size defined by the layout.
         */
        private int titleTextSize;
        private int contentTextSize;
        private int confirmTextSize;
        private int cancelTextSize;

        /**
         * Title and content colors are color ints applied directly; 0, the default, is read as
         * unset, so the layout's color stays.
         */
        private int titleTextColor;
        private int contentTextColor;
        /**
         * Confirm and cancel colors are color resource ids, resolved through
         * ContextCompat.getColor in createDialog, and they apply only when greater than 0.
         */
        private int confirmTextColor = R.color.color_0089ff;
        private int cancelTextColor = R.color.color_03102a;

        /**
         * Holds Typeface style constants such as Typeface.BOLD; 0 or less falls back to
         * Typeface.NORMAL, so the layout's typeface is always replaced.
         */
        private int titleTextStyle;//设置和默认一样的Typeface
        private int contentTextStyle;
        private int confirmTextStyle;
        private int cancelTextStyle;

        /**
         * Applied to the content TextView on every build; with NO_GRAVITY, TextView.setGravity
         * adds START and TOP, so the content sits top-left unless a gravity is set.
         */
        private int gravity = Gravity.NO_GRAVITY;

        /**
         * Both flags are false by default, so unless they are set, neither an outside touch nor
         * the back key closes the dialog.
         */
        private boolean canTouchOutside;
        private boolean canTouchBackPress;

        private IDialogDoubleOperationListener listener;
        private ISensorsClickListener sensorsClickListener;

        public Builder(Context context) {
            this(context, 0);
        }

        /**
         * 支持传入默认style
         *
         * @param themeId 默认style
         */
        public Builder(Context context, int themeId) {
            this.context = context;
            // For an Activity context, AutoSize adaptation is cancelled before the dialog is
            // created, so the dialog is built without it; other contexts skip this step.
            if (context instanceof Activity) {
                AutoSize.cancelAdapt((Activity) context);
            }
            dialog = new CommonDoubleDialog(context, themeId);
        }


        /**
         * 创建Dialog
         *
         * @return Dialog
         */
        @SuppressLint("InflateParams")
        public CommonDoubleDialog createDialog() {
            //创建布局
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_global_double_operation, null);
            // The content view is added with MATCH_PARENT so the inflated layout fills the window,
            // which is stretched to full screen below.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            //设置Window全屏
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves the layout's own drawing as the only
                // visible backdrop; getWindow can return null, so both window calls are guarded.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            titleTv = layout.findViewById(R.id.tv_dialog_global_title);
            contentTv = layout.findViewById(R.id.tv_dialog_global_content);
            confirmTv = layout.findViewById(R.id.tv_global_double_agree);
            cancelTv = layout.findViewById(R.id.tv_global_double_disagree);
            //给布局添加元素
            if (!TextUtils.isEmpty(titleStr)) {
                titleTv.setText(titleStr);
            } else {
                // A null or empty title removes the title view with GONE, so it takes no space;
                // empty content or button text instead keeps the layout's text.
                titleTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(contentStr)) {
                contentTv.setText(contentStr);
            }
            if (!TextUtils.isEmpty(confirmStr)) {
                confirmTv.setText(confirmStr);
            }
            if (!TextUtils.isEmpty(cancelStr)) {
                cancelTv.setText(cancelStr);
            }

            contentTv.setGravity(gravity);

            //设置文字大小
            if (titleTextSize > 0) {
                // setTextSize(int) reads the value as sp; for example, 16 gives 16sp.
                titleTv.setTextSize(titleTextSize);
            }
            if (contentTextSize > 0) {
                contentTv.setTextSize(contentTextSize);
            }
            if (confirmTextSize > 0) {
                confirmTv.setTextSize(confirmTextSize);
            }
            if (cancelTextSize > 0) {
                cancelTv.setTextSize(cancelTextSize);
            }

            //颜色
            if (titleTextColor != 0) {
                // A color int of exactly 0 is never applied, because 0 means unset.
                titleTv.setTextColor(titleTextColor);
            }
            if (contentTextColor != 0) {
                contentTv.setTextColor(contentTextColor);
            }
            if (confirmTextColor > 0) {
                // The resource id is resolved against the Builder's context at build time.
                confirmTv.setTextColor(ContextCompat.getColor(context, confirmTextColor));
            }
            if (cancelTextColor > 0) {
                cancelTv.setTextColor(ContextCompat.getColor(context, cancelTextColor));
            }

            //文字样式
            if (titleTextStyle > 0) {
                // Example: setTitleTextStyle(Typeface.BOLD) passes 1 and gives the default bold
                // typeface, while leaving it at 0 gives the default normal typeface.
                titleTv.setTypeface(Typeface.defaultFromStyle(titleTextStyle));
            } else {
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (contentTextStyle > 0) {
                contentTv.setTypeface(Typeface.defaultFromStyle(contentTextStyle));
            } else {
                contentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (confirmTextStyle > 0) {
                confirmTv.setTypeface(Typeface.defaultFromStyle(confirmTextStyle));
            } else {
                confirmTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (cancelTextStyle > 0) {
                cancelTv.setTypeface(Typeface.defaultFromStyle(cancelTextStyle));
            } else {
                cancelTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            dialog.setCanceledOnTouchOutside(canTouchOutside);
            dialog.setCancelable(canTouchBackPress);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first ACTION_DOWN of a back press reaches the listener; ACTION_UP
                    // and auto-repeat from a held key are skipped, so onKeyBack fires once per
                    // press. Builder.this.dialog passes the CommonDoubleDialog, because the
                    // parameter named dialog hides the field.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        listener.onKeyBack(Builder.this.dialog);
                    }
                    // Returning false leaves the event unconsumed, so the Dialog's normal back
                    // handling still follows and cancels the dialog when it is cancelable.
                    return false;
                }
            });

            // The optional sensors listener runs before the operation listener, which must be set
            // before any click; the dialog stays shown unless the listener closes it.
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sensorsClickListener != null) {
                        sensorsClickListener.onConfirmClick(view);
                    }
                    // Here dialog is the Builder's field, since View.OnClickListener has no dialog
                    // parameter to hide it.
                    listener.onConfirm(dialog);
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sensorsClickListener != null) {
                        sensorsClickListener.onCancelClick(view);
                    }
                    listener.onCancel(dialog);
                }
            });

            // Returns the instance made in the constructor, with the views and callbacks applied.
            return dialog;
        }

        /**
         * 设置标题
         *
         * @param titleStr 标题
         * @return Builder
         */
        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        /**
         * 设置内容
         *
         * @param contentStr 内容
         * @return Builder
         */
        public Builder setContentStr(String contentStr) {
            this.contentStr = contentStr;
            return this;
        }

        /**
         * 设置确定按钮text
         *
         * @param confirmStr 确定按钮text
         * @return Builder
         */
        public Builder setConfirmStr(String confirmStr) {
            this.confirmStr = confirmStr;
            return this;
        }

        /**
         * 设置取消按钮text
         *
         * @param cancelStr 取消按钮text
         * @return Builder
         */
        public Builder setCancelStr(String cancelStr) {
            this.cancelStr = cancelStr;
            return this;
        }

        //文字大小
        public Builder setTitleTextSize(int textSize) {
            this.titleTextSize = textSize;
            return this;
        }

        public Builder setContentTextSize(int textSize) {
            this.contentTextSize = textSize;
            return this;
        }

        public Builder setConfirmTextSize(int textSize) {
            this.confirmTextSize = textSize;
            return this;
        }

        public Builder setCancelTextSize(int textSize) {
            this.cancelTextSize = textSize;
            return this;
        }

        //字体颜色
        public Builder setTitleTextColor(int textColor) {
            this.titleTextColor = textColor;
            return this;
        }

        public Builder setContentTextColor(int textColor) {
            this.contentTextColor = textColor;
            return this;
        }

        /**
         * Expects a color resource id, unlike setTitleTextColor and setContentTextColor, which
         * take color ints.
         */
        public Builder setConfirmTextColor(int textColor) {
            this.confirmTextColor = textColor;
            return this;
        }

        public Builder setCancelTextColor(int textColor) {
            this.cancelTextColor = textColor;
            return this;
        }

        //文字样式
        public Builder setTitleTextStyle(int textStyle) {
            this.titleTextStyle = textStyle;
            return this;
        }

        public Builder setContentTextStyle(int textStyle) {
            this.contentTextStyle = textStyle;
            return this;
        }

        public Builder setConfirmTextStyle(int textStyle) {
            this.confirmTextStyle = textStyle;
            return this;
        }

        public Builder setCancelTextStyle(int textStyle) {
            this.cancelTextStyle = textStyle;
            return this;
        }

        //内容文本位置
        public Builder setContentGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        //设置是否可触摸外部
        public Builder setCanTouchOutside(boolean canTouchOutside) {
            this.canTouchOutside = canTouchOutside;
            return this;
        }

        //设置是否可以触摸返回键
        public Builder setCanTouchBackPress(boolean canTouchBackPress) {
            // Feeds setCancelable, so false keeps the dialog up on a back press while the key
            // listener still calls onKeyBack.
            this.canTouchBackPress = canTouchBackPress;
            return this;
        }

        //设置监听
        public Builder setListener(IDialogDoubleOperationListener listener) {
            this.listener = listener;
            return this;
        }

        //设置神策监听，可统计点击事件
        public Builder setSensorsClickListener(ISensorsClickListener sensorsClickListener) {
            // Optional; when it is null, clicks go only to the main listener.
            this.sensorsClickListener = sensorsClickListener;
            return this;
        }

    }
}
