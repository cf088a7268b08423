package com.solvilix.kit.ssp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * JSON form of preference values passed between processes: string sets are JSON arrays and a
 * null value is JSONObject.NULL, so its key is kept.
 */
class SpJsonCodec {

    static Set<String> jsonArrayToSet(JSONArray array) throws JSONException {
        Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.getString(i));
        }
        return set;
    }

    static JSONArray setToJsonArray(Collection<String> set) {
        JSONArray array = new JSONArray();
        for (String value : set) {
            array.put(value);
        }
        return array;
    }

    static JSONObject encodeAll(Map<String, ?> values) throws JSONException {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                result.put(entry.getKey(), JSONObject.NULL);
            } else if (value instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> set = (Set<String>) value;
                result.put(entry.getKey(), setToJsonArray(set));
            } else {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    static Map<String, ?> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                map.put(key, jsonArrayToSet((JSONArray) value));
            } else if (value == JSONObject.NULL) {
                map.put(key, null);
            } else {
                map.put(key, value);
            }
        }
        return map;
    }
}
