/*
 * Turns a Throwable into a message for the user. It tries a RespException's error-body message,
 * then its HTTP code and message, and finally a fixed prompt about the network.
 */
package app.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.base.http.resp.v3.RespException;

/**
 * 从异常中取出错误信息，取不到时返回默认提示
 */
public class ErrorMessageHelper {
    @NonNull
    public static String getErrorMessage(Throwable throwable) {
        String errorMsg = null;
        RespException exception;
        if (throwable instanceof RespException) {
            exception = ((RespException) throwable);
            if (exception.getErrorBody() != null) {
                errorMsg = exception.getErrorBody().getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    // Joins the two parts with two spaces, e.g. code 500 and "Server Error" give
                    // "500  Server Error".
                    errorMsg = exception.getHttpCode() + "  " + exception.getHttpMessage();
                }
            }
        }
        // Also covers null, other exception types and a missing error body.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "连接出错，请检查网络或重试";
        }
        return errorMsg;
    }
}
