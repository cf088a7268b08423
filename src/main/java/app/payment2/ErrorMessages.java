/*
 * Extracts a displayable message from a throwable. HTTP failures are first converted to
 * RespException, and for any RespException the parsed error body's message is preferred over the
 * exception's own message.
 */
package app.payment2;

import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.base.http.resp.v3.RespException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorMessages {
  public static String getErrorMessage(Throwable e) {
    String message = e.getMessage();
    if (e instanceof HttpException) {
      HttpException httpException = (HttpException) e;
      RespException respException = ExceptionUtils.createRespException(httpException);
      message = getRespErrorMessage(respException);
    } else if (e instanceof RespException) {
      RespException respException = (RespException) e;
      message = getRespErrorMessage(respException);
    }
    return message;
  }

  private static String getRespErrorMessage(RespException respException) {
    String message;
    // Falls back to the exception message only when no error body exists; a body whose message is
    // null still yields null.
    if (respException.getErrorBody() != null) {
      message = respException.getErrorBody().getMessage();
    } else {
      message = respException.getMessage();
    }
    return message;
  }
}
