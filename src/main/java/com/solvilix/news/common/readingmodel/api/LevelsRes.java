package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** The word levels a user can filter by. */
@Keep
public class LevelsRes {
}
