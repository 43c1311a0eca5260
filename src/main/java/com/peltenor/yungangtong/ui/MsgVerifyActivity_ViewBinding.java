/*
 * Attaches the nine views MsgVerifyActivity uses to its fields and detaches them again. The
 * constructor searches the given source view, which by default is the window's decor view, so the
 * content layout must be set first. A missing id, or a view of the wrong class, throws at once
 * with a message naming the field. unbind drops the target before nulling the fields, so a second
 * call throws IllegalStateException rather than touching the activity again.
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

public class MsgVerifyActivity_ViewBinding implements Unbinder {
  private MsgVerifyActivity target;

  public MsgVerifyActivity_ViewBinding(MsgVerifyActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MsgVerifyActivity_ViewBinding(MsgVerifyActivity target, View source) {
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
  }

  @Override
  public void unbind() {
    MsgVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
