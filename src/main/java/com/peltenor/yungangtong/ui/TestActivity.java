/*
 * Shows the test information stored in SPUtil in the tv_test view of the activity_main layout,
 * which initLayout supplies to the base activity.
 */
package com.peltenor.yungangtong.ui;

import android.widget.TextView;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.briletec.lib.utils.SPUtil;

public class TestActivity extends BaseCompatActivity {
    @Override
    public void initData() {
        TextView tv_test = findViewById(R.id.tv_test);
        tv_test.setText(SPUtil.getTestInfo());
    }

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }
}
