package com.rensarix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.torlanex.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginDialogCheckTest extends HostCase {
    @Test
    public void emptyNameIsRefusedWithTheTip() {
        startAgent();
        agent.login("");
        Dialog login = latestDialog();
        assertTrue(login.isShowing());
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(activity.getString(R.string.user_input_username_tips), ShadowToast.getTextOfLatestToast());
    }
}
