/*
 * Looks up the login-management screen's status bar, back button, notice text, finger and gesture
 * login checkboxes and gesture-update text by id and stores them in the activity's fields; unbind
 * nulls them again. A missing id or a view of the wrong type makes the lookup throw. Unbind may
 * run only once.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;

public class LoginManageActivity_ViewBinding implements Unbinder {
  private LoginManageActivity target;

  public LoginManageActivity_ViewBinding(LoginManageActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public LoginManageActivity_ViewBinding(LoginManageActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.cbFingerLogin = Utils.findRequiredViewAsType(source, R.id.cb_finger_login, "field 'cbFingerLogin'", CheckBox.class);
    target.cbGestureLogin = Utils.findRequiredViewAsType(source, R.id.cb_gesture_login, "field 'cbGestureLogin'", CheckBox.class);
    target.tvUpdateGesture = Utils.findRequiredViewAsType(source, R.id.tv_update_gesture, "field 'tvUpdateGesture'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.statusBar = null;
    target.rlBack = null;
    target.tvNotice = null;
    target.cbFingerLogin = null;
    target.cbGestureLogin = null;
    target.tvUpdateGesture = null;
  }
}
