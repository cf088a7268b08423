/*
 * Finishes a WebSocket upgrade once OkHttp returns the handshake response, passing each outcome to
 * the WsHandshake it was built with. A failed call, or a response rejected by checkResponse, ends
 * in failWebSocket. Otherwise it takes the raw streams of the response's exchange. It then
 * notifies the listener, sets up the reader and writer, and starts the read loop.
 */
package wschannel.net;

import wschannel.client.ListenerNotifier;
import wschannel.client.WsConnection;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ws.RealWebSocket;

public class HandshakeCallback implements Callback {
   public final WsHandshake handshake;
   public final Request request;

   public HandshakeCallback(WsHandshake handshake, Request request) {
      this.handshake = handshake;
      this.request = request;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      // No response exists when the call itself failed, so null is passed.
      this.handshake.failWebSocket(e, null);
   }

   @Override
   public void onResponse(Call call, Response response) {
      try {
         this.handshake.checkResponse(response);
      } catch (ProtocolException e) {
         // The response is closed after the failure is reported, because no streams will be taken
         // from it.
         this.handshake.failWebSocket(e, response);
         this.handshake.closeResponse(response);
         return;
      }

      RealWebSocket.Streams streams;
      try {
         // The exchange's streams stop the connection from serving other calls and clear its
         // read timeout, so the reader waits for frames indefinitely.
         streams = response.exchange().newWebSocketStreams();
      } catch (Exception e) {
         this.handshake.failWebSocket(e, null);
         return;
      }

      try {
         WsListener listener = this.handshake.listener;
         if (listener != null) {
            // Hand the response to the listener on its handler
            WsConnection.ConnectionListener connectionListener = (WsConnection.ConnectionListener)listener;
            ListenerNotifier notifier = new ListenerNotifier(connectionListener, this.handshake, response);
            connectionListener.this$0.handler.post(notifier);
         }
         this.handshake.initReaderAndWriter("OkHttp WebSocket " + this.request.url().redact(), streams);
         // Runs only after initReaderAndWriter, which sets up the reader that this loop uses.
         this.handshake.loopReader();
      } catch (Exception e) {
         this.handshake.failWebSocket(e, null);
      }

   }
}
