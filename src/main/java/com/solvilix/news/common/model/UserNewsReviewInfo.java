package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** A review the user wrote. */
@Keep
public class UserNewsReviewInfo {
}
