/*
 * Checks the request helpers, each test with a fresh Activity and SDKCommonApi instance that are
 * cleared afterwards. It covers the signing string and its MD5 sign, password encoding and
 * decoding, and how the device id is stored.
 */
package com.torlanex.sdk.ReqestTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the logins rest on: request signing, password encoding and the device id. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKCommonApi.InitializeUtil(activity);
    }

    @After
    public void tearDown() {
        // Clearing the instances keeps one test's saved state out of the next test.
        SDKCommonApi.getInstance().cleanAllInstance();
    }

    @Test
    public void signTakesTrimmedNonEmptyValuesInKeyOrderSkipsSignThenAddsTheKey() {
        Map<String, String> params = new HashMap<>();
        params.put("b", " 2 ");
        params.put("a", "1");
        params.put("Sign", "ignored");
        params.put("c", "  ");
        // Values are joined in key order. " 2 " is trimmed, "c" is dropped because it is blank
        // after trimming, and Sign is skipped, which gives "12".
        assertEquals("12", Md5HashUtil.getMapString(params));
        // MD5 of "12key"
        assertEquals("3efd339ffe54f9214e2a9c0bd7f2126e", Md5HashUtil.getSignByString(params, "key"));
    }

    @Test
    public void passwordsEncodeAsTheServerDecodesThemAndRoundTrip() {
        SDKCommonApi api = SDKCommonApi.getInstance();
        // AES-256-CBC, key SHA-256 of the manifest's client key, zero IV, Base64 (made with openssl)
        assertEquals("XAEPjLJLQjAMAnmfpk69hA==\n", api.encode("secret-pass"));
        assertEquals("secret-pass", api.decode("XAEPjLJLQjAMAnmfpk69hA=="));
        String longText = "{\"productId\":\"com.xugame.xmen.6.0\",\"purchaseToken\":\"d3b07384-d9a0-4c1e-9d6f-2b1f3e5c7a90\"}";
        // Text spanning several cipher blocks must also round-trip.
        assertEquals(longText, api.decode(api.encode(longText)));
    }

    @Test
    public void deviceIdIsStoredOnceAndKeptAfterwards() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", SDKCommonApi.getInstance().getSDKDeviceID(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // Once stored, the id is kept even after ANDROID_ID becomes empty.
        assertEquals("a1b2c3", SDKCommonApi.getInstance().getSDKDeviceID(activity));

        // With the stored id cleared and ANDROID_ID empty, a non-empty id is generated, and the
        // equal second result shows it was stored.
        activity.getSharedPreferences("login", 0).edit().clear().commit();
        String generated = SDKCommonApi.getInstance().getSDKDeviceID(activity);
        assertNotEquals("", generated);
        assertEquals(generated, SDKCommonApi.getInstance().getSDKDeviceID(activity));
    }
}
