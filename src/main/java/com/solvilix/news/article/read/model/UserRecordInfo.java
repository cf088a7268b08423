package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

/** One sentence the user read aloud, with its score. */
@Keep
public class UserRecordInfo {
}
