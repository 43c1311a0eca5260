/*
 * Lets a user look up their account by name and ID number. The submit button is enabled only while
 * the name is non-empty and the number has 18 characters. A tap posts both values, and the reply
 * chooses between a success dialog and a failure dialog. The isRequestLoading flag, the submit
 * button's enabled state and one reused loading dialog are shared between the click handler and
 * the network callbacks, and both callbacks reset them. finish cancels the pending request using
 * the same tag that started it.
 */
package com.peltenor.yungangtong.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.view.RetrieveAccountFailureDialog;
import com.peltenor.yungangtong.view.RetrieveAccountSuccessDialog;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.KeyBoardUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 找回账户
 */
public class RetrieveAccountActivity extends BaseCompatActivity {

    /**
     * 状态栏
     */
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    /**
     * 返回按钮，左边
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * 提示语
     */
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * 姓名
     */
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * 身份证号
     */
    @BindView(R.id.et_number)
    EditText etNumber;
    /**
     * 提交按钮
     */
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * 是否正在请求网络
     */
    private boolean isRequestLoading = false;

    /**
     * 加载弹窗
     */
    private LoadingDialog mLoading;

    @Override
    public int initLayout() {
        return R.layout.activity_retrieve_account;
    }

    @Override
    public void initData() {
        // initView runs first so the submit button starts disabled before the text watchers can
        // change it.
        initView();
        // 点击事件
        setListener();
        //延迟获取焦点
        initDelay();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTransparentStatusBar(statusBar);
        // 标题加粗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Typeface.create with a numeric weight exists only from API 28; 500 is a medium
            // weight, and older devices fall back to plain bold.
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // 提交按钮
        tvCommit.setEnabled(false);
        // Both fields start empty, so this leaves submit disabled and sets the normal background.
        setLoginEnable();
    }

