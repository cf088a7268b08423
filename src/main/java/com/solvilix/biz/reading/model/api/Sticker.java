package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A sticker of an article. */
@Keep
public class Sticker {
    public String id;
    public String name;
}
