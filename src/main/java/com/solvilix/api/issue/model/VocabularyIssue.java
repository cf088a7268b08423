/*
 * Holds one vocabulary problem report as public mutable fields: a reason string, the vocabulary
 * id, a list of dictionary ids and a free-text comment.
 */
package com.solvilix.api.issue.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class VocabularyIssue {

    /**
     * Reasons are plain strings, and the reason field is a String, so nothing limits it to these
     * constants.
     */
    public static final String REASON_SPELLING = "SPELLING";
    public static final String REASON_SOUND = "SOUND";
    public static final String REASON_DEFINITION_CN = "DEFINITION_CN";
    public static final String REASON_DEFINITION_EN = "DEFINITION_EN";
    /**
     * The example-sentence constants are named SENTENCE, but their values use the EXAMPLE_ prefix.
     */
    public static final String REASON_SENTENCE_PRONUNCIATION = "EXAMPLE_PRONUNCIATION";
    public static final String REASON_SENTENCE_SPELLING_OR_GRAMMAR = "EXAMPLE_SPELLING_OR_GRAMMAR";
    public static final String REASON_SENTENCE_TRANSLATION = "EXAMPLE_TRANSLATION";
    public static final String REASON_SENTENCE_OTHERS = "EXAMPLE_OTHERS";
    public static final String REASON_AUDIO_FORMAT_VOCABULARY = "AUDIO_FORMAT_VOCABULARY";
    public static final String REASON_OTHERS = "OTHERS";

    public String reason;
    public String vocabularyId;
    public List<String> dictionaryIds;
    public String comment;

    /**
     * Every field starts null.
     */
    public VocabularyIssue() {
        MethodTrace.enter(31863);
        MethodTrace.exit(31863);
    }
}
