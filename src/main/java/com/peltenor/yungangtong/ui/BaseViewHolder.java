/*
 * Base for RecyclerView holders: the constructor binds the subclass's annotated view fields
 * through ButterKnife and records its class name, and subclasses fill views in
 * setDataAndRefreshUI.
 */
package com.peltenor.yungangtong.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected String className;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // getClass returns the concrete subclass, so this holds the subclass's name, not
        // BaseViewHolder.
        className = this.getClass().getSimpleName();
        ButterKnife.bind(this, itemView);
    }

    /**
     * 设置数据并刷新界面
     *
     * @param ctx              ctx
     * @param data             当前数据
     * @param postion          下标
     * @param selectPositionId 选中的下标
     */
    public abstract void setDataAndRefreshUI(Context ctx, Object data, int postion, Object... selectPositionId);
}
