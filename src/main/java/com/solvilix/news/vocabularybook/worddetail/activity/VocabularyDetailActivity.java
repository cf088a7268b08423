package com.solvilix.news.vocabularybook.worddetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.vocabularybook.worddetail.view.VocabularyDetailViewImpl;

import newsres.R;
import presenters.VocabularyDetailPresenter;

/**
 * Hosts a saved word's detail (VocabularyDetailViewImpl driven by VocabularyDetailPresenter).
 * Opened from the vocabulary list, the review words list and the quiz; the quiz opens it after a
 * wrong answer and goes on to the next question when it returns (this screen answers RESULT_OK
 * when it was opened that way).
 */
public class VocabularyDetailActivity extends NewsActivity {
    private static final String EXTRA_VOCAB_ID = "extra_vocab_id";
    private static final String EXTRA_FROM_QUIZ = "extra_from_quiz";

    private VocabularyDetailPresenter presenter;

    public static Intent createIntent(Context context, String vocabId) {
        return createIntent(context, vocabId, false);
    }

    public static Intent createIntent(Context context, String vocabId, boolean fromQuiz) {
        return new Intent(context, VocabularyDetailActivity.class)
                .putExtra(EXTRA_VOCAB_ID, vocabId)
                .putExtra(EXTRA_FROM_QUIZ, fromQuiz);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_detail_news_worddetail);
        if (getIntent().getBooleanExtra(EXTRA_FROM_QUIZ, false)) {
            setResult(RESULT_OK);
        }
        presenter = new VocabularyDetailPresenter(this, getIntent().getStringExtra(EXTRA_VOCAB_ID));
        presenter.attachView(new VocabularyDetailViewImpl(this));
        presenter.load();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
