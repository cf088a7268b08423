package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** BookInfo of the reading API's answers. */
@Keep
public class BookInfo {
}
