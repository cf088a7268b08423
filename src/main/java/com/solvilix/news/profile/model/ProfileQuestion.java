package com.solvilix.news.profile.model;

import androidx.annotation.Keep;

/** ProfileQuestion of the news API's answers. */
@Keep
public class ProfileQuestion {
}
