/*
 * Drives the account screens under Robolectric against BackendServer. Fields are filled through
 * type and enterCodes. Each test then checks what follows: the next started activity, toasts,
 * dialogs, and captured parts of the lines BackendServer logs. The server is shared by all tests
 * in the class, so tests that turn face checks on with setSwitch turn them off again in finally
 * blocks. Registration phone numbers are built from System.nanoTime so that they vary from run to
 * run.
 */
package com.peltenor.yungangtong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briletec.lib.utils.SPUtil;
import com.peltenor.yungangtong.ui.BusinessTypePathSelectionActivity;
import com.peltenor.yungangtong.ui.ForgetPwdActivity;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.ui.MsgLoginActivity;
import com.peltenor.yungangtong.ui.RegisterActivity;
import com.peltenor.yungangtong.ui.RetrieveAccountActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMPStandInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login, registration, the forgotten password and account retrieval, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest extends AppTestBase {

    /**
     * The cast to TextView also covers the EditText fields these screens use.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Login, registration and the face-checked registration all end by starting
     * BusinessTypePathSelectionActivity. nextStarted waits for that start.
     */
    private void assertBusinessListOpens() throws InterruptedException {
        assertEquals(BusinessTypePathSelectionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsLoginByBothRoutes() throws Exception {
        // true opens SMS login as the user's own choice and false as the route the app chooses.
        // The phone field is editable only in the first case, and each route posts to its own
        // path.
        for (boolean byUser : new boolean[]{true, false}) {
            ARouterUtil.launchMsgLoginActivity("13800000001", byUser);
            MsgLoginActivity screen = open(MsgLoginActivity.class, nextStarted());
            assertEquals(byUser, screen.findViewById(R.id.et_register_phone).isEnabled());
            enterCodes(screen, "13800000001");
            screen.findViewById(R.id.iv_login_agree).performClick();
            screen.findViewById(R.id.tv_login).performClick();
            assertBusinessListOpens();
            String route = byUser ? "/user/v2/appSafe/appLogin" : "/user/v2/merge/loginCode.do";
            // lastLogged gives the captured group of the newest log line that matches, here the
            // POST path that answered 200.
            assertEquals(route, BackendServer.lastLogged("POST (\\S+) -> 200"));
        }
    }

    @Test
    public void registerChecksThePasswordsThenLogsIn() throws Exception {
        // 139 followed by the first eight digits of nanoTime makes 11 digits, which PhoneUtil's
        // mobile-number pattern accepts.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        RegisterActivity screen = open(RegisterActivity.class, null);
        type(screen, R.id.et_register_name, "钱师傅");
        type(screen, R.id.et_register_id_code, "370202199606061234");
        enterCodes(screen, phone);
        screen.findViewById(R.id.iv_login_agree).performClick();
        // The first try is digits only, so the password rule toast is expected. The second is a
        // valid password with a differing confirmation (abc123 vs abc124), so the second toast is
        // expected.
        String[][] tries = {{"123456", "123456", app.getString(R.string.password_rule)}, {"abc123", "abc124", "两次输入的密码不一致"}};
        for (String[] attempt : tries) {
            type(screen, R.id.et_register_pwd, attempt[0]);
            type(screen, R.id.et_register_pwd_again, attempt[1]);
            screen.findViewById(R.id.tv_register).performClick();
            waitForToast(attempt[2]);
        }
        // Only the confirmation changes; the password field still holds abc123 from the last try,
        // so the two now match.
        type(screen, R.id.et_register_pwd_again, "abc123");
        screen.findViewById(R.id.tv_register).performClick();
        assertBusinessListOpens();
        // The pattern captures the phone and the name, tying the logged registration to this
        // form's data.
        assertEquals("registered " + phone + " (钱师傅)", BackendServer.lastLogged("(registered \\d+ \\(\\S+\\))"));
    }

    @Test
    public void registerWithTheFaceCheck() throws Exception {
        // The switch is read from the server when the app starts. setSwitch both changes it and
        // waits until SafeStateKeeper reports the new value.
        setSwitch("registerNeedFace", 1);
        try {
            String phone = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
            RegisterActivity screen = open(RegisterActivity.class, null);
            type(screen, R.id.et_register_name, "孙师傅");
            type(screen, R.id.et_register_id_code, "370202199707071234");
            enterCodes(screen, phone);
            type(screen, R.id.et_register_pwd, "abc123");
            type(screen, R.id.et_register_pwd_again, "abc123");
            screen.findViewById(R.id.iv_login_agree).performClick();
            screen.findViewById(R.id.tv_register).performClick();
            // With the switch on, tapping register starts the face mini-program instead of
            // registering. The typed ID number travels in the mini-program's extraData JSON.
            Intent face = nextStarted(); // the face mini-program, with the session it checks
            assertEquals("__UNI__FACE001", face.getStringExtra(UniMPStandInActivity.EXTRA_APP_ID));
            assertEquals("370202199707071234", JSONObject.parseObject(face.getStringExtra("uniMP.extraData")).getString("idCard"));

            // A faceState of fail must leave the phone unregistered; lastLogged gives an empty
            // string when no line matches.
            DCUniMPSDK.getInstance().sendEvent("__UNI__FACE001", "faceState", "fail"); // not passed: nothing registered
            waitForToast("人脸验证失败：fail");
            assertEquals("", BackendServer.lastLogged("(registered " + phone + ")"));
            // Tapping again starts a new face check rather than continuing the failed one.
            screen.findViewById(R.id.tv_register).performClick();
            assertEquals("__UNI__FACE001", nextStarted().getStringExtra(UniMPStandInActivity.EXTRA_APP_ID));
            DCUniMPSDK.getInstance().sendEvent("__UNI__FACE001", "faceState", "success");
            assertBusinessListOpens();
            assertEquals("registered " + phone, BackendServer.lastLogged("(registered " + phone + ")"));
        } finally {
            // Turned off again in finally so later tests see the switch off even if an assertion
            // fails.
            setSwitch("registerNeedFace", 0);
        }
    }

    @Test
    public void leavingDuringTheRegisterCheckRegistersNothing() throws Exception {
        String phone = "136" + String.valueOf(System.nanoTime()).substring(0, 8);
        RegisterActivity screen = open(RegisterActivity.class, null);
        type(screen, R.id.et_register_name, "李师傅");
        type(screen, R.id.et_register_id_code, "370202199808081234");
        enterCodes(screen, phone);
        type(screen, R.id.et_register_pwd, "abc123");
        type(screen, R.id.et_register_pwd_again, "abc123");
        screen.findViewById(R.id.iv_login_agree).performClick();
        // A marker line. The pattern below matches either this marker or the pre-check POST, so
        // the condition holds only once the pre-check has reached the server after this tap.
        BackendServer.log("register check test taps");
        screen.findViewById(R.id.tv_register).performClick();
        String check = "POST /user/v2/merge/AndroidAppRegisterByFacePreCheck";
        waitFor(() -> check.equals(BackendServer.lastLogged("(register check test taps|" + check + ")")));
        // The screen closes while the pre-check's answer is still on its way.
        screen.finish(); // the user leaves before the check's answer arrives
        // Waits until the main looper is idle and OkGo's client has no running calls, so any late
        // answer has been handled before the check below.
        waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle()
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // No registration line for this phone means the late answer started nothing.
        assertEquals("", BackendServer.lastLogged("(registered " + phone + ")"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        ForgetPwdActivity screen = open(ForgetPwdActivity.class, null);
        enterCodes(screen, "13800000004");
        type(screen, R.id.et_register_pwd, "new12345");
        type(screen, R.id.et_register_pwd_again, "new12345");
        screen.findViewById(R.id.iv_login_agree).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        // After a successful reset the app returns to LoginActivity, and SPUtil holds the new
        // password for that phone.
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("密码修改成功，请重新登录", latestToast());
        assertEquals("new12345", SPUtil.getUserLoginPwd("13800000004"));

        // Cleared before opening LoginActivity directly, as the other tests that open the login
        // screen do.
        MyApplication.isFirstLoginPage = false;
        // Opening the login with the intent the app started continues the same flow, then logs in
        // with the replaced password.
        LoginActivity login = open(LoginActivity.class, next);
        type(login, R.id.et_login_account, "13800000004");
        type(login, R.id.et_login_pwd, "new12345");
        login.findViewById(R.id.iv_login_agree).performClick();
        login.findViewById(R.id.tv_login).performClick();
        assertBusinessListOpens();
    }

    @Test
    public void retrieveAccountShowsThePhoneOrTheReason() throws Exception {
        RetrieveAccountActivity screen = open(RetrieveAccountActivity.class, null);
        // Each pair is the name typed and the text expected. The unknown name gives a reason in
        // tv_msg and the known one gives the phone number in tv_number; views[i] selects which
        // view identifies the dialog.
        String[][] tries = {{"张三", "未找到该姓名和身份证号注册的账号"}, {"张师傅", "13800000001"}};
        int[] views = {R.id.tv_msg, R.id.tv_number};
        for (int i = 0; i < 2; i++) {
            type(screen, R.id.et_name, tries[i][0]);
            type(screen, R.id.et_number, "370202198001011234");
            screen.findViewById(R.id.tv_commit).performClick();
            Dialog dialog = dialogWith(views[i]);
            assertEquals(tries[i][1], ((TextView) dialog.findViewById(views[i])).getText().toString());
            // Each dialog is confirmed before the next try. After both the screen must be
            // finishing.
            dialog.findViewById(R.id.tv_confirm).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    /** With the face switches on, retrieve account and the forgotten password open the face mini-program at their pages; globalToLogin leaves it. */
    @Test
    public void faceChoicesOpenTheFaceMiniProgram() throws Exception {
        // Both face switches on: retrieve account and the forgotten password then go to the face
        // mini-program, each at its own page.
        setSwitch("queryPhoneNeedFace", 1);
        setSwitch("resetPwdNeedFace", 1);
        try {
            MyApplication.isFirstLoginPage = false;
            LoginActivity login = openLogin();
            login.findViewById(R.id.tv_retrieve_account).performClick();
            assertEquals("/pages/recoverAccount", pagePath(nextStarted()));
            login.findViewById(R.id.tv_forget_psd).performClick();
            // The forgotten password first asks for a method in a dialog; the
            // tv_global_double_disagree button is the face option.
            dialogWith(R.id.tv_global_double_disagree).findViewById(R.id.tv_global_double_disagree).performClick(); // 人脸认证
            Intent face = nextStarted();
            assertEquals("/pages/forgetPassword", pagePath(face));

            UniMPStandInActivity miniProgram = open(UniMPStandInActivity.class, face);
            // globalToLogin sent by the face mini-program closes both it and the login screen and
            // starts a fresh LoginActivity.
            DCUniMPSDK.getInstance().sendEvent("__UNI__FACE001", "globalToLogin", null);
            assertTrue(miniProgram.isFinishing());
            assertTrue(login.isFinishing());
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            setSwitch("queryPhoneNeedFace", 0);
            setSwitch("resetPwdNeedFace", 0);
        }
    }

    /**
     * The face mini-program's target page travels as pagePath inside the uniMP.extraData JSON.
     */
    private static String pagePath(Intent faceMiniProgram) {
        return JSONObject.parseObject(faceMiniProgram.getStringExtra("uniMP.extraData")).getString("pagePath");
    }
}
