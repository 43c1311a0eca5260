/*
 * Callbacks for a privacy-policy dialog: confirm with a source string, cancel, opening either
 * document, and the back key.
 */
package com.briletec.lib.view.dialog.listener;

import android.app.Dialog;

public interface ILoginPrivacyPolicyDialogListener {
    void onConfirm(Dialog dialog, String from);
    void onCancel(Dialog dialog);
    void onReadPrivacyPolicy(Dialog dialog);
    void onReadUserService(Dialog dialog);
    void onKeyBack(Dialog dialog);
}
