// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.maps.model;

import java.util.List;

/** A text label on the map. */
public class Text {

    private final TextOptions options;
    private final List<Text> owner;

    /** Made by the map, which keeps it in {@code owner} until {@link #remove()}. */
    public Text(TextOptions options, List<Text> owner) {
        this.options = options;
        this.owner = owner;
    }

    public TextOptions getOptions() {
        return options;
    }

    public String getText() {
        return options.getText();
    }

    public void remove() {
        owner.remove(this);
    }
}
