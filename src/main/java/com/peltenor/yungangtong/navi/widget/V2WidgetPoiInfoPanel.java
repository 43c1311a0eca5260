/*
 * A panel that shows a point of interest's name and address, with one button to view a route and
 * one to navigate. setTip stores the tip and fills both text views. Each button passes whichever
 * tip is stored at click time to the action listener, and does nothing while no listener is set.
 */
package com.peltenor.yungangtong.navi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.R;

public class V2WidgetPoiInfoPanel extends FrameLayout {

    TextView title;
    TextView subTitle;
    TextView btnRoute;
    TextView btnNavi;
    /**
     * Null until setTip is called, so a button tapped before then reports a null tip.
     */
    Tip tip;

    public V2WidgetPoiInfoPanel(Context context) {
        super(context);
        init(context);
    }

    public V2WidgetPoiInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public V2WidgetPoiInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private OnActionClickListener onActionClickListener;

    private void init(Context context) {
        inflate(context, R.layout.v2_custom_poi_dialog, this);
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.sub_title);
        btnRoute = findViewById(R.id.btn_route);
        btnNavi = findViewById(R.id.btn_navi);
        btnRoute.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onViewRouteClick(tip);
            }
        });
        btnNavi.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onNavigateClick(tip);
            }
        });
    }

    public interface OnActionClickListener {
        void onViewRouteClick(Tip tip);

        void onNavigateClick(Tip tip);
    }

    /**
     * tip must be non-null, because its name and address are read immediately. Later button clicks
     * report this same tip.
     */
    public void setTip(Tip tip) {
        this.tip = tip;
        title.setText(tip.getName());
        subTitle.setText(tip.getAddress());
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }
}
