/*
 * Builds a one-button dialog. Setters store values, and createDialog inflates the single-button
 * layout, applies texts, sizes, colors, typefaces and gravity, and wires callbacks to an
 * ICommonSingleDialogListener. It adds an optional "don't show again" row. The row's checked state
 * lives in the Builder, flips on each tap of the row, and is written through SPUtil under a key
 * the caller gives when the OK button is tapped. The Builder creates its dialog up front, and
 * createDialog returns that instance, so settings must be made before createDialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletec.lib.R;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.view.dialog.listener.ICommonSingleDialogListener;

import me.jessyan.autosize.AutoSize;

/**
 * 单按钮的通用弹框
 */
public class CommonSingleDialog extends Dialog {

    /**
     * Public, so the dialog can also be built directly, without the Builder's layout or callbacks.
     */
    public CommonSingleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static final class Builder {

        private Context context;

        private CommonSingleDialog dialog;

        private String titleStr;
        private String contentStr;
        private String okStr;

        private TextView titleTv;
        private TextView contentTv;
        private TextView okTv;
        /**
         * Package-private, unlike the other view fields; createDialog sets it from the inflated
         * layout.
         */
        LinearLayout llDontHint;
        ImageView ivDontHint;

        private int titleTextSize;
        private int contentTextSize;
        private int okTextSize;

        private int titleTextColor;
        private int contentTextColor;
        /**
         * All three colors here are color ints applied directly, including the button's; 0, the
         * default, keeps the layout's color.
         */
        private int okTextColor;

        private int titleTextStyle;//设置和默认一样的Typeface
        private int contentTextStyle;
        private int okTextStyle;

        /**
         * The key passed to SPUtil.setDontHintStatus; it is used only when showDontHint is true.
         */
        private String dontHintType;//以谁为标识存储是否不再提示类型
        /**
         * Starts false for each Builder and flips on each tap of the don't-hint row; it is never
         * read back from storage, so the box always opens unchecked.
         */
        private boolean isCheckedDontHint;//是否不再提示

        private int gravity = Gravity.NO_GRAVITY;

        private boolean canTouchOutside;
        private boolean canTouchBackPress;

        /**
         * Controls both whether the row is visible and whether an OK tap saves the checked state.
         */
        private boolean showDontHint;

        private ICommonSingleDialogListener listener;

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
            // created; other contexts skip this step.
            if (context instanceof Activity) {
                AutoSize.cancelAdapt((Activity) context);
            }
            dialog = new CommonSingleDialog(context, themeId);
        }


        /**
         * 创建Dialog
         *
         * @return Dialog
         */
        @SuppressLint("InflateParams")
        public CommonSingleDialog createDialog() {
            //创建布局
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common_single, null);
            // Fills the window, which is made full screen and transparent below, so the layout
            // provides the whole visible backdrop.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            //设置Window全屏
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            titleTv = layout.findViewById(R.id.tv_dialog_global_title);
            contentTv = layout.findViewById(R.id.tv_dialog_global_content);
            okTv = layout.findViewById(R.id.tv_global_single_ok);
            llDontHint = layout.findViewById(R.id.ll_dont_hint);
            ivDontHint = layout.findViewById(R.id.iv_dont_hint);
            // When showDontHint is false the row is GONE, so it neither shows nor takes space and
            // cannot be tapped, even though its click listener is still attached.
            llDontHint.setVisibility(showDontHint ? View.VISIBLE : View.GONE);
            //给布局添加元素
            if (!TextUtils.isEmpty(titleStr)) {
                titleTv.setText(titleStr);
            } else {
                // A null or empty title hides the title view; empty content or OK text keeps the
                // layout's text.
                titleTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(contentStr)) {
                contentTv.setText(contentStr);
            }
            if (!TextUtils.isEmpty(okStr)) {
                okTv.setText(okStr);
            }

            // With the default NO_GRAVITY, TextView.setGravity adds START and TOP.
            contentTv.setGravity(gravity);

            //设置文字大小
            if (titleTextSize > 0) {
                // Sizes are in sp; 0 or less keeps the layout's size.
                titleTv.setTextSize(titleTextSize);
            }
            if (contentTextSize > 0) {
                contentTv.setTextSize(contentTextSize);
            }
            if (okTextSize > 0) {
                okTv.setTextSize(okTextSize);
            }

            //颜色
            if (titleTextColor != 0) {
                titleTv.setTextColor(titleTextColor);
            }
            if (contentTextColor != 0) {
                contentTv.setTextColor(contentTextColor);
            }
            if (okTextColor != 0) {
                okTv.setTextColor(okTextColor);
            }

            //文字样式
            if (titleTextStyle > 0) {
                // A style of 0 or less resets to Typeface.NORMAL; for example,
                // setTitleTextStyle(Typeface.BOLD) gives default bold, and otherwise the text is
                // default normal.
                titleTv.setTypeface(Typeface.defaultFromStyle(titleTextStyle));
            } else {
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (contentTextStyle > 0) {
                contentTv.setTypeface(Typeface.defaultFromStyle(contentTextStyle));
            } else {
                contentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (okTextStyle > 0) {
                okTv.setTypeface(Typeface.defaultFromStyle(okTextStyle));
            } else {
                okTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            dialog.setCanceledOnTouchOutside(canTouchOutside);
            // With canTouchBackPress false the back key no longer cancels the dialog, yet
            // onKeyBack below still fires.
            dialog.setCancelable(canTouchBackPress);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Fires once per back press, on the first ACTION_DOWN only, skipping ACTION_UP
                    // and repeats. Builder.this.dialog is used because the parameter hides the
                    // field, and returning false keeps the normal cancel handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        listener.onKeyBack(Builder.this.dialog);
                    }
                    return false;
                }
            });

            okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the don't-hint state is saved; the dialog is not
                    // closed here, so closing it is up to onOk.
                    listener.onOk(dialog);
                    if (showDontHint) {
                        // Saves the state the row was last toggled to, false included, under
                        // dontHintType; nothing is saved when the row is hidden or when the dialog
                        // is closed without tapping OK.
                        SPUtil.setDontHintStatus(dontHintType, isCheckedDontHint);
                    }
                }
            });

            llDontHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the flag and swaps the icon to match, showing the checked
                    // icon when the flag is true.
                    isCheckedDontHint = !isCheckedDontHint;
                    ivDontHint.setImageResource(isCheckedDontHint ?
                            R.mipmap.icon_login_psd_per :
                            R.mipmap.icon_login_psd_nor);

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
         * @param okStr 确定按钮text
         * @return Builder
         */
        public Builder setConfirmStr(String okStr) {
            // Sets the text of the single OK button.
            this.okStr = okStr;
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
            this.okTextSize = textSize;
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
         * Takes a color int applied directly, unlike the two-button builder's confirm color, which
         * takes a resource id.
         */
        public Builder setConfirmTextColor(int textColor) {
            this.okTextColor = textColor;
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
            this.okTextStyle = textStyle;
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
            this.canTouchBackPress = canTouchBackPress;
            return this;
        }

        //设置监听
        public Builder setListener(ICommonSingleDialogListener listener) {
            this.listener = listener;
            return this;
        }

        //设置是否显示不再提示，及其存储标识
        public Builder setShowDontHint(boolean showDontHint, String dontHintType) {
            // Passing false hides the row and stops any saving, whatever dontHintType holds.
            this.showDontHint = showDontHint;
            this.dontHintType = dontHintType;
            return this;
        }
    }
}
