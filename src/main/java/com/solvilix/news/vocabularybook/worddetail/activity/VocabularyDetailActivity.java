package com.solvilix.news.vocabularybook.worddetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A saved word's detail: the word, its phonetics, its senses and the sentences it was saved from
 * (GET wordscollection/words/{id}). Opened from the vocabulary list, the review words list and the
 * quiz; the quiz opens it after a wrong answer and goes on to the next question when it returns
 * (this screen answers RESULT_OK when it was opened that way).
 */
public class VocabularyDetailActivity extends NewsActivity {
    private static final String EXTRA_VOCAB_ID = "extra_vocab_id";
    private static final String EXTRA_FROM_QUIZ = "extra_from_quiz";

    private LinearLayout content;
    private Subscription subscription;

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
        ScrollView scroll = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        scroll.addView(content);
        setContentView(scroll);
        if (getIntent().getBooleanExtra(EXTRA_FROM_QUIZ, false)) {
            setResult(RESULT_OK);
        }
        subscription = ReadV3ApiService.getInstance().fetchVocabularyDetail(getIntent().getStringExtra(EXTRA_VOCAB_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> line("加载失败", 14));
    }

    private void show(VocabularyDetailRes detail) {
        Vocabulary word = detail.vocabulary;
        if (word == null) {
            line("加载失败", 14);
            return;
        }
        line(word.word, 24);
        if (word.sound != null && !TextUtils.isEmpty(word.sound.ipaUs)) {
            line(String.format("/%s/", word.sound.ipaUs), 14);
        }
        if (word.senses != null) {
            for (Vocabulary.Definition sense : word.senses) {
                line((sense.pos == null ? "" : sense.pos) + (sense.definitionCn == null ? "" : sense.definitionCn), 16);
            }
        }
        if (detail.objects != null) {
            for (Source source : detail.objects) {
                line(source.sourceContent, 14);
                line("来源 | " + source.sourceName, 12);
            }
        }
    }

    private void line(String text, int sp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setPadding(0, 8, 0, 8);
        content.addView(view);
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
