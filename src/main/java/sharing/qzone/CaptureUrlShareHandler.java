/*
 * Extends the same-named CaptureUrlShareHandler from the other package and adds a fixed URL
 * pattern and a false shouldShareToZone; shareType goes straight to the superclass.
 */
package sharing.qzone;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

public class CaptureUrlShareHandler extends app.share.qq.CaptureUrlShareHandler {

  private final String url = "solvilix.native.app://share/qzone/capture_url";
  /**
   * Compiled verbatim, so the dots in the URL act as regex wildcards.
   */
  private final Pattern urlPattern = Pattern.compile(url);

  public CaptureUrlShareHandler(BizActivity context, BizLifecycle lifecycle, int shareType,
      ShareHandlerBase.ResultCallback resultCallback) {
    super(context, lifecycle, shareType, resultCallback);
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
