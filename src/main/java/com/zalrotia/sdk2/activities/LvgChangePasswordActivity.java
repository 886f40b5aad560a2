/*
 * Provides the change-password screen, which starter opens with the email, password and
 * requirements as extras. After the base class reports success, it shows a success dialog on the
 * UI thread and then requests the user profile with id 1. That request is tagged with the hash
 * code stored by starter. A sticky net event with that id saves the profile on the current user
 * and opens the main activity as a new task.
 */
package com.zalrotia.sdk2.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrotia.sdk.activities.LvgBaseChangePasswordActivity;
import com.zalrotia.sdk.activities.dialogs.LvgDialogs;
import com.zalrotia.sdk.db.model.Users;
import com.zalrotia.sdk.preferences.SessionPrefs;
import com.zalrotia.sdk2.R;
import com.zalrotia.sdk2.common.LvgBaseApplication;
import com.zalrotia.sdk2.net.NetEvent;

import restmodule.models.NetMetaData;
import restmodule.models.Session;
import restmodule.models.profile.UserProfile;

public class LvgChangePasswordActivity extends LvgBaseChangePasswordActivity {

    /**
     * This static field is shared by all instances and set on each starter call, so the most
     * recent caller's hash code tags the profile request.
     */
    private static String sHashCode;

    public static void starter(AppCompatActivity activity, String hashCode, String email, String password, String requirements) {
        sHashCode = hashCode;

        Intent intent = new Intent(activity, LvgChangePasswordActivity.class);
        // NO_HISTORY keeps this screen out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("INTENT_EMAIL", email);
        intent.putExtra("INTENT_PASSWORD", password);
        intent.putExtra("INTENT_REQUIREMENTS", requirements);
        activity.startActivity(intent);
    }

    private LinearLayout btnBack;
    private TextView tvBtnBack;

    @Override
    public void handleSuccessful() {
        Session session = SessionPrefs.getSession();

        // The session is read first, and the dialog is posted with runOnUiThread so it is shown on
        // the main thread.
        runOnUiThread(() -> showPasswordUpdatedDialog(session));
    }

    private void showPasswordUpdatedDialog(Session session) {
        LvgDialogs.showSuccessfulDialog(this, getString(R.string.success), getString(R.string.password_update_successful), () -> fetchUserProfile(session));
    }

    private void fetchUserProfile(Session session) {
        // Request id 1 here matches the check in onNewStickyNetEvent.
        LvgBaseApplication.getApp(getApplicationContext()).getNet().getUserProfile(getApplicationContext(), new NetMetaData(1, sHashCode), session);
    }

    protected void onNewStickyNetEvent(NetEvent event) {
        // Events with other ids are ignored. For id 1, the payload is cast to UserProfile.
        if (event.getMetaData().getRequestId() == 1) {
            UserProfile userProfile = (UserProfile) event.getPayload();
            Users.getCurrentUserLogin().setUserProfile(userProfile);

            Intent intent = LvgMainActivity.getIntentNewTask(this);
            intent.putExtra("isRegistrationComplete", userProfile.getIsMobileRegistrationComplete());
            startActivity(intent);
            // finish closes this screen after the main activity has been started.
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        btnBack = findViewById(R.id.btnBack);
        tvBtnBack = findViewById(R.id.tvBtnBack);

        // Layouts without btnBack skip this block. tvBtnBack is used as soon as btnBack is found.
        if (btnBack != null) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The font file path comes from a string resource and is loaded from assets.
            Typeface semiBoldTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.typeface_avenir_next_ltpro_demi));
            tvBtnBack.setTypeface(semiBoldTypeface);
        }
    }
}
