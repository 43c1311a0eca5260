package com.briletec.lib.callback;

import com.briletec.lib.network.bean.NetResponse;

/**
 * Result of a request whose body is delivered as raw bytes.
 */
public interface OnByteDataListener {

    void onDataSuccess(int tag, byte[] body, NetResponse response);

    void onDataFailure(int tag, NetResponse response);
}
