package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** HandBookSettingsBean of the reading API's answers. */
@Keep
public class HandBookSettingsBean {
    /** The address of the article's study-diary (sharing) page. */
    public String webUrl;

    public String getWebUrl() {
        return webUrl;
    }
}
