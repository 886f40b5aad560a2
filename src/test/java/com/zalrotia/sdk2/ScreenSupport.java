/*
 * Shared base for the screen tests. It runs them under Robolectric, starts a fresh LvgServer on
 * port 8089 before each test and stops it after. Its helpers drive screens and wait for
 * asynchronous results. The waits poll a bounded number of times, because server replies come from
 * other threads and are delivered through the main looper. The app's configured server URL must
 * point at this port for requests to reach it.
 */
package com.zalrotia.sdk2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrotia.sdk2.activities.LvgAuthActivity;
import com.zalrotia.sdk2.common.Injection;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.LvgServer;

@RunWith(RobolectricTestRunner.class)
public abstract class ScreenSupport {
    /**
     * Package-visible so a test can stop the server midway to simulate no connection.
     */
    LvgServer server;

    @Before
    public void start() throws Exception {
        // EventBus.getDefault is process-wide, so sticky NetEvents would otherwise carry over and
        // reach the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        // The previous test's stop frees the port. Without it, this bind would fail.
        server = new LvgServer(8089);
    }

    @After
    public void stop() {
        server.stop();
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Injection.injectPermissions());
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, roughly 5 s plus idle
        // time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Asserting once more turns a timeout into a failure instead of a silent return.
        assertTrue(done.getAsBoolean());
    }

    static void toast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void pressOk(String dialogTitle) throws InterruptedException {
        // Waits until the latest dialog has this title. A latest dialog that is not an AlertDialog
        // fails the cast.
        idleUntil(() -> dialogTitle.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button's handler queued, such as a new screen or request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // peek checks the class without consuming the intent. getNextStartedActivity then consumes
        // it, so a later call sees the following start, and the activity built from it receives
        // its extras.
        assertEquals(type.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static LvgAuthActivity login(String email, String password) {
        // Granting first keeps login from starting PermissionRequestActivity, which it does
        // otherwise, as loginScreenClosesWhenPermissionsAreRefused shows.
        grantPermissions();
        LvgAuthActivity login = Robolectric.buildActivity(LvgAuthActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // A dialog must be showing right after the tap, before any reply has arrived.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return login;
    }
}
