/*
 * Application subclass that owns one Net for the whole process. getApp casts the application
 * context, so it works only when this class, or a subclass, is the declared application.
 */
package com.zalrotia.sdk2.common;

import android.content.Context;

import com.zalrotia.sdk.LvgApplication;
import com.zalrotia.sdk2.net.Net;

public class LvgBaseApplication extends LvgApplication {
    private final Net net = new Net();

    public static LvgBaseApplication getApp(Context context) {
        return (LvgBaseApplication) context.getApplicationContext();
    }

    public Net getNet() {
        return net;
    }
}
