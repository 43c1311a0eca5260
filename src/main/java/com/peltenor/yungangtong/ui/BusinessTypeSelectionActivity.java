/*
 * Shows the audit state of four business types (container, dry bulk, liquid/oil, general cargo)
 * and opens a separate uni mini-program for each type. The status codes, credentials and tenant id
 * come from Intent extras that ARouter injects in initData. initData first normalises those codes
 * and paints the four status views. It then wires the click handlers and quietly prefetches the
 * tenant IP into ip_url. A tap opens its mini-program at once when ip_url is set, or else calls
 * getLoginIp, which fetches the IP and opens the mini-program in its success callback. The handle
 * in unimp is shared by the open paths and the SDK event callback, and finish cancels the pending
 * request and unregisters that callback.
 */
package com.peltenor.yungangtong.ui;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.ActivityCollector;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.peltenor.yungangtong.view.AuditStatusTextView;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import org.json.JSONObject;

public class BusinessTypeSelectionActivity extends BaseCompatActivity {
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_container)
    TextView tvContainer;
    @BindView(R.id.tv_container_state)
    AuditStatusTextView tvContainerState;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_dry_bulk)
    TextView tvDryBulk;
    @BindView(R.id.tv_dry_bulk_state)
    AuditStatusTextView tvDryBulkState;
    @BindView(R.id.ll_dry_bulk)
    LinearLayout llDryBulk;
    @BindView(R.id.tv_liquid_oil_products)
    TextView tvLiquidOilProducts;
    @BindView(R.id.tv_liquid_oil_products_state)
    AuditStatusTextView tvLiquidOilProductsState;
    @BindView(R.id.ll_liquid_oil_products)
    LinearLayout llLiquidOilProducts;
    @BindView(R.id.tv_general_cargo)
    TextView tvGeneralCargo;
    @BindView(R.id.tv_general_cargo_state)
    AuditStatusTextView tvGeneralCargoState;
    @BindView(R.id.ll_general_cargo)
    LinearLayout llGeneralCargo;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Handle of the mini-program opened last; every open path overwrites it, and the quitLogin and
     * closeUniMP events close it and set it to null.
     */
    private IUniMP unimp;

    @Autowired
    String username = "";
    @Autowired
    String password = "";

    /**
     * Each of the four status codes is "0" (under review), "1" or "2"; setActData maps them to
     * audit status 1, 2 or 3 and anything else to 0, and a "0" blocks that type's click handler.
     */
    @Autowired
    String isActivite = "";// 箱管激活状态.
    @Autowired
    String jzhactive = "";// 杂货激活状态.
    @Autowired
    String gshactive = "";//干散货激活
    @Autowired
    String ypactive = "";//液散激活
    @Autowired
    String companyId = "";

    /**
     * Stays empty until a getLoginIp response with errorCode "0" stores its "value"; the click
     * handlers test this emptiness to choose between opening directly and fetching first.
     */
    private String ip_url = "";//不同租户IP
    /**
     * Each click handler sets this to 1–4, the same number it passes as position to getLoginIp.
     */
    private int typeSelect = 0;//页面选择项.

    /**
     * Only user-started calls (isNeedToast true) set and clear this flag, so repeated taps during
     * a pending fetch are dropped while the silent startup fetch never blocks a tap.
     */
    private boolean isRequestLoading = false;//是否在请求数据中...

    @Override
    public int initLayout() {
        return R.layout.activity_business_type_selection;
    }

    @Override
    public void initData() {
        // Must run before setActData, which reads the injected fields; before this call they still
        // hold their "" defaults.
        ARouter.getInstance().inject(this);
        setTransparentStatusBar(statusBar);
        // The weight-based Typeface.create overload exists only from API 28, so weight 500 is used
        // there and older devices fall back to bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
            tvContainer.setTypeface(typeface);
            tvDryBulk.setTypeface(typeface);
            tvLiquidOilProducts.setTypeface(typeface);
            tvGeneralCargo.setTypeface(typeface);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvContainer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvDryBulk.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvLiquidOilProducts.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvGeneralCargo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        setActData();
        initListener();

        // Silent prefetch: with isNeedToast false the success callback stores ip_url and returns
        // before it reaches the position switch, so position 0 never selects a mini-program.
        getLoginIp(0, false);
        initMiniSdkListener();

    }

    /**
     * 注册小程序事件回调: 处理退出登录和关闭小程序事件
     */
    private void initMiniSdkListener() {
        // The SDK holds a single event callback; it is registered here and cleared to null in
        // finish.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
                // quitLogin closes any open mini-program, launches the login screen and finishes
                // this one; closeUniMP only closes the mini-program and keeps this screen.
                if (TextUtils.equals("quitLogin", event)) {
                    if (unimp != null) {
                        unimp.closeUniMP();
                        unimp = null;
                    }
                    ARouterUtil.launchLoginActivity();
                    finish();
                } else if (TextUtils.equals("closeUniMP", event)) {
                    if (unimp != null) {
                        unimp.closeUniMP();
                        unimp = null;
                    }
                }
            }
        });
    }

    /**
     * 判断当前几类服务是否已经生效.
     */
    private void setActData() {
        // An extra can carry the literal text "null"; turning it and empty values into "" makes
        // the comparisons below fall to the default state, e.g. "null" becomes "" and yields audit
        // status 0.
        if (TextUtils.isEmpty(isActivite) || TextUtils.equals("null", isActivite)) {
            isActivite = "";
        }
        if (TextUtils.isEmpty(jzhactive) || TextUtils.equals("null", jzhactive)) {
            jzhactive = "";
        }
        if (TextUtils.isEmpty(gshactive) || TextUtils.equals("null", gshactive)) {
            gshactive = "";
        }
        if (TextUtils.isEmpty(ypactive) || TextUtils.equals("null", ypactive)) {
            ypactive = "";
        }
        if (TextUtils.isEmpty(companyId) || TextUtils.equals("null", companyId)) {
            companyId = "";
        }

        // Code-to-status mapping, e.g. isActivite "1" gives setAuditStatus(2) and "7" gives 0.
        if (TextUtils.equals("0", isActivite)) {//箱管审核中
            tvContainerState.setAuditStatus(1);
        } else if (TextUtils.equals("1", isActivite)) {
            tvContainerState.setAuditStatus(2);
        } else if (TextUtils.equals("2", isActivite)) {
            tvContainerState.setAuditStatus(3);
        } else {
            tvContainerState.setAuditStatus(0);
        }

        // The general cargo view follows jzhactive, while the next two blocks take dry bulk from
        // gshactive and liquid/oil from ypactive.
        if (TextUtils.equals("0", jzhactive)) {//杂货审核中
            tvGeneralCargoState.setAuditStatus(1);
        } else if (TextUtils.equals("1", jzhactive)) {
            tvGeneralCargoState.setAuditStatus(2);
        } else if (TextUtils.equals("2", jzhactive)) {
            tvGeneralCargoState.setAuditStatus(3);
        } else {
            tvGeneralCargoState.setAuditStatus(0);
        }

        if (TextUtils.equals("0", gshactive)) {//干散货审核中
            tvDryBulkState.setAuditStatus(1);
        } else if (TextUtils.equals("1", gshactive)) {
            tvDryBulkState.setAuditStatus(2);
        } else if (TextUtils.equals("2", gshactive)) {
            tvDryBulkState.setAuditStatus(3);
        } else {
            tvDryBulkState.setAuditStatus(0);
        }

        if (TextUtils.equals("0", ypactive)) {//液体油品审核中
            tvLiquidOilProductsState.setAuditStatus(1);
        } else if (TextUtils.equals("1", ypactive)) {
            tvLiquidOilProductsState.setAuditStatus(2);
        } else if (TextUtils.equals("2", ypactive)) {
            tvLiquidOilProductsState.setAuditStatus(3);
        } else {
            tvLiquidOilProductsState.setAuditStatus(0);
        }

    }

    private void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through the overridden onBackPressed, so the back arrow also needs a
                // second press within two seconds to exit.
                onBackPressed();
            }
        });

        //箱管服务
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelect = 1;
                // While this type's review is pending ("0") nothing opens, even when ip_url is
                // known.
                if (TextUtils.equals("0", isActivite)) {//信息审核中...
                    ToastUtil.showSimpleToast("信息审核中，请耐心等待");
                    return;
                }
                if (TextUtils.isEmpty(ip_url)) {
                    // Position 1 makes the success callback open this same container mini-program
                    // with type isActivite, so the handler stops here instead of opening with an
                    // empty loginip.
                    getLoginIp(1, true);
                    return;
                }

                try {
                    UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                    configuration.extraData.put("username", username);
                    configuration.extraData.put("password", password);
                    configuration.extraData.put("loginip", ip_url);
                    configuration.extraData.put("hardwareCode", SecretUtils.getAppRegisterId());

                    // The raw status code goes to the mini-program as "type"; the registration id
                    // from SecretUtils is sent both as hardwareCode and as clientid.
                    configuration.extraData.put("type", isActivite);
                    configuration.extraData.put("companyid", companyId);//租户id
                    configuration.extraData.put("clientid", SecretUtils.getAppRegisterId());

                    // Location fields are read from SPUtil each time the mini-program opens, so
                    // the values saved at that moment are sent.
                    configuration.extraData.put("latitude", SPUtil.getUserInfoLatitude());
                    configuration.extraData.put("longitude", SPUtil.getUserInfoLongitude());

                    configuration.extraData.put("province", SPUtil.getUserInfoProvince());
                    configuration.extraData.put("city", SPUtil.getUserInfoCity());
                    configuration.extraData.put("country", SPUtil.getUserInfoCountry());
                    configuration.extraData.put("address", SPUtil.getUserInfoAddress());
                    // Storing the handle lets the event callback close this mini-program later.
                    unimp = DCUniMPSDK.getInstance().openUniMP(BusinessTypeSelectionActivity.this, "__UNI__19207D7", configuration);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while building the configuration or opening the
                    // mini-program ends here with the 0x1 toast; 0x2 is kept for an unparseable IP
                    // response.
                    ToastUtil.showSimpleToast("服务异常，请稍后重试0x1");

                }
            }
        });

        //干散货服务
        llDryBulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelect = 2;
                // Dry bulk is gated by gshactive and passes position 2 to getLoginIp.
                if (TextUtils.equals("0", gshactive)) {//信息审核中...
                    ToastUtil.showSimpleToast("信息审核中，请耐心等待");
                    return;
                }
                if (TextUtils.isEmpty(ip_url)) {
                    getLoginIp(2, true);
                    return;
                }
                try {
                    UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                    configuration.extraData.put("username", username);
                    configuration.extraData.put("password", password);
                    configuration.extraData.put("loginip", ip_url);
                    configuration.extraData.put("hardwareCode", SecretUtils.getAppRegisterId());

                    configuration.extraData.put("type", gshactive);
                    configuration.extraData.put("companyid", companyId);//租户id.
                    configuration.extraData.put("clientid", SecretUtils.getAppRegisterId());

                    configuration.extraData.put("latitude", SPUtil.getUserInfoLatitude());
                    configuration.extraData.put("longitude", SPUtil.getUserInfoLongitude());

                    configuration.extraData.put("province", SPUtil.getUserInfoProvince());
                    configuration.extraData.put("city", SPUtil.getUserInfoCity());
                    configuration.extraData.put("country", SPUtil.getUserInfoCountry());
                    configuration.extraData.put("address", SPUtil.getUserInfoAddress());
                    unimp = DCUniMPSDK.getInstance().openUniMP(BusinessTypeSelectionActivity.this, "__UNI__06D3905", configuration);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSimpleToast("服务异常，请稍后重试0x1");
                }
            }
        });

        //液散
        llLiquidOilProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelect = 3;
                // Liquid/oil is gated by ypactive and passes position 3.
                if (TextUtils.equals("0", ypactive)) {//信息审核中...
                    ToastUtil.showSimpleToast("信息审核中，请耐心等待");
                    return;
                }
                if (TextUtils.isEmpty(ip_url)) {
                    getLoginIp(3, true);
                    return;
                }
                try {
                    UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                    configuration.extraData.put("username", username);
                    configuration.extraData.put("password", password);
                    configuration.extraData.put("loginip", ip_url);
                    configuration.extraData.put("hardwareCode", SecretUtils.getAppRegisterId());

                    configuration.extraData.put("type", ypactive);
                    configuration.extraData.put("companyid", companyId);//租户id.
                    configuration.extraData.put("clientid", SecretUtils.getAppRegisterId());

                    configuration.extraData.put("latitude", SPUtil.getUserInfoLatitude());
                    configuration.extraData.put("longitude", SPUtil.getUserInfoLongitude());

                    configuration.extraData.put("province", SPUtil.getUserInfoProvince());
                    configuration.extraData.put("city", SPUtil.getUserInfoCity());
                    configuration.extraData.put("country", SPUtil.getUserInfoCountry());
                    configuration.extraData.put("address", SPUtil.getUserInfoAddress());
                    unimp = DCUniMPSDK.getInstance().openUniMP(BusinessTypeSelectionActivity.this, "__UNI__7DF15C5", configuration);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSimpleToast("服务异常，请稍后重试0x1");
                }
            }
        });

        //杂货
        llGeneralCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelect = 4;
                // General cargo is gated by jzhactive and passes position 4.
                if (TextUtils.equals("0", jzhactive)) {//信息审核中...
                    ToastUtil.showSimpleToast("信息审核中，请耐心等待");
                    return;
                }
                if (TextUtils.isEmpty(ip_url)) {
                    getLoginIp(4, true);
                    return;
                }
                try {
                    UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                    configuration.extraData.put("username", username);
                    configuration.extraData.put("password", password);
                    configuration.extraData.put("loginip", ip_url);
                    configuration.extraData.put("hardwareCode", SecretUtils.getAppRegisterId());

                    configuration.extraData.put("type", jzhactive);
                    configuration.extraData.put("companyid", companyId);//租户id.
                    configuration.extraData.put("clientid", SecretUtils.getAppRegisterId());

                    configuration.extraData.put("latitude", SPUtil.getUserInfoLatitude());
                    configuration.extraData.put("longitude", SPUtil.getUserInfoLongitude());

                    configuration.extraData.put("province", SPUtil.getUserInfoProvince());
                    configuration.extraData.put("city", SPUtil.getUserInfoCity());
                    configuration.extraData.put("country", SPUtil.getUserInfoCountry());
                    configuration.extraData.put("address", SPUtil.getUserInfoAddress());
                    unimp = DCUniMPSDK.getInstance().openUniMP(BusinessTypeSelectionActivity.this, "__UNI__66FDF48", configuration);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSimpleToast("服务异常，请稍后重试0x1");
                }
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves this screen for the login screen instead of opening a mini-program.
                ARouterUtil.launchLoginActivity();
                finish();
            }
        });
    }

    /**
     * Fetches the tenant IP into ip_url. position (1–4) selects the mini-program to open once the
     * IP arrives. isNeedToast marks a user tap: only such calls show toasts, use isRequestLoading
     * and open a mini-program, while silent calls only cache the IP.
     */
    private void getLoginIp(final int position, final boolean isNeedToast) {
        // With no network a silent call returns quietly, and a user call shows the
        // network-unavailable message without starting a request.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            if (isNeedToast) {
                ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            }
            return;
        }
        if (isNeedToast) {
            // Drops a second user call while one is still pending; the flag is cleared in both
            // callbacks.
            if (isRequestLoading) {
                return;
            }
            isRequestLoading = true;
        }
        // The tag built from TAG lets finish cancel this exact request.
        HttpApi.getAsyncData(TAG + "GET_IP_URL", "https://api.port-service.example/user/v2/merge/getIp.do", null, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String tag, String string, NetResponse netResponse) {
                // Once the activity is finishing, the response is ignored so that no toast or
                // mini-program appears after the user leaves.
                if (isFinishing()) {
                    return;
                }
                if (isNeedToast) {
                    isRequestLoading = false;
                }
                try {
                    JSONObject object = new JSONObject(string);
                    String errCode = object.optString("errorCode");
                    String errMsg = object.optString("errMsg");
                    // Only errorCode "0" counts as success; any other code, including a missing
                    // one, shows errMsg on user calls and leaves ip_url unchanged.
                    if (!TextUtils.equals("0", errCode)) {
                        if (isNeedToast) {
                            ToastUtil.showSimpleToast(errMsg);
                        }
                        return;
                    }
                    // Cached before the isNeedToast check, so even the silent prefetch spares
                    // later taps a network round trip.
                    ip_url = object.optString("value");
                    if (!isNeedToast) {
                        return;
                    }

                    try {
                        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                        configuration.extraData.put("username", username);
                        configuration.extraData.put("password", password);
                        configuration.extraData.put("loginip", ip_url);
                        configuration.extraData.put("hardwareCode", SecretUtils.getAppRegisterId());
                        String appid = "";
                        // Repeats the per-type status and app id choice of the click handlers;
                        // callers that pass isNeedToast true always pass 1–4.
                        if (position == 1) {
                            configuration.extraData.put("type", isActivite);
                            appid = "__UNI__19207D7";
                        } else if (position == 2) {
                            configuration.extraData.put("type", gshactive);
                            appid = "__UNI__06D3905";
                        } else if (position == 3) {
                            configuration.extraData.put("type", ypactive);
                            appid = "__UNI__7DF15C5";
                        } else if (position == 4) {
                            configuration.extraData.put("type", jzhactive);
                            appid = "__UNI__66FDF48";
                        }
                        configuration.extraData.put("companyid", companyId);//租户id.
                        configuration.extraData.put("clientid", SecretUtils.getAppRegisterId());

                        configuration.extraData.put("latitude", SPUtil.getUserInfoLatitude());
                        configuration.extraData.put("longitude", SPUtil.getUserInfoLongitude());

                        configuration.extraData.put("province", SPUtil.getUserInfoProvince());
                        configuration.extraData.put("city", SPUtil.getUserInfoCity());
                        configuration.extraData.put("country", SPUtil.getUserInfoCountry());
                        configuration.extraData.put("address", SPUtil.getUserInfoAddress());
                        unimp = DCUniMPSDK.getInstance().openUniMP(BusinessTypeSelectionActivity.this, appid, configuration);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showSimpleToast("服务异常，请稍后重试0x1");

                    }
                } catch (Exception e) {
                    // A response that isn't valid JSON lands here; a silent call fails without any
                    // message.
                    if (isNeedToast) {
                        ToastUtil.showSimpleToast("服务异常，请稍后重试0x2");
                    }
                }
            }

            @Override
            public void onDataFailure(String tag, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                // On failure only user calls clear the loading flag and show a message; ip_url
                // stays empty, so the next tap fetches again.
                if (isNeedToast) {
                    isRequestLoading = false;
                    ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
                }
            }
        });
    }


    /**
     * Time of the last back press that showed the prompt; starting at 0 makes the first press
     * always prompt.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Exits only if the second press comes within 2000 ms, e.g. presses at t and t+1500 exit,
        // while t+2500 prompts again and becomes the new reference.
        if (secondTime - firstTime > 2000) {
            ToastUtil.showSimpleToast("再按一次退出");
            firstTime = secondTime;
        } else {
            ActivityCollector.exitApp();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Cancelling the request and clearing the SDK callback after super.finish keeps a late
        // response or mini-program event from reaching this finished activity.
        HttpApi.cancelRequest(TAG + "GET_IP_URL");
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(null);
    }

}
