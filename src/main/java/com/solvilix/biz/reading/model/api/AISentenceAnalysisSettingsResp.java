package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** Whether the AI sentence explanation is offered for a selected text. */
@Keep
public class AISentenceAnalysisSettingsResp {
    public boolean display_button;

    public boolean getDisplay_button() {
        return display_button;
    }
}
