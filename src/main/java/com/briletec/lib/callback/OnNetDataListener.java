package com.briletec.lib.callback;

import com.briletec.lib.network.bean.NetResponse;

/**
 * Result of a request identified by a String tag.
 */
public interface OnNetDataListener {

    void onDataSuccess(String tag, String body, NetResponse response);

    void onDataFailure(String tag, NetResponse response);
}
