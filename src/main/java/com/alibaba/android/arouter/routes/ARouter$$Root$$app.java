/*
 * Maps each group name to its group class so that a lookup can find and load that group's routes.
 * The three keys equal the group strings passed to RouteMeta.build inside each group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("business", ARouter$$Group$$business.class);
    routes.put("custom", ARouter$$Group$$custom.class);
    routes.put("login", ARouter$$Group$$login.class);
  }
}
