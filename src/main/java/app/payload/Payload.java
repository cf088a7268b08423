/*
 * Common contract for payloads: a content hash, string insertion and raw map access.
 */
package app.payload;

import java.util.Map;

public interface Payload {
  long hash();
  void putString(String s, String s1);
  Map getData();
}
