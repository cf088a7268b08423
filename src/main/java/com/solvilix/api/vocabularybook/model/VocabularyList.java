/*
 * One page from fetchVocabularyList: the total, the current page number, the ipp page size and
 * this page's VocabularyInfo entries.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

public class VocabularyList extends Model{
    public VocabularyList() {
        MethodTrace.enter(31912);
        MethodTrace.exit(31912);
    }
    public int total;
    public int page;
    public int ipp;
    public List<VocabularyInfo> objects;
}
