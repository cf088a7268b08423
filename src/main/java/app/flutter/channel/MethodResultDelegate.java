/*
 * Routes error and success to whatever getResult returns, so each subclass chooses whether
 * outcomes are stored or sent to a channel.
 */
package app.flutter.channel;

public abstract class MethodResultDelegate extends AbstractSqlRequest {
  @Override
  public void error(String code, String message, Object details) {
    getResult().error(code, message, details);
  }

  @Override
  public void success(Object result) {
    getResult().success(result);
  }

  protected abstract MethodResult getResult();
}