    /**
     * listener
     */
    private void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // 提交按钮
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击找回账户
                actionRetrieveAccount();
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the submit rule after every edit of either field, so the button
                // follows the current input.
                setLoginEnable();
            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginEnable();
            }
        });
    }

    /**
     * 获取姓名
     */
    private String getNameStr() {
        // A null field yields an empty string, which makes the length checks in setLoginEnable
        // fail instead of throwing.
        if (etName == null) {
            return "";
        }
        // Trimmed, so leading or trailing spaces do not count toward the non-empty name or the
        // 18-character number.
        return etName.getText().toString().trim();
    }


    /**
     * 获取身份证号
     */
    private String getNumberStr() {
        if (etNumber == null) {
            return "";
        }
        return etNumber.getText().toString().trim();
    }


    /**
     * 设置可以点击：姓名非空且身份证号为 18 位
     */
    private void setLoginEnable() {
        // Example: a name plus a 17-character number gives false, and one more character gives 18
        // and enables the button; length is the only check made on the number.
        if (getNameStr().length() > 0 && getNumberStr().length() == 18) {
            tvCommit.setEnabled(true);
        } else {
            tvCommit.setEnabled(false);
        }
        // The background is read from the enabled state set just above, so the two always change
        // together.
        tvCommit.setBackgroundResource(tvCommit.isEnabled() ? R.drawable.bg_login_pre : R.drawable.bg_login_nor);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // 隐藏键盘
        KeyBoardUtil.hideKeyBoard(this);
        // The keyboard is hidden before finishing, and the request is then cancelled using the tag
        // that actionRetrieveAccount passes to postAsyncData.
        super.finish();
        // 取消网络请求
        HttpApi.cancelRequest(TAG + "retrieve_account_commit");
    }

    /**
     * 延迟获取焦点
     */
    private void initDelay() {
        //进入页面，自动获取输入姓名的焦点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later on the thread that created the Handler; if the page is already
                // finishing, focus and keyboard are skipped.
                if (isFinishing()) return;
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Opens the soft keyboard for the name field that has just been focused.
                imm.showSoftInput(etName, 0);
            }
        }, 500);
    }


    /**
     * 找回账户
     */
    private void actionRetrieveAccount() {
        // With no network only a toast is shown; the loading flag and the button are left
        // untouched.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }

        // Ignores taps while a request is pending; only the two callbacks below clear the flag.
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        // Submit stays disabled and the non-cancellable loading dialog stays up until a callback
        // fires.
        tvCommit.setEnabled(false);
        showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("name", getNameStr());
        map.put("idCard", getNumberStr());

        // Name and ID number are sent as form fields; the tag links this request to the cancel
        // call in finish.
        HttpApi.postAsyncData(TAG + "retrieve_account_commit", "https://api.service.example/user/v2/merge/retrieveAccount.do", map, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String data, NetResponse response) {
                // After finish the callback returns early and does not touch the UI.
                if (isFinishing()) return;
                // State is restored before parsing, so a later tap can retry whatever the reply
                // says.
                tvCommit.setEnabled(true);
                dismissLoading();
                isRequestLoading = false;
                // 解析数据
                dealRetrieveAccountData(data);
            }

            @Override
            public void onDataFailure(String url, NetResponse response) {
                if (isFinishing()) return;
                // A transport failure gets the same state reset as success, then a generic toast
                // and no failure dialog.
                dismissLoading();
                tvCommit.setEnabled(true);
                isRequestLoading = false;
                // 失败
                ToastUtil.showSimpleToast("获取信息失败，请重试");
            }
        });
    }


    /**
     * 解析找回账户结果
     */
    private void dealRetrieveAccountData(String data) {
        //errorCode 是 0 代表成功
        try {
            // A null or non-JSON body throws here and falls through to the catch, which only shows
            // a toast.
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string for a missing key, so a reply without errorCode
            // takes the failure branch, and errMsg may be empty.
            String errorCode = jsonObject.optString("errorCode");
            String errMsg = jsonObject.optString("errMsg");
            // Success needs both errorCode "0" and a "value" object; the phone inside it is passed
            // to the success dialog.
            if (TextUtils.equals("0", errorCode)) {
                JSONObject jsonValue = jsonObject.optJSONObject("value");
                if (jsonValue != null) {
                    String phone = jsonValue.optString("phone");
                    // 弹窗弹出
                    showSuccessDialog(phone);
                } else {
                    ToastUtil.showSimpleToast("获取信息失败，请重试");
                    // errorCode 0 without a value object shows both the generic toast and the
                    // failure dialog.
                    showFailureDialog(errMsg);
                }
            } else {
                // 错误提示
                ToastUtil.showSimpleToast(errMsg);
                showFailureDialog(errMsg);
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("获取信息失败，请重试");
        }
    }

    /**
     * 找回成功弹窗，关闭后退出页面
     */
    private void showSuccessDialog(String phoneStr) {
        // Dismissing the success dialog tears down its immersion bar and then closes this page.
        RetrieveAccountSuccessDialog dialog = new RetrieveAccountSuccessDialog(this, phoneStr, new RetrieveAccountSuccessDialog.OnDialogListener() {
            @Override
            public void onDismiss(Dialog dialog) {
                ImmersionBar.destroy(RetrieveAccountActivity.this, dialog);
                finish();
            }
        });
        // The dialog's immersion bar is set up before show and destroyed in the dismiss listener.
        ImmersionBar.with(RetrieveAccountActivity.this, dialog).init();
        dialog.show();
    }

    /**
     * 找回失败弹窗
     */
    private void showFailureDialog(String errMsg) {
        RetrieveAccountFailureDialog dialog = new RetrieveAccountFailureDialog(this, errMsg, new RetrieveAccountFailureDialog.OnDialogListener() {
            @Override
            public void onDismiss(Dialog dialog) {
                // Unlike the success dialog, dismissing this one keeps the page open so the user
                // can edit and resubmit.
                ImmersionBar.destroy(RetrieveAccountActivity.this, dialog);
            }
        });
        ImmersionBar.with(RetrieveAccountActivity.this, dialog).init();
        dialog.show();
    }

    /**
     * 显示加载弹窗
     */
    private void showLoading() {
        // One loading dialog is created on first use and reused for every later request.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            // The user cannot cancel it, so it stays up until dismissLoading runs.
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * 取消显示加载弹窗
     */
    private void dismissLoading() {
        // While the page is finishing, the dialog is left as it is rather than dismissed.
        if (isFinishing()) return;
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
