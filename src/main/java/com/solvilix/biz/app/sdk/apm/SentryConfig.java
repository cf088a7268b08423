/*
 * Holds three nullable Float rates that are filled from the configuration endpoint's response.
 */
package com.solvilix.biz.app.sdk.apm;

import androidx.annotation.Keep;

@Keep
public class SentryConfig {
    public Float apiSampleRate;
    public Float apiOverseaSampleRate;
    public Float apiSlowSampleRate;
}
