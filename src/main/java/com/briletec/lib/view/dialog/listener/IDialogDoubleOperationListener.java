/*
 * Callbacks for a two-button dialog: confirm, cancel and the back key, each receiving the dialog.
 */
package com.briletec.lib.view.dialog.listener;

import android.app.Dialog;

public interface IDialogDoubleOperationListener {

    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);

    void onKeyBack(Dialog dialog);

}
