/*
 * Connects VerifyGestureLockActivity's annotated fields to views found by id under a root view and
 * routes clicks on the forgot-gesture link and the back button to onViewClicked. The one-argument
 * constructor uses the window's decor view as the root. unbind undoes all of this and may run only
 * once.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.peltenor.yungangtong.R;

public class VerifyGestureLockActivity_ViewBinding implements Unbinder {
  private VerifyGestureLockActivity target;

  /**
   * Forgot-gesture link view, kept so unbind can detach its click listener.
   */
  private View view7f080337;

  /**
   * Back button view, kept for the same reason.
   */
  private View view7f080193;

  public VerifyGestureLockActivity_ViewBinding(VerifyGestureLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyGestureLockActivity_ViewBinding(final VerifyGestureLockActivity target, View source
      ) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.mSettingHintText = Utils.findRequiredViewAsType(source, R.id.setting_hint, "field 'mSettingHintText'", TextView.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.gesture_view, "field 'mPatternLockView'", PatternLockView.class);
    target.hintTV = Utils.findRequiredViewAsType(source, R.id.hintTV, "field 'hintTV'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // The reSet view is both the tvForgetGesture field and a click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.reSet, "field 'tvForgetGesture' and method 'onViewClicked'");
    target.tvForgetGesture = Utils.castView(view, R.id.reSet, "field 'tvForgetGesture'", TextView.class);
    view7f080337 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not open the SMS screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f080193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyGestureLockActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvNotice = null;
    target.mSettingHintText = null;
    target.mPatternLockView = null;
    target.hintTV = null;
    target.tvAccount = null;
    target.tvForgetGesture = null;

    // Removing the listeners stops the views from holding a reference to the screen.
    view7f080337.setOnClickListener(null);
    view7f080337 = null;
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
  }
}
