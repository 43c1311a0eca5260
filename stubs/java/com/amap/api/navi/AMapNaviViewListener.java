// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

/** Events of the {@link AMapNaviView} page UI; raised by the page's controls (the {@link AMapNaviView} host hooks). */
public interface AMapNaviViewListener {

    void onAMapNaviViewExit();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviViewLoaded();

    void onNaviSetting();

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);

    void onMapTypeChanged(int type);

    void onStrategyChanged(int strategy);

    void onNaviViewShowMode(int mode);

    void onNaviMapMode(int mode);

    void onControlMusicVolumeModeChanged(int mode);

    void onLockMap(boolean locked);

    void onScaleAutoChanged(boolean auto);

    void onListenToVoiceDuringCallChanged(boolean listen);

    void onEagleChanged(boolean eagle);

    void onScanViewButtonClick();

    void onViewTypeChanged(AmapPageType type);

    void onNextRoadClick();

    void onStopSpeaking();

    void onNaviTurnClick();
}
