package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** Share details of a book product. */
@Keep
public class ShareInfo {
}
