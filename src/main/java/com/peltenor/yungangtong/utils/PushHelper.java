package com.peltenor.yungangtong.utils;

import android.content.Context;

import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.peltenor.yungangtong.event.PushTokenEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Push registration. Stand-in for the push service, which is a server that can't be had: instead
 * of a token issued by a push provider, the device's stable register id serves as the device token.
 */
public class PushHelper {

    /**
     * Stores the device token and asks the login screen to upload it (PushTokenEvent type 1).
     */
    public static void init(Context context) {
        String deviceToken = SecretUtils.getAppRegisterId();
        SPUtil.setDeviceToken(deviceToken);
        SPUtil.setPushTokenChange(deviceToken);
        EventBus.getDefault().post(new PushTokenEvent(1));
    }
}
