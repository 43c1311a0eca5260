/*
 * Connects a DryBulkActivity's fields to the views in its layout, and later detaches them. The
 * constructor finds each view by its resource id under a source view, checks its widget type and
 * assigns it directly to the activity's field. unbind then nulls the same fields and the stored
 * target, so it works once per binding. The target reference is the only state held between those
 * two calls.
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

public class DryBulkActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind; a null value means the bindings were already
	 * cleared.
	 */
	private DryBulkActivity target;

	/**
	 * Searches from the window's decor view, so any view in the activity's whole window can be
	 * found; the content view must already be set, or the required lookups below find nothing and
	 * throw.
	 */
	public DryBulkActivity_ViewBinding(DryBulkActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public DryBulkActivity_ViewBinding(DryBulkActivity target, View source) {
		this.target = target;

		// statusBar is bound as a plain View with no type check. Every other lookup below also
		// checks the widget class. A missing id or a wrong type throws with the quoted field name
		// in the message, so layout ids and field types must stay in step.
		target.statusBar = Utils.findRequiredView(source, R.id.view_global_status_bar, "field 'statusBar'");
		target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
		target.tvPointOne = Utils.findRequiredViewAsType(source, R.id.tv_point_one, "field 'tvPointOne'", TextView.class);
		target.tvPointTwo = Utils.findRequiredViewAsType(source, R.id.tv_point_two, "field 'tvPointTwo'", TextView.class);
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
		target.llFirstStep = Utils.findRequiredViewAsType(source, R.id.ll_first_step, "field 'llFirstStep'", LinearLayout.class);
		target.ivDriverLicensePhoto = Utils.findRequiredViewAsType(source, R.id.iv_driver_license_photo, "field 'ivDriverLicensePhoto'", ImageView.class);
		target.flDriverLicenseSelect = Utils.findRequiredViewAsType(source, R.id.fl_driver_license_select, "field 'flDriverLicenseSelect'", FrameLayout.class);
		target.tvDriverTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_driver_time_start, "field 'tvDriverTimeStart'", TextView.class);
		target.tvDriverTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_driver_time_end, "field 'tvDriverTimeEnd'", TextView.class);
		target.tvDriverTimeFirstGet = Utils.findRequiredViewAsType(source, R.id.tv_driver_time_first_get, "field 'tvDriverTimeFirstGet'", TextView.class);
		target.tvDriverCarType = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_type, "field 'tvDriverCarType'", TextView.class);
		target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
		// Both step containers are looked up here, so the layout must contain the views of the
		// first and the second step together.
		target.llSecondStep = Utils.findRequiredViewAsType(source, R.id.ll_second_step, "field 'llSecondStep'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		DryBulkActivity target = this.target;
		// A second call throws instead of silently doing nothing, which exposes double unbinding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so this binding no longer keeps the activity
		// reachable.
		this.target = null;

		// Every field assigned in the constructor is nulled here. A field added there must also be
		// added to this list, or the activity keeps a reference to that view after unbinding.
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
