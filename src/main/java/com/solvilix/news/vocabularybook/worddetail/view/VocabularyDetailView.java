/*
 * Declares the calls the detail presenter makes on its screen: one bind for the word, separate
 * renders for sources, examples and roots, updates to the added state, audio stop and teardown.
 */
package com.solvilix.news.vocabularybook.worddetail.view;

import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.biz.Membership;

import java.util.List;

import mvp.QuoteView;
import presenters.VocabularyDetailPresenter;

/** The word detail screen as its presenter drives it. */
public interface VocabularyDetailView extends QuoteView<VocabularyDetailPresenter> {

    /**
     * Takes the whole WordDetail, including its added flag and collins mode.
     */
    void bindWord(WordDetail data);

    void renderSources(List<Source> wordItems, Membership membership);

    void renderExamples(List<V3ExampleSentenceApi.ExampleData> examples);

    /**
     * Takes the same three arguments that RootWordView.bind uses.
     */
    void renderRoot(SingleRoot root, boolean membership, Membership validMembership);

    void updateAdded(boolean added);

    void updateAddedFromView(boolean added);

    void stopAudio();

    void release();

    void finish();
}
