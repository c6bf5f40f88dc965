/*
 * Tests start-up and lifecycle calls. These are the version check and update dialog, a missing
 * meta-data value, and the initialize, logout, exit and reserveCallback events. They also cover
 * destroy and rebuild. billingClientOf reaches the BillingClient inside the SDK's payment object
 * through private fields by reflection, so the test can check readiness before and after destroy.
 */
package com.rensarix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.torlanex.sdk.R;
import com.torlanex.sdk.TorlaNexSDK;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 12 and 13: start-up and version check, initialize, logout/exit/reserve, resume and teardown. */
public class StartupJobsTest extends HostCase {
    @Test
    public void startUpChecksTheVersionAndShowsNoDialogWithoutANewerOne() {
        startAgent();
        // Start-up sends version 1.0.8 and the app's package name.
        assertEquals("1.0.8", server.requests("checkGameVersion").get(0).get("version"));
        assertEquals(activity.getPackageName(), server.requests("checkGameVersion").get(0).get("packname"));
        // With no newer version, no dialog is created at all, so latestDialog returns null.
        assertNull(latestDialog());
    }

    @Test
    public void newerVersionWithCode101ShowsTheServersTextAndOkClosesIt() {
        // The third, fourth and fifth arguments are the message, the ok text and the cancel text
        // that the dialog must show. Codes 101 and 100 must both use the same dialog.
        server.setNewerVersion("1.0.9", "101", "Version 1.0.9 is out", "Got it", "Later", "com.torlanex.fcxm");
        startAgent();
        assertUpdateDialogClosesOnOk("Version 1.0.9 is out", "Got it", "Later");
    }

    @Test
    public void newerVersionWithCode100ShowsTheConfirmFormAndOkClosesIt() {
        server.setNewerVersion("2.0", "100", "Please update", "Update", "Quit", "https://example.org/app");
        startAgent();
        assertUpdateDialogClosesOnOk("Please update", "Update", "Quit");
    }

    private void assertUpdateDialogClosesOnOk(String message, String ok, String cancel) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(ok, ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        assertEquals(cancel, ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingMetaDataValueIsToasted() {
        // Removing UGAME_ID and reinstalling the package makes start-up toast the error text
        // instead of sending the version check.
        packageInfo.applicationInfo.metaData.remove("UGAME_ID");
        shadowOf(activity.getPackageManager()).installPackage(packageInfo);
        startAgent();
        assertEquals("游戏ID不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("checkGameVersion").isEmpty());
    }

    @Test
    public void initializeReportsSuccessToTheHost() {
        startAgent();
        agent.initialize();
        // initialize reports success without any settle.
        assertEquals(Arrays.asList("initialized true"), hostEvents());
    }

    @Test
    public void logoutExitAndReserveCallbackReachTheHost() {
        startAgent();
        agent.logout("");
        agent.onExit();
        // The JSON given to reserveCallback comes back unchanged in the event.
        agent.reserveCallback("{\"k\":1}");
        settle();
        assertEquals(Arrays.asList("logout", "exit", "reserveCallback {\"k\":1}"), hostEvents());
    }

    @Test
    public void destroyEndsBillingReleasesTheActivityAndTheNextOnCreateRebuildsTheSdk() throws Exception {
        startAgent();
        TorlaNexSDK sdk = TorlaNexSDK.getInstance();
        BillingClient billing = billingClientOf(sdk);
        assertTrue(billing.isReady());

        // Destroy must end billing and clear mContext. The next onCreate builds a new SDK
        // instance, and that instance's onResume makes billing ready again.
        agent.onDestroy();

        assertFalse(billing.isReady());
        assertNull(TorlaNexSDK.mContext);
        agent.onCreate(null);
        TorlaNexSDK rebuilt = TorlaNexSDK.getInstance();
        assertNotSame(sdk, rebuilt);
        rebuilt.onResume();
        assertTrue(billingClientOf(rebuilt).isReady());
    }

    private static BillingClient billingClientOf(TorlaNexSDK sdk) throws Exception {
        // These names must match the private fields of the payment class and its manager;
        // otherwise this throws NoSuchFieldException.
        Field manager = sdk.mGamePay.getClass().getDeclaredField("mBillingGoogleManager");
        manager.setAccessible(true);
        Object api = manager.get(sdk.mGamePay);
        Field client = api.getClass().getDeclaredField("mBillingClient");
        client.setAccessible(true);
        return (BillingClient) client.get(api);
    }
}
