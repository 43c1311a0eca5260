// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

/**
 * Options for opening a mini-program; extraData is handed to it at start.
 */
public class UniMPOpenConfiguration {

    public JSONObject extraData = new JSONObject();
}
