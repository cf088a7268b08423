/*
 * Single-method callback that receives one value of type T.
 */
package webview;

public interface JsValueCallback<T> {
  void onReceiveValue(T t);
}
