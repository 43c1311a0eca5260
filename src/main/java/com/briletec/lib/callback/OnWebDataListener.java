package com.briletec.lib.callback;

import com.briletec.lib.network.bean.NetResponse;

/**
 * Result of a request identified by an int tag.
 */
public interface OnWebDataListener {

    void onDataSuccess(int tag, String body, NetResponse response);

    void onDataFailure(int tag, NetResponse response);
}
