package com.solvilix.news.article.news.presenter.player;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** What the article's audio player reads aloud: the English text, or the English with its translation. */
@IntDef({PlayerContentType.ENGLISH, PlayerContentType.BILINGUAL})
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerContentType {
    int ENGLISH = 0;
    int BILINGUAL = 1;
}
