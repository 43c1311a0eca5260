package com.peltenor.yungangtong.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.peltenor.yungangtong.MyApplication;

import java.lang.reflect.Method;
import java.util.List;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen: sets the layout from initLayout(), binds views and routed extras, registers
 * the screen, then hands over to initData().
 */
public abstract class BaseCompatActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    /**
     * @return the layout resource of this screen
     */
    public abstract int initLayout();

    /**
     * Entry point of the screen, called at the end of onCreate.
     */
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        ActivityCollector.addActivity(this);
        // EventBus refuses classes without @Subscribe methods, so only those are registered.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityCollector.removeActivity(this);
        MyApplication app = (MyApplication) getApplication();
        if (app.currentActivity == this) {
            app.currentActivity = null;
        }
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the status bar transparent and gives the placeholder view the status bar's height.
     */
    public void setTransparentStatusBar(View statusBarView) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            lp.height = ImmersionBar.getStatusBarHeight(this);
            statusBarView.setLayoutParams(lp);
        }
    }

    /**
     * Joins the 1-based gesture dot ids with commas, e.g. [1, 5, 9] gives "1,5,9".
     */
    public String list2String(List<Integer> ids) {
        return TextUtils.join(",", ids);
    }
}
