// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.track.query.model;

/** Answer type of a track query this app never makes; it only meets it in {@link OnTrackListener}. */
public class QueryTrackResponse {
}
