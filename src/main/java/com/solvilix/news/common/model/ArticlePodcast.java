package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** An article's podcast audio. */
@Keep
public class ArticlePodcast {
}
