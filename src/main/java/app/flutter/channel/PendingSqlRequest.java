/*
 * Pairs a request with the work that will handle it, so both can be held and run later; execute
 * runs that work on the calling thread.
 */
package app.flutter.channel;

public class PendingSqlRequest {
  final Runnable callback;
  final SqlRequest request;

  public PendingSqlRequest(SqlRequest request, Runnable callback) {
    this.request = request;
    this.callback = callback;
  }

  public void execute() {
    callback.run();
  }
}
