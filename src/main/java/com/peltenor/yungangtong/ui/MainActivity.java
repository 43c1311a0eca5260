/*
 * Shows the main layout and wires its test text view so that each tap opens the login screen
 * through the shared routing helper; initLayout supplies the layout and initData attaches the
 * listener.
 */
package com.peltenor.yungangtong.ui;

import android.view.View;
import android.widget.TextView;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;

public class MainActivity extends BaseCompatActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        TextView tv1 = findViewById(R.id.tv_test);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.launchLoginActivity();
            }
        });
    }
}
