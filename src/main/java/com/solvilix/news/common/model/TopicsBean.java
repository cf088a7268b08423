package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** A topic of the topic resources. */
@Keep
public class TopicsBean {
}
