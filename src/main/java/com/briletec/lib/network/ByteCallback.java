/*
 * Reads an OkGo response as a byte array through a ByteConvert, then closes the OkHttp response so
 * its resources are released before the bytes are returned.
 */
package com.briletec.lib.network;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * <p>描述：字节数组回调</p>
 */
public abstract class ByteCallback extends AbsCallback<byte[]> {

    private ByteConvert convert;

    public ByteCallback() {
        convert = new ByteConvert();
    }

    @Override
    public byte[] convertResponse(Response response) throws Throwable {
        byte[] bytes = convert.convertResponse(response);
        response.close();
        return bytes;
    }
}
