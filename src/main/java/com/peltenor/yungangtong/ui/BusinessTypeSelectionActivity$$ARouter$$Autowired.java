/*
 * Copies the string extras of the Intent that started BusinessTypeSelectionActivity into its
 * @Autowired fields, under keys that match the field names. ARouter runs inject when the activity
 * calls ARouter.getInstance().inject(this), so the fields hold these values only after that call.
 * Every field keeps its initial value when the Intent has no extras bundle, or when its key is
 * absent from the bundle.
 */
package com.peltenor.yungangtong.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BusinessTypeSelectionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BusinessTypeSelectionActivity substitute = (BusinessTypeSelectionActivity)target;
    // getString with the field as default means a missing key leaves the field as it was. For
    // example, extras without "username" keep username at "", while an extra "username" of "abc"
    // replaces it.
    substitute.username = substitute.getIntent().getExtras() == null ? substitute.username : substitute.getIntent().getExtras().getString("username", substitute.username);
    substitute.password = substitute.getIntent().getExtras() == null ? substitute.password : substitute.getIntent().getExtras().getString("password", substitute.password);
    substitute.isActivite = substitute.getIntent().getExtras() == null ? substitute.isActivite : substitute.getIntent().getExtras().getString("isActivite", substitute.isActivite);
    substitute.jzhactive = substitute.getIntent().getExtras() == null ? substitute.jzhactive : substitute.getIntent().getExtras().getString("jzhactive", substitute.jzhactive);
    substitute.gshactive = substitute.getIntent().getExtras() == null ? substitute.gshactive : substitute.getIntent().getExtras().getString("gshactive", substitute.gshactive);
    substitute.ypactive = substitute.getIntent().getExtras() == null ? substitute.ypactive : substitute.getIntent().getExtras().getString("ypactive", substitute.ypactive);
    substitute.companyId = substitute.getIntent().getExtras() == null ? substitute.companyId : substitute.getIntent().getExtras().getString("companyId", substitute.companyId);
  }
}
