/*
 * Shows an AMapNaviView as the whole screen in route mode and supplies its input-tip suggestions
 * from the app's own search service. Each keystroke is debounced on the main thread for 500 ms
 * before V2NaviRequester.requestCustomPoi runs. Results go back through the view's
 * IInputTipsResultListener. The activity's resume, pause and destroy calls are forwarded to the
 * view.
 */
package com.peltenor.yungangtong.navi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.custom.IInputTipsListener;
import com.amap.api.navi.custom.IInputTipsResultListener;
import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.navi.util.V2NaviRequester;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity {

    AMapNaviView aMapNaviView;

    /**
     * Bound to the main looper, so each delayed search starts on the UI thread.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recent pending search, so the next keystroke can cancel it.
     */
    private Runnable searchRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aMapNaviView = new AMapNaviView(this);
        setContentView(aMapNaviView);
        // The view is created in code, so it must get savedInstanceState and its page type here
        // before it can be used.
        aMapNaviView.onCreate(savedInstanceState, this, AmapPageType.ROUTE);
        aMapNaviView.setInputTipsListener(new IInputTipsListener() {
            @Override
            public void onInputChange(String s, IInputTipsResultListener iInputTipsResultListener) {
                // For example, typing "a" then "ab" within 500 ms removes the "a" search, so only
                // "ab" is queried, 500 ms after the last change.
                if (searchRunnable != null){
                    searchHandler.removeCallbacks(searchRunnable);
                }
                searchRunnable = () -> searchSuggestion(s,iInputTipsResultListener);
                searchHandler.postDelayed(searchRunnable,500);
            }
        });
    }

    private void searchSuggestion(String key, IInputTipsResultListener iInputTipsResultListener){
        V2NaviRequester.requestCustomPoi(key,new V2NaviNetCallback<Tip>(){
            @Override
            public void onSuccess(List<Tip> list) {
                // 防止页面销毁后，仍回调结果
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                iInputTipsResultListener.onResult(list);
            }

            @Override
            public void onFailed(Throwable th) {
                // 防止页面销毁后，仍回调结果
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // On failure, an empty list is passed, so the listener still gets a result for
                // this input.
                iInputTipsResultListener.onResult(new ArrayList<>());
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle keeps the map view's rendering in step with the activity.
        aMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        aMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aMapNaviView.onDestroy();
    }
}
