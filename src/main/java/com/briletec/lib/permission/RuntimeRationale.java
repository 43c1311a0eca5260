/*
 * Rationale step for AndPermission requests that shows nothing and lets the request proceed at
 * once.
 */
package com.briletec.lib.permission;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
        // Because it continues immediately, no explanation comes before a repeated system prompt.
        executor.execute();
    }
}
