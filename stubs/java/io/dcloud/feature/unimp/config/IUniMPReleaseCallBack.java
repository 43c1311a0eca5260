// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.unimp.config;

/**
 * Result of releasing a .wgt package: code 1 on success, a negative code with a message otherwise.
 */
public interface IUniMPReleaseCallBack {

    void onCallBack(int code, Object pArgs);
}
