// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi.custom;

import com.amap.api.navi.model.search.Tip;

import java.util.List;

/** Takes the suggestions for one {@link IInputTipsListener#onInputChange} call. */
public interface IInputTipsResultListener {

    void onResult(List<Tip> tips);
}
