/*
 * Starts the agent and logs in as a guest before each test, keeping the uid the SDK saved. The
 * tests then exercise MainAgent.pay, TorlaNexSDK.googleInAppPay and the role reports. Outcomes are
 * read from the server's recorded requests, orders and roles, from toasts, and from messages
 * logged under the billing, Facebook events and Adjust tags. owned asks a new BillingClient for
 * in-app purchases that are still held.
 */
package com.rensarix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.torlanex.sdk.Activity.LoadingActivty;
import com.torlanex.sdk.R;
import com.torlanex.sdk.ReqestTools.SDKCommonApi;
import com.torlanex.sdk.TorlaNexSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 11: payment order, direct Play purchase, purchase delivery and role reports. */
public class PaymentJobsTest extends HostCase {
    private static final String ROLE = "{\"RoleID\":\"r1\",\"RoleLevel\":\"12\",\"RoleName\":\"Mira\",\"ZoneID\":\"z3\","
            + "\"ZoneName\":\"East\",\"VIP\":\"1\",\"CreateTime\":\"1700000000\",\"GuildName\":\"Wolves\",\"UserID\":\"u1\",\"Diamond\":50}";
    /**
     * Unlike ROLE, CreateTime here is a number, and ProductDesc, ProductName and Ratio are added.
     */
    private static final String ORDER = "{\"ProductDesc\":\"60 gems\",\"ZoneID\":\"z3\",\"RoleLevel\":\"12\",\"RoleName\":\"Mira\","
            + "\"ZoneName\":\"East\",\"ProductName\":\"gems\",\"GuildName\":\"Wolves\",\"RoleID\":\"r1\",\"CreateTime\":1700000000,"
            + "\"VIP\":\"1\",\"UserID\":\"u1\",\"Ratio\":10,\"Diamond\":50}";
    private String uid;

