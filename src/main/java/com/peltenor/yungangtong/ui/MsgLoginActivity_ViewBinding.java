/*
 * Binds the views of the MsgLoginActivity screen to that activity's fields and releases them
 * again. The constructor looks up each id in the source view it is given. The one-argument form
 * uses the window's decor view, so the layout must be set before construction. A missing view, or
 * one of the wrong class, fails at once with a message naming the field. unbind clears the target
 * reference before it nulls the fields, so a second call throws instead of touching the activity.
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

public class MsgLoginActivity_ViewBinding implements Unbinder {
  private MsgLoginActivity target;

  public MsgLoginActivity_ViewBinding(MsgLoginActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MsgLoginActivity_ViewBinding(MsgLoginActivity target, View source) {
    this.target = target;

    // statusBar is looked up without a type check because its field is declared as a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    target.ivVerifyCode = Utils.findRequiredViewAsType(source, R.id.iv_verify_code, "field 'ivVerifyCode'", ImageView.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvLoginAgreeNotice = Utils.findRequiredViewAsType(source, R.id.tv_login_agree_notice, "field 'tvLoginAgreeNotice'", TextView.class);
    target.ivLoginAgree = Utils.findRequiredViewAsType(source, R.id.iv_login_agree, "field 'ivLoginAgree'", ImageView.class);
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes the null check above reject a
    // repeated unbind.
    this.target = null;

    target.statusBar = null;
    target.rlBack = null;
    target.tvNotice = null;
    target.etImageCode = null;
    target.ivVerifyCode = null;
    target.etRegisterPhone = null;
    target.etRegisterCode = null;
    target.tvCountDown = null;
    target.tvLogin = null;
    target.tvLoginAgreeNotice = null;
    target.ivLoginAgree = null;
    target.tvUserService = null;
    target.tvPrivacyPolicy = null;
  }
}
