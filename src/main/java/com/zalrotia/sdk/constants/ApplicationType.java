/*
 * Holds the APPRAISALS type constant and reads the current application type from CommonSingleton's
 * LvgConf, whose value may have been overridden in memory.
 */
package com.zalrotia.sdk.constants;

import com.zalrotia.sdk.singletons.CommonSingleton;

public class ApplicationType {
    public static final int APPRAISALS = 3;

    public static int getApplicationType() {
        return CommonSingleton.getInstance().getLvgConf().getApplicationType();
    }
}
