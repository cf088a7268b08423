/*
 * Subclass of UrlImageShareHandler that supplies its own fixed URL pattern and returns false from
 * shouldShareToZone, leaving all sharing work to the superclass.
 */
package sharing.qzone;

import app.share2.ShareHandlerBase;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

import app.share.qq.UrlImageShareHandler;

public class Base64ImageShareHandler extends UrlImageShareHandler {

  private final String url = "solvilix.native.app://share/qzone/base64_image";
  /**
   * Assigned only after super(...) returns, so a getUrlPattern call made during the superclass
   * constructor would see null.
   */
  private final Pattern urlPattern = Pattern.compile(url);

  public Base64ImageShareHandler(BizActivity context, BizLifecycle lifecycle,
      ShareHandlerBase.ResultCallback callback) {
    super(context, lifecycle, callback);
  }

  @Override protected boolean shouldShareToZone() {
    return false;
  }

  @Override protected Pattern getUrlPattern() {
    return urlPattern;
  }
}
