/*
 * A fixed-size, single-line, centred badge that shows one of four audit states, each with its own
 * label, text colour and background drawable. All three constructors chain to the three-argument
 * one, which stores the context and then runs init. init sets the size and text style and finishes
 * by calling setAuditStatus(4), so every new badge starts in the fallback look. Callers change the
 * state later through setAuditStatus.
 */
package com.peltenor.yungangtong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.peltenor.yungangtong.R;
import com.briletec.lib.utils.DisplayUtil;

public class AuditStatusTextView extends AppCompatTextView {

    /**
     * setAuditStatus reads this to resolve colours, so it has to be set before init runs.
     */
    private Context mContext;

    public AuditStatusTextView(Context context) {
        this(context, null);
    }

    public AuditStatusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuditStatusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must come before init, because init ends in setAuditStatus, which dereferences
        // mContext and would throw while it is still null.
        this.mContext = context;
        init(context);
    }

    private void init(Context context){
        // setWidth and setHeight take pixels, so the dp figures go through DisplayUtil.dp2px
        // first.
        setWidth(DisplayUtil.dp2px(62.0F));
        setHeight(DisplayUtil.dp2px(23.0F));
        // The int overload of setTextSize treats 12 as sp.
        setTextSize(12);
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        // The value 4 matches no explicit branch, so the badge starts out looking the same as
        // status 0.
        setAuditStatus(4);
    }

    /**
     * Only the codes 0 to 3 have their own branch; any other value, such as -1 or 4, falls through
     * to the final else.
     */
    public void setAuditStatus(int status) {
        if (status == 0) {
            // 未认证
            setText("未认证");
            setTextColor(mContext.getResources().getColor(R.color.color_999999));
            setBackgroundResource(R.drawable.bg_audit_state0);
        } else if (status == 1) {
            // 审核中
            setText("审核中");
            setTextColor(mContext.getResources().getColor(R.color.color_fd7e09));
            setBackgroundResource(R.drawable.bg_audit_state1);
        } else if (status == 2) {
            // 已认证
            setText("已认证");
            setTextColor(mContext.getResources().getColor(R.color.color_165dff));
            setBackgroundResource(R.drawable.bg_audit_state2);
        } else if (status == 3) {
            // 审核驳回
            setText("审核驳回");
            setTextColor(mContext.getResources().getColor(R.color.color_d000000));
            setBackgroundResource(R.drawable.bg_audit_state3);
        } else {
            setText("未认证");
            setTextColor(mContext.getResources().getColor(R.color.color_999999));
            setBackgroundResource(R.drawable.bg_audit_state0);
        }
    }
}
