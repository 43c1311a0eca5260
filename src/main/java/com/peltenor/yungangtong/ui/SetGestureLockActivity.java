/*
 * Records a gesture pattern drawn twice, encrypts it with an RSA key fetched from the server and
 * sends it to one of several endpoints chosen by operateType. The first drawing with at least
 * MIN_DOT_COUNT dots is stored in answerList. The next drawing must match it dot for dot, and a
 * match starts a key request whose success leads into setGestureLogin. The isRequestLoading flag
 * and the loading dialog span both requests and are reset on every failure path or by the final
 * reply. Route extras are injected in initData, before any request reads token, operateType or
 * gestureToken.
 */
package com.peltenor.yungangtong.ui;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.utils.RSAUtil;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.common.Constant;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手势设置界面
 * 步骤：1. 进入设置手势界面 2. 设置密码并确认 3. 获取公钥 4. 加密密码并调用设置接口
 */
public class SetGestureLockActivity extends BaseCompatActivity {

    /**
     * 最少连接点个数
     */
    public static final Integer MIN_DOT_COUNT = 4;

    /**
     * 手势锁控件
     */
    @BindView(R.id.gesture_view)
    PatternLockView mPatternLockView;

    /**
     * 提示文本
     */
    @BindView(R.id.setting_hint)
    TextView mSettingHintText;

    /**
     * 提示语
     */
    @BindView(R.id.hintTV)
    TextView hintTV;

    /**
     * 重置
     */
    @BindView(R.id.reSet)
    TextView reSet;

    /**
     * 状态栏
     */
    @BindView(R.id.view_global_status_bar)
    View statusBar;

    /**
     * Title text, given a medium or bold face in initView.
     */
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    private Animation animation;
    private LoadingDialog mLoading;


    /**
     * Kept so the reset button can remove the current listener before initListener adds a new one;
     * without the removal both would handle each completed pattern.
     */
    private PatternLockViewListener mPatternLockViewListener;
    /**
     * Dot ids of the first drawing, each plus one; null or empty means the next drawing is treated
     * as a first attempt.
     */
    private List<Integer> answerList;

    /**
     * Passed to the save request as its separate token argument.
     */
    @Autowired
    String token = "";

    /**
     * 操作类型：设置、修改或忘记
     */
    @Autowired
    String operateType = "";

    /**
     * Sent in the request body as "token" for the UPDATE and FORGET operations.
     */
    @Autowired
    String gestureToken = "";

    //设置手势密码
    public final static String OPERATE_SET = "SET";

    //修改手势密码
    public final static String OPERATE_UPDATE = "UPDATE";

    //忘记手势密码
    public final static String OPERATE_FORGET = "FORGET";

    /**
     * 是否正在请求网络
     */
    private boolean isRequestLoading = false;

    @Override
    public int initLayout() {
        return R.layout.activity_gesture_set;
    }

