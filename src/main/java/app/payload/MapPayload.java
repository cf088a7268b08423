/*
 * Free-form payload backed by a HashMap and serialized to JSON through JsonUtils. hash() is
 * computed from that JSON string, so it follows every change to the map, including changes made
 * through the live map that getData returns.
 */
package app.payload;

import org.json.JSONObject;

import app.device.JsonUtils;
import logging.FileLogger;

import java.util.HashMap;
import java.util.Map;

public class MapPayload implements Payload{

  private final String tag = MapPayload.class.getSimpleName();
  private final HashMap<String, Object> data = new HashMap<>();

  @Override public long hash() {
    return JsonUtils.hash(toString());
  }

  /**
   * Null values are logged and dropped, so no key maps to null here; an existing key keeps its old
   * value.
   */
  public void put(String key, Object value) {
    if (value == null) {
      FileLogger.log(tag, "The keys value is empty, returning without adding key: " + key);
      return;
    }
    data.put(key, value);
  }

  public void putAll(Map<String, Object> map) {
    if (map == null) {
      FileLogger.log(tag, "Map passed in is null, returning without adding map.");
      return;
    }
    data.putAll(map);
  }

  @Override public String toString() {
    final JSONObject json = JsonUtils.toJsonObject(data);
    return json.toString();
  }

  /**
   * Unlike put, this also rejects an empty string: putString("k", "") leaves "k" absent.
   */
  @Override public void putString(String key, String value) {
    if (value == null || value.isEmpty()) {
      FileLogger.log(tag, "The keys value is empty, returning without adding key: " + key);
      return;
    }
    data.put(key, value);
  }

  @Override public Map getData() {
    return data;
  }
}
