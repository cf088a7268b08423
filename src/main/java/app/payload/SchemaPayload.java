/*
 * Payload with at most two entries, the schema under "sa" and the data object under "dt". It is
 * serialized to JSON via JsonUtils and hashed from that string.
 */
package app.payload;

import org.json.JSONObject;

import app.device.JsonUtils;
import logging.FileLogger;
import androidx.core.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class SchemaPayload implements Payload {

  private final String tag = SchemaPayload.class.getSimpleName();
  private final HashMap<String, Object> data = new HashMap<>();

  /**
   * The schema is set first, so a null schema throws NullPointerException and an empty one throws
   * IllegalArgumentException before any data is stored.
   */
  public SchemaPayload(String schemaPath, Object object) {
    setSchema(schemaPath);
    setData(object);
  }

  @Override public long hash() {
    return JsonUtils.hash(toString());
  }

  public SchemaPayload setData(Object object) {
    // Null data keeps whatever is already under "dt"; in the constructor that means the key stays
    // absent.
    if (object == null) return this;
    data.put("dt", object);
    return this;
  }

  public SchemaPayload setSchema(String schema) {
    Preconditions.checkNotNull(schema, "schema cannot be null");
    Preconditions.checkArgument(!schema.isEmpty(), "schema cannot be empty.");

    data.put("sa", schema);
    return this;
  }

  @Override public String toString() {
    final JSONObject json = JsonUtils.toJsonObject(data);
    return json.toString();
  }

  /**
   * Present only to satisfy Payload; it logs and stores nothing.
   */
  @Deprecated
  @Override public void putString(String s, String s1) {
    FileLogger.log(tag, "Payload: add(String, String) method called - Doing nothing.");
  }

  @Override public Map<String, Object> getData() {
    return data;
  }
}
