/*
 * Registers the eleven activity routes of the "login" group into the path-to-RouteMeta map the
 * caller passes in. ARouter$$Root$$app maps the name "login" to this class. Each RouteMeta keeps
 * the activity class, a lowercased form of the key, the group name and either null or a map from
 * extra names to type codes. Extras such as token recur across several routes with the same code,
 * 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peltenor.yungangtong.ui.ForgetPwdActivity;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.ui.LoginFingerActivity;
import com.peltenor.yungangtong.ui.LoginManageActivity;
import com.peltenor.yungangtong.ui.MsgLoginActivity;
import com.peltenor.yungangtong.ui.MsgVerifyActivity;
import com.peltenor.yungangtong.ui.PrivacyPolicyActivity;
import com.peltenor.yungangtong.ui.RegisterActivity;
import com.peltenor.yungangtong.ui.RetrieveAccountActivity;
import com.peltenor.yungangtong.ui.SetGestureLockActivity;
import com.peltenor.yungangtong.ui.VerifyGestureLockActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means this route declares no extras; LoginActivity, RegisterActivity
    // and RetrieveAccountActivity also pass null.
    atlas.put("/login/ForgetPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdActivity.class, "/login/forgetpwdactivity", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", null, -1, Integer.MIN_VALUE));
    // This route and LoginManageActivity on the next line declare the same single extra, token,
    // with code 8.
    atlas.put("/login/LoginFingerActivity", RouteMeta.build(RouteType.ACTIVITY, LoginFingerActivity.class, "/login/loginfingeractivity", "login", new java.util.HashMap<String, Integer>(){{put("token", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/LoginManageActivity", RouteMeta.build(RouteType.ACTIVITY, LoginManageActivity.class, "/login/loginmanageactivity", "login", new java.util.HashMap<String, Integer>(){{put("token", 8); }}, -1, Integer.MIN_VALUE));
    // The type codes differ within one route: username has code 8 and isOperateByUser has code 0.
    // Extras of the same route therefore need not share a type.
    atlas.put("/login/MsgLoginActivity", RouteMeta.build(RouteType.ACTIVITY, MsgLoginActivity.class, "/login/msgloginactivity", "login", new java.util.HashMap<String, Integer>(){{put("username", 8); put("isOperateByUser", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/MsgVerifyActivity", RouteMeta.build(RouteType.ACTIVITY, MsgVerifyActivity.class, "/login/msgverifyactivity", "login", new java.util.HashMap<String, Integer>(){{put("loginAccount", 8); put("token", 8); }}, -1, Integer.MIN_VALUE));
    // The extra type uses code 3, which no other route in these groups uses.
    atlas.put("/login/PrivacyPolicyActivity", RouteMeta.build(RouteType.ACTIVITY, PrivacyPolicyActivity.class, "/login/privacypolicyactivity", "login", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/login/registeractivity", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/RetrieveAccountActivity", RouteMeta.build(RouteType.ACTIVITY, RetrieveAccountActivity.class, "/login/retrieveaccountactivity", "login", null, -1, Integer.MIN_VALUE));
    // This route and VerifyGestureLockActivity both take operateType and token. The third extra
    // differs: gestureToken here, loginAccount on the next line.
    atlas.put("/login/SetGestureLockActivity", RouteMeta.build(RouteType.ACTIVITY, SetGestureLockActivity.class, "/login/setgesturelockactivity", "login", new java.util.HashMap<String, Integer>(){{put("gestureToken", 8); put("operateType", 8); put("token", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/VerifyGestureLockActivity", RouteMeta.build(RouteType.ACTIVITY, VerifyGestureLockActivity.class, "/login/verifygesturelockactivity", "login", new java.util.HashMap<String, Integer>(){{put("loginAccount", 8); put("operateType", 8); put("token", 8); }}, -1, Integer.MIN_VALUE));
  }
}
