package sharing.qq;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

/**
 * Share of a captured page region to QQ friends. The base passes shouldShareToZone on as the data's isFrd flag.
 */
public class QqAppShareHandler extends app.share.qq.RegionCaptureShareHandler {

  private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/qq/capture_region");

  public QqAppShareHandler(BizActivity activity, BizLifecycle lifecycle,
      ShareHandlerBase.ResultCallback callback) {
    super(activity, lifecycle, callback);
  }

  @Override
  protected boolean shouldShareToZone() {
    return true;
  }

  @Override
  protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
