/*
 * Drives the login screen under Robolectric against the test backend. The tests type into the
 * account and password fields, tap views by id, and check the screen started next, what was saved,
 * and the toasts, dialogs and server log lines that result. openLogin sets the first-start flag
 * and waits until the update check clears it, so every test begins after that check. One test adds
 * a version to the server data shared through AppTestBase and takes it out again in finally.
 */
package com.peltenor.yungangtong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.briletec.lib.common.Constant;
import com.briletec.lib.utils.SPUtil;
import com.peltenor.yungangtong.ui.BusinessTypePathSelectionActivity;
import com.peltenor.yungangtong.ui.ForgetPwdActivity;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.ui.MsgLoginActivity;
import com.peltenor.yungangtong.ui.PrivacyPolicyActivity;
import com.peltenor.yungangtong.utils.AppUpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: password login, remembered password, agreements, switches, push token, update check, back. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /**
     * The flag is set before opening because the screen acts on it while starting: with true it
     * runs the first-start steps, and waitFor returns once the check has cleared the flag (at once
     * for false).
     */
    private LoginActivity openLogin(boolean firstStart) throws InterruptedException {
        MyApplication.isFirstLoginPage = firstStart;
        LoginActivity login = open(LoginActivity.class, null);
        waitFor(() -> !MyApplication.isFirstLoginPage); // the update check has answered
        return login;
    }

    private void fill(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
    }

    /**
     * Ids are looked up from the window's decor view, so one call works for activities and
     * dialogs; any other object throws ClassCastException. performClick runs the listener at once.
     */
    private void tap(Object screen, int id) {
        View root = screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView()
                : ((android.app.Activity) screen).getWindow().getDecorView();
        root.findViewById(id).performClick();
    }

    @Test
    public void passwordLoginRemembersAndOpensTheBusinessList() throws Exception {
        LoginActivity login = openLogin(false);
        fill(login, "13800000001", "abc12345");
        // Ticking remember-password before logging in is what gets the password saved for this
        // account.
        tap(login, R.id.ll_remember_pwd);
        tap(login, R.id.iv_login_agree);
        tap(login, R.id.tv_login);
        Intent next = nextStarted();
        assertEquals(BusinessTypePathSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("username"));
        assertFalse(next.getStringExtra("qdpygtToken").isEmpty());
        assertEquals("13800000001", SPUtil.getUserLoginAccount());
        assertEquals("abc12345", SPUtil.getUserLoginPwd("13800000001"));
        // SPUtil gives the password back, yet the app's shared preferences file must not hold it
        // as plain text.
        assertFalse(app.getSharedPreferences(Constant.SP_APP_PREFS_NAME, 0).getAll().toString().contains("abc12345"));

        // The next start of the app logs in by itself with the remembered password.
        login = openLogin(true);
        assertEquals("abc12345", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());
        assertEquals(BusinessTypePathSelectionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theServersAnswersLeadOn() throws Exception {
        LoginActivity login = openLogin(false);
        tap(login, R.id.iv_login_agree);
        fill(login, "13800000001", "wrong999");
        tap(login, R.id.tv_login);
        waitForToast("密码错误");

        fill(login, "13800000002", "abc12345"); // this device must log in by SMS first
        tap(login, R.id.tv_login);
        Intent next = nextStarted();
        assertEquals(MsgLoginActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so a missing extra fails the check just as a true
        // one does.
        assertFalse(next.getBooleanExtra("isOperateByUser", true));

        fill(login, "13800000003", "abc12345"); // the password has expired
        tap(login, R.id.tv_login);
        // The expired-password dialog has a single OK button, and confirming it starts the
        // forget-password screen.
        tap(dialogWith(R.id.tv_global_single_ok), R.id.tv_global_single_ok);
        assertEquals(ForgetPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theButtonNeedsElevenDigitsTheTickAndANetwork() throws Exception {
        LoginActivity login = openLogin(false);
        View button = login.findViewById(R.id.tv_login);
        // Ten digits keep the button off even with the agreement ticked; the eleventh digit turns
        // it on.
        fill(login, "1380000000", "abc12345");
        tap(login, R.id.iv_login_agree);
        assertFalse(button.isEnabled());
        fill(login, "13800000001", "abc12345");
        assertTrue(button.isEnabled());
        // The agreement image toggles: this tap unticks it, which turns the button off and shows
        // the notice.
        tap(login, R.id.iv_login_agree);
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_agree_notice).getVisibility());

        // Ticked again, so only the missing network stops the login; the network is checked when
        // the button is clicked, not in its enabled state.
        tap(login, R.id.iv_login_agree);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(login, R.id.tv_login);
        waitForToast(app.getString(R.string.network_unavailable));
    }

    @Test
    public void passwordEyeAndAgreementPages() throws Exception {
        LoginActivity login = openLogin(false);
        EditText password = login.findViewById(R.id.et_login_pwd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login, R.id.iv_pwd_view);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        String[] titles = {"隐私政策", "用户服务协议"};
        int[] links = {R.id.tv_privacy_policy, R.id.tv_user_service};
        // Link i starts the policy page with type i + 1 (privacy policy 1, user service 2). That
        // page is then opened from the intent, and its web view's last loaded HTML is polled until
        // it holds the title.
        for (int i = 0; i < 2; i++) {
            tap(login, links[i]);
            Intent next = nextStarted();
            assertEquals(i + 1, next.getIntExtra("type", 0));
            PrivacyPolicyActivity page = open(PrivacyPolicyActivity.class, next);
            // Copied into a local because the lambda cannot capture the changing loop index.
            String title = titles[i];
            waitFor(() -> {
                ShadowWebView.LoadDataWithBaseURL html = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadDataWithBaseURL();
                return html != null && html.data.contains(title);
            });
        }
    }

    @Test
    public void smsLoginShowsWhenTheServerEnablesIt() throws Exception {
        LoginActivity login = openLogin(false);
        // enableSmsLogin is 1 in the server's data: the SMS login entry shows.
        waitFor(() -> login.findViewById(R.id.tv_login_code).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loginSendsThePushTokenForThePhone() throws Exception {
        LoginActivity login = openLogin(false);
        // The marker is logged first, and lastLogged gives the newest line matching either the
        // marker or a token line. So the check passes only once this phone's token line is logged
        // after the marker, not from an earlier test.
        BackendServer.log("push token test logs in");
        fill(login, "13800000001", "abc12345");
        tap(login, R.id.iv_login_agree);
        tap(login, R.id.tv_login);
        // PushHelper's token reaches the server for the phone that has just logged in.
        waitFor(() -> ("device token 13800000001 = " + SPUtil.getPushTokenChange())
                .equals(BackendServer.lastLogged("(push token test logs in|device token 13800000001 = \\S+)")));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        LoginActivity login = openLogin(false);
        // The first back press must leave the screen open; only the second finishes it.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedBeforeTheFirstStartSteps() throws Exception {
        // Adds a version 2 entry to the shared server data; the finally removes it by index 1,
        // which holds only while the list had exactly one entry before.
        server.data().getJSONArray("versions").add(new com.alibaba.fastjson.JSONObject()
                .fluentPut("versionCode", 2).fluentPut("versionName", "2.0").fluentPut("downloadUrl", "https://x.example/app.apk"));
        try {
            MyApplication.isFirstLoginPage = true;
            LoginActivity login = open(LoginActivity.class, null);
            Dialog offer = dialogWith(R.id.tv_global_double_disagree);
            // While the offer shows, the first-start steps wait: the flag stays true until the
            // user declines.
            assertTrue(MyApplication.isFirstLoginPage);
            assertEquals("新版本2.0已发布，是否立即更新？", ((TextView) offer.findViewById(R.id.tv_dialog_global_content)).getText().toString());
            tap(offer, R.id.tv_global_double_disagree);
            assertFalse(MyApplication.isFirstLoginPage);

            // One press of the back key on the offer answers once.
            int[] answers = {0};
            // A one-element array serves as a counter the lambda may change; this second offer is
            // made straight through AppUpdateUtil so its callback can be counted.
            new AppUpdateUtil(login).getAppInfo(() -> answers[0]++);
            offer = dialogWith(R.id.tv_global_double_disagree);
            // A full back press is a down and an up event, and the callback must run once for the
            // pair, not once per event.
            offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(1, answers[0]);
        } finally {
            server.data().getJSONArray("versions").remove(1);
        }
    }
}
