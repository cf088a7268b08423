/*
 * Hosts the web-based article reader. The static factories pack an article id, an optional
 * paragraph id and two flags into Intent extras, and onCreate reads them back, builds a
 * NewsArticleWebViewImpl and a NewsArticleWebPresenter backed by a NewsArticleWebModelImpl, and
 * starts loading the article. Lifecycle callbacks are then passed on to the presenter. The
 * start/stop, pause/resume and detach calls check for null because the presenter stays null when
 * onCreate returns early for a missing id. The article and paragraph ids are kept in fields so
 * onSaveInstanceState can hand them to ReadRecoverUtil, which onCreate registers and onDestroy
 * unregisters.
 */
package com.solvilix.news.article.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.news.article.news.model.NewsArticleWebModelImpl;
import com.solvilix.news.article.news.view.NewsArticleWebViewImpl;
import com.solvilix.news.common.NewsActivity;

import hooks.PageHooks;
import presenter.NewsArticleWebPresenter;
import readerhost.ReaderHost;
import resources.ViewIds;
import resources.LayoutIds;
import route.PageRoute;
import router.RouteFactory;

public class NewsArticleWebActivity extends NewsActivity implements ReaderHost {
    private NewsArticleWebPresenter presenter;
    private NewsArticleWebViewImpl webView;
    /**
     * Both stay null until onCreate reads the launching intent, and onSaveInstanceState saves
     * whatever they hold at that moment.
     */
    private String articleId = null;
    private String paragraphId = null;

    /**
     * Each shorter factory fills in one default and delegates, so createIntent(ctx, "42") ends up
     * with paragraph "", highlight false and recommendation false.
     */
    public static Intent createIntent(Context context, String articleId) {
        return createIntentWithParagraph(context, articleId, "");
    }

    public static Intent createIntentWithParagraph(Context context, String articleId, String paragraphId) {
        return createIntentWithHighlight(context, articleId, paragraphId, false);
    }

    public static Intent createIntentWithHighlight(Context context, String articleId, String paragraphId, boolean highlightParagraph) {
        return createIntentWithOptions(context, articleId, paragraphId, highlightParagraph, false);
    }

    /**
     * These extra keys must stay identical to the string literals that onCreate reads back.
     */
    public static Intent createIntentWithOptions(Context context, String articleId, String paragraphId, boolean highlightParagraph, boolean isRecommendation) {
        Intent intent = new Intent(context, NewsArticleWebActivity.class);
        intent.putExtra("article_web_id", articleId);
        intent.putExtra("article_web_paragraph_id", paragraphId);
        intent.putExtra("article_web_highlight_paragraph", highlightParagraph);
        intent.putExtra("article_web_is_recommendation", isRecommendation);
        return intent;
    }

    protected Toolbar findToolbarById() {
        return (Toolbar) findViewById(ViewIds.toolbar_white);
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The web view gets the first chance at the press. Only when it does not consume it does the
     * presenter run its back handling and the screen finish. setResult runs before
     * super.onBackPressed so the intent from buildResultIntent, with RESULT_OK, is in
     * place when the activity finishes. When onCreate bails out early, both fields are null and
     * this only finishes the activity.
     */
    public void onBackPressed() {
        if (this.webView == null || !this.webView.handleBackPress()) {
            if (this.presenter != null) {
                this.presenter.handleBackPressed();
                setResult(RESULT_OK, this.presenter.buildResultIntent());
            }
            super.onBackPressed();
        }
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // recreate() tears the screen down and rebuilds it, so onDestroy releases the current
        // presenter and view and onCreate runs again with the same intent.
        recreate();
    }

    protected void onCreate(Bundle icicle) {
        // This must run before any WebView is created, which is why it comes before super.onCreate
        // and before setContentView inflates the layout.
        WebView.enableSlowWholeDocumentDraw();
        super.onCreate(icicle);
        setContentView(LayoutIds.activity_news_article_web);
        PageHooks.onPageCreated();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        boolean highlight = false;
        Intent intent = getIntent();
        if (intent != null) {
            this.articleId = intent.getStringExtra("article_web_id");
            this.paragraphId = intent.getStringExtra("article_web_paragraph_id");
            highlight = intent.getBooleanExtra("article_web_highlight_paragraph", false);
        }
        // Without an article id nothing can be loaded. The onBackPressed call finds webView and
        // presenter null and only finishes, and the return skips ReadRecoverUtil.register.
        if (TextUtils.isEmpty(this.articleId)) {
            onBackPressed();
            return;
        }
        this.webView = new NewsArticleWebViewImpl(this, this.articleId, this.paragraphId, highlight);
        // The presenter receives the view, the model and the bridge node before init and
        // loadArticle are called.
        this.presenter = new NewsArticleWebPresenter();
        this.presenter.attachView(this.webView);
        this.presenter.attachModel(new NewsArticleWebModelImpl(this));
        this.presenter.attachBridgeNode(createBridgeNode());
        this.presenter.init();
        this.presenter.loadArticle(this, this.articleId);
        // Route names are the caller's suffix with "news_article_" in front, so "share" becomes
        // "news_article_share".
        newRoute(new RouteFactory() {
            public PageRoute call(String s) {
                return new PageRoute(NewsArticleWebActivity.this,
                        "news_article_" + s);
            }
        });

        ReadRecoverUtil.getInstance().register(getApplication());
    }

    protected void onDestroy() {
        if (this.presenter != null) {
            this.presenter.detach();
        }
        if (this.webView != null) {
            this.webView.release();
        }

        ReadRecoverUtil.getInstance().unregister(getApplication());
        super.onDestroy();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.presenter.onNewIntent(intent);
    }

    protected void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.pause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.resume();
        }
        ReadRecoverUtil.setState(19);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current article and paragraph ids are saved only when ReadRecoverUtil agrees for the
        // simple class name "NewsArticleWebActivity", and state 17 is set first.
        if (ReadRecoverUtil.getInstance().shouldSave(getClass().getSimpleName())) {
            // 缓存内容
            ReadRecoverUtil.setState(17);
            ReadRecoverUtil.saveNewsData(new ReadRecoverUtil.NewsData(articleId, paragraphId));
        }
    }

    protected void onStart() {
        super.onStart();
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    protected void onStop() {
        // The presenter stops before super.onStop, the mirror of onStart, where it starts after
        // super.onStart.
        if (this.presenter != null) {
            this.presenter.stop();
        }
        super.onStop();
    }
}
