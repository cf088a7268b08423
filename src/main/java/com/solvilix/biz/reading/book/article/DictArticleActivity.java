package com.solvilix.biz.reading.book.article;

import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.book.article.model.DictArticleModelImpl;
import com.solvilix.biz.reading.book.article.view.DictArticleViewImpl;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.school.R;

import presenter.ArticlePresenter;
import progress.ReadPositions;

/**
 * The book reader's screen: one chapter of a book (the article named by the intent's
 * extra_article_id), opened at extra_paragraph_id and highlighting it when
 * extra_highlight_paragraph is set. It joins the reader's view (DictArticleViewImpl), presenter and
 * model; subclasses fill the hooks: events, the night mode factory, where a reading position goes,
 * and where a finished chapter leads.
 */
public abstract class DictArticleActivity extends BizActivity {

    private DictArticleViewImpl articleView;
    private ArticlePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The reader installs its own night mode factory (a factory can be set once, before any
        // view is inflated), so BizActivity's is not installed.
        if (isNightModeEnable()) {
            initNightMode();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_reading_activity_dict_article);
        articleView = new DictArticleViewImpl(this);
        presenter = new ArticlePresenter(new ArticlePresenter.Host() {
            @Override
            public void requestParagraphs(ReadPositions.Position position) {
                DictArticleActivity.this.requestParagraphs(position);
            }

            @Override
            public void openReview(ReviewPageData reviewPageData) {
                DictArticleActivity.this.openReview(reviewPageData);
            }

            @Override
            public void onDataEmpty() {
                DictArticleActivity.this.onDataEmpty();
            }
        });
        presenter.setModel(new DictArticleModelImpl(this));
        presenter.attachView(articleView);
        subscribeEvents();
        subscribeReadEvents();
        subscribeSettingsEvents();
        presenter.start(getIntent().getStringExtra("extra_article_id"),
                getIntent().getStringExtra("extra_paragraph_id"),
                getIntent().getBooleanExtra("extra_highlight_paragraph", false));
    }

    @Override
    protected boolean shouldInstallLayoutFactory() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        articleView.onResume();
    }

    @Override
    protected void onPause() {
        articleView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Open panels close first; the screen closes when none was open.
        if (articleView.dismissAll() || articleView.dismissNoteView()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        articleView.release();
        super.onDestroy();
    }

    /** Whether the reader follows the app's night mode. */
    protected boolean isNightModeEnable() {
        return false;
    }

    protected abstract void initNightMode();

    protected abstract void subscribeEvents();

    protected abstract void subscribeReadEvents();

    protected abstract void subscribeSettingsEvents();

    protected abstract void openDictionary(String word);

    protected abstract void openReview(ReviewPageData reviewPageData);

    /** The reading position of a readable chapter once it shows. */
    protected abstract void requestParagraphs(ReadPositions.Position position);

    protected abstract void onDataEmpty();
}
