/*
 * Adds to the two-button dialog callbacks: opening either policy document and an onEnsureCancel
 * callback.
 */
package com.briletec.lib.view.dialog.listener;

import android.app.Dialog;

public interface IUserPrivacyPolicyDialogListener extends IDialogDoubleOperationListener {

    void onReadPrivacyPolicy(Dialog dialog);

    void onReadUserService(Dialog dialog);

    void onEnsureCancel(Dialog dialog);
}
