/*
 * Builds a settings row with a fixed title; tapping it builds a web-page intent with
 * DefaultWebViewListener as the page handler and the URL from ArticleUrls, then starts it from the
 * constructor's context.
 */
package app.settings.about;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.ui.settings.SettingsItemView;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import web.config.ArticleUrls;

public class CertificateCenterItem extends SettingsItemView {

  public CertificateCenterItem(@NonNull final Context context) {
    super(context);

    bind(new SettingsItemView.Item("证照中心"));

    setClickListener(
        new SettingsItemView.ClickListener() {
          @Override
          public void onClick() {
            // The URL is read on each click rather than at construction, so the current value of
            // getArticleUrl is used every time.
            Intent intent =
                new WebPageIntentBuilder(context)
                    .setHandler(DefaultWebViewListener.class)
                    .setUrl(ArticleUrls.getArticleUrl())
                    .build();
            context.startActivity(intent);
          }
        });
  }
}
