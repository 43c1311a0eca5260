// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCarInfo;

import java.util.ArrayList;
import java.util.List;

/** What {@link AmapNaviPage} opens: start (null: the device position), way points, end, vehicle, page. */
public class AmapNaviParams {

    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    private final AmapPageType pageType;
    private AMapCarInfo carInfo;
    private boolean needDestroyDriveManagerInstanceWhenNaviExit;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType) {
        this(start, ways, end, naviType, AmapPageType.ROUTE);
    }

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways != null ? new ArrayList<>(ways) : new ArrayList<>();
        this.end = end;
        this.pageType = pageType != null ? pageType : AmapPageType.ROUTE;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setTheme(AmapNaviTheme theme) {
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public void setRouteStrategy(int routeStrategy) {
    }

    public void setShowExitNaviDialog(boolean show) {
    }

    /** True: the {@link AMapNavi} instance is destroyed when the page closes. */
    public void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean destroy) {
        needDestroyDriveManagerInstanceWhenNaviExit = destroy;
    }

    public Poi getStart() {
        return start;
    }

    public List<Poi> getWays() {
        return ways;
    }

    public Poi getEnd() {
        return end;
    }

    public AmapPageType getPageType() {
        return pageType;
    }

    public AMapCarInfo getCarInfo() {
        return carInfo;
    }

    public boolean isNeedDestroyDriveManagerInstanceWhenNaviExit() {
        return needDestroyDriveManagerInstanceWhenNaviExit;
    }
}
