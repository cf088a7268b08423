package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** A note the user wrote in an article. */
@Keep
public class UserNewsNoteInfo {
}
