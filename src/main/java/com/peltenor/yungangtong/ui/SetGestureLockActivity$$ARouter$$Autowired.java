/*
 * Fills SetGestureLockActivity's token, operateType and gestureToken fields from the launching
 * intent's extras, using keys of the same names. When the intent has no extras bundle, or a key is
 * absent, the field keeps its current value, which the activity sets to an empty string. It runs
 * when the activity calls ARouter's inject.
 */
package com.peltenor.yungangtong.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetGestureLockActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetGestureLockActivity substitute = (SetGestureLockActivity)target;
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.operateType = substitute.getIntent().getExtras() == null ? substitute.operateType : substitute.getIntent().getExtras().getString("operateType", substitute.operateType);
    substitute.gestureToken = substitute.getIntent().getExtras() == null ? substitute.gestureToken : substitute.getIntent().getExtras().getString("gestureToken", substitute.gestureToken);
  }
}
