// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi.custom;

/** Supplies search suggestions for text typed into the navigation page's search box. */
public interface IInputTipsListener {

    void onInputChange(String keyword, IInputTipsResultListener resultListener);
}
