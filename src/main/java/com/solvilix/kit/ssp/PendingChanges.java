/*
 * Collects a batch of typed preference edits, removals and a clear flag in memory, moves that
 * batch to and from a JSON object, and replays it onto a SharedPreferences editor. The put and
 * remove methods fill per-type maps, each created on first use, so a null map means that type was
 * never touched. toJson writes only the non-null maps plus the clear flag, and fromJson reads back
 * whichever sections are present. applyTo then hands every stored value, removed key and the clear
 * flag to the editor and returns the commit's result.
 */
package com.solvilix.kit.ssp;

import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PendingChanges {

    private Map<String, String> stringValues;

    /**
     * A key may map to a null set; it survives the JSON round trip as JSON null and comes back as
     * a null entry.
     */
    private Map<String, Set<String>> stringSetValues;

    private Map<String, Integer> intValues;

    private Map<String, Long> longValues;

    private Map<String, Float> floatValues;

    private Map<String, Boolean> booleanValues;

    /**
     * remove adds a key here and each put takes it out again through keepKey. Between a remove and
     * a put of the same key in one batch, the later call wins.
     */
    private Set<String> removedKeys;

    /**
     * toJson always writes this flag, even when false, while fromJson only overwrites it when the
     * "clear" key is present.
     */
    private boolean clearAll = false;

    /**
     * Each section is optional: an absent key leaves the matching field as it was, so on a fresh
     * instance untouched types stay null, as they would after no put calls.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("clear")) {
            clearAll = jsonObject.getBoolean("clear");
        }
        if (jsonObject.has("strings")) {
            stringValues = jsonToMap((JSONObject) jsonObject.get("strings"));
        }
        if (jsonObject.has("string_sets")) {
            stringSetValues = jsonToMap((JSONObject) jsonObject.get("string_sets"));
        }
        if (jsonObject.has("ints")) {
            intValues = jsonToMap((JSONObject) jsonObject.get("ints"));
        }
        if (jsonObject.has("longs")) {
            // Longs and floats get their own converters because the parser picks the numeric type.
            // For example, 5 may be read as an Integer, and getLong turns it into 5L so the map
            // really holds a Long.
            longValues = jsonToLongMap((JSONObject) jsonObject.get("longs"));
        }
        if (jsonObject.has("floats")) {
            floatValues = jsonToFloatMap((JSONObject) jsonObject.get("floats"));
        }
        if (jsonObject.has("booleans")) {
            booleanValues = jsonToMap((JSONObject) jsonObject.get("booleans"));
        }
        if (jsonObject.has("remove_keys")) {
            removedKeys = SpJsonCodec.jsonArrayToSet((JSONArray) jsonObject.get("remove_keys"));
        }
    }

    /**
     * Shared converter for strings, string sets, ints and booleans. Arrays become sets, JSON null
     * becomes a null entry, and anything else is stored as parsed; the cast to T is unchecked, so
     * the runtime type is whatever the parser produced.
     */
    private <T> Map<String, T> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, T> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                map.put(key, (T) SpJsonCodec.jsonArrayToSet((JSONArray) value));
            } else if (value == JSONObject.NULL) {
                map.put(key, null);
            } else {
                map.put(key, (T) jsonObject.get(key));
            }
        }
        return map;
    }

    private Map<String, Float> jsonToFloatMap(JSONObject jsonObject) throws JSONException {
        Map<String, Float> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getDouble accepts any numeric JSON value and the cast narrows it, so 1.5 is stored
            // as 1.5f.
            map.put(key, (float) jsonObject.getDouble(key));
        }
        return map;
    }

    private Map<String, Long> jsonToLongMap(JSONObject jsonObject) throws JSONException {
        Map<String, Long> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, jsonObject.getLong(key));
        }
        return map;
    }

    /**
     * A null set is written as JSONObject.NULL rather than plain null, which would drop the key
     * from the object and lose the fact that it was set to null.
     */
    private JSONObject stringSetsToJson(Map<String, Set<String>> values) throws JSONException {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, Set<String>> entry : values.entrySet()) {
            Collection<String> set = entry.getValue();
            Object array;
            if (set == null) {
                array = JSONObject.NULL;
            } else {
                array = SpJsonCodec.setToJsonArray(entry.getValue());
            }
            result.put(entry.getKey(), array);
        }
        return result;
    }

    private JSONObject stringsToJson(Map<String, String> values) throws JSONException {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String v = entry.getValue();
            result.put(entry.getKey(), v == null ? JSONObject.NULL : v);
        }
        return result;
    }

    /**
     * Writes the batch under the section keys fromJson reads. Types never touched are left out,
     * which fromJson treats as no change for that type.
     */
    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("clear", clearAll);
        if (stringValues != null) {
            jsonObject.putOpt("strings", stringsToJson(stringValues));
        }

        if (stringSetValues != null) {
            jsonObject.putOpt("string_sets", stringSetsToJson(stringSetValues));
        }
        if (intValues != null) {
            // The put methods only store boxed primitives in these maps, so they are copied with
            // the JSONObject map constructor without the null handling that strings and sets need.
            jsonObject.putOpt("ints", new JSONObject(intValues));
        }
        if (longValues != null) {
            jsonObject.putOpt("longs", new JSONObject(longValues));
        }
        if (floatValues != null) {
            jsonObject.putOpt("floats", new JSONObject(floatValues));
        }
        if (booleanValues != null) {
            jsonObject.putOpt("booleans", new JSONObject(booleanValues));
        }
        if (removedKeys != null) {
            jsonObject.putOpt("remove_keys", new JSONArray(removedKeys));
        }
    }

    /**
     * Each put creates its map on first use, then calls keepKey so that an earlier remove of this
     * key in the batch no longer applies.
     */
    public void putString(String key, String value) {
        if (stringValues == null) {
            stringValues = new HashMap<>();
        }
        stringValues.put(key, value);
        keepKey(key);
    }

    public void putStringSet(String key, Set<String> values) {
        if (stringSetValues == null) {
            stringSetValues = new HashMap<>();
        }
        stringSetValues.put(key, values);
        keepKey(key);
    }

    public void putInt(String key, int value) {
        if (intValues == null) {
            intValues = new HashMap<>();
        }
        intValues.put(key, value);
        keepKey(key);
    }

    public void putLong(String key, long value) {
        if (longValues == null) {
            longValues = new HashMap<>();
        }
        longValues.put(key, value);
        keepKey(key);
    }

    public void putFloat(String key, float value) {
        if (floatValues == null) {
            floatValues = new HashMap<>();
        }
        floatValues.put(key, value);
        keepKey(key);
    }

    public void putBoolean(String key, boolean value) {
        if (booleanValues == null) {
            booleanValues = new HashMap<>();
        }
        booleanValues.put(key, value);
        keepKey(key);
    }

    /** A key put after its remove in this batch is kept: it leaves the removed set. */
    private void keepKey(String key) {
        if (removedKeys != null) {
            removedKeys.remove(key);
        }
    }

    /**
     * Drops the key from every typed map, cancelling earlier puts in this batch, and records it so
     * that applyTo also removes it from the stored preferences.
     */
    public void remove(String key) {
        if (stringValues != null) {
            stringValues.remove(key);
        }
        if (stringSetValues != null) {
            stringSetValues.remove(key);
        }

        if (intValues != null) {
            intValues.remove(key);
        }

        if (longValues != null) {
            longValues.remove(key);
        }

        if (floatValues != null) {
            floatValues.remove(key);
        }

        if (booleanValues != null) {
            booleanValues.remove(key);
        }

        if (removedKeys == null) {
            removedKeys = new HashSet<>();
        }
        removedKeys.add(key);
    }

    public void setClearAll(boolean clear) {
        this.clearAll = clear;
    }

    /**
     * Puts come first, then removals, then clear. On an Android editor, a clear is carried out
     * before the other edits regardless of call order, so values put in this batch survive it.
     */
    public boolean applyTo(SharedPreferences.Editor editor) {
        if (stringValues != null) {
            for (Map.Entry<String, String> entry : stringValues.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }

        if (stringSetValues != null) {
            for (Map.Entry<String, Set<String>> entry : stringSetValues.entrySet()) {
                editor.putStringSet(entry.getKey(), entry.getValue());
            }
        }

        if (intValues != null) {
            for (Map.Entry<String, Integer> entry : intValues.entrySet()) {
                editor.putInt(entry.getKey(), entry.getValue());
            }
        }

        if (longValues != null) {
            for (Map.Entry<String, Long> entry : longValues.entrySet()) {
                editor.putLong(entry.getKey(), entry.getValue());
            }
        }

        if (floatValues != null) {
            for (Map.Entry<String, Float> entry : floatValues.entrySet()) {
                editor.putFloat(entry.getKey(), entry.getValue());
            }
        }

        if (booleanValues != null) {
            for (Map.Entry<String, Boolean> entry : booleanValues.entrySet()) {
                editor.putBoolean(entry.getKey(), entry.getValue());
            }
        }

        if (removedKeys != null) {
            for (String key : removedKeys) {
                editor.remove(key);
            }
        }

        if (clearAll) {
            editor.clear();
        }

        return editor.commit();
    }
}
