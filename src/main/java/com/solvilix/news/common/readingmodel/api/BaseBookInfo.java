package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** BaseBookInfo of the reading API's answers. */
@Keep
public class BaseBookInfo {
}
