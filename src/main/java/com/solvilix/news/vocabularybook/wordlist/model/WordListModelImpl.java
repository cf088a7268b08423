/*
 * Supplies the word-list presenter's data as Rx observables. Deletion, paging and the delete-words
 * AB setting come straight from one API service. The word-level and root lookups are reshaped from
 * lists into maps keyed by vocabulary id, so callers can look a word up directly.
 */
package com.solvilix.news.vocabularybook.wordlist.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.VocabularyListWordABModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wordlistmodel.WordListModel;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WordListModelImpl extends SBMvpModel implements WordListModel {
    public WordListModelImpl(Context context) {
        super(context);
    }

    /**
     * 删除单词
     */
    @Override
    public Observable<JsonElement> deleteWords(List<String> wordIds) {
        return ReadV3ApiService.getInstance().deleteWords(wordIds);
    }

    /**
     * 获取单词对应的词级
     */
    @Override
    public Observable<Map<String, CheckCoreWordResItem>> fetchWordsLevel(List<String> wordIds) {
        // A failed request is replaced by null rather than an error, and the map step turns that
        // null into an empty map, so subscribers see an empty result instead of onError when the
        // level lookup fails.
        return KtBizReadingApiService.getInstance().fetchWordsLevel(wordIds)
                .onErrorReturn(throwable -> null)
                .subscribeOn(Schedulers.io())
                .map(page -> {
                    HashMap<String, CheckCoreWordResItem> resultMap = new HashMap<>();
                    if (page == null) {
                        return resultMap;
                    }
                    // Items are keyed by vocabId; if two items share an id, the later one
                    // overwrites the earlier in the map.
                    for (CheckCoreWordResItem item : page.objects) {
                        resultMap.put(item.getVocabId(), item);
                    }
                    return resultMap;
                });
    }

    /**
     * 获取生词本列表
     */
    @Override
    public Observable<VocabularyList> fetchVocabularyList(int page, int pageSize) {
        return ReadV3ApiService.getInstance().fetchVocabularyList(page, pageSize);
    }

    /**
     * 获取生词本删除单词AB实验
     */
    @Override
    public Observable<VocabularyListWordABModel> getVocabularyListDeleteWordsAB() {
        return ReadV3ApiService.getInstance().fetchVocabularyListDeleteWordsAB();
    }

    /**
     * 获取单词的词根词缀信息
     *
     * @return key -> vocabId, value -> VocabWithImportantRoot
     */
    @Override
    public Observable<Map<String, VocabWithImportantRoot>> fetchImportantRoots(List<String> wordIds) {
        return ReadV3ApiService.getInstance().fetchImportantRoots(wordIds)
                .flatMap(vocabWithImportantRoots -> toRootMapObservable(vocabWithImportantRoots));
    }

    /**
     * Builds a vocabId-keyed map and emits it once. A null or empty list yields an empty map
     * rather than an error, and with duplicate ids the last root wins: for example, roots [a1, b,
     * a2] give {a: a2, b: b}.
     */
    private static Observable<Map<String, VocabWithImportantRoot>> toRootMapObservable(List<VocabWithImportantRoot> vocabWithImportantRoots) {
        Map<String, VocabWithImportantRoot> objectMap = new HashMap<>();
        if (vocabWithImportantRoots != null && vocabWithImportantRoots.size() > 0) {
            for (VocabWithImportantRoot root : vocabWithImportantRoots) {
                objectMap.put(root.vocabId, root);
            }
        }
        return Observable.just(objectMap);
    }
}