    @Override
    public void initData() {

        // 注入路由参数
        ARouter.getInstance().inject(this);
        initView();
        // 初始化监听
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTransparentStatusBar(statusBar);
        // One shake animation is loaded here and reused for both hint errors.
        animation = AnimationUtils.loadAnimation(this, R.anim.shake);

        // 标题加粗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 监听事件
     */
    private void initListener() {
        mPatternLockView.addPatternLockListener(mPatternLockViewListener = new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // First drawing: too few dots are rejected, otherwise the drawing becomes the
                // answer to confirm. Example: 3 dots with MIN_DOT_COUNT 4 shows the minimum-dot
                // hint and leaves answerList empty.
                if (answerList == null || answerList.isEmpty()) {
                    if (pattern.size() < MIN_DOT_COUNT) {
                        hintTV.setVisibility(View.VISIBLE);
                        hintTV.setText(String.format(getString(R.string.gesture_setting_min_dot), MIN_DOT_COUNT));
                        hintTV.startAnimation(animation);
                        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);

                        resetGesture();
                        return;
                    }
                    mSettingHintText.setText(getString(R.string.gesture_setting_again));
                    answerList = new ArrayList<>();
                    for (PatternLockView.Dot dot : pattern) {
                        // Stored as id + 1, so id 0 becomes 1; checkMatched applies the same
                        // offset, so the two stay consistent.
                        answerList.add(1 + dot.getId());
                    }
                    hintTV.setVisibility(View.INVISIBLE);
                    reSet.setVisibility(View.VISIBLE);
                    // Clears the first drawing after a short delay so the user can draw it again
                    // to confirm.
                    resetGesture();
                } else {
                    // The stored answerList is passed on; the drawing itself is cleared only if a
                    // request fails.
                    if (checkMatched(pattern)) { // 验证通过
                        hintTV.setVisibility(View.INVISIBLE);
                        getPublicKey(answerList);
                    } else {
                        hintTV.setVisibility(View.VISIBLE);
                        hintTV.setText(getString(R.string.gesture_setting_twice_ne));
                        hintTV.startAnimation(animation);
                        // A mismatch keeps answerList, so the user retries the confirmation
                        // instead of starting over.
                        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                        resetGesture();

                    }
                }
            }

            @Override
            public void onCleared() {
            }
        });

    }


    /**
     * 校验手势锁
     *
     * @param pattern 需要校验的手势密码
     */
    private boolean checkMatched(List<PatternLockView.Dot> pattern) {
        if (answerList == null || answerList.isEmpty()) return false;
        // Order matters: stored [1,2,3,5] matches drawn ids 0,1,2,4 but not 4,2,1,0, which fails
        // at the first index.
        if (answerList.size() != pattern.size()) return false;
        //逐一比对
        for (int i = 0; i < answerList.size(); i++) {
            // The Integer from the list is unboxed against the int sum, so values are compared,
            // not references.
            if (answerList.get(i) != (1 + pattern.get(i).getId())) {
                return false;
            }
        }
        //验证完成
        return true;
    }


    /**
     * 重置手势
     */
    private void resetGesture() {
        // Clearing waits 500 ms so the wrong-mode or drawn pattern stays visible briefly; the
        // Handler posts to the thread that created it.
        new Handler().postDelayed(() -> mPatternLockView.clearPattern(), 500L);
    }


    @OnClick({R.id.reSet, R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.reSet) {
            // reset
            mPatternLockView.removePatternLockListener(mPatternLockViewListener);
            mSettingHintText.setText(getString(R.string.gesture_setting_first));
            mPatternLockView.clearPattern();
            hintTV.setVisibility(View.INVISIBLE);
            reSet.setVisibility(View.INVISIBLE);
            initListener();
            answerList.clear();
        } else if (view.getId() == R.id.iv_back) {
            // 点击返回按钮
            onBackPressed();
        }
    }

    /**
     * 获取公钥，把密码加密
     */
    private void getPublicKey(List<Integer> answerList) {

        // With no network the drawing is cleared and nothing else changes; answerList remains, so
        // the next drawing is still checked as a confirmation.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            resetGesture();
            return;
        }

        // A drawing completed while requests are running is ignored here.
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;

        showLoading();
        // On success the loading dialog and the flag stay set and are handed on to
        // setGestureLogin, which clears them.
        HttpApi.getAsyncData(TAG + "GetRSAPubKeyUrl", "https://api.service.example/user/v2/sso/getRandom", new HashMap<>(), new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String data, NetResponse response) {
                if (isFinishing()) return;

                // Expects a JSON object whose "data" object has a non-empty "key". A missing key
                // gets its own toast, and any other shape reaches the shared failure below.
                if (!TextUtils.isEmpty(data) && JSON.isValidObject(data)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                    com.alibaba.fastjson.JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject != null) {
                        String key = dataObject.getString("key");
                        if (TextUtils.isEmpty(key)) {
                            dismissLoading();
                            isRequestLoading = false;
                            resetGesture();
                            ToastUtil.showSimpleToast("设置手势密码失败，请重试~");
                            return;
                        }

                        // answerList is turned into a string by list2String and RSA-encrypted with
                        // the fetched key; only the ciphertext is sent.
                        String encryptData = RSAUtil.encrypt(list2String(answerList), key);
                        setGestureLogin(encryptData);
                        return;
                    }
                }
                // Reached when the body is empty, not a JSON object or has no "data" object;
                // treated the same as a failed request.
                dismissLoading();
                isRequestLoading = false;
                resetGesture();
                ToastUtil.showSimpleToast("设置手势密码失败，请重试。");
            }

            @Override
            public void onDataFailure(String url, NetResponse response) {
                if (isFinishing()) return;
                dismissLoading();
                isRequestLoading = false;
                resetGesture();
                ToastUtil.showSimpleToast("设置手势密码失败，请稍后重试");
            }
        });
    }

    /**
     * 设置手势密码登陆
     */
    private void setGestureLogin(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", SecretUtils.getAppRegisterId());
        map.put("gestureData", data);

        String url;
        // SET adds status "1"; UPDATE and FORGET send gestureToken as "token"; any other
        // operateType, including the empty default, uses the set endpoint with no status field.
        if (OPERATE_SET.equals(operateType)) {
            map.put("status", "1");
            url = "https://api.service.example/user/v2/appOtherLogin/setGestureData";
        } else if (OPERATE_UPDATE.equals(operateType)) {
            map.put("token", gestureToken);
            url = "https://api.service.example/user/v2/appOtherLogin/updateGestureData";
        } else if (OPERATE_FORGET.equals(operateType)) {
            map.put("token", gestureToken);
            url = "https://api.service.example/user/v2/appOtherLogin/forgetGestureData";
        } else {
            url = "https://api.service.example/user/v2/appOtherLogin/setGestureData";
        }

        // The map is sent as a JSON body, and the injected token is passed as a separate argument.
        HttpApi.postAsyncJsonData(TAG + "SetGestureLoginUrl", url, JSON.toJSONString(map), new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String data, NetResponse response) {
                if (isFinishing()) return;
                dismissLoading();
                isRequestLoading = false;
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Code "200" marks gesture login as enabled for the stored login account and
                    // closes the page; any other code shows the reply's message and clears the
                    // drawing.
                    if (TextUtils.equals("200", code)) {
                        String account = SPUtil.getUserLoginAccount();
                        SPUtil.setUserLoginType(account, Constant.LOGIN_TYPE_GESTURE, true);
                        finish();
                    } else {
                        resetGesture();
                        ToastUtil.showSimpleToast(msg);
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON ends up here.
                    resetGesture();
                    ToastUtil.showSimpleToast("设置手势密码失败，请重试！");
                }
            }

            @Override
            public void onDataFailure(String url, NetResponse response) {
                if (isFinishing()) return;
                dismissLoading();
                isRequestLoading = false;
                resetGesture();
                ToastUtil.showSimpleToast("设置手势密码失败，请重试");
            }
        }, token); // 传入token
    }

    /**
     * 显示加载弹窗
     */
    private void showLoading() {
        // Created on first use, reused afterwards, and not cancellable by the user.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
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
        if (isFinishing()) return;
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void finish() {
        // Both tags are cancelled after finishing; callbacks that still arrive see isFinishing and
        // return early.
        super.finish();
        HttpApi.cancelRequest(TAG + "GetRSAPubKeyUrl");
        HttpApi.cancelRequest(TAG + "SetGestureLoginUrl");
    }
}
