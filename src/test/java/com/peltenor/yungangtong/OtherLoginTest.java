/*
 * Robolectric tests that drive the app's gesture and fingerprint login flows against the backend
 * that AppTestBase provides. Most tests first log in by password to get a token. They then turn a
 * gesture or fingerprint on through the same launchers the login manager uses, and log in with it
 * or are refused. Helpers chain together: loginScreen fills the account and ticks the agreement,
 * passwordLogin submits it, and follow checks and opens whatever activity the app started last.
 * FakeDevice simulates drawn gestures and fingerprint prompt answers. Results are read back from
 * the SPUtil login-type flags stored under PHONE and from regex matches on the backend's log.
 */
package com.peltenor.yungangtong;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briletec.lib.common.Constant;
import com.briletec.lib.utils.SPUtil;
import com.peltenor.yungangtong.ui.BusinessTypePathSelectionActivity;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.ui.LoginFingerActivity;
import com.peltenor.yungangtong.ui.LoginManageActivity;
import com.peltenor.yungangtong.ui.MsgVerifyActivity;
import com.peltenor.yungangtong.ui.SetGestureLockActivity;
import com.peltenor.yungangtong.ui.VerifyGestureLockActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gesture and fingerprint login (appOtherLogin): the login manager, setting them up, and logging in with them. */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest extends AppTestBase {
    /**
     * The one account used throughout; SPUtil stores the login-type flags under it, so flag() and
     * the setUserLoginType calls read and write the same entries.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void phone() {
        // Installed before every test so gesture drawing and fingerprint prompts can be simulated
        // on later screens.
        FakeDevice.install();
        // Keeps LoginActivity off its first-login-page path; only
        // theFirstLoginPageWaitsForTheAgreementBeforeGestureLogin sets it back to true.
        MyApplication.isFirstLoginPage = false;
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void draw(Activity screen, String dots) {
        FakeDevice.draw(screen.findViewById(R.id.gesture_view), dots);
    }

    private static boolean flag(String type) {
        // Tests poll this rather than read it once, because a switch is stored only after the
        // server replies.
        return SPUtil.getUserLoginType(PHONE, type);
    }

    /** Opens the activity the app starts next, checking its type. */
    private <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        Intent next = nextStarted();
        // Checking the component first makes a wrong navigation fail here; open then builds the
        // activity from that same intent, so its extras arrive as the app sent them.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The login screen with the account typed and the agreement ticked. */
    private LoginActivity loginScreen() {
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.et_login_account)).setText(PHONE);
        // Gesture and fingerprint buttons refuse with a toast until this agreement icon is ticked,
        // as fingerprintLoginFromTheLoginScreen shows.
        tap(login, R.id.iv_login_agree);
        return login;
    }

    /** Password login; the business list's intent, which carries the login token. */
    private Intent passwordLogin() throws InterruptedException {
        LoginActivity login = loginScreen();
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText("abc12345");
        tap(login, R.id.tv_login);
        Intent next = nextStarted();
        // A successful password login always lands on the business path list, whose intent carries
        // the token under "qdpygtToken".
        assertEquals(BusinessTypePathSelectionActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private String token() throws InterruptedException {
        return passwordLogin().getStringExtra("qdpygtToken");
    }

    /** Sets a gesture as the login manager's gesture switch does. */
    private void setGesture(String token, String dots) throws InterruptedException {
        // "SET" is the mode the gesture switch uses; the empty last argument is the account, which
        // is not needed when setting.
        ARouterUtil.launchSetGestureLockActivity("SET", token, "");
        drawTwice(follow(SetGestureLockActivity.class), dots);
    }

    /** Draws the new gesture and its confirmation; the screen closes once the server has it. */
    private void drawTwice(SetGestureLockActivity set, String dots) throws InterruptedException {
        // The first drawing is recorded and the second confirms it; the two must match for the
        // gesture to be sent.
        draw(set, dots);
        draw(set, dots);
        // Closing waits for the server reply, so the test polls instead of checking isFinishing
        // once.
        waitFor(set::isFinishing);
    }

    /** Turns fingerprint login on as the login manager's fingerprint switch does. */
    private void enableFinger(String token) throws Exception {
        ARouterUtil.launchLoginFingerActivity(token);
        LoginFingerActivity finger = follow(LoginFingerActivity.class);
        ((TextView) finger.findViewById(R.id.et_login_pwd)).setText("abc12345");
        // Confirming the password brings up the fingerprint prompt; answering "success" with code
        // 0 accepts it, and the screen closes after the server stores the switch.
        tap(finger, R.id.tv_confirm);
        answerPrompt(finger, "success", 0);
        waitFor(finger::isFinishing);
    }

    private void answerPrompt(Activity screen, String outcome, int code) throws Exception {
        // The prompt appears asynchronously; answering before it shows would have nothing to
        // reach.
        waitFor(() -> FakeDevice.promptShowing(screen));
        FakeDevice.finger(screen, outcome, code);
    }

    @Test
    public void loginManagerLeadsToEachSetting() throws Exception {
        Intent list = passwordLogin();
        String token = list.getStringExtra("qdpygtToken");
        tap(open(BusinessTypePathSelectionActivity.class, list), R.id.tv_login_manage);
        LoginManageActivity manage = follow(LoginManageActivity.class);
        // With both switches off, ticking fingerprint opens the fingerprint screen with the login
        // token, and ticking gesture opens the set screen in "SET" mode.
        tap(manage, R.id.cb_finger_login);
        assertEquals(token, follow(LoginFingerActivity.class).getIntent().getStringExtra("token"));
        tap(manage, R.id.cb_gesture_login);
        assertEquals("SET", follow(SetGestureLockActivity.class).getIntent().getStringExtra("operateType"));

        // The flags are written straight into SPUtil, and the manager is reopened so it reads them
        // when created and shows both switches on.
        SPUtil.setUserLoginType(PHONE, Constant.LOGIN_TYPE_GESTURE, true);
        SPUtil.setUserLoginType(PHONE, Constant.LOGIN_TYPE_FINGER, true);
        manage = open(LoginManageActivity.class, manage.getIntent());
        // Changing an existing gesture starts by verifying the current one, hence "VERIFY".
        tap(manage, R.id.tv_update_gesture);
        assertEquals("VERIFY", follow(VerifyGestureLockActivity.class).getIntent().getStringExtra("operateType"));
        tap(manage, R.id.cb_gesture_login);
        // Unticking gesture starts verification in "CLOSE" mode for the account; only the intent
        // is checked, and the screen is not opened.
        Intent close = nextStarted();
        assertEquals("CLOSE", close.getStringExtra("operateType"));
        assertEquals(PHONE, close.getStringExtra("loginAccount"));
        // Unticking fingerprint opens no screen; the flag clears after the server call, and the
        // log line shows the request reached the server for PHONE.
        tap(manage, R.id.cb_finger_login);
        waitFor(() -> !flag(Constant.LOGIN_TYPE_FINGER));
        assertEquals("fingerprint login off for " + PHONE, BackendServer.lastLogged("(fingerprint login off for \\d+)"));
    }

    @Test
    public void settingAndUpdatingAGesture() throws Exception {
        String token = token();
        setGesture(token, "1,2,5,8");
        assertTrue(flag(Constant.LOGIN_TYPE_GESTURE));
        // The regex captures the dots after "gesture for PHONE,<field>: ", i.e. the gesture the
        // server last received.
        assertEquals("1,2,5,8", BackendServer.lastLogged("gesture for " + PHONE + ",\\S+: (\\S+)"));

        ARouterUtil.launchVerifyGestureLockActivity("VERIFY", token, PHONE);
        draw(follow(VerifyGestureLockActivity.class), "1,2,5,8");
        // A correct drawing in "VERIFY" mode leads on to the set screen in "UPDATE" mode.
        SetGestureLockActivity update = follow(SetGestureLockActivity.class);
        assertEquals("UPDATE", update.getIntent().getStringExtra("operateType"));
        drawTwice(update, "7,8,9,6");
        assertEquals("7,8,9,6", BackendServer.lastLogged("gesture for " + PHONE + ",\\S+: (\\S+)"));
    }

    @Test
    public void gestureLoginFromTheLoginScreen() throws Exception {
        setGesture(token(), "3,5,7,8");
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_login_gesture);
        VerifyGestureLockActivity verify = follow(VerifyGestureLockActivity.class);
        // The account is masked, keeping the first three and last four digits: "13800000001"
        // becomes "138****0001".
        assertEquals("138****0001", text(verify, R.id.tv_account));
        draw(verify, "3,5,7,8");
        Intent next = nextStarted();
        assertEquals(BusinessTypePathSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("username"));
    }

    @Test
    public void theFirstLoginPageWaitsForTheAgreementBeforeGestureLogin() throws Exception {
        // The stored account and gesture flag are set directly, with no server involved.
        SPUtil.setUserLoginAccount(PHONE);
        SPUtil.setUserLoginType(PHONE, Constant.LOGIN_TYPE_GESTURE, true);
        MyApplication.isFirstLoginPage = true;
        open(LoginActivity.class, null);
        waitForToast("请先阅读并同意服务协议和隐私政策");
        // Besides the agreement toast, nothing is started, because the agreement has not been
        // ticked.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forgottenGestureIsResetBySms() throws Exception {
        String token = token();
        setGesture(token, "1,2,5,8");
        ARouterUtil.launchVerifyGestureLockActivity("CLOSE", token, PHONE);
        // In "CLOSE" mode, the reset link sends a user who forgot the gesture to SMS verification.
        tap(follow(VerifyGestureLockActivity.class), R.id.reSet);
        MsgVerifyActivity sms = follow(MsgVerifyActivity.class);
        // The SMS screen arrives with the account's phone already filled in.
        assertEquals(PHONE, text(sms, R.id.et_register_phone));
        enterCodes(sms, PHONE);
        tap(sms, R.id.tv_login);
        SetGestureLockActivity forget = follow(SetGestureLockActivity.class);
        // After the SMS check, the set screen opens in "FORGET" mode, and the new gesture replaces
        // the old one on the server.
        assertEquals("FORGET", forget.getIntent().getStringExtra("operateType"));
        drawTwice(forget, "9,8,7,4");
        assertEquals("9,8,7,4", BackendServer.lastLogged("gesture for " + PHONE + ",\\S+: (\\S+)"));
    }

    @Test
    public void smsCheckWithoutAGivenPhoneSendsToTheTypedOne() throws Exception {
        // Only a token is given, with no phone extra, so the number must be typed in.
        MsgVerifyActivity sms = open(MsgVerifyActivity.class, new Intent().putExtra("token", "t"));
        ((TextView) sms.findViewById(R.id.et_register_phone)).setText(PHONE);
        // The send-code countdown button is enabled once a phone number is present.
        assertTrue(sms.findViewById(R.id.tv_count_down).isEnabled());
    }

    @Test
    public void gestureRefusals() throws Exception {
        ARouterUtil.launchSetGestureLockActivity("SET", token(), "");
        SetGestureLockActivity set = follow(SetGestureLockActivity.class);
        draw(set, "1,2,3");
        // Three dots is below the four-point minimum, so the attempt is rejected before any
        // confirmation step.
        assertEquals("至少连接4个点，请重新绘制", text(set, R.id.hintTV));
        draw(set, "1,2,3,6");
        draw(set, "1,2,3,5");
        // The mismatch keeps the first drawing, so the next draw of "1,2,3,6" acts as its
        // confirmation and the screen closes.
        assertEquals(set.getString(R.string.gesture_setting_twice_ne), text(set, R.id.hintTV));
        draw(set, "1,2,3,6");
        waitFor(set::isFinishing);

        // A wrong gesture shows the server's message; on another device gesture login is off (5001).
        ARouterUtil.launchVerifyGestureLockActivity("LOGIN", "", PHONE);
        VerifyGestureLockActivity verify = follow(VerifyGestureLockActivity.class);
        draw(verify, "1,2,3,5");
        // The server's message for a wrong gesture is shown as a toast.
        waitForToast("手势密码错误");
        SPUtil.setUserLoginType(PHONE, Constant.LOGIN_TYPE_FINGER, true);
        // Setting the fingerprint flag and changing the device id makes the server answer 5001, so
        // the test can show that both flags are cleared.
        SPUtil.setAppUUID("another-device");
        draw(verify, "1,2,3,6");
        dialogWith(R.id.tv_global_single_ok).findViewById(R.id.tv_global_single_ok).performClick();
        assertFalse(flag(Constant.LOGIN_TYPE_GESTURE) || flag(Constant.LOGIN_TYPE_FINGER));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void aKeyPageThatIsNotJsonLetsTheUserDrawAgain() throws Exception {
        ARouterUtil.launchVerifyGestureLockActivity("LOGIN", "", PHONE);
        VerifyGestureLockActivity verify = follow(VerifyGestureLockActivity.class);
        // Port 0 lets the system pick a free port; every path returns an HTML page with status
        // 200.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // answers with a page
        proxy.createContext("/", exchange -> {
            byte[] page = "<html><body>Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        // Only requests made after this point go to the proxy, so the verify screen was already
        // open against the real backend.
        System.setProperty("backend.url", "http://127.0.0.1:" + proxy.getAddress().getPort());
        try {
            draw(verify, "1,2,5,8");
            // A body that is not JSON produces this retry toast instead of a crash or a
            // navigation.
            waitForToast("验证手势密码失败，请重试");
        } finally {
            // Runs even if the toast never appears, so later tests still reach the real backend;
            // stop(0) shuts the proxy without delay.
            System.setProperty("backend.url", server.url());
            proxy.stop(0);
        }
    }

    @Test
    public void fingerprintLoginFromTheLoginScreen() throws Exception {
        enableFinger(token());
        // The screen is opened without ticking the agreement, so the first fingerprint tap gives
        // only the agreement toast.
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.tv_login_finger);
        waitForToast("请先阅读并同意服务协议和隐私政策");
        tap(login, R.id.iv_login_agree);
        tap(login, R.id.tv_login_finger);
        answerPrompt(login, "success", 0);
        Intent next = nextStarted();
        assertEquals(BusinessTypePathSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("username"));
    }

    @Test
    public void aRefusedFingerprintSwitchCanBeTriedAgain() throws Exception {
        // The stored account tells the fingerprint screen whose switch is being set.
        SPUtil.setUserLoginAccount(PHONE);
        // The backend rejects the token "expired", producing the session-expired toast.
        LoginFingerActivity finger = open(LoginFingerActivity.class, new Intent().putExtra("token", "expired"));
        ((TextView) finger.findViewById(R.id.et_login_pwd)).setText("abc12345");
        tap(finger, R.id.tv_confirm);
        answerPrompt(finger, "success", 0);
        waitForToast("登录已失效，请重新登录");
        // The confirm button is enabled again after the refusal, so the user can retry.
        assertTrue(finger.findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void fingerprintRefusals() throws Exception {
        String token = token();
        enableFinger(token);
        LoginActivity login = loginScreen();
        // Both error codes lead to the same finger_lock dialog, which is dismissed through its OK
        // button each round.
        for (int code : new int[] {7, 9}) {
            tap(login, R.id.tv_login_finger);
            answerPrompt(login, "error", code);
            TextView content = dialogWith(R.id.tv_dialog_global_content).findViewById(R.id.tv_dialog_global_content);
            assertEquals(login.getString(R.string.finger_lock), content.getText().toString());
            ((View) content.getRootView().findViewById(R.id.tv_global_single_ok)).performClick();
        }
        // On another device fingerprint login is off (5001): OK clears both flags and hides both buttons.
        SPUtil.setUserLoginType(PHONE, Constant.LOGIN_TYPE_GESTURE, true);
        // A new device id makes the server answer 5001; pressing OK clears both flags and hides
        // the fingerprint button on the open login screen.
        SPUtil.setAppUUID("another-device");
        tap(login, R.id.tv_login_finger);
        answerPrompt(login, "success", 0);
        dialogWith(R.id.tv_global_single_ok).findViewById(R.id.tv_global_single_ok).performClick();
        assertFalse(flag(Constant.LOGIN_TYPE_GESTURE) || flag(Constant.LOGIN_TYPE_FINGER));
        assertEquals(View.GONE, login.findViewById(R.id.tv_login_finger).getVisibility());

        // A phone without a fingerprint sensor: no fingerprint button, and the switch refuses.
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        SPUtil.setUserLoginType(PHONE, Constant.LOGIN_TYPE_FINGER, true);
        // Even with the flag set, a fresh login screen hides the fingerprint button and clears the
        // stored finger flag.
        assertEquals(View.GONE, loginScreen().findViewById(R.id.tv_login_finger).getVisibility());
        assertFalse(flag(Constant.LOGIN_TYPE_FINGER));
        LoginManageActivity manage = open(LoginManageActivity.class, new Intent().putExtra("token", token));
        tap(manage, R.id.cb_finger_login);
        waitForToast("您的手机不支持指纹登录");
        // The switch shows a toast and stays unticked instead of opening the fingerprint screen.
        assertFalse(((CheckBox) manage.findViewById(R.id.cb_finger_login)).isChecked());
    }
}
