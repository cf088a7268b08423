/*
 * Runs a request described by a plain map, such as one entry of a batch, and keeps its outcome in
 * memory instead of answering a channel. Arguments are read from the map, and error and success
 * calls land in the shared ResultCollector. The caller then turns the stored outcome into a result
 * map, appends it to a list or forwards the error to a real channel result.
 */
package app.flutter.channel;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapMethodCall extends MethodResultDelegate {
  final Map<String, Object> arguments;
  final boolean noResultFlag;
  final ResultCollector results = new ResultCollector();

  public MapMethodCall(Map<String, Object> arguments, boolean noResultFlag) {
    this.arguments = arguments;
    this.noResultFlag = noResultFlag;
  }

  @Override
  public <T> T getArgument(String key) {
    // Unchecked cast: a value of another type only fails where the caller assigns it.
    return (T) arguments.get(key);
  }

  @Override
  public boolean hasArgument(String key) {
    return arguments.containsKey(key);
  }

  /**
   * Uses the flag given at construction rather than the noResult map key that the parent class
   * reads.
   */
  @Override
  public boolean isNoResult() {
    return noResultFlag;
  }

  @Override
  public String getMethod() {
    return (String) arguments.get("method");
  }

  @Override
  public MethodResult getResult() {
    return results;
  }

  /**
   * Nests code, message and data under an error key; fields never set stay null.
   */
  public Map<String, Object> toErrorMap() {
    Map<String, Object> error = new HashMap<>();
    Map<String, Object> errorDetail = new HashMap<>();
    errorDetail.put("code", results.errorCode);
    errorDetail.put("message", results.errorMessage);
    errorDetail.put("data", results.errorDetails);
    error.put("error", errorDetail);
    return error;
  }

  public Map<String, Object> toSuccessMap() {
    Map<String, Object> result = new HashMap<>();
    result.put("result", results.successValue);
    return result;
  }

  public void sendError(MethodChannel.Result channelResult) {
    channelResult.error(results.errorCode, results.errorMessage, results.errorDetails);
  }

  /**
   * Nothing is added when no result is wanted, so the list can hold fewer entries than there were
   * calls.
   */
  public void addErrorEntry(List<Map<String, Object>> into) {
    if (isNoResult()) {
      return;
    }
    into.add(toErrorMap());
  }

  public void addSuccessEntry(List<Map<String, Object>> into) {
    if (isNoResult()) {
      return;
    }
    into.add(toSuccessMap());
  }

  /**
   * Keeps only the latest values: a second error or success call overwrites the first, and an
   * error and a success value can both be set.
   */
  public class ResultCollector implements MethodResult {
    String errorCode;
    String errorMessage;
    Object errorDetails;
    Object successValue;

    @Override
    public void error(String code, String message, Object details) {
      errorCode = code;
      errorMessage = message;
      errorDetails = details;
    }

    @Override
    public void success(Object result) {
      successValue = result;
    }
  }
}
