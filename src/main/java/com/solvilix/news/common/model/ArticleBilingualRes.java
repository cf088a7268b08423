package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** An article's bilingual text. */
@Keep
public class ArticleBilingualRes {
}
