/*
 * Carries a tab's label and an icon name and URL for each active, inactive, day and night
 * combination; only the label is marked nullable.
 */
package com.solvilix.biz.app.sdk.home.user.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class TabIcon {
    @Nullable
    public String displayName;
    public String activeIconName;
    public String activeIconUrl;
    public String inactiveIconName;
    public String inactiveIconUrl;
    public String activeNightIconName;
    public String activeNightIconUrl;
    public String inactiveNightIconName;
    public String inactiveNightIconUrl;
}
