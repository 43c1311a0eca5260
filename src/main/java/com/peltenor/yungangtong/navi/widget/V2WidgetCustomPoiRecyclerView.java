/*
 * A RecyclerView that gives itself a vertical linear layout and its own POI adapter in every
 * constructor. It exposes only two pass-throughs to that adapter: one for the item click listener
 * and one for the result list together with its name.
 */
package com.peltenor.yungangtong.navi.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.navi.adapter.V2PoiAdapter;

import java.util.List;

/**
 * POI RecyclerView
 */
public class V2WidgetCustomPoiRecyclerView extends RecyclerView {
    /**
     * Created once in init and never replaced, so listeners and data set on it stay in place for
     * the view's whole life.
     */
    private V2PoiAdapter adapter;

    public V2WidgetCustomPoiRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public V2WidgetCustomPoiRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public V2WidgetCustomPoiRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so the view is ready whether it is built in code or
     * inflated from XML.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new V2PoiAdapter();
        setAdapter(adapter);
    }

    /**
     * 设置数据点击事件
     *
     * @param listener 数据点击监听
     */
    public void setOnItemClickListener(RecyclerItemClickListener<Tip> listener) {
        adapter.setOnItemClickListener(listener);
    }


    /**
     * 设置数据
     *
     * @param datas 数据
     */
    public void setDatas(String name, List<Tip> datas) {
        adapter.setDatas(name, datas);
    }
}
