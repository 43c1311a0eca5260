/*
 * Sets up a screen with a transparent status bar and click listeners on a container, three cargo
 * category rows and a logout text. The logout tap launches the login activity through ARouterUtil,
 * and the other listeners run no code in their handlers.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;

public class QdgMainActivity extends BaseCompatActivity {

    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_dry_bulk)
    LinearLayout llDryBulk;
    @BindView(R.id.ll_liquid_oil_products)
    LinearLayout llLiquidOilProducts;
    @BindView(R.id.ll_general_cargo)
    LinearLayout llGeneralCargo;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    private int typeSelect = 0;

    @Override
    public void initData() {
        // setTransparentStatusBar comes from BaseCompatActivity and receives the view bound to
        // view_global_status_bar.
        setTransparentStatusBar(statusBar);

        initListener();
    }

    private void initListener() {

        // Setting a click listener makes the view clickable, so taps on these layouts are consumed
        // by them rather than passing to views behind.
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llDryBulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llLiquidOilProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llGeneralCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout goes straight to the login screen via ARouterUtil; this class holds no
                // session state of its own to clear.
                ARouterUtil.launchLoginActivity();
            }
        });

    }


    @Override
    public int initLayout() {
        return R.layout.activity_qdg_main;
    }
}
