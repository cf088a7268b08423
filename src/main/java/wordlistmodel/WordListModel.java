package wordlistmodel;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.news.common.model.VocabularyListWordABModel;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The vocabulary list's data: the user's words by page, their levels and roots, deleting words,
 * and the delete-words experiment setting.
 */
public interface WordListModel {
    Observable<JsonElement> deleteWords(List<String> wordIds);

    Observable<Map<String, CheckCoreWordResItem>> fetchWordsLevel(List<String> wordIds);

    Observable<VocabularyList> fetchVocabularyList(int page, int pageSize);

    Observable<VocabularyListWordABModel> getVocabularyListDeleteWordsAB();

    Observable<Map<String, VocabWithImportantRoot>> fetchImportantRoots(List<String> wordIds);
}
