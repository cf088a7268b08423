/*
 * Read-only view of a web request: its URL, headers and HTTP method.
 */
package webview;

import android.net.Uri;

import java.util.Map;

public interface ResourceRequest {
  Uri getUrl();
  Map<String, String> getRequestHeaders();

  String getMethod();
}
