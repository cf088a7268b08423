/*
 * Keeps unsent review drafts in a private SharedPreferences file, one string per user and article
 * pair. get returns the saved text or null, save overwrites it and remove deletes it. The
 * preferences are looked up through the app context on every call.
 */
package reviewcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.android.AppContextHolder;

/**
 * Drafts of reader reviews not yet sent, one per user and article, kept in the app's preferences.
 */
public final class ReviewCache {
    private static final ReviewCache INSTANCE = new ReviewCache();

    public static ReviewCache getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("reader_review_drafts", Context.MODE_PRIVATE);
    }

    /**
     * User 42 and article "a1" give the key "42:a1".
     */
    private static String key(long userId, String articleId) {
        return userId + ":" + articleId;
    }

    public String get(long userId, String articleId) {
        return prefs().getString(key(userId, articleId), null);
    }

    /**
     * apply writes to disk in the background. A get right after save still sees the new text,
     * because SharedPreferences updates its in-memory copy at once.
     */
    public void save(long userId, String articleId, String content) {
        prefs().edit().putString(key(userId, articleId), content).apply();
    }

    public void remove(long userId, String articleId) {
        prefs().edit().remove(key(userId, articleId)).apply();
    }
}
