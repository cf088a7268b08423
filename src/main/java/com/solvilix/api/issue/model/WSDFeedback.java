/*
 * Groups a word, an English sentence, a business name, a business content id and a result string
 * as public fields that start null.
 */
package com.solvilix.api.issue.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class WSDFeedback {

    public String businessName;
    public String businessContentId;
    public String sentenceContentEn;
    public String result;
    public String wordContent;

    public WSDFeedback() {
        MethodTrace.enter(31864);
        MethodTrace.exit(31864);
    }
}
