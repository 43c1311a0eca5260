// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The navigation page opened by {@link AmapNaviPage}: an {@link AMapNaviView} with the app's id
 * "navi_view" that plans the route in the extra "data"; closing it stops the navigation.
 */
public class AmapRouteActivity extends Activity {

    private AMapNaviView naviView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviView = new AMapNaviView(this);
        int id = getResources().getIdentifier("navi_view", "id", getPackageName());
        if (id != 0) {
            naviView.setId(id);
        }
        setContentView(naviView);
        AmapNaviPage page = AmapNaviPage.getInstance();
        page.attach(this);
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            data.setClassLoader(getClassLoader());
        }
        AmapNaviParams params = page.params();
        naviView.onCreate(data, this, params != null ? params.getPageType() : AmapPageType.ROUTE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        AMapNavi.stopAny();
        naviView.onDestroy();
        AmapNaviPage.getInstance().detach(this);
        super.onDestroy();
    }
}
