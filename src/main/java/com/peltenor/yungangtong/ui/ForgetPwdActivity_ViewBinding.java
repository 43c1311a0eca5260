/*
 * Connects a ForgetPwdActivity to its layout by looking up each view by resource id and storing it
 * in the matching field of the activity, then clears those fields again on unbind. The constructor
 * does all the lookups at once, so every field is ready as soon as it returns. unbind may run at
 * most once per binding, and after it the activity's view fields are null.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It stays non-null while bound, and unbind sets it to
   * null, which is how a second unbind is detected.
   */
  private ForgetPwdActivity target;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    // Stored before the lookups so unbind can reach the activity; if a lookup below throws, the
    // fields assigned before it stay set.
    this.target = target;

    // A required lookup throws when no view with this id exists under source, and the quoted text
    // names the field in that message. This one is untyped because statusBar is declared as a
    // plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    // The typed lookups also throw when the view found is not of the given class, for example if
    // rl_back were turned into a LinearLayout in the layout.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    target.ivVerifyCode = Utils.findRequiredViewAsType(source, R.id.iv_verify_code, "field 'ivVerifyCode'", ImageView.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.etRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
    target.etRegisterPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_register_pwd_again, "field 'etRegisterPwdAgain'", EditText.class);
    target.ivRegisterPwdAgainView = Utils.findRequiredViewAsType(source, R.id.iv_register_pwd_again_view, "field 'ivRegisterPwdAgainView'", ImageView.class);
    target.ivRegisterPwdView = Utils.findRequiredViewAsType(source, R.id.iv_register_pwd_view, "field 'ivRegisterPwdView'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvLoginAgreeNotice = Utils.findRequiredViewAsType(source, R.id.tv_login_agree_notice, "field 'tvLoginAgreeNotice'", TextView.class);
    target.ivLoginAgree = Utils.findRequiredViewAsType(source, R.id.iv_login_agree, "field 'ivLoginAgree'", ImageView.class);
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references releases the views, and any activity code that touches them
    // afterwards gets null.
    target.statusBar = null;
    target.rlBack = null;
    target.tvNotice = null;
    target.etRegisterPhone = null;
    target.etImageCode = null;
    target.ivVerifyCode = null;
    target.etRegisterCode = null;
    target.tvCountDown = null;
    target.etRegisterPwd = null;
    target.etRegisterPwdAgain = null;
    target.ivRegisterPwdAgainView = null;
    target.ivRegisterPwdView = null;
    target.tvConfirm = null;
    target.tvLoginAgreeNotice = null;
    target.ivLoginAgree = null;
    target.tvUserService = null;
    target.tvPrivacyPolicy = null;
  }
}
