/*
 * Base login screen. It prefills the last entered email, and the login button shows a progress
 * spinner and passes the typed email and password to the subclass's loginRequest. It listens on
 * EventBus only between onStart and onStop. A sticky NetEvent with request id 4 and this
 * activity's hash string closes the spinner, opens the main screen in a new task and finishes this
 * one.
 */
package com.zalrotia.sdk2.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrotia.sdk.preferences.SessionPrefs;
import com.zalrotia.sdk.singletons.CommonSingleton;
import com.zalrotia.sdk2.R;
import com.zalrotia.sdk2.common.LvgBaseApplication;
import com.zalrotia.sdk2.net.Net;
import com.zalrotia.sdk2.net.NetEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import restmodule.models.Session;

public abstract class LvgBaseAuthActivity extends AppCompatActivity {
    /**
     * Captured at construction so that incoming events can be matched to this instance.
     */
    protected final String hashCode = String.valueOf(hashCode());
    private ProgressDialog spinnerDialog;

    public abstract void loginRequest(String email, String password);

    public abstract void loginResult(Session session);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        EditText email = findViewById(R.id.etEmail);
        EditText password = findViewById(R.id.etPassword);
        email.setText(CommonSingleton.getInstance().getAppSetting().getEnteredEmail());
        findViewById(R.id.btnLogin).setOnClickListener(v -> {
            // Kept in a field so dismissSpinnerDialog can close it later. A second click replaces
            // the reference.
            spinnerDialog = ProgressDialog.show(this, null, getString(R.string.loading));
            loginRequest(email.getText().toString(), password.getText().toString());
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    protected void dismissSpinnerDialog() {
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
        }
    }

    protected Net getNet() {
        return LvgBaseApplication.getApp(this).getNet();
    }

    protected void updateUser(Session session) {
        // Stored through SessionPrefs, so LvgBaseStream sends later launches straight to the main
        // screen.
        SessionPrefs.saveSession(session);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyNetEvent(NetEvent event) {
        // Other events stay sticky for other subscribers. The matching one is removed so it is not
        // delivered again after the next onStart.
        if (event.getMetaData().getRequestId() == 4 && hashCode.equals(event.getMetaData().getHashCode())) {
            EventBus.getDefault().removeStickyEvent(event);
            dismissSpinnerDialog();
            startActivity(LvgMainActivity.getIntentNewTask(this));
            finish();
        }
    }
}
