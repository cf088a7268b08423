/*
 * Extends the same-named LinkShareHandler from the other package and supplies a fixed URL pattern
 * and a false shouldShareToZone.
 */
package sharing.qzone;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

public class LinkShareHandler extends app.share.qq.LinkShareHandler {

  private final String url = "solvilix.native.app://share/qzone/link";
  /**
   * One compiled pattern per instance; because the URL is not quoted, its dots are regex
   * wildcards.
   */
  private final Pattern urlPattern = Pattern.compile(url);

  public LinkShareHandler(BizActivity activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback resultCallback) {
    super(activity, lifecycle, resultCallback);
  }

  @Override
  protected boolean shouldShareToZone() {
    return false;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
