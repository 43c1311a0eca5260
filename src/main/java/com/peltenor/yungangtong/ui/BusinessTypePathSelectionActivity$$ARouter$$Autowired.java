/*
 * When ARouter injects a BusinessTypePathSelectionActivity, this fills its three String fields
 * from the extras of the Intent that launched it.
 */
package com.peltenor.yungangtong.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BusinessTypePathSelectionActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BusinessTypePathSelectionActivity substitute = (BusinessTypePathSelectionActivity)target;
        // Each field keeps its current value when the extras bundle is null or lacks the key, so
        // defaults set on the activity survive. For example, an Intent carrying only username
        // changes username alone.
        substitute.username = substitute.getIntent().getExtras() == null ? substitute.username : substitute.getIntent().getExtras().getString("username", substitute.username);
        substitute.qdpygtToken = substitute.getIntent().getExtras() == null ? substitute.qdpygtToken : substitute.getIntent().getExtras().getString("qdpygtToken", substitute.qdpygtToken);
        substitute.companyId = substitute.getIntent().getExtras() == null ? substitute.companyId : substitute.getIntent().getExtras().getString("companyId", substitute.companyId);
    }
}
