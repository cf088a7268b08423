/*
 * Finishes a WebSocket upgrade once OkHttp returns the handshake response, passing each outcome to
 * the WsHandshake it was built with. A failed call, or a response rejected by checkResponse, ends
 * in failWebSocket. Otherwise it takes the connection's raw streams, first through the
 * StreamAllocation API and, if that API is missing, by reflection on the response. It then
 * notifies the listener, sets up the reader and writer, and starts the read loop.
 */
package wschannel.net;

import wschannel.client.ListenerNotifier;
import wschannel.client.WsConnection;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Internal;
import okhttp3.internal.connection.StreamAllocation;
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

      RealWebSocket.Streams streams = null;
      // Set when the bundled OkHttp lacks the StreamAllocation API
      Throwable linkageError = null;

      try {
         StreamAllocation streamAllocation = null;
         try {
            streamAllocation = Internal.instance.streamAllocation(call);
            // Stops the pooled connection from serving other calls, because the connection now
            // belongs to this WebSocket.
            streamAllocation.noNewStreams();
            streams = streamAllocation.connection().newWebSocketStreams(streamAllocation);
         } catch (NoSuchFieldError | NoSuchMethodError e) {
            linkageError = e;
         }

         if (linkageError == null) {
            try {
               // A zero timeout lets the reader wait for frames indefinitely instead of timing out
               // between messages.
               streamAllocation.connection().socket().setSoTimeout(0);
            } catch (NoSuchFieldError | NoSuchMethodError e) {
               linkageError = e;
            }
         }
      } catch (Exception e) {
         this.handshake.failWebSocket(e, null);
         return;
      }

      if (linkageError != null) {
         // Fall back to the streams of the response's exchange via reflection
         try {
            Field declaredField = Response.class.getDeclaredField("exchange");
            declaredField.setAccessible(true);
            Object object = declaredField.get(response);
            Method declaredMethod = object.getClass().getDeclaredMethod("newWebSocketStreams");
            declaredMethod.setAccessible(true);
            Object newWebSocketStreams = declaredMethod.invoke(declaredField.get(response));
            if (newWebSocketStreams instanceof RealWebSocket.Streams) {
               streams = (RealWebSocket.Streams)newWebSocketStreams;
            }
         } catch (Exception e) {
            // Any reflection failure ends the handshake, and the message carries the original
            // linkage error's text.
            this.handshake.failWebSocket(new Exception("OkHttp version conflict, current version of okhttp is not supported. " + linkageError.getMessage()), null);
            return;
         }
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
