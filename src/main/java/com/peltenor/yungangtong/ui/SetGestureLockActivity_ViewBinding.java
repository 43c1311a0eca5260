/*
 * Wires the gesture-lock activity's views to its fields and sends clicks on the reset text and the
 * back icon to the activity's onViewClicked. Both clicked views are kept so unbind can detach
 * their listeners. Every lookup is required, so construction must come after the activity's layout
 * is set, or it fails on the first missing view. unbind clears all of this and may run only once.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.peltenor.yungangtong.R;

public class SetGestureLockActivity_ViewBinding implements Unbinder {
  private SetGestureLockActivity target;

  /**
   * Holds the reset view so unbind can remove its click listener.
   */
  private View view7f080337;

  /**
   * Holds the back view for the same reason.
   */
  private View view7f080193;

  public SetGestureLockActivity_ViewBinding(SetGestureLockActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public SetGestureLockActivity_ViewBinding(final SetGestureLockActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.mSettingHintText = Utils.findRequiredViewAsType(source, R.id.setting_hint, "field 'mSettingHintText'", TextView.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.gesture_view, "field 'mPatternLockView'", PatternLockView.class);
    // One lookup serves both the reSet field and its click handler, so the error text names both
    // uses.
    view = Utils.findRequiredView(source, R.id.reSet, "field 'reSet' and method 'onViewClicked'");
    target.reSet = Utils.castView(view, R.id.reSet, "field 'reSet'", TextView.class);
    view7f080337 = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintTV = Utils.findRequiredViewAsType(source, R.id.hintTV, "field 'hintTV'", TextView.class);
    // The back icon has a click handler but no field, so view7f080193 is the only reference to it.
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
    SetGestureLockActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvNotice = null;
    target.mSettingHintText = null;
    target.mPatternLockView = null;
    target.reSet = null;
    target.hintTV = null;

    // The listeners are removed through the stored views, because the activity fields are already
    // null at this point.
    view7f080337.setOnClickListener(null);
    view7f080337 = null;
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
  }
}
