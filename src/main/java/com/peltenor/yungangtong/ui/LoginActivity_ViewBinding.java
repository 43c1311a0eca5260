/*
 * Binds the views of a LoginActivity's layout to its fields by id and releases them on unbind. All
 * lookups happen in the two-argument constructor against a single root view. Each lookup is
 * required and type-checked, so construction either fills every field or throws partway. unbind
 * clears the activity reference first, then nulls each field, and fails if it runs a second time.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window decor view as the root, which only contains these ids once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // Kept before any lookup so the activity is recorded even if a later lookup throws.
    this.target = target;

    // statusBar is a plain View, so it uses the untyped lookup. The quoted text is what the
    // exception message shows when the id is absent.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    // If iv_pwd_view were some other widget than an ImageView in the layout, this typed lookup
    // would throw instead of returning it.
    target.ivPwdView = Utils.findRequiredViewAsType(source, R.id.iv_pwd_view, "field 'ivPwdView'", ImageView.class);
    target.llRememberPwd = Utils.findRequiredViewAsType(source, R.id.ll_remember_pwd, "field 'llRememberPwd'", LinearLayout.class);
    target.ivRememberPwd = Utils.findRequiredViewAsType(source, R.id.iv_remember_pwd, "field 'ivRememberPwd'", ImageView.class);
    target.tvRememberPsd = Utils.findRequiredViewAsType(source, R.id.tv_remember_psd, "field 'tvRememberPsd'", TextView.class);
    target.tvForgetPsd = Utils.findRequiredViewAsType(source, R.id.tv_forget_psd, "field 'tvForgetPsd'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvLoginAgreeNotice = Utils.findRequiredViewAsType(source, R.id.tv_login_agree_notice, "field 'tvLoginAgreeNotice'", TextView.class);
    target.ivLoginAgree = Utils.findRequiredViewAsType(source, R.id.iv_login_agree, "field 'ivLoginAgree'", ImageView.class);
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvRetrieveAccount = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_account, "field 'tvRetrieveAccount'", TextView.class);
    // The activity's field is named tv_token, and the quoted name matches it so a failure message
    // points at that field.
    target.tv_token = Utils.findRequiredViewAsType(source, R.id.tv_token, "field 'tv_token'", TextView.class);
    // Any id the login layout lacks makes the constructor throw at that point, leaving earlier
    // fields assigned and later ones null.
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.tvLoginCode = Utils.findRequiredViewAsType(source, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    target.tvLoginFinger = Utils.findRequiredViewAsType(source, R.id.tv_login_finger, "field 'tvLoginFinger'", TextView.class);
    target.tvLoginGesture = Utils.findRequiredViewAsType(source, R.id.tv_login_gesture, "field 'tvLoginGesture'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The binding is single use: a second unbind throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's hold on the views; anything that reads these fields afterwards
    // sees null.
    target.statusBar = null;
    target.tvNotice = null;
    target.tvRegister = null;
    target.etLoginAccount = null;
    target.etLoginPwd = null;
    target.ivPwdView = null;
    target.llRememberPwd = null;
    target.ivRememberPwd = null;
    target.tvRememberPsd = null;
    target.tvForgetPsd = null;
    target.tvLogin = null;
    target.tvLoginAgreeNotice = null;
    target.ivLoginAgree = null;
    target.tvUserService = null;
    target.tvPrivacyPolicy = null;
    target.tvRetrieveAccount = null;
    target.tv_token = null;
    target.tvTest = null;
    target.tvLoginCode = null;
    target.tvLoginFinger = null;
    target.tvLoginGesture = null;
  }
}
