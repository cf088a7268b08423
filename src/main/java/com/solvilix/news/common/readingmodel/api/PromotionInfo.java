package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** PromotionInfo of the reading API's answers. */
@Keep
public class PromotionInfo {
}
