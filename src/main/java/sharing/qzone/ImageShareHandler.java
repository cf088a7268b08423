/*
 * Extends the same-named ImageShareHandler from the other package and replaces only its URL
 * pattern and its shouldShareToZone answer.
 */
package sharing.qzone;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

public class ImageShareHandler extends app.share.qq.ImageShareHandler {

  private final String url = "solvilix.native.app://share/qzone/image";
  /**
   * Set after the superclass constructor finishes, so getUrlPattern returns null if it is called
   * during that constructor.
   */
  private final Pattern urlPattern = Pattern.compile(url);

  public ImageShareHandler(BizActivity context, BizLifecycle lif, ShareHandlerBase.ResultCallback callback) {
    super(context, lif, callback);
  }

  @Override
  protected boolean shouldShareToZone() {
    return false;
  }

  @Override
  protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
