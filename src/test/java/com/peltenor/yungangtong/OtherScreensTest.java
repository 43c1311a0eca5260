/*
 * Robolectric tests that start screens directly, by ARouter path or by explicit intent with their
 * extras, and check what they show, start and report. route navigates through ARouter and opens
 * the activity the app started. types builds the business type screen with the four service states
 * and fixed login extras. PushPermissionEvents posted by AboveMPDialogActivity are collected in
 * events while the test is registered with EventBus, which the Before and After methods do around
 * each test. Mini program launches go through DCUniMPSDK, which needs a package released into its
 * run path beforehand.
 */
package com.peltenor.yungangtong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.peltenor.yungangtong.event.PushPermissionEvent;
import com.peltenor.yungangtong.ui.AboveMPDialogActivity;
import com.peltenor.yungangtong.ui.BusinessTypeSelectionActivity;
import com.peltenor.yungangtong.ui.ContainerActivity;
import com.peltenor.yungangtong.ui.DryBulkActivity;
import com.peltenor.yungangtong.ui.GeneralCargoActivity;
import com.peltenor.yungangtong.ui.LiquidOilProductsActivity;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.ui.MainActivity;
import com.peltenor.yungangtong.ui.QdgMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMPStandInActivity;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app starts, started by their route or class with their extras. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestBase {
    /**
     * Events are appended in posting order; tests read or remove them from the front.
     */
    private final List<PushPermissionEvent> events = new ArrayList<>();

    @Subscribe
    public void onPermission(PushPermissionEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistering keeps a finished test instance from collecting events posted during later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    private <T extends Activity> T route(String path, Class<T> type, Bundle extras) throws InterruptedException {
        // navigation() with no context starts the screen from the application, and nextStarted
        // picks up that start.
        ARouter.getInstance().build(path).with(extras).navigation();
        return open(type, nextStarted());
    }

    /** The business types with the states of container, general cargo, dry bulk and liquid services. */
    private BusinessTypeSelectionActivity types(String... states) throws InterruptedException {
        Bundle extras = new Bundle();
        // Keys follow the order of the states argument (container, general cargo, dry bulk,
        // liquid), so states needs at least four entries.
        String[] keys = {"isActivite", "jzhactive", "gshactive", "ypactive"};
        for (int i = 0; i < 4; i++) {
            extras.putString(keys[i], states[i]);
        }
        // Fixed login details that the business type screen reads from its extras.
        extras.putString("username", "13800000001");
        extras.putString("password", "abc12345");
        extras.putString("companyId", "1001");
        return route("/business/BusinessTypeSelectionActivity", BusinessTypeSelectionActivity.class, extras);
    }

    private String started() throws InterruptedException {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void businessTypeOpensItsMiniProgramSwitchesUserAndLeaves() throws Exception {
        // A zip containing only manifest.json, written to the cache directory, serves as the
        // released container package.
        File wgt = new File(app.getCacheDir(), "container.wgt"); // a container package released before
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(wgt))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
        }
        UniMPReleaseConfiguration release = new UniMPReleaseConfiguration();
        release.wgtPath = wgt.getPath();
        // The callback checks that the release reports code 1.
        DCUniMPSDK.getInstance().releaseWgtToRunPath("__UNI__19207D7", release, (code, info) -> assertEquals(1, code));

        // Port 1 makes the address fetch that the screen runs on start fail.
        System.setProperty("backend.url", "http://127.0.0.1:1"); // the silent address fetch at the start fails
        BusinessTypeSelectionActivity types;
        try {
            types = types("1", "1", "1", "1");
            // Waiting until OkGo has no running calls ensures the failed fetch ends before the
            // real backend URL is restored, so it cannot reach the real server.
            waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        } finally {
            System.setProperty("backend.url", server.url());
        }
        types.findViewById(R.id.ll_container).performClick(); // no address yet: getIp.do first
        Intent miniProgram = nextStarted();
        assertEquals("__UNI__19207D7", miniProgram.getStringExtra(UniMPStandInActivity.EXTRA_APP_ID));
        JSONObject extraData = JSONObject.parseObject(miniProgram.getStringExtra("uniMP.extraData"));
        // The extraData JSON carries the address returned by getIp.do as loginip, and type "1" for
        // the container row.
        assertEquals("127.0.0.1", extraData.getString("loginip"));
        assertEquals("1", extraData.getString("type"));

        types.onBackPressed();
        // The first back press only warns with a toast; a second press finishes the screen.
        waitForToast("再按一次退出");
        assertFalse(types.isFinishing());
        types.onBackPressed();
        assertTrue(types.isFinishing());

        types = types("1", "1", "1", "1");
        // Commit logs out to the login screen and closes this one.
        types.findViewById(R.id.tv_commit).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(types.isFinishing());
    }

    @Test
    public void badgesFromExtrasPendingToastAndUnreleasedMiniProgram() throws Exception {
        String[] states = {"0", "1", "2", "null"};
        String[] badges = {"审核中", "已认证", "审核驳回", "未认证"};
        int[] rows = {R.id.ll_container, R.id.ll_general_cargo, R.id.ll_dry_bulk, R.id.ll_liquid_oil_products};
        int[] badgeIds = {R.id.tv_container_state, R.id.tv_general_cargo_state, R.id.tv_dry_bulk_state,
                R.id.tv_liquid_oil_products_state};
        for (int r = 0; r < 4; r++) { // each service gets each state once
            String[] given = new String[4];
            for (int i = 0; i < 4; i++) {
                // States rotate by r, so each service gets each state once; for r=1, container
                // gets "1", general cargo "2", dry bulk "null" and liquid "0".
                given[i] = states[(i + r) % 4];
            }
            BusinessTypeSelectionActivity types = types(given);
            for (int i = 0; i < 4; i++) {
                assertEquals(badges[(i + r) % 4], ((TextView) types.findViewById(badgeIds[i])).getText().toString());
            }
            // The row holding "0" is at the index where (i + r) % 4 == 0; for r=1 that is index 3,
            // liquid.
            int pending = (4 - r) % 4;
            // Toasts are reset before each tap so waitForToast only matches the toast the tap
            // raises.
            ShadowToast.reset();
            types.findViewById(rows[pending]).performClick();
            waitForToast("信息审核中，请耐心等待");
            ShadowToast.reset();
            // The next row holds "1" (approved), but its package was never released, so the tap
            // raises the error toast and starts nothing.
            types.findViewById(rows[(pending + 1) % 4]).performClick(); // approved, but never released
            waitForToast("服务异常，请稍后重试0x1");
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void qdgMainEntriesDoNothingAndLogoutOpensLogin() throws Exception {
        QdgMainActivity main = route("/business/QdgMainActivity", QdgMainActivity.class, new Bundle());
        for (int id : new int[]{R.id.ll_container, R.id.ll_dry_bulk, R.id.ll_liquid_oil_products, R.id.ll_general_cargo}) {
            main.findViewById(id).performClick();
        }
        // None of the four entries starts anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        main.findViewById(R.id.tv_logout).performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void formsShowStepTwoPickDatesAndCommit() throws Exception {
        ContainerActivity container = route("/business/ContainerActivity", ContainerActivity.class, new Bundle());
        container.findViewById(R.id.tv_next_step).performClick();
        // Next step hides the first part of the form and shows the second.
        assertEquals(View.GONE, container.findViewById(R.id.ll_first_step).getVisibility());
        assertEquals(View.VISIBLE, container.findViewById(R.id.ll_second_step).getVisibility());
        int[] dates = {R.id.tv_driver_time_start, R.id.tv_driver_time_end, R.id.tv_driver_time_first_get};
        for (int i = 0; i < 3; i++) {
            container.findViewById(dates[i]).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((DatePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(2024, i + 1, 5);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the dialog's listener write the date before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2024-0" + (i + 2) + "-05", ((TextView) container.findViewById(dates[i])).getText().toString());
        }
        container.findViewById(R.id.tv_commit).performClick();
        assertTrue(container.isFinishing());

        // The dry bulk and general cargo forms follow the same two steps and close on commit.
        for (Class<? extends Activity> type : List.of(DryBulkActivity.class, GeneralCargoActivity.class)) {
            Activity form = route("/business/" + type.getSimpleName(), type, new Bundle());
            form.findViewById(R.id.tv_next_step).performClick();
            assertEquals(View.VISIBLE, form.findViewById(R.id.ll_second_step).getVisibility());
            form.findViewById(R.id.tv_commit).performClick();
            assertTrue(form.isFinishing());
        }
        // The liquid form is only checked to stay open after it starts.
        assertFalse(route("/business/LiquidOilProductsActivity", LiquidOilProductsActivity.class, new Bundle()).isFinishing());
    }

    private AboveMPDialogActivity permission(int type, boolean explain) {
        // The permission name is the text that the settings dialog is expected to contain.
        return open(AboveMPDialogActivity.class, new Intent(app, AboveMPDialogActivity.class)
                .putExtra("type", type).putExtra("isExplainReason", explain).putExtra("permissionName", "相机"));
    }

    @Test
    public void permissionRequestPostsTheGrant() throws Exception {
        AboveMPDialogActivity host = permission(AboveMPDialogActivity.TYPE_RECORD, false);
        // Without an explaining dialog, the grant is posted as a single event and the host closes.
        waitFor(() -> events.size() == 1);
        assertEquals(AboveMPDialogActivity.TYPE_RECORD, events.get(0).getType());
        assertEquals(true, events.get(0).getAllowPermission());
        assertTrue(host.isFinishing());
    }

    @Test
    public void explainingDialogAnswersAndSettingsPage() throws Exception {
        // Each case holds a permission type, the button to press and the expected
        // getClickConfirmBtn value.
        Object[][] cases = {{AboveMPDialogActivity.TYPE_LOCATION, R.id.tv_global_double_agree, true},
                {AboveMPDialogActivity.TYPE_CAMERA, R.id.tv_global_double_disagree, false}};
        for (Object[] c : cases) {
            AboveMPDialogActivity host = permission((int) c[0], true);
            dialogWith((int) c[1]).findViewById((int) c[1]).performClick();
            PushPermissionEvent event = events.remove(0);
            assertEquals(c[0], event.getType());
            assertEquals(c[2], event.getClickConfirmBtn());
            // Answers from the explaining dialog carry no grant result.
            assertNull(event.getAllowPermission());
            assertTrue(host.isFinishing());
        }
        // The settings dialog is shown twice: disagree only closes it, and agree opens the app's
        // settings page.
        for (int button : new int[]{R.id.tv_global_double_disagree, R.id.tv_global_double_agree}) {
            AboveMPDialogActivity host = permission(AboveMPDialogActivity.TYPE_TO_SETTING, false);
            TextView content = dialogWith(button).findViewById(R.id.tv_dialog_global_content);
            assertTrue(content.getText().toString().contains("相机"));
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            assertTrue(host.isFinishing());
        }
        // Only one settings intent is started, from the agree press, and it points at this app's
        // package.
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The settings dialog posts no permission events for either answer.
        assertTrue(events.isEmpty());
    }

    @Test
    public void mainTextOpensLogin() throws Exception {
        // MainActivity's test text is its only exit, and it leads to the login screen.
        open(MainActivity.class, new Intent(app, MainActivity.class)).findViewById(R.id.tv_test).performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }
}
