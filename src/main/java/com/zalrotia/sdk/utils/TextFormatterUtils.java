/*
 * String helpers for display names and length limits.
 */
package com.zalrotia.sdk.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalrotia.sdk.db.model.Claims;

import restmodule.models.profile.UserProfile;

public class TextFormatterUtils {
    public static void setTextNormalSize(TextView textView, int dimenRes) {
        CommonUtils.setTextNormalSize(textView, dimenRes);
    }

    public static String userProfileDisplayedShortName(UserProfile profile) {
        // First name Anna and last name Lee give Anna L. No first name with last name Lee gives L.
        // after the trim, and no last name gives just the first name.
        String name = profile.getFirstName() == null ? "" : profile.getFirstName();
        if (!TextUtils.isEmpty(profile.getLastName())) {
            name += " " + profile.getLastName().charAt(0) + ".";
        }
        return name.trim();
    }

    public static String ticketName(Claims claims) {
        return claims.getName();
    }

    public static String maxLength(String text, int maxLength) {
        // Cuts to the first maxLength chars: abcdef with 3 gives abc. Shorter text is returned
        // unchanged.
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
