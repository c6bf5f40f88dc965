package com.rensarix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.nirvana.android.ActivityManager;
import com.torlanex.sdk.R;
import com.torlanex.sdk.TorlaNexSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogCheckTest {
    @Test
    public void emptyNameIsRefusedWithTheTip() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
        info.signatures = new Signature[] {new Signature("0a0b0c0d")};
        shadowOf(activity.getPackageManager()).installPackage(info);
        ActivityManager.setActivity(activity);
        MainAgent agent = new MainAgent();
        agent.onCreate(null);

        agent.login("");
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(activity.getString(R.string.user_input_username_tips), ShadowToast.getTextOfLatestToast());
        TorlaNexSDK.getInstance().onDestroy();
    }
}
