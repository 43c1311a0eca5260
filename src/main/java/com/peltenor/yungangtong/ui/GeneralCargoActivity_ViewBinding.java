/*
 * Fills every @BindView field of a GeneralCargoActivity from its layout and clears them again on
 * unbind. The constructor looks up each id under one root view, checks the view's type and stores
 * it in the activity. That lets the activity's initData use statusBar, the two step panels, the
 * scroll view and the buttons directly. unbind nulls the same fields and the stored activity, and
 * rejects a second call.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltenor.yungangtong.R;

public class GeneralCargoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null value is the guard against unbinding
   * twice.
   */
  private GeneralCargoActivity target;

  public GeneralCargoActivity_ViewBinding(GeneralCargoActivity target) {
    // The decor view is the search root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public GeneralCargoActivity_ViewBinding(GeneralCargoActivity target, View source) {
    // Stored first so unbind can later reach the activity; if any lookup below throws, the fields
    // already assigned remain set.
    this.target = target;

    // A missing id throws with the quoted field name in the message, so a layout lacking one of
    // these views stops the screen from opening rather than leaving a null field.
    target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvPointOne = Utils.findRequiredViewAsType(source, R.id.tv_point_one, "field 'tvPointOne'", TextView.class);
    // tvPointTwo is the view whose background the next-step handler replaces.
    target.tvPointTwo = Utils.findRequiredViewAsType(source, R.id.tv_point_two, "field 'tvPointTwo'", TextView.class);
    // The given type must match the layout's scroll container, because the activity calls scrollTo
    // on it; a plain ScrollView in the layout would fail this type check.
    target.nsvView = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsvView'", NestedScrollView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ivIdCardZPhoto = Utils.findRequiredViewAsType(source, R.id.iv_id_card_z_photo, "field 'ivIdCardZPhoto'", ImageView.class);
    target.flIdCardZSelect = Utils.findRequiredViewAsType(source, R.id.fl_id_card_z_select, "field 'flIdCardZSelect'", FrameLayout.class);
    target.ivIdCardFPhoto = Utils.findRequiredViewAsType(source, R.id.iv_id_card_f_photo, "field 'ivIdCardFPhoto'", ImageView.class);
    target.flIdCardFSelect = Utils.findRequiredViewAsType(source, R.id.fl_id_card_f_select, "field 'flIdCardFSelect'", FrameLayout.class);
    target.ivIdCardShouPhoto = Utils.findRequiredViewAsType(source, R.id.iv_id_card_shou_photo, "field 'ivIdCardShouPhoto'", ImageView.class);
    target.flIdCardShouSelect = Utils.findRequiredViewAsType(source, R.id.fl_id_card_shou_select, "field 'flIdCardShouSelect'", FrameLayout.class);
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    // llFirstStep and, further down, llSecondStep are the two panels whose visibility the activity
    // swaps.
    target.llFirstStep = Utils.findRequiredViewAsType(source, R.id.ll_first_step, "field 'llFirstStep'", LinearLayout.class);
    target.ivDriverLicensePhoto = Utils.findRequiredViewAsType(source, R.id.iv_driver_license_photo, "field 'ivDriverLicensePhoto'", ImageView.class);
    target.flDriverLicenseSelect = Utils.findRequiredViewAsType(source, R.id.fl_driver_license_select, "field 'flDriverLicenseSelect'", FrameLayout.class);
    target.tvDriverTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_driver_time_start, "field 'tvDriverTimeStart'", TextView.class);
    target.tvDriverTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_driver_time_end, "field 'tvDriverTimeEnd'", TextView.class);
    target.tvDriverTimeFirstGet = Utils.findRequiredViewAsType(source, R.id.tv_driver_time_first_get, "field 'tvDriverTimeFirstGet'", TextView.class);
    target.tvDriverCarType = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_type, "field 'tvDriverCarType'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llSecondStep = Utils.findRequiredViewAsType(source, R.id.ll_second_step, "field 'llSecondStep'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GeneralCargoActivity target = this.target;
    // A repeated unbind throws an IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's click handlers would hit null fields if they still ran, so
    // unbinding belongs at a point where the views are no longer in use.
    target.statusBar = null;
    target.rlBack = null;
    target.tvPointOne = null;
    target.tvPointTwo = null;
    target.nsvView = null;
    target.etName = null;
    target.etIdCard = null;
    target.etAddress = null;
    target.ivIdCardZPhoto = null;
    target.flIdCardZSelect = null;
    target.ivIdCardFPhoto = null;
    target.flIdCardFSelect = null;
    target.ivIdCardShouPhoto = null;
    target.flIdCardShouSelect = null;
    target.tvNextStep = null;
    target.llFirstStep = null;
    target.ivDriverLicensePhoto = null;
    target.flDriverLicenseSelect = null;
    target.tvDriverTimeStart = null;
    target.tvDriverTimeEnd = null;
    target.tvDriverTimeFirstGet = null;
    target.tvDriverCarType = null;
    target.tvCommit = null;
    target.llSecondStep = null;
  }
}
