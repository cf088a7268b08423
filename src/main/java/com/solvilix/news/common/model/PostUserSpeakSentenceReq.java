package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** A read-aloud sentence result, as posted. */
@Keep
public class PostUserSpeakSentenceReq {
}
