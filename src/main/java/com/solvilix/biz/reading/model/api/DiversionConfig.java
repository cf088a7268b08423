package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** DiversionConfig of the reading API's answers. */
@Keep
public class DiversionConfig {
}
