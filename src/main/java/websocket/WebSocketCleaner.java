package websocket;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

/**
 * Closes the web sockets this process opened, e.g. before the user's cookies are cleared.
 */
public class WebSocketCleaner {

    private static final List<WebSocket> sockets = new ArrayList<>();

    public static synchronized void register(WebSocket socket) {
        sockets.add(socket);
    }

    public static synchronized void clean(Context context, String proc) {
        for (WebSocket socket : sockets) {
            socket.close(1000, "clean from " + proc);
        }
        sockets.clear();
    }
}
