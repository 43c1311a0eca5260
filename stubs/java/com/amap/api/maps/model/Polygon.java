// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.maps.model;

import java.util.List;

/** A polygon on the map. */
public class Polygon {

    private final PolygonOptions options;
    private final List<Polygon> owner;

    /** Made by the map, which keeps it in {@code owner} until {@link #remove()}. */
    public Polygon(PolygonOptions options, List<Polygon> owner) {
        this.options = options;
        this.owner = owner;
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
    }
}
