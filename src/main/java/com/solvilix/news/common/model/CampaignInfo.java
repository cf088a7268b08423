package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** An operation campaign popup. */
@Keep
public class CampaignInfo {
}
