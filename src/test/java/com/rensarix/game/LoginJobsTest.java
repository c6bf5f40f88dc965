/*
 * Tests the login dialog that MainAgent.login opens: account login, registration, guest, Facebook
 * and Google sign-in, input checks and network failure. Before each test, openLogin starts the
 * agent and opens a dialog. tapAndAwaitLogin clicks a button, waits, and returns the first host
 * event logged after the click. Results are read from host events, toasts, the latest dialog and
 * the requests the server recorded.
 */
package com.rensarix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.torlanex.sdk.R;
import com.torlanex.sdk.ReqestTools.OutputPrintLog;
import com.torlanex.sdk.ReqestTools.SDKCommonApi;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 7: account login, registration, guest, Facebook and Google login, from MainAgent.login. */
public class LoginJobsTest extends HostCase {
    /**
     * The dialog opened before each test; some tests replace it with a newly opened one.
     */
    private Dialog login;

    @Before
    public void openLogin() {
        startAgent();
        login = openLoginDialog();
    }

    private Dialog openLoginDialog() {
        agent.login("");
        return latestDialog();
    }

    private static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /**
     * The event count is taken before the click, so the returned event is the one this tap logged.
     * For example, with one earlier login logged, before is 1 and get(1) returns the new event.
     */
    private String tapAndAwaitLogin(Dialog dialog, int button) {
        int before = hostEvents().size();
        dialog.findViewById(button).performClick();
        await(() -> hostEvents().size() > before);
        return hostEvents().get(before);
    }

    /**
     * Opens registration from the login dialog, fills in the name and password, and returns the
     * login event that registering produces.
     */
    private String register(String name, String password) {
        login.findViewById(R.id.btn_reg).performClick();
        Dialog reg = latestDialog();
        type(reg, R.id.reg_username, name);
        type(reg, R.id.reg_password, password);
        return tapAndAwaitLogin(reg, R.id.reg_login);
    }

    @Test
    public void accountLoginWithTheRightPasswordLogsInAndIsRememberedNextTime() {
        // After registering, the next login dialog must come prefilled with the name and password.
        // Logging in with them must give the same event, and so the same uid.
        String registered = register("mira", "secret-pass");
        Dialog next = openLoginDialog();
        assertEquals("mira", ((EditText) next.findViewById(R.id.edt_general_name)).getText().toString());
        assertEquals("secret-pass", ((EditText) next.findViewById(R.id.edt_psw)).getText().toString());

        assertEquals(registered, tapAndAwaitLogin(next, R.id.btn_login));
        assertFalse(next.isShowing());
        // The saved userPwd value must not equal the typed password.
        assertNotEquals("secret-pass", activity.getSharedPreferences("login", 0).getString("userPwd", ""));
        // Not a debuggable build: no request field or answer reaches the log.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag(OutputPrintLog.myLog));
    }

