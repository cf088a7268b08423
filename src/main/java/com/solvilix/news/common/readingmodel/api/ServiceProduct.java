package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** ServiceProduct of the reading API's answers. */
@Keep
public class ServiceProduct {
}
