/*
 * Presents a two-step form for identity-card, driver-licence and personal details, laid out in
 * activity_dry_bulk. The @BindView fields are filled from the layout ids. initData starts on step
 * one. "Next" scrolls back to the top, swaps to step two and marks the second progress point, and
 * "commit" closes the screen without reading or sending any entered values.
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

public class DryBulkActivity extends BaseCompatActivity {
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.fl_id_card_z_select)
    FrameLayout flIdCardZSelect;
    @BindView(R.id.iv_id_card_z_photo)
    ImageView ivIdCardZPhoto;
    @BindView(R.id.fl_id_card_f_select)
    FrameLayout flIdCardFSelect;
    @BindView(R.id.iv_id_card_f_photo)
    ImageView ivIdCardFPhoto;
    @BindView(R.id.fl_id_card_shou_select)
    FrameLayout flIdCardShouSelect;
    @BindView(R.id.iv_id_card_shou_photo)
    ImageView ivIdCardShouPhoto;
    @BindView(R.id.fl_driver_license_select)
    FrameLayout flDriverLicenseSelect;
    @BindView(R.id.iv_driver_license_photo)
    ImageView ivDriverLicensePhoto;
    @BindView(R.id.tv_driver_car_type)
    TextView tvDriverCarType;
    @BindView(R.id.tv_driver_time_first_get)
    TextView tvDriverTimeFirstGet;
    @BindView(R.id.tv_driver_time_start)
    TextView tvDriverTimeStart;
    @BindView(R.id.tv_driver_time_end)
    TextView tvDriverTimeEnd;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_first_step)
    LinearLayout llFirstStep;
    @BindView(R.id.ll_second_step)
    LinearLayout llSecondStep;
    @BindView(R.id.tv_point_one)
    TextView tvPointOne;
    @BindView(R.id.tv_point_two)
    TextView tvPointTwo;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.nsv_view)
    NestedScrollView nsvView;

    /**
     * Layout resource for this screen; the bound view ids below must exist in it.
     */
    @Override
    public int initLayout() {
        return R.layout.activity_dry_bulk;
    }

    /**
     * Tints the status-bar spacer, shows only the first step, then wires the buttons.
     */
    @Override
    public void initData() {
        setTransparentStatusBar(statusBar);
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
        // Scrolling to (0, 0) first makes step two start at its top instead of at the offset left
        // by the longer first step; there is no way back to step one except leaving the screen.
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nsvView.scrollTo(0, 0);
                llFirstStep.setVisibility(View.GONE);
                llSecondStep.setVisibility(View.VISIBLE);
                tvPointTwo.setBackgroundResource(R.mipmap.icon_point_blue);
            }
        });
        // Commit only finishes the activity; none of the fields or photos are read.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
