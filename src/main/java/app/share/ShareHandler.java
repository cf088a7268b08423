/*
 * Contract for channel-based sharing. share sends ShareParams to a channel, and getSession returns
 * a per-channel session that takes the returning Intent and reports an int result and a message to
 * its callback. ShareParams is an immutable holder of seven strings.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

public interface ShareHandler {

  void share(Context context, String channel, ShareParams params);
  ShareSession getSession(Context context, String channel);

  interface ShareSession {
    void setCallback(ShareResultCallback callback);
    void handleIntent(Intent intent);
  }

  interface ShareResultCallback {
    void onResult(int result, String message);
  }

  class ShareParams {

    /**
     * Arguments map to fields by name in the order appId, pageName, payloadType, channel, scene,
     * url, title. All seven are Strings, so swapped arguments, such as title before url, still
     * compile.
     */
    public ShareParams(
        String appId,
        String pageName,
        String payloadType,
        String channel,
        String scene,
        String url,
        String title) {
      this.appId = appId;
      this.channel = channel;
      this.scene = scene;

      this.payloadType = payloadType;
      this.pageName = pageName;

      this.title = title;
      this.url = url;
    }

    private final String appId;
    private final String pageName;

    private final String payloadType;
    private final String channel;
    private final String scene;
    private final String url;
    private final String title;

    public String getAppId() {
      return appId;
    }

    public String getPageName() {
      return pageName;
    }

    public String getPayloadType() {
      return payloadType;
    }

    public String getChannel() {
      return channel;
    }

    public String getScene() {
      return scene;
    }

    public String getUrl() {
      return url;
    }

    public String getTitle() {
      return title;
    }
  }
}
