/*
 * Connects each view field of a BusinessTypeSelectionActivity to a view in its layout, found by
 * resource id, and later clears those fields. The one-argument constructor passes the window's
 * decor view as the search root to the two-argument constructor, which does every lookup. Each
 * lookup throws if the id is missing or the view has the wrong class, and the error names the
 * field. unbind nulls the fields so the activity stops referencing its views, and it may succeed
 * only once.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.view.AuditStatusTextView;

public class BusinessTypeSelectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the bindings as already cleared.
   */
  private BusinessTypeSelectionActivity target;

  public BusinessTypeSelectionActivity_ViewBinding(BusinessTypeSelectionActivity target) {
    // Searches the whole window, so the activity's content must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessTypeSelectionActivity_ViewBinding(BusinessTypeSelectionActivity target,
      View source) {
    this.target = target;

    // statusBar is a plain View, so it is fetched without the class check the other fields get.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvContainer = Utils.findRequiredViewAsType(source, R.id.tv_container, "field 'tvContainer'", TextView.class);
    // The three state labels must be AuditStatusTextView in the layout; a plain TextView under
    // these ids fails the type check and throws.
    target.tvContainerState = Utils.findRequiredViewAsType(source, R.id.tv_container_state, "field 'tvContainerState'", AuditStatusTextView.class);
    target.llDryBulk = Utils.findRequiredViewAsType(source, R.id.ll_dry_bulk, "field 'llDryBulk'", LinearLayout.class);
    target.tvDryBulk = Utils.findRequiredViewAsType(source, R.id.tv_dry_bulk, "field 'tvDryBulk'", TextView.class);
    target.tvDryBulkState = Utils.findRequiredViewAsType(source, R.id.tv_dry_bulk_state, "field 'tvDryBulkState'", AuditStatusTextView.class);
    target.llLiquidOilProducts = Utils.findRequiredViewAsType(source, R.id.ll_liquid_oil_products, "field 'llLiquidOilProducts'", LinearLayout.class);
    target.tvLiquidOilProducts = Utils.findRequiredViewAsType(source, R.id.tv_liquid_oil_products, "field 'tvLiquidOilProducts'", TextView.class);
    target.tvLiquidOilProductsState = Utils.findRequiredViewAsType(source, R.id.tv_liquid_oil_products_state, "field 'tvLiquidOilProductsState'", AuditStatusTextView.class);
    target.llGeneralCargo = Utils.findRequiredViewAsType(source, R.id.ll_general_cargo, "field 'llGeneralCargo'", LinearLayout.class);
    target.tvGeneralCargo = Utils.findRequiredViewAsType(source, R.id.tv_general_cargo, "field 'tvGeneralCargo'", TextView.class);
    target.tvGeneralCargoState = Utils.findRequiredViewAsType(source, R.id.tv_general_cargo_state, "field 'tvGeneralCargoState'", AuditStatusTextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessTypeSelectionActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the activity even while the
    // fields are being nulled.
    this.target = null;

    target.statusBar = null;
    target.rlBack = null;
    target.tvNotice = null;
    target.llContainer = null;
    target.tvContainer = null;
    target.tvContainerState = null;
    target.llDryBulk = null;
    target.tvDryBulk = null;
    target.tvDryBulkState = null;
    target.llLiquidOilProducts = null;
    target.tvLiquidOilProducts = null;
    target.tvLiquidOilProductsState = null;
    target.llGeneralCargo = null;
    target.tvGeneralCargo = null;
    target.tvGeneralCargoState = null;
    target.tvCommit = null;
  }
}
