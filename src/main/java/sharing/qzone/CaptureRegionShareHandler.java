/*
 * Subclass of RegionCaptureShareHandler that only swaps in its own fixed URL pattern and answers
 * false to shouldShareToZone.
 */
package sharing.qzone;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

import app.share.qq.RegionCaptureShareHandler;

public class CaptureRegionShareHandler extends RegionCaptureShareHandler {
  private final String url = "solvilix.native.app://share/qzone/capture_region";
  /**
   * Built per instance in a field initializer, which runs after super(...) returns, so superclass
   * constructor code that calls getUrlPattern would get null.
   */
  private final Pattern urlPattern = Pattern.compile(url);

  public CaptureRegionShareHandler(BizActivity activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback resultCallback) {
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
