/*
 * Fills LoginFingerActivity.token from the launching intent's "token" extra during ARouter
 * injection.
 */
package com.peltenor.yungangtong.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginFingerActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LoginFingerActivity substitute = (LoginFingerActivity)target;
        // Without an extras bundle, or without a "token" string in it, the field keeps its current
        // value, which is the empty string by default.
        substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    }
}
