package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** TopicInfo of the reading API's answers. */
@Keep
public class TopicInfo {
}
