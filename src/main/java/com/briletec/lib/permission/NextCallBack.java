/*
 * Callback for the three outcomes of a permission request: granted, denied, always denied.
 */
package com.briletec.lib.permission;

public interface NextCallBack {
    void onGranted();

    void onDenied();

    void onAlwaysDenied();
}
