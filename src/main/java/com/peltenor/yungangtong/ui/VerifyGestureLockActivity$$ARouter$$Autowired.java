/*
 * Copies the loginAccount, token and operateType extras from the launching Intent into a
 * VerifyGestureLockActivity, keeping each field's current value when the Intent has no extras
 * bundle or lacks that key.
 */
package com.peltenor.yungangtong.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyGestureLockActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up ARouter's SerializationService; none of the three String extras read here needs it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifyGestureLockActivity substitute = (VerifyGestureLockActivity)target;
    substitute.loginAccount = substitute.getIntent().getExtras() == null ? substitute.loginAccount : substitute.getIntent().getExtras().getString("loginAccount", substitute.loginAccount);
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.operateType = substitute.getIntent().getExtras() == null ? substitute.operateType : substitute.getIntent().getExtras().getString("operateType", substitute.operateType);
  }
}
