/*
 * Copies the "type" intent extra into a PrivacyPolicyActivity, keeping the field's current value
 * when the extra is absent.
 */
package com.peltenor.yungangtong.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrivacyPolicyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivacyPolicyActivity substitute = (PrivacyPolicyActivity)target;
    // The field itself is the default, so a missing extra leaves type at its initial 1.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
