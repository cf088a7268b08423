/*
 * Forwards a share error to the given callback's onError with the share type, error code,
 * description and optional throwable.
 */
package app.share4;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xingin.xhssharesdk.callback.XhsShareCallback;

public final class ShareCallbackNotifier {
    @MainThread
    public static void notifyError(
            XhsShareCallback callback,
            @NonNull String shareType,
            int requestCode,
            @Deprecated int error,
            @NonNull String errorDesc,
            @Nullable Throwable throwable) {
        // The callback is dereferenced directly, so it must not be null.
        callback.onError(shareType, error, errorDesc, throwable);
    }
}
