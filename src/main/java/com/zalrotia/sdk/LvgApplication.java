/*
 * Keeps the running Application in a static field from onCreate on, so static helpers elsewhere
 * can reach a Context and string resources without being passed one.
 */
package com.zalrotia.sdk;

import android.app.Application;
import android.content.Context;

public class LvgApplication extends Application {
    private static LvgApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return instance;
    }

    public static String toString(int resId) {
        return instance.getString(resId);
    }
}
