/*
 * Recycler adapter that lists input-tip results (Tip) for a search box, highlights the typed
 * keyword in each name and reports taps. Callers pass the keyword and the list together through
 * setDatas, which replaces both and redraws every row. Each bound row shows the name, shows the
 * address only when there is one, and sends clicks to the registered listener with the tip and its
 * current adapter position.
 */
package com.peltenor.yungangtong.navi.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.navi.widget.RecyclerItemClickListener;

import java.util.List;

//基础功能 ： POI输入提示

public class V2PoiAdapter extends RecyclerView.Adapter<V2PoiAdapter.PoiHodler> {

    /**
     * Held by reference and not copied; null means zero rows.
     */
    private List<Tip> datas;
    private String keyword;
    private RecyclerItemClickListener<Tip> onItemClickListener;

    public void setOnItemClickListener(RecyclerItemClickListener<Tip> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The keyword and the list are replaced together, so the highlights always match the rows
     * shown.
     */
    public void setDatas(String keyword, List<Tip> datas) {
        this.keyword = keyword;
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PoiHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_sugesstion_item, parent, false);
        return new PoiHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiHodler hodler, int position) {
        final Tip tip = datas.get(position);
        SpannableString title = new SpannableString(tip.getName());
        if (!TextUtils.isEmpty(keyword)) {
            //高亮名称中的关键字
            int index = tip.getName().indexOf(keyword);
            if (index >= 0) {
                // end is clamped to the title length, and the end > index check ensures a span is
                // never empty.
                int end = Math.min(index + keyword.length(), title.length());
                if (end > index) {
                    title.setSpan(new ForegroundColorSpan(hodler.itemView.getResources().getColor(R.color.color_5173ec)), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        hodler.tv_suggestion_title.setText(title);
        hodler.tv_suggestion_detail.setText(tip.getAddress());
        // A null or empty address hides the detail line, so the row shrinks to the title.
        hodler.tv_suggestion_detail.setVisibility(TextUtils.isEmpty(tip.getAddress()) ? View.GONE : View.VISIBLE);
        hodler.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time rather than taken from bind, so it stays
                // correct after the list changes; the tip itself is captured at bind.
                onItemClickListener.onItemClick(tip, hodler.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first setDatas call or when the list is null.
        return datas == null ? 0 : datas.size();
    }

    public static class PoiHodler extends RecyclerView.ViewHolder {

        public TextView tv_suggestion_title;
        public TextView tv_suggestion_detail;

        public PoiHodler(@NonNull View itemView) {
            super(itemView);
            tv_suggestion_title = itemView.findViewById(R.id.tv_suggestion_title);
            tv_suggestion_detail = itemView.findViewById(R.id.tv_suggestion_detail);
        }
    }

}
