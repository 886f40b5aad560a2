/*
 * Camera screen that binds a Camera2View to its layout and acts as its listener. It supplies the
 * stream configuration with the stored user profile, toggles the torch, records streaming state in
 * CommonSingleton and saves snapshots. A receiver for the sticky battery-changed broadcast updates
 * the charging flag and the view's battery warning. The receiver is registered at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.zalrotia.sdk2.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import camera2.Camera2View;

import com.zalrotia.sdk.StreamActivityConf;
import com.zalrotia.sdk.db.model.UploadFiles;
import com.zalrotia.sdk.db.model.Users;
import com.zalrotia.sdk.singletons.CommonSingleton;
import com.zalrotia.sdk2.R;

import java.io.IOException;
import java.io.OutputStream;

public class LvgMainActivity extends AppCompatActivity implements Camera2View.Camera2ViewListener {
    private final StreamActivityConf streamConf = new StreamActivityConf();
    private Camera2View camera2View;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-zero plugged source counts as charging.
            CommonSingleton.getInstance().setBatteryCharging(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
            camera2View.updateBatteryWarning();
        }
    };

    public static Intent getIntentNewTask(Context context) {
        // Clearing the task means leaving this screen exits the app instead of returning to the
        // login or splash screen.
        return new Intent(context, LvgMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Users user = Users.getCurrentUserLogin();
        // With no session, the configuration keeps a null profile.
        if (user != null) {
            streamConf.setUserProfile(user.getUserProfile());
        }
        camera2View = new Camera2View(this);
        // Observing the lifecycle lets the view follow this activity's start and stop events.
        getLifecycle().addObserver(camera2View);
        camera2View.bind(findViewById(R.id.camera_layout), this);
        // Registered after camera2View is set, because the sticky broadcast triggers onReceive
        // soon after registration and onReceive uses the view.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public StreamActivityConf getStreamConfig() {
        return streamConf;
    }

    @Override
    public void onBackButtonClicked() {
        finish();
    }

    @Override
    public void onFlashButtonChecked(boolean toggle) {
        CameraManager cameraManager = getSystemService(CameraManager.class);
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length > 0) {
                // Uses the first listed camera id. A device with no cameras is left untouched, and
                // access errors are only logged.
                cameraManager.setTorchMode(cameraIds[0], toggle);
            }
        } catch (CameraAccessException e) {
            Log.e("LvgMainActivity", "torch", e);
        }
    }

    @Override
    public void onStreamButtonClicked(boolean activated) {
        CommonSingleton.getInstance().setRecording(activated);
        if (activated) {
            camera2View.showRecordingStatus();
        } else {
            camera2View.hideRecordingStatus();
            // Stopping the stream re-enables snapshots.
            camera2View.setSnapshotButtonState(Camera2View.ButtonState.ENABLE);
        }
    }

    @Override
    public void onSnapshotButtonClicked() {
        View cameraLayout = findViewById(R.id.camera_layout);
        // Clamped to at least 1x1 because createBitmap rejects a zero size, as happens before the
        // layout is measured.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, cameraLayout.getWidth()), Math.max(1, cameraLayout.getHeight()), Bitmap.Config.ARGB_8888);
        cameraLayout.draw(new Canvas(bitmap));
        // The millisecond timestamp keeps snapshot names distinct.
        String name = "snapshot_" + System.currentTimeMillis() + ".png";
        try (OutputStream out = openFileOutput(name, MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Registered only after compress returns, so an IOException leaves the file out of the
            // upload list. The path is tagged with the current session id.
            UploadFiles.add(getFileStreamPath(name).getPath());
        } catch (IOException e) {
            Log.e("LvgMainActivity", "snapshot", e);
        }
    }
}
