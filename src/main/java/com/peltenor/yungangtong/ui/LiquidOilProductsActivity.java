/*
 * Hands BaseCompatActivity the layout resource for the liquid oil products screen through
 * initLayout.
 */
package com.peltenor.yungangtong.ui;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;

public class LiquidOilProductsActivity extends BaseCompatActivity {
  @Override
  public int initLayout() {
    return R.layout.activity_liquid_oil_products;
  }

  @Override
  public void initData() {

  }
}
