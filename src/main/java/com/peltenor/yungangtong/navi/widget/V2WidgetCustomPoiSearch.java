/*
 * A search bar over a suggestion list for custom points of interest. Typing at least two
 * characters schedules a suggestion request after a 200 ms pause, and each new edit cancels the
 * pending one. Tapping a suggestion fills the box and runs a full search through the search
 * button, as does tapping the button directly. Full results go to the OnPoiSearchResult listener
 * and swap the search button for the large delete button. Any later edit, or a tap on that delete
 * button, restores the search button and notifies the delete listener.
 */
package com.peltenor.yungangtong.navi.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.navi.adapter.V2PoiAdapter;
import com.peltenor.yungangtong.navi.util.V2NaviRequester;
import com.peltenor.yungangtong.navi.util.ViewUtils;
import com.briletec.lib.utils.ToastUtil;

import java.util.List;

public class V2WidgetCustomPoiSearch extends FrameLayout {
    private TextView tv_search;
    private EditText et_search;
    private ImageView iv_back, iv_del_big;
    private ImageView iv_del;
    private RecyclerView recyclerView;

    private V2PoiAdapter suggestionAdapter;
    /**
     * Bound to the main looper, so the delayed suggestion runnable runs on the UI thread and can
     * touch views.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last scheduled suggestion request so that later edits or a search tap can cancel
     * it. It stays null until the first request is scheduled.
     */
    private Runnable searchRunnable;
    /**
     * The tip picked from the suggestion list, or null after a search started from the search
     * button itself.
     */
    public Tip selectTip;

    private View.OnClickListener onDelBigClickListener;
    private View.OnClickListener onBackClickListener;
    private OnPoiSearchResult onPoiSearchResult;

    public V2WidgetCustomPoiSearch(Context context) {
        super(context);
        init(context);
    }

    public V2WidgetCustomPoiSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public V2WidgetCustomPoiSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnPoiSearchResult(OnPoiSearchResult onPoiSearchResult) {
        this.onPoiSearchResult = onPoiSearchResult;
    }

