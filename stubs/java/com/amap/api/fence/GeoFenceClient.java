// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.DPoint;
import com.amap.api.location.DeviceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps polygon fences and tests each device fix ({@link DeviceLocation}, every 2 s while fences
 * exist) against them. A transition that the activate action asks for is sent through the
 * PendingIntent from {@link #createPendingIntent} with the extras "event" (GEOFENCE_IN, OUT or
 * STAYED), "customId", "fenceid" and "fence".
 */
public class GeoFenceClient {

    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    /** Error code for a fence with fewer than 3 points. */
    static final int ERROR_INVALID_PARAMETER = 1;
    static final long CHECK_INTERVAL_MS = 2000;
    /** Time inside a fence after which STAYED is sent. */
    static final long STAY_MS = 10 * 60 * 1000;

    private static int nextFenceId = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    /** Fence id to the time it was entered; absent when outside or not yet known. */
    private final Map<String, Long> enteredAt = new HashMap<>();
    private final Map<String, Boolean> stayedSent = new HashMap<>();
    private int activateAction = GEOFENCE_IN;
    private GeoFenceListener listener;
    private PendingIntent pendingIntent;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkFix();
            if (!fences.isEmpty()) {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Which transitions are sent: GEOFENCE_IN, OUT and STAYED or-ed together. */
    public void setActivateAction(int action) {
        activateAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /** Adds a polygon fence; the listener gets the result on the main thread. */
    public void addGeoFence(List<DPoint> points, String customId) {
        final GeoFence fence = points != null && points.size() >= 3
                ? new GeoFence(String.valueOf(nextFenceId++), customId, new ArrayList<>(points)) : null;
        if (fence != null) {
            fences.add(fence);
            handler.removeCallbacks(check);
            handler.post(check);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGeoFenceCreateFinished(fence != null ? Collections.singletonList(fence)
                        : new ArrayList<>(), fence != null ? 0 : ERROR_INVALID_PARAMETER, customId);
            }
        });
    }

    /** The broadcast that carries the fence transitions. */
    public PendingIntent createPendingIntent(String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return pendingIntent;
    }

    /** Drops every fence and stops checking. */
    public void removeGeoFence() {
        fences.clear();
        enteredAt.clear();
        stayedSent.clear();
        handler.removeCallbacks(check);
    }

    private void checkFix() {
        Location fix = DeviceLocation.fixOrNull(context);
        if (fix == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (GeoFence fence : new ArrayList<>(fences)) {
            boolean inside = fence.contains(fix.getLatitude(), fix.getLongitude());
            boolean wasInside = enteredAt.containsKey(fence.fenceId);
            if (inside && !wasInside) {
                enteredAt.put(fence.fenceId, now);
                stayedSent.remove(fence.fenceId);
                send(fence, GEOFENCE_IN);
            } else if (!inside && wasInside) {
                enteredAt.remove(fence.fenceId);
                send(fence, GEOFENCE_OUT);
            } else if (inside && now - enteredAt.get(fence.fenceId) >= STAY_MS
                    && !stayedSent.containsKey(fence.fenceId)) {
                stayedSent.put(fence.fenceId, true);
                send(fence, GEOFENCE_STAYED);
            }
        }
    }

    private void send(GeoFence fence, int event) {
        if (pendingIntent == null || (activateAction & event) == 0) {
            return;
        }
        Intent extras = new Intent()
                .putExtra("event", event)
                .putExtra("customId", fence.customId)
                .putExtra("fenceid", fence.fenceId)
                .putExtra("fence", fence);
        try {
            pendingIntent.send(context, 0, extras);
        } catch (PendingIntent.CanceledException ignored) {
            // The receiver side is gone; nothing to deliver to.
        }
    }
}
