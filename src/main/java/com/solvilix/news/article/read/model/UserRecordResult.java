package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

/** The user's read-aloud result of an article. */
@Keep
public class UserRecordResult {
}
