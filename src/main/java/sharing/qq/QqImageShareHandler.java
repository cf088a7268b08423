package sharing.qq;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

/**
 * Base64 image share to QQ friends. The base passes shouldShareToZone on as the data's isFrd flag.
 */
public class QqImageShareHandler extends app.share.qq.UrlImageShareHandler {

  private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/qq/base64_image");

  public QqImageShareHandler(BizActivity activity, BizLifecycle lifecycle,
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
