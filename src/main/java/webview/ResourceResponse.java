package webview;

import java.io.InputStream;
import java.util.Map;

/**
 * Engine-neutral response that an interception listener hands back in place of a network load;
 * each web view engine turns it into its own resource response.
 */
public class ResourceResponse {
  public final String mimeType;
  public final String encoding;
  public final int statusCode;
  public final String reasonPhrase;
  public final Map<String, String> responseHeaders;
  public final InputStream data;

  public ResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
      Map<String, String> responseHeaders, InputStream data) {
    this.mimeType = mimeType;
    this.encoding = encoding;
    this.statusCode = statusCode;
    this.reasonPhrase = reasonPhrase;
    this.responseHeaders = responseHeaders;
    this.data = data;
  }
}
