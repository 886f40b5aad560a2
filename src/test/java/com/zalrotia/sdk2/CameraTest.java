/*
 * Robolectric tests for the camera screen, LvgMainActivity, reached through a real login against
 * the test server. They press its buttons and feed it simulated storage, camera, sensor and
 * battery state through Robolectric shadows. They then check views, preferences, CommonSingleton
 * flags and log entries. openCamera sets the camera field that click and visibility use, so every
 * test calls it first.
 */
package com.zalrotia.sdk2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import camera2.Camera2View;

import com.zalrotia.sdk.singletons.CommonSingleton;
import com.zalrotia.sdk2.activities.LvgAuthActivity;
import com.zalrotia.sdk2.activities.LvgMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

public class CameraTest extends ScreenSupport {
    private LvgMainActivity camera;

    /**
     * Signs in as anna, whose login leads straight to the main screen. It waits until login
     * finishes before building the activity that login started.
     */
    private void openCamera() throws Exception {
        LvgAuthActivity login = login("anna@example.com", "camera123");
        idleUntil(login::isFinishing);
        camera = opened(login, LvgMainActivity.class);
    }

    /**
     * Returns the clicked view so a test can compare it with what a listener received.
     */
    private View click(int id) {
        View view = camera.findViewById(id);
        view.performClick();
        return view;
    }

    private int visibility(int id) {
        return camera.findViewById(id).getVisibility();
    }

    @Test
    public void openingShowsServerLabelAndHintUntilSeen() throws Exception {
        openCamera();
        assertEquals("Claims l", text(camera, R.id.back_txt));
        assertEquals("Tap the orange camera to stream.", text(camera, R.id.hint_tv));
        // Tapping the hint box must record the hint as seen in CommonSingleton's app settings.
        click(R.id.hint_box);
        assertTrue(CommonSingleton.getInstance().getAppSetting().isHintSeen());
    }

    @Test
    public void streamButtonNeedsFreeSpaceThenStartsAndStopsRecording() throws Exception {
        openCamera();
        // Before any stats are registered, the test expects the not-enough-space alert.
        click(R.id.stream_btn);
        assertEquals("Not enough free space to record.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Registers 1<<20 blocks in all, with 1<<18 (262144) free and available, for the files
        // directory, which the test expects to be enough to record.
        ShadowStatFs.registerStats(camera.getFilesDir(), 1 << 20, 1 << 18, 1 << 18);
        click(R.id.stream_btn);
        assertEquals(View.VISIBLE, visibility(R.id.timer_box));
        // A second tap on the same button stops recording.
        click(R.id.stream_btn);
        assertFalse(CommonSingleton.getInstance().isRecording());
    }

    @Test
    public void snapshotTorchAndBack() throws Exception {
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Registers camera "0" so that getTorchMode can later report what the torch tap did.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        openCamera();
        click(R.id.snapshot_btn);
        // The expected value is a boxed Integer 1, so a stored long or string of 1 would fail the
        // comparison.
        assertEquals(1, camera.getSharedPreferences("upload_files", 0).getAll().values().iterator().next());
        click(R.id.torch_box);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        click(R.id.btnBack);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void hangUpDropsCallAndStopsAppType5() throws Exception {
        openCamera();
        click(R.id.hang_up_box_with_torch);
        // With the default app type, hang-up leaves the screen open. Only type 5 with stream flag
        // 1 must finish it.
        assertFalse(camera.isFinishing());
        CommonSingleton.getInstance().getLvgConf().setApplicationType(5);
        camera.getStreamConfig().addFlag(1);
        click(R.id.hang_up_box_with_torch);
        // Two entries in all, counted after both taps.
        assertEquals(2, ShadowLog.getLogsForTag("AuditMobileConnectivity").size());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void arBoxGoesToTheExternalClickListener() throws Exception {
        // The AR camera feature is declared before the screen opens, which the test needs for
        // measurement_box clicks to reach the listener.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.ar", true);
        openCamera();
        Camera2View host = new Camera2View(camera);
        View[] clicked = new View[1];
        // The one-element array lets the lambda record the clicked view. It must be the
        // measurement box itself.
        host.setExternalClickListener(v -> clicked[0] = v);
        host.bind(camera.findViewById(R.id.camera_layout), camera);
        assertEquals(click(R.id.measurement_box), clicked[0]);
    }

    @Test
    public void pitchGaugeShowsReadingsInTheChosenMode() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        openCamera();
        click(R.id.gauge);
        // The same accelerometer values are sent twice. The test expects 7.0 first and then 30.1
        // once the metric mode is chosen, so the mode changes what is shown for one reading.
        for (String expected : new String[]{"7.0", "30.1"}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, 0.58f, 1f}).setTimestamp(1).build());
            assertEquals(expected, text(camera, R.id.pitch_gauge_value) + text(camera, R.id.pitch_gauge_value_decimal));
            click(R.id.pitch_gauge_mode_metric);
        }
        click(R.id.gauge);
        // Tapping the gauge again must unregister every sensor listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void batteryWarningFollowsLevelAndCharging() throws Exception {
        openCamera();
        // At 10 of 100 and unplugged, the warning text shows. At 3 the dummy snapshot button shows
        // too. Plugging in at 3 hides the warning.
        battery(10, 0);
        assertEquals("Low battery", text(camera, R.id.battery_warning));
        battery(3, 0);
        assertEquals(View.VISIBLE, visibility(R.id.dummy_snapshot_btn));
        battery(3, 1);
        assertEquals(View.GONE, visibility(R.id.battery_warning));
    }

    private void battery(int level, int charging) {
        // Scale 100 makes the level a percentage. Idling the looper lets receivers handle the
        // broadcast before the assertions.
        camera.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100).putExtra("plugged", charging));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
