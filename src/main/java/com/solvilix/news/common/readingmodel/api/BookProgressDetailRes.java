package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** A user's reading progress in a book. */
@Keep
public class BookProgressDetailRes {
}