    @Test
    public void failedRequestsCloseTheLoadingDialogAndToastTheError() {
        // The throwing interceptor makes every request fail before it reaches the server, with
        // "network down" as the message.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("network down");
        }).build());
        type(login, R.id.edt_general_name, "mira");
        type(login, R.id.edt_psw, "secret-pass");
        // Account and guest login send their request straight away. Registration sends its request
        // only after its own dialog is filled and submitted. Each one must show a loading dialog,
        // close it once the failure is handled, and toast the exception message.
        for (int button : new int[] {R.id.btn_login, R.id.btn_vistor_login, R.id.btn_reg}) {
            login.findViewById(button).performClick();
            Dialog shown = latestDialog();
            if (button == R.id.btn_reg) {
                type(shown, R.id.reg_username, "mira");
                type(shown, R.id.reg_password, "secret-pass");
                shown.findViewById(R.id.reg_login).performClick();
            }
            // At this point latestDialog is the loading dialog the request opened, not the login
            // or registration dialog.
            Dialog loading = latestDialog();
            assertTrue(loading.isShowing());
            settle();
            assertFalse(loading.isShowing());
            assertEquals("network down", ShadowToast.getTextOfLatestToast());
            // The reset ensures the next check sees only the next button's toast.
            ShadowToast.reset();
        }
        // Request code 9001 is the one Google sign-in starts with, so this result sends the Google
        // login request, which fails the same way.
        agent.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-42"));
        Dialog loading = latestDialog();
        settle();
        assertFalse(loading.isShowing());
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
        // None of the failed logins reaches the host as an event.
        assertEquals(Collections.emptyList(), hostEvents());
    }

    @Test
    public void loginAndRegistrationChecksToastTheTipAndPostNothing() {
        // Each row holds a name, a password and the expected tip. A three-letter name fails the
        // name check, while a five-letter and a seventeen-letter password both fail the password
        // check.
        String[][] cases = {{"abc", "secret-pass", "user_input_username_tips"}, {"mira", "short", "user_input_pwd_tips"},
                {"mira", "seventeen-letters", "user_input_pwd_tips"}};
        for (String[] c : cases) {
            type(login, R.id.edt_general_name, c[0]);
            type(login, R.id.edt_psw, c[1]);
            login.findViewById(R.id.btn_login).performClick();
            int tip = c[2].equals("user_input_username_tips") ? R.string.user_input_username_tips : R.string.user_input_pwd_tips;
            assertEquals(activity.getString(tip), ShadowToast.getTextOfLatestToast());
        }
        login.findViewById(R.id.btn_reg).performClick();
        Dialog reg = latestDialog();
        type(reg, R.id.reg_username, "mira");
        type(reg, R.id.reg_password, "seventeen-letters");
        reg.findViewById(R.id.reg_login).performClick();
        assertEquals(activity.getString(R.string.user_input_pwd_tips), ShadowToast.getTextOfLatestToast());
        settle();
        // Any input that fails a check must send neither a login nor a registration request.
        assertTrue(server.requests("LoginWithUserName").isEmpty());
        assertTrue(server.requests("regUrl").isEmpty());
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() {
        register("mira", "secret-pass");
        Dialog next = openLoginDialog();
        type(next, R.id.edt_psw, "wrong-pass");
        next.findViewById(R.id.btn_login).performClick();
        settle();
        // The toast shows the message from the server's answer.
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        // Registering logged one event, so a count of one means the wrong password added none.
        assertEquals(1, hostEvents().size());
    }

    @Test
    public void registrationLogsInAndSavesTheUid() {
        // Opening registration hides the login dialog, and its back button brings the login dialog
        // back while hiding registration.
        login.findViewById(R.id.btn_reg).performClick();
        Dialog reg = latestDialog();
        assertTrue(reg.isShowing());
        assertFalse(login.isShowing());
        reg.findViewById(R.id.btn_back).performClick();
        assertTrue(login.isShowing());
        assertFalse(reg.isShowing());

        String event = register("newcomer", "pass-123");
        // The event carries, as JSON under userid, the uid the SDK saved after registering.
        assertEquals("login {\"userid\":\"" + SDKCommonApi.getInstance().getLoginUID() + "\"}", event);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void registeringATakenNameToastsTheServersMessage() {
        register("mira", "secret-pass");
        login = openLoginDialog();
        login.findViewById(R.id.btn_reg).performClick();
        Dialog reg = latestDialog();
        type(reg, R.id.reg_username, "mira");
        type(reg, R.id.reg_password, "other-pass");
        reg.findViewById(R.id.reg_login).performClick();
        settle();
        assertEquals("user name already taken", ShadowToast.getTextOfLatestToast());
        // The registration dialog stays open after the server refuses the name.
        assertTrue(reg.isShowing());
    }

    @Test
    public void guestLoginGivesTheSameUidToTheSameDevice() {
        String first = tapAndAwaitLogin(login, R.id.btn_vistor_login);
        assertTrue(first.startsWith("login {\"userid\":"));
        // A second guest login from a reopened dialog must give an identical event, so the server
        // gives the same device the same uid.
        assertEquals(first, tapAndAwaitLogin(openLoginDialog(), R.id.btn_vistor_login));
    }

    @Test
    public void facebookLoginGoesThroughTheLoginScreenAndGraph() {
        login.findViewById(R.id.btn_fb_login).performClick();
        // With no current token, tapping Facebook starts the login screen for a result instead of
        // sending a request.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, started.intent.getAction());

        int before = hostEvents().size();
        // The token result goes back through agent.onActivityResult with the started request code,
        // the way the host forwards results.
        agent.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-1"));
        await(() -> hostEvents().size() > before);
        assertTrue(hostEvents().get(before).startsWith("login {\"userid\":"));
        assertTrue(server.requests("LoginWithFacebookLoginCallback").get(0).get("token").startsWith("tfb"));
    }

    @Test
    public void facebookLoginWithACurrentTokenGoesStraightToGraph() {
        // A token valid for another minute makes the tap go straight to the Graph step, so no
        // activity is started.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1", new Date(System.currentTimeMillis() + 60_000)));
        String event = tapAndAwaitLogin(login, R.id.btn_fb_login);
        assertTrue(event.startsWith("login {\"userid\":"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledSignInsGiveNoEvent() {
        login.findViewById(R.id.btn_fb_login).performClick();
        // Cancelling either sign-in must log no host event and leave the login dialog showing.
        agent.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        login.findViewById(R.id.btn_google).performClick();
        agent.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(Collections.emptyList(), hostEvents());
        assertTrue(login.isShowing());
    }

    @Test
    public void googleLoginPostsTheAccountsEmail() {
        login.findViewById(R.id.btn_google).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);

        int before = hostEvents().size();
        Intent account = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-42").putExtra(GoogleSignIn.EXTRA_EMAIL, "mira@example.org");
        agent.onActivityResult(9001, Activity.RESULT_OK, account);
        await(() -> hostEvents().size() > before);
        assertTrue(hostEvents().get(before).startsWith("login {\"userid\":"));
        // The email from the sign-in result is sent as googleEmail.
        assertEquals("mira@example.org", server.requests("LoginWithGoogle").get(0).get("googleEmail"));
    }
}
