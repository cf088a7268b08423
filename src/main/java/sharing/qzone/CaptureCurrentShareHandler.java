/*
 * Subclass of CurrentCaptureShareHandler that supplies its own fixed URL pattern and returns false
 * from shouldShareToZone, leaving the capture and share logic to the superclass.
 */
package sharing.qzone;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

import app.share.qq.CurrentCaptureShareHandler;

public class CaptureCurrentShareHandler extends CurrentCaptureShareHandler {
  private final String url = "solvilix.native.app://share/qzone/capture_current";
  /**
   * The URL is compiled verbatim as a regular expression, so each dot in it matches any character.
   */
  private final Pattern urlPattern = Pattern.compile(url);

  public CaptureCurrentShareHandler(BizActivity activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback resultCallback) {
    super(activity, lifecycle, resultCallback);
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
