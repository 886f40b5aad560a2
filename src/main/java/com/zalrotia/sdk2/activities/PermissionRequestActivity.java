/*
 * Runs a one-shot request for the permissions Injection lists. starter opens this screen with
 * request code 908, onCreate asks at once, and the result callback answers RESULT_OK only when
 * PermissionUtil.checkPermissions accepts that same list, then finishes.
 */
package com.zalrotia.sdk2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrotia.sdk.utils.PermissionUtil;
import com.zalrotia.sdk2.common.Injection;

public class PermissionRequestActivity extends AppCompatActivity {
    public static void starter(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PermissionRequestActivity.class), 908);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(Injection.injectPermissions(), 908);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read. The current state is queried again instead, so null arrays, as
        // AccountTest passes, still give a correct result.
        setResult(PermissionUtil.checkPermissions(this, Injection.injectPermissions()) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
