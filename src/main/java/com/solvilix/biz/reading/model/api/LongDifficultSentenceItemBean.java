package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A long, difficult sentence of an article with its explanation. */
@Keep
public class LongDifficultSentenceItemBean {
}
