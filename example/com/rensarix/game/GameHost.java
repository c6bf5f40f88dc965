/*
 * Drives one scripted session through MainAgent in the order a host framework calls it: start,
 * initialize, guest login, a role report, a payment, then logout, exit and destroy. Before
 * printing each step, say prints every host event logged since the previous call, so events appear
 * under the step that caused them. The shown field counts the events already printed. Server
 * tracing goes to standard output during the run and is switched off at the end.
 */
package com.rensarix.game;

import android.app.Dialog;

import com.torlanex.sdk.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game host framework's part around MainAgent, against the stand-in SDK login
 * server on loopback, and prints each event that reaches the host and what the server did.
 * Run it with: mvn -q test -Dtest=GameHost
 */
public class GameHost extends HostCase {
    private int shown;

    @Test
    public void run() {
        server.traceTo(System.out);
        say("host: onCreate, onResume");
        startAgent();
        say("host: initialize");
        agent.initialize();
        say("host: login; the player taps guest login");
        agent.login("");
        Dialog login = latestDialog();
        login.findViewById(R.id.btn_vistor_login).performClick();
        // The login answer arrives asynchronously, so this waits until at least one event beyond
        // those already printed has been logged.
        await(() -> hostEvents().size() > shown);
        String role = "{\"RoleID\":\"r1\",\"RoleLevel\":\"12\",\"RoleName\":\"Mira\",\"ZoneID\":\"z3\",\"ZoneName\":\"East\","
                + "\"VIP\":\"1\",\"CreateTime\":\"1700000000\",\"GuildName\":\"Wolves\",\"UserID\":\"u1\",\"Diamond\":50}";
        say("host: reportLoginRole");
        agent.reportLoginRole(role);
        settle();
        say("host: pay 6 for order 1001|7|0|0|9 (the Play stand-in answers unpaid)");
        // The order reuses the role fields and adds the product keys before the closing brace. It
        // also turns CreateTime from a string into a number, which gives the same shape as ORDER
        // in PaymentJobsTest.
        String order = role.replace("}", ",\"ProductDesc\":\"60 gems\",\"ProductName\":\"gems\",\"Ratio\":10}")
                .replace("\"CreateTime\":\"1700000000\"", "\"CreateTime\":1700000000");
        agent.pay(order, "1001|7|0|0|9", "gems", 6);
        settle();
        ShadowLog.getLogsForTag("BillingClient").forEach(log -> System.out.println("[play] " + log.msg));
        say("host: logout, onExit, onDestroy");
        agent.logout("");
        agent.onExit();
        agent.onDestroy();
        settle();
        say("session over");
        server.traceTo(null);
    }

    private void say(String step) {
        List<String> events = hostEvents();
        // The loop advances the field itself, so each event is printed once across all calls.
        for (; shown < events.size(); shown++) {
            System.out.println("[host event] " + events.get(shown));
        }
        System.out.println(step);
    }
}
