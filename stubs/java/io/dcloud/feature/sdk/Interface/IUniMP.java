// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.sdk.Interface;

/**
 * Handle of an opened mini-program.
 */
public interface IUniMP {

    /** Closes the mini-program's screen; false when it is not open any more. */
    boolean closeUniMP();
}
