/*
 * Binds the six views of QdgMainActivity from a root view into its fields and nulls them again on
 * unbind, after which this binding cannot be reused.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;

public class QdgMainActivity_ViewBinding implements Unbinder {
  private QdgMainActivity target;

  public QdgMainActivity_ViewBinding(QdgMainActivity target) {
    // Roots the lookups at the window decor view, so the activity's content must be set before
    // this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public QdgMainActivity_ViewBinding(QdgMainActivity target, View source) {
    this.target = target;

    // statusBar is bound as a plain View with no type check, unlike the others, which go through
    // findRequiredViewAsType.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.llDryBulk = Utils.findRequiredViewAsType(source, R.id.ll_dry_bulk, "field 'llDryBulk'", LinearLayout.class);
    target.llLiquidOilProducts = Utils.findRequiredViewAsType(source, R.id.ll_liquid_oil_products, "field 'llLiquidOilProducts'", LinearLayout.class);
    target.llGeneralCargo = Utils.findRequiredViewAsType(source, R.id.ll_general_cargo, "field 'llGeneralCargo'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  public void unbind() {
    QdgMainActivity target = this.target;
    // Guards against a double unbind: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.statusBar = null;
    target.llContainer = null;
    target.llDryBulk = null;
    target.llLiquidOilProducts = null;
    target.llGeneralCargo = null;
    target.tvLogout = null;
  }
}
