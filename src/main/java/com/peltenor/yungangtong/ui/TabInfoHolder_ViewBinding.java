/*
 * Finds the five row views of a TabInfoHolder inside its item view and assigns them to the
 * holder's fields. unbind sets them back to null and throws if it is called twice.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.view.AuditStatusTextView;

public class TabInfoHolder_ViewBinding implements Unbinder {
  private TabInfoHolder target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here instead of at
   * first use.
   */
  public TabInfoHolder_ViewBinding(TabInfoHolder target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", AuditStatusTextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabInfoHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.tv_title = null;
    target.tv_state = null;
    target.tv_info = null;
    target.iv_logo = null;
  }
}
