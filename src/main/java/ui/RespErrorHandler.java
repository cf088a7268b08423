/*
 * Turns failed network responses into short toasts on the app context. A 404 HTTP error shows the
 * server-failure text, a network error shows the connection text, and anything else shows the
 * exception's own message.
 */
package ui;

import android.widget.Toast;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;

import app.res3.StringIds;

/**
 * 网络请求的统一错误处理
 */
@Deprecated
public class RespErrorHandler {

    /**
     * 处理已知的错误.
     *
     * @param e {@link RespException}
     * @return true: 已知异常, 并做了相应的处理
     */
    public static boolean handleKnownError(RespException e) {
        // Only 404 counts as known; any other HTTP code returns false, so showError falls through
        // to the message toast.
        if (e instanceof HttpRespException && ((HttpRespException) e).getHttpCode() == 404) {
            showServerError();
            return true;
        }

        if (e instanceof NetworkRespException) {
            showNetworkError();
            return true;
        }

        return false;
    }

    public static void showError(RespException e) {
        if (!handleKnownError(e)) {
            // A known error has already shown its own toast, so only unknown ones reach this line,
            // and a known error never gets a second toast.
            showToast(e.getMessage());
        }
    }

    /**
     * 显示网络连接错误
     */
    private static void showNetworkError() {
        showToast(AppContextHolder.getAppContext().getString(StringIds.common_text_msg_connect_exception));
    }

    /**
     * 显示服务器出错
     */
    private static void showServerError() {
        showToast(AppContextHolder.getAppContext().getString(StringIds.common_text_msg_server_failure));
    }

    public static void showToast(String message) {
        // Uses the application context, so it needs no activity, but it must be called on a thread
        // with a Looper, usually the main thread.
        Toast.makeText(AppContextHolder.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
