/*
 * A checked exception whose message, also kept in detailMessage and returned by getDetailMessage,
 * is the string value of the given TExceptionType.
 */
package com.zhihu.matisse.util;

public class TException extends Exception {

    String detailMessage;

    public TException(TExceptionType cause) {
        super(cause.getStringValue());
        this.detailMessage = cause.getStringValue();
    }

    public String getDetailMessage() {
        return detailMessage;
    }


}
