/*
 * Shared application state. It holds configuration read from resources (LvgConf), persisted user
 * settings (AppSetting), a server-settings holder and in-memory flags such as charging and
 * recording. getInstance builds the object lazily from LvgApplication's context and rebuilds it
 * when that context changes. A rebuild drops every in-memory flag, the server settings and any
 * LvgConf overrides. Connectivity and the library variant are read live from the system and
 * resources on each call.
 */
package com.zalrotia.sdk.singletons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrotia.sdk.LvgApplication;
import com.zalrotia.sdk.enums.WorkStatus;
import com.zalrotia.sdk2.R;

public class CommonSingleton {
    private static CommonSingleton instance;

    private final Context context;
    private final LvgConf lvgConf;
    private final AppSetting appSetting;
    /**
     * Starts as an empty ServerSetting, so until setServerSetting is called the label is null and
     * measurements are off.
     */
    private ServerSetting serverSetting = new ServerSetting();
    private boolean batteryCharging;
    private boolean recording;
    private boolean call;
    private boolean pitchGauge;
    private boolean needStartStreamForAR;
    private boolean manualStoppedRecord;

    private CommonSingleton(Context context) {
        this.context = context;
        lvgConf = new LvgConf(context.getResources());
        appSetting = new AppSetting(context.getSharedPreferences("lvg_app_settings", Context.MODE_PRIVATE));
    }

    public static CommonSingleton getInstance() {
        Context context = LvgApplication.getContext();
        // The comparison is by reference. The same context returns the cached instance with its
        // flags intact.
        if (instance == null || instance.context != context) {
            instance = new CommonSingleton(context);
        }
        return instance;
    }

    public LvgConf getLvgConf() {
        return lvgConf;
    }

    public AppSetting getAppSetting() {
        return appSetting;
    }

    public ServerSetting getServerSetting() {
        return serverSetting;
    }

    public void setServerSetting(ServerSetting serverSetting) {
        this.serverSetting = serverSetting;
    }

    public int getAppType() {
        // Read from resources on every call, not cached in LvgConf.
        return context.getResources().getInteger(R.integer.lvg_library_variant);
    }

    public WorkStatus getAppWorkStatus() {
        // A null active network, or a network that is not connected, gives OFFLINE_MODE.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? WorkStatus.ONLINE_MODE : WorkStatus.OFFLINE_MODE;
    }

    public boolean isBatteryCharging() {
        return batteryCharging;
    }

    /**
     * Set by the battery receiver in LvgMainActivity from the plugged extra.
     */
    public void setBatteryCharging(boolean batteryCharging) {
        this.batteryCharging = batteryCharging;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Set from the stream button handler in LvgMainActivity.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isCall() {
        return call;
    }

    public boolean isPitchGauge() {
        return pitchGauge;
    }

    public void setIsPitchGauge(boolean pitchGauge) {
        this.pitchGauge = pitchGauge;
    }

    public void setNeedStartStreamForAR(boolean needStartStreamForAR) {
        this.needStartStreamForAR = needStartStreamForAR;
    }

    public void setManualStoppedRecord(boolean manualStoppedRecord) {
        this.manualStoppedRecord = manualStoppedRecord;
    }

    /**
     * Thin wrapper over the lvg_app_settings preferences. Every setter uses apply, so reads see
     * the new value at once while the disk write happens in the background.
     */
    public static class AppSetting {
        private final SharedPreferences prefs;

        AppSetting(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean isHintSeen() {
            return prefs.getBoolean("hint_seen", false);
        }

        public void setHintSeen(boolean hintSeen) {
            prefs.edit().putBoolean("hint_seen", hintSeen).apply();
        }

        public boolean isPitchGaugeMetric() {
            return prefs.getBoolean("pitch_gauge_metric", false);
        }

        public void setPitchGaugeMetric(boolean metric) {
            prefs.edit().putBoolean("pitch_gauge_metric", metric).apply();
        }

        public String getEnteredEmail() {
            // Returns an empty string, not null, when no email was saved, so the value can go
            // straight into a text field.
            return prefs.getString("entered_email", "");
        }

        public void setEnteredEmail(String email) {
            prefs.edit().putString("entered_email", email).apply();
        }
    }

    /**
     * Values are replaced only as a whole, through setServerSetting.
     */
    public static class ServerSetting {
        private String backButtonLabel;
        private boolean measurementsEnabled;

        public String getBackButtonLabel() {
            return backButtonLabel;
        }

        public boolean isMeasurementsEnabled() {
            return measurementsEnabled;
        }
    }

    /**
     * serverUrl and applicationType are copied from resources once, in the constructor. The
     * setters change only this in-memory copy, which is lost when getInstance rebuilds the
     * singleton. The feature booleans are read from resources on every call.
     */
    public static class LvgConf {
        private final Resources res;
        private String serverUrl;
        private int applicationType;

        public LvgConf(Resources res) {
            this.res = res;
            serverUrl = res.getString(R.string.lvg_server_url);
            applicationType = res.getInteger(R.integer.lvg_application_type);
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        public int getApplicationType() {
            return applicationType;
        }

        public void setApplicationType(int applicationType) {
            this.applicationType = applicationType;
        }

        public boolean isEnablePitchGaugeFeature() {
            return res.getBoolean(R.bool.lvg_enable_pitch_gauge_feature);
        }

        public boolean isRenameBackButtonEnabled() {
            return res.getBoolean(R.bool.lvg_rename_back_button_enabled);
        }
    }
}
