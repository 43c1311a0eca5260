// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * Receives the events an open mini-program sends to the host app.
 */
public interface IOnUniMPEventCallBack {

    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
