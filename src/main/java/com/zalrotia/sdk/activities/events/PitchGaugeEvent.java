/*
 * Event object holding one pitch-gauge flag that is fixed at construction.
 */
package com.zalrotia.sdk.activities.events;

public class PitchGaugeEvent {
    private final boolean pitchGauge;

    public PitchGaugeEvent(boolean pitchGauge) {
        this.pitchGauge = pitchGauge;
    }
}
