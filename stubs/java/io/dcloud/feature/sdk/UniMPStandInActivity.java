// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen of an opened mini-program: it shows the appId and the extraData it was given.
 */
public class UniMPStandInActivity extends Activity {

    public static final String EXTRA_APP_ID = "uniMP.appId";
    static final String EXTRA_DATA = "uniMP.extraData";

    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra(EXTRA_APP_ID);
        String data = getIntent().getStringExtra(EXTRA_DATA);
        try {
            data = new JSONObject(data).toString(2);
        } catch (JSONException e) {
            // Shown as it came.
        }
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("uni-app mini-program " + appId + "\n\nextraData:\n" + data);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        DCUniMPSDK.getInstance().onScreenOpened(appId, this);
    }

    @Override
    protected void onDestroy() {
        DCUniMPSDK.getInstance().onScreenClosed(appId, this);
        super.onDestroy();
    }
}
