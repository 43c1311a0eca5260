/*
 * Looks up each view that LoginFingerActivity marks with @BindView, by id, and assigns it to its
 * field; unbind clears those fields.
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

public class LoginFingerActivity_ViewBinding implements Unbinder {
  private LoginFingerActivity target;

  public LoginFingerActivity_ViewBinding(LoginFingerActivity target) {
    // Binds against the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public LoginFingerActivity_ViewBinding(LoginFingerActivity target, View source) {
    this.target = target;

    // findRequiredView throws if an id is absent, and the message names the field.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.ivPwdView = Utils.findRequiredViewAsType(source, R.id.iv_pwd_view, "field 'ivPwdView'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFingerActivity target = this.target;
    // A second unbind throws because target was cleared by the first; after unbind, the activity's
    // view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.rlBack = null;
    target.tvNotice = null;
    target.etLoginPwd = null;
    target.ivPwdView = null;
    target.tvConfirm = null;
  }
}
