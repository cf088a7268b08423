package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A sentence many readers marked. */
@Keep
public class HotMarkedSentence {
}
