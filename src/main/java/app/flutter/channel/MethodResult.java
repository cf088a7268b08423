/*
 * Receives the outcome of a request, either an error with code, message and details or a success
 * value.
 */
package app.flutter.channel;

import androidx.annotation.Nullable;

public interface MethodResult {
  void error(String code, String message, Object details);

  void success(@Nullable Object result);
}
