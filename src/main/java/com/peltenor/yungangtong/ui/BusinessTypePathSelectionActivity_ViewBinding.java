/*
 * Looks up seven views of a BusinessTypePathSelectionActivity by id, stores them in the activity's
 * fields, and nulls those fields again on unbind.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;

public class BusinessTypePathSelectionActivity_ViewBinding implements Unbinder {
  private BusinessTypePathSelectionActivity target;

  public BusinessTypePathSelectionActivity_ViewBinding(
      BusinessTypePathSelectionActivity target) {
    // With no source view given, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessTypePathSelectionActivity_ViewBinding(
      BusinessTypePathSelectionActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id throws, and so does a view of the wrong type in the
    // typed lookups, with the quoted field name in the message.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvAgainRequest = Utils.findRequiredViewAsType(source, R.id.tv_again_request, "field 'tvAgainRequest'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.tvLoginMange = Utils.findRequiredViewAsType(source, R.id.tv_login_manage, "field 'tvLoginMange'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessTypePathSelectionActivity target = this.target;
    // unbind may run only once per binding; a second call throws because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivBack = null;
    target.tvNotice = null;
    target.rvList = null;
    target.tvAgainRequest = null;
    target.tvCommit = null;
    target.tvLoginMange = null;
  }
}
