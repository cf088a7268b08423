/*
 * Turns any error into a display message. HTTP errors are first converted into a RespException. A
 * RespException gives its error body's message when a body exists, and its own message otherwise.
 * Any other throwable gives getMessage(), which may be null.
 */
package util.error;

import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.base.http.resp.v3.RespException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorMessageUtils {
    public static String getErrorMessage(Throwable error) {
        String errorMessage;
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            errorMessage = extractRespMessage(ExceptionUtils.createRespException(httpException));
        } else if (error instanceof RespException) {
            RespException respException = (RespException) error;
            errorMessage = extractRespMessage(respException);
        } else {
            errorMessage = error.getMessage();
        }
        return errorMessage;
    }

    private static String extractRespMessage(RespException e) {
        return e.getErrorBody() != null ? e.getErrorBody().getMessage() : e.getMessage();
    }
}
