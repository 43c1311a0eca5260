/*
 * Fills the dialog activity's fields from its launching intent, keeping each field's current value
 * when the matching extra is absent.
 */
package com.peltenor.yungangtong.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AboveMPDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AboveMPDialogActivity substitute = (AboveMPDialogActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // getExtras() is null when the intent carries no extras at all, so that case is checked to
    // keep the field's value; getIntExtra and getBooleanExtra fall back to the default themselves.
    substitute.permissionName = substitute.getIntent().getExtras() == null ? substitute.permissionName : substitute.getIntent().getExtras().getString("permissionName", substitute.permissionName);
    substitute.isExplainReason = substitute.getIntent().getBooleanExtra("isExplainReason", substitute.isExplainReason);
  }
}