    @Before
    public void loginAsGuest() {
        startAgent();
        agent.login("");
        latestDialog().findViewById(R.id.btn_vistor_login).performClick();
        // The first host event means the guest login has finished, so the uid is read only after
        // it is saved.
        await(() -> !hostEvents().isEmpty());
        uid = SDKCommonApi.getInstance().getLoginUID();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<>();
        BillingClient.newBuilder(activity).build().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (r, list) -> owned.addAll(list));
        return owned;
    }

    @Test
    public void payOrdersTheProductForTheOrderTypeAndStartsTheUnpaidPlayFlow() {
        // The third field of the order id chooses the product, built from the amount 6 as "6.0".
        // For example, "a|b|0|0|c" gives com.xugame.xmen.6.0, and "a|b|1|0|d" gives
        // com.xugame.xmen.gift.6.0.
        agent.pay(ORDER, "a|b|0|0|c", "gems", 6);
        settle();
        agent.pay(ORDER, "a|b|1|0|d", "gems", 6);
        settle();

        Map<String, String> order = server.order("a|b|0|0|c");
        // The order is stored under its id with the sku, the logged-in uid, the role id, and the
        // zone id as serverId.
        assertEquals(Arrays.asList("com.xugame.xmen.6.0", uid, "r1", "z3"),
                Arrays.asList(order.get("sku"), order.get("userId"), order.get("roleId"), order.get("serverId")));
        assertEquals("com.xugame.xmen.gift.6.0", server.order("a|b|1|0|d").get("sku"));
        assertEquals(Arrays.asList("purchase flow for com.xugame.xmen.6.0, account a|b|0|0|c: unpaid",
                "purchase flow for com.xugame.xmen.gift.6.0, account a|b|1|0|d: unpaid"), logs("BillingClient"));
        assertTrue(server.requests("googlePayCallback").isEmpty());
    }

    @Test
    public void payWithoutBillingToastsAndOrdersNothing() {
        // With no payment object, pay toasts "init fail" and sends no order.
        TorlaNexSDK.getInstance().mGamePay = null;
        agent.pay(ORDER, "a|b|0|0|c", "gems", 6);
        settle();
        assertEquals("init fail", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("googlePayOrder").isEmpty());
    }

    @Test
    public void code500OpensTheServersUrl() {
        // The server answers the order with code 500 and this URL, so pay must open LoadingActivty
        // on the URL instead of starting a purchase.
        server.refusePayment("https://pay.example/notice");
        agent.pay(ORDER, "a|b|0|0|c", "gems", 6);
        settle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivty.class.getName(), started.getComponent().getClassName());
        LoadingActivty page = Robolectric.buildActivity(LoadingActivty.class, started).setup().get();
        // LoadingActivty sets a WebView as its content view, which makes the WebView the first
        // child of android.R.id.content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://pay.example/notice", shadowOf(web).getLastLoadedUrl());
        assertTrue(logs("BillingClient").isEmpty());
    }

    @Test
    public void refusedOrderToastsTheServersMessage() {
        // A uid the server does not know makes it refuse the order; its message is toasted and no
        // purchase starts.
        SDKCommonApi.getInstance().saveLoginUID("99999");
        agent.pay(ORDER, "a|b|0|0|c", "gems", 6);
        settle();
        assertEquals("unknown user", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("BillingClient").isEmpty());
    }

    @Test
    public void dataWithAKeyMissingPostsNothing() {
        // Removing one expected key (Ratio from the order, GuildName from the role) must stop each
        // request before it is sent.
        agent.pay(ORDER.replace("\"Ratio\":10,", ""), "a|b|0|0|c", "gems", 6);
        agent.reportLoginRole(ROLE.replace("\"GuildName\":\"Wolves\",", ""));
        settle();
        assertTrue(server.requests("googlePayOrder").isEmpty());
        assertTrue(server.requests("saveRoleInfo").isEmpty());
    }

    @Test
    public void directPlayPurchaseStartsTheFlowForThatProduct() {
        TorlaNexSDK.getInstance().googleInAppPay(activity, "o-9", "com.xugame.xmen.30.0");
        // googleInAppPay places no server order and starts the flow with the given order id as the
        // account.
        assertEquals(Collections.singletonList("purchase flow for com.xugame.xmen.30.0, account o-9: unpaid"), logs("BillingClient"));
    }

    @Test
    public void paidPurchaseIsDeliveredLoggedAndConsumed() throws Exception {
        BillingClient.payNextFlowForTest();
        agent.pay(ORDER, "a|b|0|0|c", "gems", 6);
        settle();

        Map<String, String> delivered = server.requests("googlePayCallback").get(0);
        // Receive_data decodes with the same decode used for passwords, giving the purchase JSON.
        // The server records that purchase's token as paid on the order.
        JSONObject purchase = new JSONObject(SDKCommonApi.getInstance().decode(delivered.get("Receive_data")));
        assertEquals("com.xugame.xmen.6.0", purchase.getString("productId"));
        assertEquals(purchase.getString("purchaseToken"), server.order("a|b|0|0|c").get("paid"));
        assertEquals(Collections.singletonList("purchase 6.0 USD"), logs("AppEventsLogger"));
        // The paid amount is logged as 6.0 USD to both Facebook app events and Adjust, then the
        // purchase is consumed, so none stays owned.
        assertEquals(Collections.singletonList("event ne0732 revenue 6.0 USD"), logs("Adjust"));
        assertEquals(Collections.emptyList(), owned());
    }

    @Test
    public void refusedDeliveryIsStillConsumedAndLogsNoAmount() {
        BillingClient.payNextFlowForTest();
        // The server refuses delivery for an unknown order, yet the purchase is still sent once
        // and consumed, and no purchase event is logged.
        TorlaNexSDK.getInstance().googleInAppPay(activity, "no-such-order", "com.xugame.xmen.6.0");
        settle();
        assertEquals(1, server.requests("googlePayCallback").size());
        assertTrue(logs("AppEventsLogger").isEmpty());
        assertEquals(Collections.emptyList(), owned());
    }

    @Test
    public void roleReportsReachTheServerUnderTheLoggedInUser() {
        agent.reportCreateRole(ROLE);
        agent.reportLoginRole(ROLE);
        agent.reportLevelUp(ROLE.replace("\"RoleLevel\":\"12\"", "\"RoleLevel\":\"13\""));
        settle();
        // Each of the three reports sends saveRoleInfo, and the role is kept under the logged-in
        // uid only.
        assertEquals(3, server.requests("saveRoleInfo").size());
        Map<String, String> role = server.role(uid);
        assertEquals(Arrays.asList("r1", "z3"), Arrays.asList(role.get("roleId"), role.get("serverId")));
        assertNull(server.role("99999"));
    }
}
