package com.briletec.lib.utils;

import android.app.Application;
import android.view.Gravity;

import com.hjq.toast.ToastUtils;
import com.briletec.lib.R;

/**
 * 浮层提示
 */

public class ToastUtil {
    // 居中显示简单提示
    public static void showSimpleToast(String content) {
        ToastUtils.setView(R.layout.layout_toast_simple);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(content);
    }

    public static void init(Application application) {
        ToastUtils.init(application);
    }
}
