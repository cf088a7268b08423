/*
 * Catches URLs containing "/bdc/review/progress/" and opens, in their place, a web page for the
 * user homepage named by the URL's last path segment.
 */
package com.solvilix.biz.account.user;

import android.net.Uri;

import app.interceptor.PathInterceptor;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressUrlHandler extends PathInterceptor {

  /**
   * find() is used with this pattern, so the path may appear anywhere in the URL, not only at its
   * start.
   */
  private static final Pattern PROGRESS_PATTERN = Pattern.compile("/bdc/review/progress/");

  @Override
  public boolean interceptPath(Renderable renderable, String url) {
    Matcher matcher = PROGRESS_PATTERN.matcher(url);
    if (matcher.find()) {
      Uri uri = Uri.parse(url);
      String id = uri.getLastPathSegment();
      WebPageIntentBuilder builder =
          new WebPageIntentBuilder(renderable.getContext())
              .setUrl("https://web.lexicon.example/opp/users/homepage/" + id + "?" + "from=EXCEPTION&solvilix_immersive_mode=true")
              .setHandler(DefaultWebViewListener.class);
      renderable.startActivity(builder.build());
      // Returns true once the page is started; a URL without the path returns false and nothing is
      // opened.
      return true;
    }
    return false;
  }

  @Override
  public boolean matches(Renderable renderable, String s) {
    return PROGRESS_PATTERN.matcher(s).find();
  }
}
