/*
 * When ARouter's inject is called on MsgVerifyActivity, copies the "token" and "loginAccount"
 * string extras from its launching intent into its fields. If the intent has no extras, or a key
 * is absent, the field keeps its current value, and both fields start as an empty string.
 */
package com.peltenor.yungangtong.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MsgVerifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MsgVerifyActivity substitute = (MsgVerifyActivity)target;
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.loginAccount = substitute.getIntent().getExtras() == null ? substitute.loginAccount : substitute.getIntent().getExtras().getString("loginAccount", substitute.loginAccount);
  }
}
