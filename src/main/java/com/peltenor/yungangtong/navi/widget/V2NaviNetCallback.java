/*
 * Result callback for a request that delivers either a list of items or the error.
 */
package com.peltenor.yungangtong.navi.widget;

import java.util.List;

public interface V2NaviNetCallback<T> {
    void onSuccess(List<T> list);

    void onFailed(Throwable throwable);
}
