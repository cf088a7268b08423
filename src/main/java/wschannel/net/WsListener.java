/*
 * Callbacks a WebSocket client receives when the peer starts closing or the connection fails.
 */
package wschannel.net;

import androidx.annotation.Nullable;

import okhttp3.Response;

public abstract class WsListener {
   public abstract void onClosing(WsClient client, int code, String reason);

   public abstract void onFailure(WsClient client, Throwable t, @Nullable Response response);
}
