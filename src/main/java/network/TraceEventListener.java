package network;

import androidx.annotation.NonNull;

import com.solvilix.base.http.log.RemoteLoggerManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * One per call: when the call ends or fails, writes its method, URL and duration to the remote
 * logger.
 */
public class TraceEventListener extends EventListener {

    private static final String TAG = "NetworkTrace";

    private long callStartMs;

    @Override
    public void callStart(@NonNull Call call) {
        callStartMs = System.currentTimeMillis();
    }

    @Override
    public void callEnd(@NonNull Call call) {
        trace(call, "end");
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        trace(call, "failed: " + ioe);
    }

    private void trace(Call call, String result) {
        RemoteLoggerManager.getRemoteLogger().log(TAG, call.request().method() + " " + call.request().url()
                + " " + (System.currentTimeMillis() - callStartMs) + "ms " + result);
    }
}
