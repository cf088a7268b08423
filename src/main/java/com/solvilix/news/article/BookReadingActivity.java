/*
 * Hosts the article reading screen on top of `DictArticleActivity`, filling in its hooks. Event
 * hooks post marker events on the event bus, read positions go to the server with the result
 * discarded, and dictionary and review requests open other screens. The activity stays registered
 * on the bus from `onCreate` to `onDestroy`. Resources are wrapped by `DisplayHelper`, and any
 * configuration change rebuilds the activity.
 */
package com.solvilix.news.article;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.view.LayoutInflaterCompat;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.reading.book.article.DictArticleActivity;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.news.common.api.service.ReadV3ApiService;

import display.DisplayHelper;

import app.bus.BusUtils;

import events.ArticleReadEvent;
import events.ArticleSubscribeEvent;
import events.ArticleView;

import nightmode.NightModeFactory;

import progress.ReadPositions;

import router.ReaderRouter;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import screen.ScreenHelper;

import startup.StartupHelper;

public class BookReadingActivity extends DictArticleActivity {

  /**
   * The three extras are stored under fixed keys, so whatever reads them must use the same names.
   */
  public static Intent newIntent(Context context, String articleId, String paragraphId, boolean highlightParagraph) {
    Intent intent = new Intent(context, BookReadingActivity.class);
    intent.putExtra("extra_article_id", articleId);
    intent.putExtra("extra_paragraph_id", paragraphId);
    intent.putExtra("extra_highlight_paragraph", highlightParagraph);
    return intent;
  }

  @Override
  protected void subscribeEvents() {
    BusUtils.post(new ArticleSubscribeEvent());
  }

  @Override
  protected void openDictionary(String word) {
    // `CLEAR_TOP` with `SINGLE_TOP` lets an instance of the target already in the task be brought
    // forward and reused instead of stacking a new one on top.
    Intent intent = ReaderRouter.INSTANCE.openArticle(this, word, "", false);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  @Override
  protected void openReview(ReviewPageData reviewPageData) {
    startActivity(new Intent().setClassName(this, "com.solvilix.news.review.reader.ReaderReviewActivity2").putExtra(
        "article_info", Model.toJson(reviewPageData)
    ));
    // Finishes after launching, so going back from the review screen skips this reader.
    finish();
  }

  @Override
  protected void requestParagraphs(ReadPositions.Position position) {
    // Sends the position to the server and ignores the outcome: `SilentSubscriber` drops values,
    // completion and errors, so a failed update is never shown.
    ReadV3ApiService
        .getInstance()
        .updateReadPosition(position.articleId, position.paragraphId, position.position)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new SilentSubscriber<>());
  }

  @Override
  protected void onDataEmpty() {
    // leave blank
    // do nothing
  }

  @Override
  protected void subscribeReadEvents() {
    BusUtils.post(new ArticleReadEvent());
  }

  @Override
  protected void subscribeSettingsEvents() {
    BusUtils.post(new ArticleView());
  }

  @Override
  public Resources getResources() {
    return DisplayHelper.INSTANCE.wrapResources(super.getResources(), getApplication());
  }

  @Override
  protected void initNightMode() {
    // The inflater factory can only be set before views are inflated, and is installed only while
    // night mode is on.
    if (NightModeUtils.isNightModeEnabled()) {
      LayoutInflaterCompat
          .setFactory2(getLayoutInflater(), new NightModeFactory());
    }
    NightModeUtils.applyNightMode();
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Recreating reruns `onCreate` and rebuilds views, so resources from `getResources` and the
    // night mode setup are applied again for the new configuration.
    recreate();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before `super.onCreate`, so it comes ahead of all setup in the base class.
    StartupHelper.init();
    super.onCreate(savedInstanceState);
    BusUtils.register(this);
    // Locks to portrait when `ScreenHelper` reports rotation is not allowed; otherwise the
    // manifest or system orientation applies.
    if (!ScreenHelper.canRotate(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  protected void onDestroy() {
    BusUtils.unregister(this);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // `isInMultiWindowMode` exists only from API 24 (N), so older devices skip the update.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      DisplayHelper.INSTANCE.onMultiWindowChanged(this, this.isInMultiWindowMode());
    }
  }

  private static class SilentSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(T op) {

    }
  }

  @Override
  protected boolean isNightModeEnable() {
    return true;
  }
}
