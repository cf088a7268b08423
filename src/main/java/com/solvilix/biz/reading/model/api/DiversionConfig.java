package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** DiversionConfig of the reading API's answers. */
@Keep
public class DiversionConfig {
    /** The reader slot the config is for, e.g. "intricate_tip". */
    public String position;
    public String buttonUrl;
    /** The text of the slot's button. */
    public String buttonMsg;

    public String getButtonMsg() {
        return buttonMsg;
    }

    public String getPosition() {
        return position;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }
}
