/*
 * Registers the one route of the "custom" group; its key has three segments after the group name,
 * and it declares no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltenor.yungangtong.ui.CustomAmapActivity;

import java.util.Map;

public class ARouter$$Group$$custom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/custom/amap/navi/CustomAmapActivity", RouteMeta.build(RouteType.ACTIVITY, CustomAmapActivity.class, "/custom/amap/navi/customamapactivity", "custom", null, -1, Integer.MIN_VALUE));
  }
}
