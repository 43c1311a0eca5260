/*
 * Binds a list of TabInfoBean rows to TabInfoHolder views and passes each row the tenant address
 * and the company id, which are shared by the whole list. The adapter keeps its own copy of the
 * list, so a later change to the caller's list only shows after setData is called again. Each
 * setter redraws every row.
 */
package com.peltenor.yungangtong.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenor.yungangtong.bean.TabInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Service list on the business path screen; each row is a TabInfoHolder that also gets the tenant
 * address and the company id.
 */
public class TabInfoAdapter extends RecyclerView.Adapter<TabInfoHolder> {

    private final Context context;
    private final List<TabInfoBean> data = new ArrayList<>();
    /**
     * These start empty rather than null, so rows bound before setIpUrl or setCompanyId get an
     * empty string.
     */
    private String ipUrl = "";
    private String companyId = "";

    public TabInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TabInfoBean> list) {
        // A null list clears the rows instead of failing.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setIpUrl(String ipUrl) {
        this.ipUrl = ipUrl;
        notifyDataSetChanged();
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TabInfoHolder.getViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TabInfoHolder holder, int position) {
        holder.setDataAndRefreshUI(context, data.get(position), position, ipUrl, companyId);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
