/*
 * Tests what follows login: LoginSuccessUtil choosing which mini-program to open, and the business
 * list that shows the services and opens their mini-programs. Each test stores service rows for
 * PHONE in BackendServer's data through services. defaultServices removes them after every test,
 * so the next test gets the server's default list. opened reduces the next started intent to its
 * app id when it is the mini-program activity, and otherwise to the activity's short class name.
 * One column of expected values can then cover both outcomes.
 */
package com.peltenor.yungangtong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletec.lib.common.Constant;
import com.briletec.lib.utils.SPUtil;
import com.peltenor.yungangtong.ui.BusinessTypePathSelectionActivity;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.ui.TestActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.peltenor.yungangtong.utils.LoginSuccessUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMPStandInActivity;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** After login: the choice of a mini-program, and the business list that opens the others. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest extends AppTestBase {
    private static final String PHONE = "13800000001";
    /**
     * Each row's packageUrl is this base plus the app id and .wgt; a row whose URL points
     * elsewhere is expected to fail its download.
     */
    private static final String PACKAGES = "https://static.harbor-app.example/wgt/";

    /** A service row as the server lists it. */
    private static JSONObject row(String appId, String statusKey, String isSpecial) {
        // Rows use the app id as their title. statusKey and isSpecial are strings, as the server
        // sends them.
        return new JSONObject().fluentPut("appId", appId).fluentPut("title", appId).fluentPut("info", "info " + appId)
                .fluentPut("statusKey", statusKey).fluentPut("isSpecial", isSpecial)
                .fluentPut("packageUrl", PACKAGES + appId + ".wgt").fluentPut("icon", "");
    }

    private void services(JSONObject... rows) {
        // Replaces any list already stored for PHONE, so each case sees only its own rows.
        server.data().getJSONObject("servicesByPhone").put(PHONE, new JSONArray().fluentAddAll(java.util.Arrays.asList(rows)));
    }

    @After
    public void defaultServices() {
        server.data().getJSONObject("servicesByPhone").remove(PHONE);
    }

    private String opened() throws InterruptedException {
        Intent next = nextStarted();
        return next.getComponent().getClassName().equals(UniMPStandInActivity.class.getName())
                ? next.getStringExtra(UniMPStandInActivity.EXTRA_APP_ID) : next.getComponent().getShortClassName();
    }

    @Test
    public void theChoiceAfterLogin() throws Exception {
        MyApplication.isFirstLoginPage = false;
        LoginActivity host = open(LoginActivity.class, null);
        // Each case holds the last mini-program used, the rows, and the expected outcome;
        // statusKey 1 marks approved and 0 pending. A last app id is expected to win. Without one,
        // the single approved row opens, otherwise the single pending one. Two approved rows lead
        // to the business list instead.
        Object[][] cases = {
                {"B", new JSONObject[]{row("A", "1", "0"), row("B", "", "0")}, "B"},                    // the last one used
                {"", new JSONObject[]{row("A", "1", "0"), row("B", "", "1"), row("C", "0", "1")}, "A"}, // the one approved
                {"", new JSONObject[]{row("A", "", "0"), row("B", "0", "0"), row("C", "", "1")}, "B"},  // the one pending
                {"", new JSONObject[]{row("A", "1", "0"), row("B", "1", "0")}, ".ui.BusinessTypePathSelectionActivity"},
        };
        for (Object[] c : cases) {
            services((JSONObject[]) c[1]);
            // A new LoginSuccessUtil per case, all hosted by the one login screen.
            LoginSuccessUtil choice = new LoginSuccessUtil(host, PHONE, "token", "1001");
            choice.setLastMiniApp((String) c[0]);
            choice.getMiniInfo();
            assertEquals(c[2], opened());
        }
    }

    private BusinessTypePathSelectionActivity openList() throws InterruptedException {
        // Started through ARouterUtil as login does; the activity is then built from the intent
        // that was started.
        ARouterUtil.launchBusinessTypePathSelectionActivity(PHONE, "token", "1001");
        return open(BusinessTypePathSelectionActivity.class, nextStarted());
    }

    private void tapRow(BusinessTypePathSelectionActivity list, int i) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Rows appear only after the service list has loaded, so this waits until row i exists
        // before tapping it.
        waitFor(() -> rows.getChildCount() > i);
        rows.getChildAt(i).findViewById(R.id.fl_content).performClick();
    }

    @Test
    public void theBusinessListOpensMiniPrograms() throws Exception {
        // Row C keeps statusKey "" but points at a package URL expected to be absent, so its
        // download should fail.
        JSONObject missing = row("C", "", "0").fluentPut("packageUrl", "https://static.harbor-app.example/none/C.wgt");
        services(row("A", "1", "0"), row("B", "0", "1"), missing);
        BusinessTypePathSelectionActivity list = openList();
        tapRow(list, 0);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The state labels follow statusKey: row A (1) and row B (0) are expected to show
        // different texts.
        assertEquals("已认证", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("审核中", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());

        // Tapping the approved row downloads its package and opens it, passing the login data in
        // extraData.
        Intent next = nextStarted(); // downloaded, released and opened
        assertEquals("A", next.getStringExtra(UniMPStandInActivity.EXTRA_APP_ID));
        JSONObject extraData = JSONObject.parseObject(next.getStringExtra("uniMP.extraData"));
        assertEquals(PHONE, extraData.getString("username"));
        assertEquals("token", extraData.getString("qdpygtToken"));
        assertEquals("127.0.0.1", extraData.getString("loginip"));

        tapRow(list, 1);
        // Row B is pending, so tapping it shows the waiting toast.
        waitForToast("信息审核中，请耐心等待");
        tapRow(list, 2);
        // C's package cannot be fetched, so the failure toast is expected.
        waitForToast("小程序升级失败，点击重新更新");
    }

    @Test
    public void aFailedListCanBeLoadedAgain() throws Exception {
        // Port 1 on localhost is expected to refuse connections, so the list's first load fails
        // and the retry view appears. The real URL is restored in finally, before the retry is
        // tapped.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        BusinessTypePathSelectionActivity list;
        try {
            list = openList();
            waitFor(() -> list.findViewById(R.id.tv_again_request).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("backend.url", server.url());
        }
        list.findViewById(R.id.tv_again_request).performClick();
        // The retry reaches the real server; with no rows set by this test, the default list is
        // expected to have four items.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, list.findViewById(R.id.tv_again_request).getVisibility());
    }

    @Test
    public void theFirstTimeHintCanBeSilenced() throws Exception {
        openList();
        // The first opening shows the hint dialog with its don't-show-again option, which is
        // ticked before confirming.
        View hint = dialogWith(R.id.ll_dont_hint).getWindow().getDecorView();
        hint.findViewById(R.id.ll_dont_hint).performClick();
        hint.findViewById(R.id.tv_global_single_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // reset clears Robolectric's record of shown dialogs, so the check below sees only dialogs
        // from the second opening.
        ShadowDialog.reset();
        openList();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.ll_dont_hint) != null));
    }

    @Test
    public void backTwiceLeavesTheList() throws Exception {
        BusinessTypePathSelectionActivity list = openList();
        // The first back press leaves the list open; only the second finishes it.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void switchUserGoesBackToLogin() throws Exception {
        BusinessTypePathSelectionActivity list = openList();
        // tv_commit switches user: the login screen starts and the list finishes.
        list.findViewById(R.id.tv_commit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /** The events that need no map, from a mini-program the business list (host 0) or the login (host 1) opened. */
    @Test
    public void miniProgramEventsWithoutTheMap() throws Exception {
        // Host 0 is the business list and host 1 the login screen; both must answer the same
        // events.
        MyApplication.isFirstLoginPage = false;
        services(row("A", "1", "0"));
        for (int h = 0; h < 2; h++) {
            Activity host;
            if (h == 0) {
                host = openList();
                tapRow((BusinessTypePathSelectionActivity) host, 0);
            } else {
                host = openLogin();
                new LoginSuccessUtil(host, PHONE, "token", "1001").getMiniInfo();
            }
            UniMPStandInActivity miniProgram = open(UniMPStandInActivity.class, nextStarted());
            DCUniMPJSCallback permission = sendRaw("checkLocationPermission", null);
            waitFor(() -> !permission.getAnswers().isEmpty());
            // Permissions were granted in AppTestBase, so the answer's requestCode is "0".
            assertEquals("{\"requestCode\":\"0\"}", permission.getAnswers().get(0));
            for (String status : new String[]{"1", "0"}) {
                DCUniMPJSCallback answer = sendRaw("setGestureLoginStatus", "{\"username\":\"" + PHONE + "\",\"status\":\"" + status + "\"}");
                // Status 1 turns on gesture login for PHONE in SPUtil, and 0 turns it off.
                assertEquals("{\"success\":\"true\"}", answer.getAnswers().get(0).toString());
                assertEquals(status.equals("1"), SPUtil.getUserLoginType(PHONE, Constant.LOGIN_TYPE_GESTURE));
            }
            if (h == 0) { // the log of the calls so far
                // Only for host 0: the log page must list the calls made so far.
                sendRaw("showLogPage", null);
                TestActivity log = open(TestActivity.class, nextStarted());
                assertTrue(((TextView) log.findViewById(R.id.tv_test)).getText().toString().contains("小程序调用 checkLocationPermission"));
            }
            sendRaw("closeUniMP", null);
            assertTrue(miniProgram.isFinishing());

            // openBusinessPage starts the list for another account, carried in the new intent's
            // username extra.
            sendRaw("openBusinessPage", "{\"username\":\"13800000004\",\"qdpygtToken\":\"t4\",\"companyId\":\"1004\"}");
            assertEquals("13800000004", nextStarted().getStringExtra("username"));
            sendRaw("quitLogin", null);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            // quitLogin finishes the business list host but not the login host, which quitApp then
            // closes.
            assertEquals(h == 0, host.isFinishing());
            if (h == 1) {
                sendRaw("quitApp", null);
                assertTrue(host.isFinishing());
            }
        }
    }

    /**
     * Events come from app id A, the row both hosts open.
     */
    private static DCUniMPJSCallback sendRaw(String event, String data) {
        return DCUniMPSDK.getInstance().sendEvent("A", event, data);
    }
}
