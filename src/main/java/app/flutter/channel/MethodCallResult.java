/*
 * Adapts a Flutter MethodCall and its channel result to the request interface. Arguments and the
 * method name come straight from the call, and every error or success goes through the wrapper to
 * the channel result, with nothing stored.
 */
package app.flutter.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MethodCallResult extends MethodResultDelegate {
  public final ChannelResultWrapper result;
  final MethodCall call;

  public MethodCallResult(MethodCall call, MethodChannel.Result result) {
    this.call = call;
    this.result = new ChannelResultWrapper(result);
  }

  @Override
  public <T> T getArgument(String key) {
    return call.argument(key);
  }

  @Override
  public boolean hasArgument(String key) {
    return call.hasArgument(key);
  }

  @Override
  public String getMethod() {
    return call.method;
  }

  @Override
  public MethodResult getResult() {
    return result;
  }

  /**
   * Passes each call through unchanged, so the channel is answered at once.
   */
  class ChannelResultWrapper implements MethodResult {
    final MethodChannel.Result channelResult;

    ChannelResultWrapper(MethodChannel.Result result) {
      this.channelResult = result;
    }

    @Override
    public void error(String code, String message, Object details) {
      channelResult.error(code, message, details);
    }

    @Override
    public void success(Object result) {
      channelResult.success(result);
    }
  }
}
