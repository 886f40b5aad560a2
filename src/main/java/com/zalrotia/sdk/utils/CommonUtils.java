/*
 * Small view and sizing helpers that resolve dimensions through the application context.
 */
package com.zalrotia.sdk.utils;

import android.util.TypedValue;
import android.widget.TextView;

import com.zalrotia.sdk.LvgApplication;

public class CommonUtils {
    public static void setTextNormalSize(TextView textView, int dimenRes) {
        // Uses raw pixels, so the resolved dimension is applied as it is with no further unit
        // conversion.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxNotScaledByDimension(dimenRes));
    }

    public static float pxNotScaledByDimension(int dimenRes) {
        return LvgApplication.getContext().getResources().getDimension(dimenRes);
    }

    public static int isPortrait(int orientation) {
        // Rounds to the nearest multiple of 90 within 0..270: 100 gives 90, and 350 gives 0.
        return (orientation + 45) / 90 % 4 * 90;
    }
}
