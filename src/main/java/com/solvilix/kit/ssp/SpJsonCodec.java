/*
 * Converts a preference map to a JSON object and back again. encodeAll tags each value with a type
 * name, and jsonToMap uses that tag to restore the Java type, so ints, longs, floats, booleans,
 * strings and string sets stay distinct even though plain JSON numbers would not. The set helpers
 * carry null members as JSON null in both directions.
 */
package com.solvilix.kit.ssp;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON form of preference values as they pass between processes. A whole map is written as one
 * object whose members are {"type": ..., "value": ...}, so that ints, longs, floats, booleans,
 * strings and string sets come back as the same Java types that getAll gives locally.
 */
class SpJsonCodec {

    private static final String TYPE = "type";
    private static final String VALUE = "value";

    static JSONObject encodeAll(Map<String, ?> values) throws JSONException {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            JSONObject item = new JSONObject();
            if (value instanceof String) {
                item.put(TYPE, "string");
                item.put(VALUE, value);
            } else if (value instanceof Integer) {
                item.put(TYPE, "int");
                item.put(VALUE, value);
            } else if (value instanceof Long) {
                item.put(TYPE, "long");
                item.put(VALUE, value);
            } else if (value instanceof Float) {
                item.put(TYPE, "float");
                // A float is stored as a double, so 0.1f is written as 0.10000000149011612, and
                // the (float) cast in jsonToMap turns it back into 0.1f.
                item.put(VALUE, ((Float) value).doubleValue());
            } else if (value instanceof Boolean) {
                item.put(TYPE, "boolean");
                item.put(VALUE, value);
            } else if (value instanceof Set) {
                item.put(TYPE, "string_set");
                item.put(VALUE, setToJsonArray((Set<String>) value));
            } else {
                // Values of any other type, null included, are skipped, so their keys are absent
                // after decoding.
                continue;
            }
            result.put(entry.getKey(), item);
        }
        return result;
    }

    static Map<String, ?> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject item = jsonObject.getJSONObject(key);
            // A missing type throws from getString, and an unknown type throws from the default
            // branch, so one bad entry fails the whole map instead of being dropped.
            String type = item.getString(TYPE);
            switch (type) {
                case "string":
                    map.put(key, item.getString(VALUE));
                    break;
                case "int":
                    map.put(key, item.getInt(VALUE));
                    break;
                case "long":
                    map.put(key, item.getLong(VALUE));
                    break;
                case "float":
                    map.put(key, (float) item.getDouble(VALUE));
                    break;
                case "boolean":
                    map.put(key, item.getBoolean(VALUE));
                    break;
                case "string_set":
                    map.put(key, jsonArrayToSet(item.getJSONArray(VALUE)));
                    break;
                default:
                    throw new JSONException("unknown value type: " + type);
            }
        }
        return map;
    }

    static JSONArray setToJsonArray(Collection<String> values) {
        JSONArray array = new JSONArray();
        for (String value : values) {
            // A null member is written as JSON null, and jsonArrayToSet maps it back to null.
            array.put(value == null ? JSONObject.NULL : value);
        }
        return array;
    }

    static Set<String> jsonArrayToSet(JSONArray array) throws JSONException {
        // A HashSet keeps no order, and duplicate array members collapse into one.
        Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.isNull(i) ? null : array.getString(i));
        }
        return set;
    }
}
