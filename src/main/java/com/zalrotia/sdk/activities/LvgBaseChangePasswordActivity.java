/*
 * Base screen for changing a password. The layout shows requirement text from the
 * INTENT_REQUIREMENTS extra, and the button sends the INTENT_EMAIL and INTENT_PASSWORD extras plus
 * the typed new password to the public REST changePassword call. On success the returned session
 * is saved and then the subclass's handleSuccessful runs; on failure the error goes to
 * Rest.processUIError. The activity subscribes to EventBus only between onStart and onStop, and
 * sticky NetEvents reach the subclass through onNewStickyNetEvent.
 */
package com.zalrotia.sdk.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrotia.sdk.preferences.SessionPrefs;
import com.zalrotia.sdk2.R;
import com.zalrotia.sdk2.net.NetEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import restmodule.models.NetMetaData;
import restmodule.models.Session;
import restmodule.net.Rest;
import restmodule.net.RestManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class LvgBaseChangePasswordActivity extends AppCompatActivity {
    public abstract void handleSuccessful();

    protected abstract void onNewStickyNetEvent(NetEvent event);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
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

    protected void initViews() {
        ((TextView) findViewById(R.id.tvRequirements)).setText(getIntent().getStringExtra("INTENT_REQUIREMENTS"));
        EditText newPassword = findViewById(R.id.etNewPassword);
        // Extras are read at click time, so a missing extra is passed on as null.
        findViewById(R.id.btnChangePassword).setOnClickListener(v -> RestManager.getPublic().changePassword(
                getIntent().getStringExtra("INTENT_EMAIL"), getIntent().getStringExtra("INTENT_PASSWORD"),
                newPassword.getText().toString(), new Callback<Session>() {
                    @Override
                    public void success(Session session, Response response) {
                        // Saved first so the session is already stored when handleSuccessful runs.
                        SessionPrefs.saveSession(session);
                        handleSuccessful();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Tags the failure with request id 2 in the metadata.
                        Rest.processUIError(error, new NetMetaData(2, String.valueOf(hashCode())));
                    }
                }));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyNetEvent(NetEvent event) {
        // Every NetEvent delivered here is removed, with no filter on request id, so it is handled
        // once and not delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        onNewStickyNetEvent(event);
    }
}
