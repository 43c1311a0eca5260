/*
 * Callback that receives a clicked list item and its adapter position.
 */
package com.peltenor.yungangtong.navi.widget;

public interface RecyclerItemClickListener<T> {
    void onItemClick(T t, int position);
}
