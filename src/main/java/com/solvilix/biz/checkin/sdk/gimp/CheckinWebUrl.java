/*
 * Data holder for one web URL string, kept intact through code shrinking.
 */
package com.solvilix.biz.checkin.sdk.gimp;

import androidx.annotation.Keep;

@Keep
public class CheckinWebUrl {
    public String url;
}
