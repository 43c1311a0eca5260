/*
 * Callback contract for a one-button dialog: onOk for confirming and onKeyBack for the back key.
 */
package com.briletec.lib.view.dialog.listener;

import android.app.Dialog;

/**
 * 单一操作弹窗控制按钮相应专用回调
 */
public interface ICommonSingleDialogListener {

    /**
     * 确认
     *
     * @param dialog
     */
    void onOk(Dialog dialog);


    void onKeyBack(Dialog dialog);
}
