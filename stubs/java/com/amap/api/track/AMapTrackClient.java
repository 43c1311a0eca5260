// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.track;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DeviceLocation;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Track reporting. The track server is replaced by an in-memory one shared by all clients of the
 * process: terminals per service, and per track the device fixes gathered
 * ({@link DeviceLocation}, every gather interval). Answers arrive on the main thread.
 * Host hook: {@link #getTrackPoints}.
 */
public class AMapTrackClient {

    public static final int STATUS_START_TRACK_SUCCEED = 2005;
    public static final int STATUS_TRACK_ALREADY_STARTED = 2006;
    public static final int STATUS_TRACK_NOT_STARTED = 2008;
    public static final int STATUS_GATHER_ALREADY_STARTED = 2009;
    public static final int STATUS_START_GATHER_SUCCEED = 2010;
    public static final int STATUS_INVALID_PARAM = 2011;
    public static final int STATUS_STOP_GATHER_SUCCEED = 2013;
    public static final int STATUS_STOP_TRACK_SUCCEED = 2014;

    /** service id -> terminal name -> terminal id. */
    private static final Map<Long, Map<String, Long>> TERMINALS = new HashMap<>();
    /** "service/terminal/track" -> gathered fixes. */
    private static final Map<String, List<Location>> TRACKS = new HashMap<>();
    /**
     * Terminal ids restart at 1 each time the process starts, and all terminals and gathered
     * tracks are lost with the process. The real track service keeps them on its server from one
     * run to the next.
     */
    private static long nextTerminalId = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherIntervalSeconds = 5;
    private long trackId;
    private TrackParam param;
    private boolean gathering;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            if (param == null || !gathering) {
                return;
            }
            handler.postDelayed(this, gatherIntervalSeconds * 1000L);
            Location fix = DeviceLocation.fixOrNull(context);
            if (fix != null) {
                synchronized (TRACKS) {
                    String key = param.getSId() + "/" + param.getTId() + "/" + trackId;
                    List<Location> points = TRACKS.get(key);
                    if (points == null) {
                        points = new ArrayList<>();
                        TRACKS.put(key, points);
                    }
                    points.add(new Location(fix));
                }
            }
        }
    };

    public AMapTrackClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Seconds between two gathered fixes (nothing is uploaded, so packSeconds is unused). */
    public void setInterval(int gatherSeconds, int packSeconds) {
        gatherIntervalSeconds = Math.max(1, gatherSeconds);
    }

    /** The track that gathered fixes go to (0: the terminal's own, with no track id). */
    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
        if (request.getServiceId() <= 0 || isEmpty(request.getTerminal())) {
            handler.post(() -> listener.onParamErrorCallback(new ParamErrorResponse("invalid service id or terminal name")));
            return;
        }
        long tid;
        synchronized (TERMINALS) {
            Map<String, Long> terminals = TERMINALS.get(request.getServiceId());
            Long found = terminals != null ? terminals.get(request.getTerminal()) : null;
            tid = found != null ? found : 0;
        }
        handler.post(() -> listener.onQueryTerminalCallback(new QueryTerminalResponse(tid, null)));
    }

    public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
        if (request.getServiceId() <= 0 || isEmpty(request.getTerminal())) {
            handler.post(() -> listener.onParamErrorCallback(new ParamErrorResponse("invalid service id or terminal name")));
            return;
        }
        final AddTerminalResponse response;
        synchronized (TERMINALS) {
            Map<String, Long> terminals = TERMINALS.get(request.getServiceId());
            if (terminals == null) {
                terminals = new HashMap<>();
                TERMINALS.put(request.getServiceId(), terminals);
            }
            if (terminals.containsKey(request.getTerminal())) {
                response = new AddTerminalResponse(0, "terminal already exists: " + request.getTerminal());
            } else {
                long tid = nextTerminalId++;
                terminals.put(request.getTerminal(), tid);
                response = new AddTerminalResponse(tid, null);
            }
        }
        handler.post(() -> listener.onCreateTerminalCallback(response));
    }

    public void startTrack(TrackParam trackParam, OnTrackLifecycleListener listener) {
        final int status;
        if (trackParam == null || trackParam.getSId() <= 0 || trackParam.getTId() <= 0) {
            status = STATUS_INVALID_PARAM;
        } else if (param != null) {
            status = STATUS_TRACK_ALREADY_STARTED;
        } else {
            param = trackParam;
            if (trackParam.getTrackId() != 0) {
                trackId = trackParam.getTrackId();
            }
            status = STATUS_START_TRACK_SUCCEED;
        }
        // Only the start-track answer is posted here. This stub never calls onBindServiceCallback,
        // which the real client reports once its track service is bound.
        handler.post(() -> listener.onStartTrackCallback(status, message(status)));
    }

    public void stopTrack(TrackParam trackParam, OnTrackLifecycleListener listener) {
        param = null;
        handler.post(() -> listener.onStopTrackCallback(STATUS_STOP_TRACK_SUCCEED, message(STATUS_STOP_TRACK_SUCCEED)));
    }

    public void startGather(OnTrackLifecycleListener listener) {
        final int status;
        if (param == null) {
            status = STATUS_TRACK_NOT_STARTED;
        } else if (gathering) {
            status = STATUS_GATHER_ALREADY_STARTED;
        } else {
            gathering = true;
            handler.post(gather);
            status = STATUS_START_GATHER_SUCCEED;
        }
        handler.post(() -> listener.onStartGatherCallback(status, message(status)));
    }

    public void stopGather(OnTrackLifecycleListener listener) {
        gathering = false;
        handler.removeCallbacks(gather);
        handler.post(() -> listener.onStopGatherCallback(STATUS_STOP_GATHER_SUCCEED, message(STATUS_STOP_GATHER_SUCCEED)));
    }

    /** Host hook: the fixes gathered for a track (track id 0: none set), oldest first. */
    public static List<Location> getTrackPoints(long serviceId, long terminalId, long trackId) {
        synchronized (TRACKS) {
            List<Location> points = TRACKS.get(serviceId + "/" + terminalId + "/" + trackId);
            return points != null ? new ArrayList<>(points) : new ArrayList<>();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String message(int status) {
        switch (status) {
            case STATUS_START_TRACK_SUCCEED: return "track service started";
            case STATUS_TRACK_ALREADY_STARTED: return "track service already started";
            case STATUS_TRACK_NOT_STARTED: return "track service not started";
            case STATUS_GATHER_ALREADY_STARTED: return "gathering already started";
            case STATUS_START_GATHER_SUCCEED: return "gathering started";
            case STATUS_INVALID_PARAM: return "invalid service or terminal id";
            case STATUS_STOP_GATHER_SUCCEED: return "gathering stopped";
            default: return "track service stopped";
        }
    }
}
