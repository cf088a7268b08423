package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** The reading settings a user changes, as posted. */
@Keep
public class ReadingSettingsReq {
}
