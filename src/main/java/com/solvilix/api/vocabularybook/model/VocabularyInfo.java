/*
 * One entry of VocabularyList, pairing a Vocabulary with a single Source held in the field
 * objects.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

public class VocabularyInfo extends Model {
    public VocabularyInfo() {
        MethodTrace.enter(31911);
        MethodTrace.exit(31911);
    }
    public Vocabulary vocabulary;
    public Source objects;
}
