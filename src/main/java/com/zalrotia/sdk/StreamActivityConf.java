/*
 * Per-screen settings object that the camera view reads through getStreamConfig. Start-stream and
 * pitch-gauge controls are always visible, the speed test is always gone, photo options are off
 * and there is no title. It also carries the signed-in user's profile and a set of integer flags.
 */
package com.zalrotia.sdk;

import android.view.View;

import restmodule.models.profile.UserProfile;

import java.util.HashSet;
import java.util.Set;

public class StreamActivityConf {
    private UserProfile userProfile;
    /**
     * Set semantics: adding a flag twice keeps one entry, and flags are never removed.
     */
    private final Set<Integer> flags = new HashSet<>();

    public int getStartStreamVisibility() {
        return View.VISIBLE;
    }

    public int getPitchGaugeVisibility() {
        return View.VISIBLE;
    }

    public int getSpeedTestVisibility() {
        return View.GONE;
    }

    public boolean isPhotoButtonBackgroundEnabled() {
        return false;
    }

    public boolean isTakePhotoAsAttachment() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public boolean isContainFlag(int flag) {
        return flags.contains(flag);
    }

    public void addFlag(int flag) {
        flags.add(flag);
    }
}
