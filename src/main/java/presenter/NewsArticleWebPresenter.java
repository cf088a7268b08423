package presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import articlepresenter.NewsArticlePresenter;
import audio.AudioController;

/**
 * The news article reader's presenter as its screen (NewsArticleWebActivity) drives it: the
 * screen's lifecycle ends its requests, and leaving records the time read and reports whether the
 * article was liked.
 */
public class NewsArticleWebPresenter extends NewsArticlePresenter {

    public void attachBridgeNode(Lifecycle lifecycle) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                subscriptions.clear();
            }
        });
    }

    public void init() {
        if (getView() != null) {
            getView().showLoading();
        }
    }

    public void loadArticle(Context context, String articleId) {
        audioController = new AudioController(context);
        activity = (Activity) context;
        reloadArticle(articleId);
    }

    public void start() {
        if (getView() != null) getView().onStart();
    }

    public void stop() {
        if (getView() != null) getView().onStop();
    }

    public void pause() {
        onPause();
    }

    public void resume() {
    }

    /** Leaving the article records the time read so far (not read to the end). */
    public void handleBackPressed() {
        recordReading(false);
    }

    /** What the screen that opened the reader gets back: the article and whether it is liked. */
    public Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("article_id", articleId);
        intent.putExtra("is_liked", article != null && article.isLiked);
        return intent;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Another article asked for while the reader is open: it loads that one. */
    public void onNewIntent(Intent intent) {
        String id = intent == null ? null : intent.getStringExtra("article_web_id");
        if (id != null && !id.equals(articleId)) {
            reloadArticle(id);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
