package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** PublisherInfo of the reading API's answers. */
@Keep
public class PublisherInfo {
}
