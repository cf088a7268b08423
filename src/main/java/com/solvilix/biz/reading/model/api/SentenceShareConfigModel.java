package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** How a shared sentence card looks, and whether the share button shows. */
@Keep
public class SentenceShareConfigModel {
    public String bgColor;
    public String textColor;
    public boolean displayButton;

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean getDisplayButton() {
        return displayButton;
    }
}
