/*
 * Connects RetrieveAccountActivity's annotated view fields to the views in its layout. The
 * one-argument constructor searches the window's decor view. Each lookup by id throws, naming the
 * field, if the view is absent or of the wrong type. unbind sets every field to null and clears
 * the target.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;

public class RetrieveAccountActivity_ViewBinding implements Unbinder {
  private RetrieveAccountActivity target;

  public RetrieveAccountActivity_ViewBinding(RetrieveAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RetrieveAccountActivity_ViewBinding(RetrieveAccountActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    RetrieveAccountActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.rlBack = null;
    target.tvNotice = null;
    target.etName = null;
    target.etNumber = null;
    target.tvCommit = null;
  }
}
