/*
 * Entry point that first checks a server URL is configured. It then opens the login screen when no
 * session is saved, or the main screen in a fresh task otherwise, and finishes the caller.
 */
package com.zalrotia.sdk2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrotia.sdk.exceptions.LvgConfException;
import com.zalrotia.sdk.preferences.SessionPrefs;
import com.zalrotia.sdk.singletons.CommonSingleton;
import com.zalrotia.sdk2.activities.LvgAuthActivity;
import com.zalrotia.sdk2.activities.LvgMainActivity;

public class LvgBaseStream {
    public static void run(Activity activity) throws LvgConfException {
        if (TextUtils.isEmpty(CommonSingleton.getInstance().getLvgConf().getServerUrl())) {
            // Thrown before any activity starts, so the caller stays open. A null URL and an empty
            // URL both fail.
            throw new LvgConfException(activity.getString(R.string.lvg_conf_no_server));
        }
        activity.startActivity(SessionPrefs.getSession() == null
                ? new Intent(activity, LvgAuthActivity.class)
                : LvgMainActivity.getIntentNewTask(activity));
        activity.finish();
    }
}
