/*
 * Robolectric tests for the path to sign-in against the local LvgServer that ScreenSupport starts.
 * They cover permission gating on the splash, a missing server address, login success and failure,
 * and password expiry and change. Each test drives real activities and then checks which activity
 * was started next, the toasts, the dialogs and the saved state. The emails and passwords used
 * must exist in the server's users.json in the states expected here. For example, ben's login must
 * report an expired password.
 */
package com.zalrotia.sdk2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalrotia.sdk.preferences.SessionPrefs;
import com.zalrotia.sdk.singletons.CommonSingleton;
import com.zalrotia.sdk2.activities.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AccountTest extends ScreenSupport {
    /**
     * Builds the splash through resume. It may start an activity during setup, which callers
     * either consume or check.
     */
    private static LvgBaseSplashActivity splash() {
        return Robolectric.buildActivity(LvgBaseSplashActivity.class).setup().get();
    }

    /**
     * Reaches the change-password screen through an expired-password login: pressing OK on the
     * "Password expired" dialog starts LvgChangePasswordActivity, which is built, filled in and
     * submitted. It returns at once, so callers must wait for the server's answer.
     */
    private static LvgChangePasswordActivity changePassword(String newPassword) throws Exception {
        LvgAuthActivity login = login("ben@example.com", "oldpass1");
        pressOk("Password expired");
        LvgChangePasswordActivity screen = opened(login, LvgChangePasswordActivity.class);
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText(newPassword);
        screen.findViewById(R.id.btnChangePassword).performClick();
        return screen;
    }

    @Test
    public void splashOpensLoginOnceAllPermissionsAreGranted() {
        LvgBaseSplashActivity splash = splash();
        // Consumes whatever the splash started during setup, so the next check sees only what
        // follows the permission result.
        shadowOf(splash).getNextStartedActivity();
        // With nothing granted, the result starts no activity. The same null arrays open login
        // after grantPermissions, so the splash reads the granted state itself.
        splash.onRequestPermissionsResult(1, null, null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        grantPermissions();
        splash.onRequestPermissionsResult(1, null, null);
        opened(splash, LvgAuthActivity.class);
        assertTrue(splash.isFinishing());
        // After the application type is set to 3, the test expects four permissions, two more than
        // Injection's camera and microphone.
        CommonSingleton.getInstance().getLvgConf().setApplicationType(3);
        assertEquals(4, splash.getFullPermissionsList().length);
    }

    @Test
    public void missingServerAddressShowsConfigurationError() throws Exception {
        grantPermissions();
        // An empty server URL must keep the splash open, show the configuration toast and write
        // exactly one ErrorHandler log entry.
        CommonSingleton.getInstance().getLvgConf().setServerUrl("");
        assertFalse(splash().isFinishing());
        toast("No server address is configured.");
        assertEquals(1, ShadowLog.getLogsForTag("ErrorHandler").size());
    }

    @Test
    public void loginScreenClosesWhenPermissionsAreRefused() {
        LvgAuthActivity login = Robolectric.buildActivity(LvgAuthActivity.class).setup().get();
        // With nothing granted, login starts PermissionRequestActivity for a result. The intent is
        // kept so the result can be delivered back to it.
        Intent permissions = shadowOf(login).getNextStartedActivityForResult().intent;
        PermissionRequestActivity request = opened(login, PermissionRequestActivity.class);
        // No permission is granted here, so the request answers RESULT_CANCELED. Delivering that
        // to login must close it.
        request.onRequestPermissionsResult(908, null, null);
        shadowOf(login).receiveResult(permissions, shadowOf(request).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginSavesSessionAndSettingsAndOpensCameraNowAndAtNextStart() throws Exception {
        LvgAuthActivity login = login("anna@example.com", "camera123");
        // The server answers on other threads, so idleUntil keeps running the main looper until
        // login finishes.
        idleUntil(login::isFinishing);
        assertEquals(1, SessionPrefs.getSession().getId());
        assertTrue(CommonSingleton.getInstance().getServerSetting().isMeasurementsEnabled());
        opened(login, LvgMainActivity.class);
        // A second splash must skip login and open the camera screen, which shows the session was
        // kept.
        opened(splash(), LvgMainActivity.class);
    }

    @Test
    public void offlineTicketsOfAnotherTenantShowSyncedFilesAlertFirst() throws Exception {
        // Seeds sync_tasks with key "7" set to 99 before login. The test then expects the
        // "Unsynced data" dialog before login finishes.
        RuntimeEnvironment.getApplication().getSharedPreferences("sync_tasks", 0).edit().putInt("7", 99).commit();
        LvgAuthActivity login = login("anna@example.com", "camera123");
        pressOk("Unsynced data");
        idleUntil(login::isFinishing);
    }

    @Test
    public void failedLoginsShowTheServerMessageAndKeepTheEmail() throws Exception {
        login("nobody@example.com", "camera123");
        toast("No account has this email.");
        // After stop, the next login gets no reply and no error body, so Rest falls back to the
        // no-connection text.
        server.stop();
        login("anna@example.com", "camera123");
        toast("No connection to the server.");
        // A new login screen must show the last email entered.
        assertEquals("anna@example.com", text(Robolectric.buildActivity(LvgAuthActivity.class).setup().get(), R.id.etEmail));
    }

    @Test
    public void refusedPasswordChangeShowsRequirementsAndBackLeaves() throws Exception {
        // "short" fails the server's length rule, so the answer's requirements text appears both
        // as a toast and in tvRequirements.
        LvgChangePasswordActivity screen = changePassword("short");
        toast("At least 8 characters, with a digit.");
        assertEquals("At least 8 characters, with a digit.", text(screen, R.id.tvRequirements));
        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changedPasswordFetchesProfileAndOpensCamera() throws Exception {
        LvgChangePasswordActivity screen = changePassword("newpass12");
        pressOk("Success");
        idleUntil(screen::isFinishing);
        // After "Success" the profile is fetched and its name shown on the camera screen.
        assertEquals("Ben O.", text(opened(screen, LvgMainActivity.class), R.id.tvSdk3CustomerName));
        // The server lives for the whole test, so the changed password holds: the old one is
        // refused and the new one signs in.
        login("ben@example.com", "oldpass1");
        toast("The password is wrong.");
        idleUntil(login("ben@example.com", "newpass12")::isFinishing);
    }
}
