/*
 * Turns JSON text into model objects through Model, returning null or an empty list instead of
 * throwing. It deletes the named cache file when a cached list is empty or fails to parse. It also
 * supplies random ids, map-to-JSONObject wrapping and a string hash.
 */
package app.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.base.http.Model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JsonUtils {

    private static void deleteCacheQuietly(@NonNull String cacheFilePath) {
        try {
            FileUtils.deleteFile(cacheFilePath);
        } catch (Exception e) {
            // pass
        }
    }

    @Nullable
    public static <T> T fromJson(@Nullable String data, Class<T> clazz) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return Model.fromJson(data, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(@Nullable String data,
                                           @NonNull String cacheFilePath,
                                           Class<T> clazz, String simpleName) {
        // The list starts empty, so an empty input or a parse failure both return an empty list
        // rather than null.
        List<T> bookList = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            deleteCacheQuietly(cacheFilePath);
            return bookList;
        }

        try {
            bookList = Model.fromJsonToList(data, clazz);
        } catch (Exception e) {
            deleteCacheQuietly(cacheFilePath);
        }
        return bookList;
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static JSONObject toJsonObject(Map<String, Object> map) {
        return new JSONObject(map);
    }

    /**
     * 64-bit FNV-1a hash of the string's characters.
     */
    public static long hash(String text) {
        // The multiplication overflows and wraps modulo 2^64, as FNV expects. Each UTF-16 char is
        // mixed in whole, and an empty string returns this starting constant.
        long h = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            h = (h ^ text.charAt(i)) * 0x100000001b3L;
        }
        return h;
    }
}
