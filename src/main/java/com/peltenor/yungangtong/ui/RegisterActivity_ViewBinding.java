/*
 * Looks up the nineteen views of RegisterActivity by id under a root view and assigns them to its
 * fields, then sets all of them back to null on unbind. The views cover name, ID code and phone
 * fields, an image code field with its image, a code field with a countdown text, two password
 * fields with their image views, the register text and the agreement, user service and privacy
 * policy controls. Each required lookup fails with the quoted field name when the id is absent or
 * the view has another type.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as released.
   */
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Convenience constructor rooted at the decor view; call it only after the activity has set
    // its content, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no cast; every other field is checked against its declared type.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", EditText.class);
    target.etRegisterIdCode = Utils.findRequiredViewAsType(source, R.id.et_register_id_code, "field 'etRegisterIdCode'", EditText.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    target.ivVerifyCode = Utils.findRequiredViewAsType(source, R.id.iv_verify_code, "field 'ivVerifyCode'", ImageView.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.etRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
    target.etRegisterPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_register_pwd_again, "field 'etRegisterPwdAgain'", EditText.class);
    // The two image views are bound in the opposite order to their password fields; order is
    // irrelevant because each lookup is independent.
    target.ivRegisterPwdAgainView = Utils.findRequiredViewAsType(source, R.id.iv_register_pwd_again_view, "field 'ivRegisterPwdAgainView'", ImageView.class);
    target.ivRegisterPwdView = Utils.findRequiredViewAsType(source, R.id.iv_register_pwd_view, "field 'ivRegisterPwdView'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvLoginAgreeNotice = Utils.findRequiredViewAsType(source, R.id.tv_login_agree_notice, "field 'tvLoginAgreeNotice'", TextView.class);
    target.ivLoginAgree = Utils.findRequiredViewAsType(source, R.id.iv_login_agree, "field 'ivLoginAgree'", ImageView.class);
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second unbind instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so a field added to one list must be
    // added to the other.
    target.statusBar = null;
    target.rlBack = null;
    target.tvNotice = null;
    target.etRegisterName = null;
    target.etRegisterIdCode = null;
    target.etRegisterPhone = null;
    target.etImageCode = null;
    target.ivVerifyCode = null;
    target.etRegisterCode = null;
    target.tvCountDown = null;
    target.etRegisterPwd = null;
    target.etRegisterPwdAgain = null;
    target.ivRegisterPwdAgainView = null;
    target.ivRegisterPwdView = null;
    target.tvRegister = null;
    target.tvLoginAgreeNotice = null;
    target.ivLoginAgree = null;
    target.tvUserService = null;
    target.tvPrivacyPolicy = null;
  }
}
