/*
 * Declares what the vocabulary list presenter asks of its screen: the delete control, the total
 * count, list data, the end of loading, a loading listener, toasts and release at teardown.
 */
package com.solvilix.news.vocabularybook.wordlist.view;

import com.solvilix.news.vocabularybook.wordlist.adapter.VocabularyListAdapter;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

import presenter.WordListPresenter;
import zt.LoadListener;

/** The vocabulary list screen as its presenter drives it. */
public interface WordListView extends IMvpView<WordListPresenter> {
    void setDeleteVisible(boolean visible);

    void showTotal(int count);

    /**
     * The new rows come together with a flag that says whether delete mode is left at the same
     * time.
     */
    void showData(List<VocabularyListAdapter.VocabularyInfoWrapper> data, boolean exitDeleteMode);

    void finishLoading();

    void setLoadingListener(LoadListener loadingListener);

    void showToast(String message);

    void release();
}
