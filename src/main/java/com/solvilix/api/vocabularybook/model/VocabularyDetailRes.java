/*
 * Response of fetchVocabularyInfo: the Vocabulary itself plus a list of Source records under
 * objects.
 */
package com.solvilix.api.vocabularybook.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class VocabularyDetailRes{
    public VocabularyDetailRes() {
        MethodTrace.enter(31910);
        MethodTrace.exit(31910);
    }

    public Vocabulary vocabulary;
    public List<Source> objects;
}
