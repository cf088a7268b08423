package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** HomeBookCategory of the news API's answers. */
@Keep
public class HomeBookCategory {
}
