/*
 * Once permissions are granted, it registers the Firebase token on a background LvgAsyncTask and
 * starts LvgBaseStream. An LvgConfException caught here is shown as a toast and recorded with
 * ErrorHandler. The requested permissions are the injected list, plus calendar read and write when
 * SystemUtils.isAppraisals() is true.
 */
package com.zalrotia.sdk2.activities;

import android.Manifest;
import android.widget.Toast;

import com.zalrotia.sdk.FCM;
import com.zalrotia.sdk.async.LvgAsyncTask;
import com.zalrotia.sdk.error.ErrorHandler;
import com.zalrotia.sdk.exceptions.LvgConfException;
import com.zalrotia.sdk2.LvgBaseStream;
import com.zalrotia.sdk2.common.Injection;
import com.zalrotia.sdk2.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base splash activity.<br>
 * Extend this class to override it if needed.
 */
public class LvgBaseSplashActivity extends com.zalrotia.sdk.activities.LvgBaseSplashActivity {
    @Override
    protected void onPermissionGranted() {
        try {
            new LvgAsyncTask<>(this::registerFirebaseToken).execute();

            LvgBaseStream.run(this);
        } catch (LvgConfException e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            ErrorHandler.getInstance().setError(e, e.getMessage());
        }
    }

    /**
     * The method returns Void and null so it fits as a method reference for LvgAsyncTask.
     */
    private Void registerFirebaseToken() throws Exception {
        FCM.registerFirebaseDatabaseByToken(getApplicationContext(), null);
        return null;
    }

    @Override
    public String[] getFullPermissionsList() {
        // The list is copied into an ArrayList because Arrays.asList gives a fixed-size list that
        // rejects add.
        List<String> permissionList = new ArrayList<>(Arrays.asList(Injection.injectPermissions()));

        if(SystemUtils.isAppraisals()) {
            // The contains checks keep entries unique. For example, if READ_CALENDAR is already
            // injected, only WRITE_CALENDAR is added.
            if(!permissionList.contains(Manifest.permission.READ_CALENDAR)) {
                permissionList.add(Manifest.permission.READ_CALENDAR);
            }
            if(!permissionList.contains(Manifest.permission.WRITE_CALENDAR)) {
                permissionList.add(Manifest.permission.WRITE_CALENDAR);
            }
        }

        return permissionList.toArray(new String[permissionList.size()]);
    }
}
