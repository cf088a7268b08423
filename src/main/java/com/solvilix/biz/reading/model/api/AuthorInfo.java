package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** AuthorInfo of the reading API's answers. */
@Keep
public class AuthorInfo {
}