    public void setOnDelBigClickListener(View.OnClickListener onDelBigClickListener) {
        this.onDelBigClickListener = onDelBigClickListener;
    }

    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    private void init(Context context) {
        inflate(context, R.layout.v2_widget_custom_poi_search, this);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        iv_back = findViewById(R.id.iv_back);
        iv_del = findViewById(R.id.iv_del);
        iv_del_big = findViewById(R.id.iv_del_big);
        recyclerView = findViewById(R.id.recycler_view);
        et_search.addTextChangedListener(textWatcher);
        // Finishes the hosting Activity, when one is found, before calling the back listener.
        iv_back.setOnClickListener(v -> {
            Activity activity = ViewUtils.findActivity(v);
            if (activity != null) {
                activity.finish();
            }

            if (onBackClickListener != null) {
                onBackClickListener.onClick(v);
            }
        });
        tv_search.setOnClickListener(v -> {
            // Cleared before searching, so the suggestion click handler must set it after
            // performClick. A pending suggestion request is dropped, so it cannot cover the results.
            selectTip = null;
            searchHandler.removeCallbacks(searchRunnable);
            recyclerView.setVisibility(GONE);
            String keyword = et_search.getText().toString();
            searchTip(keyword);
            hideKeyboard();
        });
        iv_del.setOnClickListener(v -> et_search.setText(""));
        // Clearing the text below also triggers the watcher, so the delete listener hears of it
        // from the watcher as well as from the call that follows.
        iv_del_big.setOnClickListener(v -> {
            v.setVisibility(GONE);
            tv_search.setVisibility(VISIBLE);
            et_search.setText("");
            if (onDelBigClickListener != null) {
                onDelBigClickListener.onClick(v);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        suggestionAdapter = new V2PoiAdapter();
        suggestionAdapter.setOnItemClickListener(new RecyclerItemClickListener<Tip>() {
            @Override
            public void onItemClick(Tip tip, int position) {
                suggestionAdapter.setDatas(null, null);
                // The watcher is detached while the chosen name is written, so that write neither
                // schedules another suggestion request nor resets the buttons. The cursor then
                // moves to the end of the text.
                et_search.removeTextChangedListener(textWatcher);
                et_search.setText(tip.getName());
                et_search.setSelection(et_search.getText().length());
                et_search.addTextChangedListener(textWatcher);
                hideKeyboard();
                recyclerView.setVisibility(GONE);
                et_search.clearFocus();
                // performClick runs the tv_search handler synchronously, which searches for the
                // chosen name.
                tv_search.performClick();
                selectTip = tip;
            }
        });
        recyclerView.setAdapter(suggestionAdapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Posted so that focus is requested after the current message, once the view is attached.
        // onFinishInflate runs only when this widget is inflated from XML.
        et_search.post(() -> et_search.requestFocus());
    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }

    /**
     * Runs on every text change, including those made by iv_del and iv_del_big, but not the name
     * written for a chosen suggestion.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit means the shown results no longer match the text, so the bar returns to its
            // search-button state and the delete listener is told.
            iv_del_big.setVisibility(GONE);
            tv_search.setVisibility(VISIBLE);
            if (onDelBigClickListener != null) {
                onDelBigClickListener.onClick(iv_del_big);
            }
            String keyword = s.toString();
            if (TextUtils.isEmpty(keyword)) {
                suggestionAdapter.setDatas(null, null);
                recyclerView.setVisibility(GONE);
                iv_del.setVisibility(GONE);
            } else {
                iv_del.setVisibility(VISIBLE);
            }
            // The pending request is cancelled before the length check, so cutting the text down
            // to one character also stops a request scheduled for the longer text.
            if (searchRunnable != null) {
                searchHandler.removeCallbacks(searchRunnable);
            }
            if (keyword.length() < 2) {
                return;
            }
            // The keyword is captured now. For example, typing "ab" and then "abc" within 200 ms
            // cancels the first runnable, and only "abc" is requested.
            searchRunnable = () -> {
                searchSuggestion(keyword);
            };
            searchHandler.postDelayed(searchRunnable, 200);
        }
    };

    /**
     * Failures clear the list and hide it. A reply for text no longer in the box is dropped.
     */
    private void searchSuggestion(String keyword) {
        V2NaviRequester.requestCustomPoi(keyword, new V2NaviNetCallback<Tip>() {
            @Override
            public void onSuccess(List<Tip> list) {
                if (!keyword.equals(et_search.getText().toString())) return;
                suggestionAdapter.setDatas(keyword, list);
                recyclerView.setVisibility(VISIBLE);
            }

            @Override
            public void onFailed(Throwable throwable) {
                suggestionAdapter.setDatas(null, null);
                recyclerView.setVisibility(GONE);
            }
        });
    }

    /**
     * Empty input returns without a request. A non-empty result list goes to the listener and
     * swaps the small delete and search buttons for the large delete button, while an empty list
     * shows a toast. Both branches need a listener to be set; without one, the reply only hides
     * the suggestion list.
     */
    private void searchTip(String locName) {
        if (TextUtils.isEmpty(locName)) {
            return;
        }
        V2NaviRequester.requestCustomPoi(locName, new V2NaviNetCallback<Tip>() {
            @Override
            public void onSuccess(List<Tip> list) {
                recyclerView.setVisibility(GONE);
                if (onPoiSearchResult != null) {
                    if (list != null && !list.isEmpty()) {
                        onPoiSearchResult.onResult(locName, list);
                        iv_del_big.setVisibility(VISIBLE);
                        tv_search.setVisibility(GONE);
                        iv_del.setVisibility(GONE);
                    } else {
                        ToastUtil.showSimpleToast("暂无数据");
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                recyclerView.setVisibility(GONE);
                if (onPoiSearchResult != null) {
                    onPoiSearchResult.onError(throwable);
                }
            }
        });
    }

    public interface OnPoiSearchResult {
        void onResult(String keyword, List<Tip> tips);

        void onError(Throwable throwable);
    }
}
