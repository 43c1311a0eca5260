/*
 * Click callbacks for a confirm button and a cancel button, each receiving the clicked view.
 */
package com.briletec.lib.view.dialog.listener;

import android.view.View;

public interface ISensorsClickListener {

    void onConfirmClick(View view);

    void onCancelClick(View view);

}
