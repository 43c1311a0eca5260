/*
 * Registers the seven activity routes of the "business" group into a path-to-RouteMeta map that
 * the caller supplies. Each entry pairs a mixed-case lookup key with a RouteMeta that holds the
 * activity class, a lowercased copy of the same path, the group name "business" and an optional
 * map of extra names to type codes. ARouter$$Root$$app maps the name "business" to this class,
 * which is how a route lookup reaches it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltenor.yungangtong.ui.BusinessTypePathSelectionActivity;
import com.peltenor.yungangtong.ui.BusinessTypeSelectionActivity;
import com.peltenor.yungangtong.ui.ContainerActivity;
import com.peltenor.yungangtong.ui.DryBulkActivity;
import com.peltenor.yungangtong.ui.GeneralCargoActivity;
import com.peltenor.yungangtong.ui.LiquidOilProductsActivity;
import com.peltenor.yungangtong.ui.QdgMainActivity;

import java.util.Map;

public class ARouter$$Group$$business implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap subclass fills itself in an instance initializer. Each key names an
    // extra for this destination, and each value is a type code; all three extras here use code 8.
    atlas.put("/business/BusinessTypePathSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, BusinessTypePathSelectionActivity.class, "/business/businesstypepathselectionactivity", "business", new java.util.HashMap<String, Integer>(){{put("companyId", 8); put("qdpygtToken", 8); put("username", 8); }}, -1, Integer.MIN_VALUE));
    // All seven extras use type code 8, and companyId and username also appear in the previous
    // route. Keys in atlas are distinct, so no put replaces an earlier entry.
    atlas.put("/business/BusinessTypeSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, BusinessTypeSelectionActivity.class, "/business/businesstypeselectionactivity", "business", new java.util.HashMap<String, Integer>(){{put("password", 8); put("jzhactive", 8); put("companyId", 8); put("gshactive", 8); put("isActivite", 8); put("ypactive", 8); put("username", 8); }}, -1, Integer.MIN_VALUE));
    // A null parameter map, used here and on the next four routes, declares no extras. Every route
    // in these groups passes -1 and Integer.MIN_VALUE as the final two arguments.
    atlas.put("/business/ContainerActivity", RouteMeta.build(RouteType.ACTIVITY, ContainerActivity.class, "/business/containeractivity", "business", null, -1, Integer.MIN_VALUE));
    atlas.put("/business/DryBulkActivity", RouteMeta.build(RouteType.ACTIVITY, DryBulkActivity.class, "/business/drybulkactivity", "business", null, -1, Integer.MIN_VALUE));
    atlas.put("/business/GeneralCargoActivity", RouteMeta.build(RouteType.ACTIVITY, GeneralCargoActivity.class, "/business/generalcargoactivity", "business", null, -1, Integer.MIN_VALUE));
    atlas.put("/business/LiquidOilProductsActivity", RouteMeta.build(RouteType.ACTIVITY, LiquidOilProductsActivity.class, "/business/liquidoilproductsactivity", "business", null, -1, Integer.MIN_VALUE));
    atlas.put("/business/QdgMainActivity", RouteMeta.build(RouteType.ACTIVITY, QdgMainActivity.class, "/business/qdgmainactivity", "business", null, -1, Integer.MIN_VALUE));
  }
}
