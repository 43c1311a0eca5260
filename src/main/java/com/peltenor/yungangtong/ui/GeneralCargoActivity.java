/*
 * Runs a two-step form screen: the first panel holds personal and ID-card entries, and the second
 * holds driver-license dates and car type. initData shows the first panel, hides the second and
 * attaches the click handlers. The next-step button swaps the panels and marks the second progress
 * point, and the commit button closes the screen. The @BindView fields are filled by
 * GeneralCargoActivity_ViewBinding, so they stay null until that binding has run.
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

import butterknife.BindView;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;

public class GeneralCargoActivity extends BaseCompatActivity {

  @BindView(R.id.view_global_status_bar)
  View statusBar;
  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.tv_point_one)
  TextView tvPointOne;
  @BindView(R.id.tv_point_two)
  TextView tvPointTwo;
  @BindView(R.id.nsv_view)
  NestedScrollView nsvView;
  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.et_id_card)
  EditText etIdCard;
  @BindView(R.id.et_address)
  EditText etAddress;
  @BindView(R.id.iv_id_card_z_photo)
  ImageView ivIdCardZPhoto;
  @BindView(R.id.fl_id_card_z_select)
  FrameLayout flIdCardZSelect;
  @BindView(R.id.iv_id_card_f_photo)
  ImageView ivIdCardFPhoto;
  @BindView(R.id.fl_id_card_f_select)
  FrameLayout flIdCardFSelect;
  @BindView(R.id.iv_id_card_shou_photo)
  ImageView ivIdCardShouPhoto;
  @BindView(R.id.fl_id_card_shou_select)
  FrameLayout flIdCardShouSelect;
  @BindView(R.id.tv_next_step)
  TextView tvNextStep;
  @BindView(R.id.ll_first_step)
  LinearLayout llFirstStep;
  @BindView(R.id.iv_driver_license_photo)
  ImageView ivDriverLicensePhoto;
  @BindView(R.id.fl_driver_license_select)
  FrameLayout flDriverLicenseSelect;
  @BindView(R.id.tv_driver_time_start)
  TextView tvDriverTimeStart;
  @BindView(R.id.tv_driver_time_end)
  TextView tvDriverTimeEnd;
  @BindView(R.id.tv_driver_time_first_get)
  TextView tvDriverTimeFirstGet;
  @BindView(R.id.tv_driver_car_type)
  TextView tvDriverCarType;
  @BindView(R.id.tv_commit)
  TextView tvCommit;
  @BindView(R.id.ll_second_step)
  LinearLayout llSecondStep;

  @Override
  public int initLayout() {
    // The layout must contain every id bound below, since each lookup is required.
    return R.layout.activity_general_cargo;
  }

  @Override
  public void initData() {
    setTransparentStatusBar(statusBar);
    // Sets the starting state explicitly, so only the first step shows whatever visibility the
    // layout declares.
    llFirstStep.setVisibility(View.VISIBLE);
    llSecondStep.setVisibility(View.GONE);

    initListener();
  }

  private void initListener() {
    rlBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    tvNextStep.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Jumps back to the top so the second step is shown from its start rather than at the
        // offset reached while filling in the first.
        nsvView.scrollTo(0, 0);
        llFirstStep.setVisibility(View.GONE);
        llSecondStep.setVisibility(View.VISIBLE);
        // Only the second point changes; tvPointOne keeps its background, and no handler here
        // switches back to the first step.
        tvPointTwo.setBackgroundResource(R.mipmap.icon_point_blue);
      }
    });
    tvCommit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Ends the activity, returning to whichever screen is below it.
        finish();
      }
    });
  }
}
