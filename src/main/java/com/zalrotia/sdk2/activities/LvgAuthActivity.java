/*
 * Handles sign-in for this screen by sending the email and password to the public REST login and
 * reacting to the asynchronous Retrofit callback. A successful session is passed to loginResult,
 * which updates the user and then requests settings, either straight away or from the callback of
 * an alert shown when another account's data is stored. A "password_expired" error leads through a
 * dialog to LvgChangePasswordActivity, and any other error goes to the shared UI error handling.
 * On each resume the required permissions are checked again.
 */
package com.zalrotia.sdk2.activities;

import android.content.Intent;

import com.zalrotia.sdk.activities.dialogs.LvgDialogs;
import com.zalrotia.sdk.db.model.SyncTasks;
import com.zalrotia.sdk.db.model.UploadFiles;
import com.zalrotia.sdk.singletons.CommonSingleton;
import com.zalrotia.sdk.utils.PermissionUtil;
import com.zalrotia.sdk2.common.Injection;

import restmodule.models.ChangePasswordResponse;
import restmodule.models.NetMetaData;
import restmodule.models.Session;
import restmodule.net.Rest;
import restmodule.net.RestManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LvgAuthActivity extends LvgBaseAuthActivity {
    private static final String TAG = LvgBaseAuthActivity.class.getSimpleName();

    @Override
    public void loginRequest(final String email, final String password) {
        RestManager.getPublic().login(email, password, new Callback<Session>() {
            @Override
            public void success(Session session, Response response) {
                loginResult(session);
            }

            @Override
            public void failure(RetrofitError error) {
                // The entered email is saved to app settings on every failure, before any error
                // branch runs.
                CommonSingleton.getInstance().getAppSetting().setEnteredEmail(email);
                dismissSpinnerDialog();

                // The null check runs before Rest.toRestError. A null error, or any other error
                // key, falls through to processUIError.
                if (error != null && "password_expired".equals(Rest.toRestError(error).getErrorKey())) {
                    final ChangePasswordResponse passwordResponse = ChangePasswordResponse.byError(error);

                    // The change-password screen opens from the dialog's callback. It receives the
                    // same credentials and the requirements read from the error.
                    LvgDialogs.showChangePasswordRequiredDialog(LvgAuthActivity.this, passwordResponse.getTitle(), passwordResponse.getMessage(), () -> openChangePasswordScreen(email, password, passwordResponse));
                    return;
                }

                // This request is tagged with id 3 and this screen's hashCode.
                Rest.processUIError(error, new NetMetaData(3, hashCode));
            }

            private void openChangePasswordScreen(String email, String password, ChangePasswordResponse passwordResponse) {
                LvgChangePasswordActivity.starter(LvgAuthActivity.this, hashCode, email, password, passwordResponse.getRequirements());
            }
        });
    }

    @Override
    public void loginResult(Session session) {
        // updateUser is called even when the session is null.
        updateUser(session);

        String userSuffix = null;
        Integer entryId = null;

        // With a null session, both values stay null, so getSettings receives a null suffix and a
        // null id.
        if (session != null) {
            entryId = session.getId();
            userSuffix = "user";
        }
        // When either check is true, loading settings moves into the alert's callback. The values
        // are copied into finals for the lambda, and the return stops a second load.
        if (UploadFiles.isHasUploadFilesForDifferentAccounts() || SyncTasks.isHasOfflineTicketsFromOtherTenants()) {
            final String finalUserSuffix = userSuffix;
            final Integer finalEntryId = entryId;
            LvgDialogs.showSyncedFilesAlert(this, TAG, () -> loadSettings(finalUserSuffix, finalEntryId));

            return;
        }

        loadSettings(userSuffix, entryId);
    }

    private void loadSettings(String userSuffix, Integer entryId) {
        // Settings use request id 4, which differs from the id 3 used for login errors.
        getNet().getSettings(new NetMetaData(4, hashCode), userSuffix, entryId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK results are ignored. A non-OK result only closes this activity when the request code
        // is 908.
        if (resultCode == RESULT_OK) {
            return;
        }
        if (requestCode == 908) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check runs on every resume, so coming back without the permissions starts the
        // request screen again.
        if (!PermissionUtil.checkPermissions(getApplicationContext(), Injection.injectPermissions())) {
            PermissionRequestActivity.starter(this);
        }
    }
}
