package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** UserStickerStats of the news API's answers. */
@Keep
public class UserStickerStats {
}
