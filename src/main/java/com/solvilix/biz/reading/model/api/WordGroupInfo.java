package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A word group annotated in an article. */
@Keep
public class WordGroupInfo {
}
