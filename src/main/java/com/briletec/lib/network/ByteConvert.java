package com.briletec.lib.network;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Converts a response into its body bytes.
 */
public class ByteConvert {

    /**
     * Reads the whole body and closes the response; a response without a body gives null.
     */
    public byte[] convertResponse(Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            return body == null ? null : body.bytes();
        }
    }
}
