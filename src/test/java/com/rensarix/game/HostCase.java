/*
 * Sets up each test and GameHost in a fixed order. It creates a Robolectric Activity, reinstalls
 * its package with a signing certificate, registers it with ActivityManager and clears the
 * Facebook token. It then starts the login server and points OkHttpUtils at its client. startAgent
 * forwards onCreate and onResume. settle and await pump the main looper until a condition holds or
 * ten seconds pass. stopHost destroys the SDK only while its context is set, then stops the
 * server.
 */
package com.rensarix.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.facebook.AccessToken;
import com.nirvana.android.ActivityManager;
import com.nirvana.channel.ChannelAgent;
import com.torlanex.sdk.ReqestTools.SDKCommonApi;
import com.torlanex.sdk.TorlaNexSDK;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import standin.SdkLoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, shared by the tests and GameHost: the stand-in login server with a client that
 * reaches it, the game's Activity with a signing certificate, handed to the host framework.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {
    protected SdkLoginServer server;
    protected OkHttpClient client;
    protected Activity activity;
    protected PackageInfo packageInfo;
    protected MainAgent agent = new MainAgent();

    @Before
    public void startHost() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageManager pm = activity.getPackageManager();
        packageInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
        // The signatures are replaced before the package is reinstalled, so the package manager
        // returns this certificate for the app's package.
        packageInfo.signatures = new Signature[] {new Signature("30820122300d06092a864886f70d0101")};
        shadowOf(pm).installPackage(packageInfo);
        ActivityManager.setActivity(activity);
        AccessToken.setCurrentAccessToken(null);
        server = new SdkLoginServer(SDKCommonApi.getMetaDataValue(activity, "UGAME_CLIENT_SECRET"));
        server.start();
        client = server.loopbackClient();
        // Requests made through OkHttpUtils use this client, and settle counts running calls on
        // this same client.
        OkHttpUtils.initClient(client);
    }

    /** The game starts: the host forwards onCreate and onResume. */
    protected void startAgent() {
        agent.onCreate(null);
        agent.onResume();
        settle();
    }

    @After
    public void stopHost() {
        // Settling first lets pending answers be handled before the SDK is destroyed.
        // StartupJobsTest shows that mContext is null after onDestroy, so the guard avoids a
        // second destroy.
        settle();
        if (TorlaNexSDK.mContext != null) {
            TorlaNexSDK.getInstance().onDestroy();
        }
        settle();
        server.stop();
    }

    /** Until every request has been answered and its answer handled on the main thread. */
    protected void settle() {
        // Both conditions must hold at once, because an answer handled on the main thread can
        // start another request.
        await(() -> client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected void await(BooleanSupplier done) {
        // Polls every 5 ms and idles the main looper before each check so posted callbacks run. It
        // fails with "timed out" once 10 000 ms have passed.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Host events are the messages logged under ChannelAgent.HOST_TAG, in the order they were
     * logged.
     */
    protected static List<String> hostEvents() {
        return ShadowLog.getLogsForTag(ChannelAgent.HOST_TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
