package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** StatsRes of the news API's answers. */
@Keep
public class StatsRes {
}
