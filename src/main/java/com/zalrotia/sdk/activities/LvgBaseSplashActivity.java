/*
 * Gate screen that calls onPermissionGranted once every permission from getFullPermissionsList is
 * held, and requests the missing ones otherwise.
 */
package com.zalrotia.sdk.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrotia.sdk.utils.PermissionUtil;

public abstract class LvgBaseSplashActivity extends AppCompatActivity {
    private static final int PERMISSIONS_REQUEST = 1;

    protected abstract void onPermissionGranted();

    public abstract String[] getFullPermissionsList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionUtil.checkPermissions(this, getFullPermissionsList())) {
            onPermissionGranted();
        } else {
            requestPermissions(getFullPermissionsList(), PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the whole list instead of reading grantResults. A partial grant or a denial
        // leaves the screen waiting without calling onPermissionGranted, and an empty list counts
        // as granted.
        if (PermissionUtil.checkPermissions(this, getFullPermissionsList())) {
            onPermissionGranted();
        }
    }
}
