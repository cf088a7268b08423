package sharing.qq;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

/**
 * Share of a captured URL's page to QQ friends. The base passes shouldShareToZone on as the data's isFrd flag.
 */
public class QqFileShareHandler extends app.share.qq.CaptureUrlShareHandler {

  private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/qq/capture_url");

  public QqFileShareHandler(BizActivity activity, BizLifecycle lifecycle, int requestCode,
      ShareHandlerBase.ResultCallback callback) {
    super(activity, lifecycle, requestCode, callback);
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
