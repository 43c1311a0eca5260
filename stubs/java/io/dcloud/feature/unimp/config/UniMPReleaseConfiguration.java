// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.unimp.config;

/**
 * Where the .wgt package (a zip) to release lies.
 */
public class UniMPReleaseConfiguration {

    public String wgtPath;
}
