package com.solvilix.biz.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Builds per-app storage paths under "SolvilixV2". init(Context) must run first, because every path
 * depends on appContext and appName.
 */
public class StorageUtils {

    private static Context appContext;
    /**
     * 例如 news
     */
    private static String appName;
    /** 共用v2目录. 例如  /sdcard/SolvilixV2/{app} */
    private static File publicV2Dir;
    /** 应用私有v2目录, 由 getExternalFilesDir("SolvilixV2") 提供 */
    private static File v2Dir;
    /** 旧版存储目录. 例如 /sdcard/Solvilix/{app} */
    private static File legacyDir;


    /**
     * 存储目录类型
     *
     * 具体关于子目录名字可参照 {@link #getTypeName(int)}.
     */
    public @interface Type {
    }

    /**
     * 递归删除目录
     */
    private static void deleteRecursive(File root) {
        // Anything that is neither a file nor a directory, including a path that no longer exists,
        // is skipped.
        if (root.isFile()) {
            root.delete();
            return;
        } else if (!root.isDirectory())  {
            return;
        }

        // listFiles may return null on an I/O error; the loop then deletes nothing and the final
        // delete fails on the non-empty directory.
        File[] children = root.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteRecursive(children[i]);
        }

        root.delete();
    }

    /**
     * Deletes the old "Solvilix" tree on a background thread. It returns early when the directory
     * is missing or not writable.
     */
    private static void deleteLegacyDirAsync(final File dir) {
        boolean exists = dir.exists();
        log("v1 exists: " + exists);
        if (!exists) {
            return;
        }

        boolean canWrite = dir.canWrite();
        log("v1 can write: " + canWrite);
        if (!canWrite) {
            return;
        }

        new Thread(new Runnable() {
            @Override public void run() {
                deleteRecursive(dir);
            }
        }).start();
    }

    /**
     * 在类型子目录下创建一个以 app 名字命名的目录并返回绝对路径。
     * <p>
     * 例如，下面的例子将创建 "{v2}/audio/{app}" 目录。
     * <code>
     * <pre>
     *     String path = StorageUtils.getPublicDir(1); // audio
     * </pre>
     * </code>
     * 其中 {app} 为 app 的统一名字（如:news）。
     *
     * @param type 子目录的类型标签
     */
    public static String getPublicDir(@Type int type) {
        return getPublicDirOf(type, null);
    }

    /**
     * 在类型子目录下创建一个子目录并返回绝对路径。
     * <p>
     * 例如，下面的例子将创建 "{v2}/audio/word/id" 目录。
     * <code>
     * <pre>
     *     String path = StorageUtils.getPublicDirOf(1, "word/id"); // audio
     * </pre>
     * </code>
     * path 为空时使用 app 的统一名字（如:news）。
     *
     * @param type 子目录的类型标签
     * @param path 子目录名称，可以是一级目录或多级目录名称，分隔符为 '/'。
     */
    public static String getPublicDirOf(@Type int type, String path) {
        // An empty or null path falls back to the app name, so getPublicDirOf(1, null) gives
        // "{v2}/audio/news" for the news app.
        if (TextUtils.isEmpty(path)) {
            path = appName;
        }
        File publicDir = new File(getV2Path(type), path);
        // mkdirs failure is only logged; the path is returned anyway, so callers must handle a
        // directory that may not exist.
        if (!publicDir.exists() && !publicDir.mkdirs()) {
            log("make public directories failed: " + publicDir.getAbsolutePath());
        }
        return publicDir.getAbsolutePath();
    }

    /**
     * A user's own cache directory of a type: "{type dir}/{userId}/{path}", made when missing. The
     * book reader keeps a chapter's interpretation audio there.
     */
    public static File getUserCacheDir(String userId, @Type int type, String path) {
        File dir = new File(getPublicDirOf(type, userId), path);
        if (!dir.exists() && !dir.mkdirs()) {
            log("make user cache directories failed: " + dir.getAbsolutePath());
        }
        return dir;
    }

    @Deprecated
    public static String getPublicV2Path(int type) {
        // Uses the shared /sdcard/SolvilixV2/{app} root rather than the app-private directory used
        // by getV2Path.
        return new File(publicV2Dir, getTypeName(type)).getAbsolutePath();
    }

    /**
     * Checks and creates public "audio/image/video/cache" folders.
     *
     * @return Actual file path.
     */
    @Deprecated
    public static String getPublicPathByContext(@NonNull Context c, @Type int type) {
        return getPublicPathByName(c.getPackageName(), type);
    }

    /**
     * @param p1 第一级名称
     */
    @Deprecated
    public static String getPublicPathByContextSub(@NonNull Context c, @Type int type, @Nullable String p1) {
        return getPublicPathByNameSub(c.getPackageName(), type, p1);
    }

    @Deprecated
    public static String getPublicPathByName(@NonNull String name, @Type int type) {
        return getPublicPathByNameSub(name, type, null);
    }

    @Deprecated
    public static String getPublicPathByNameSub(@NonNull String name, @Type int type, @Nullable String p1) {
        // The name argument is ignored; the path comes only from type and p1 under the private v2
        // root.
        return getPublicDirOf(type, p1);
    }

    @NonNull
    private static File getV2Dir() {
        // The cached directory is returned once set. If external storage is unavailable, the
        // legacy directory is used instead and nothing is cached, so the lookup is retried on the
        // next call.
        if (v2Dir != null) {
            return v2Dir;
        }
        File dir = appContext.getExternalFilesDir("SolvilixV2");
        if (dir != null) {
            v2Dir = dir;
            return v2Dir;
        }
        return legacyDir;
    }

    public static String getV2Path(int type) {
        return new File(getV2Dir(), getTypeName(type)).getAbsolutePath();
    }

    /**
     * Gets and creates a user's private "audio/image/video/cache" folders.
     */
    public static String getUserPath(long id, @Type int type, String name) {
        // For example, id 42 with type 1 and an empty name gives "{v2}/u_42/audio/{app}".
        return getUserPathOf(userFolderName(id), type, name);
    }

    /** The app's shared folder of the type (not a user's). */
    public static String getStorageDir(@Type int type) {
        return getV2Path(type);
    }

    /** Same as getStorageDir(type). */
    public static String getStoragePath(@Type int type) {
        return getStorageDir(type);
    }

    /** Same as getStorageDir(type). */
    public static String getDirPath(@Type int type) {
        return getStorageDir(type);
    }

    /** A user's private folder of the type (the app's own sub-folder). */
    public static String getStorageDir(long id, @Type int type) {
        return getUserPath(id, type, null);
    }

    private static String getUserPathOf(String id, @Type int type, String p1) {
        if (TextUtils.isEmpty(p1)) {
            p1 = appName;
        }
        File publicDir = new File(getUserTypeDir(id, type), p1);
        if (!publicDir.exists() && !publicDir.mkdirs()) {
            log("make private directories failed: " + publicDir.getAbsolutePath());
        }
        return publicDir.getAbsolutePath();
    }

    private static String getUserTypeDir(String userId, int type) {
        return new File(getV2Dir(), userId + "/" + getTypeName(type)).getAbsolutePath();
    }

    private static void log(String s) {
        Log.i("StorageUtils", s);
    }

    /**
     * 初始化目录.
     *
     * @param context 应用的可用上下文，此方法使用 getApplicationContext() 进行后续操作
     */
    public static void init(Context context) {

        String pkgName = context.getPackageName();

        // The application context is kept so the static field does not hold on to an activity.
        appContext = context.getApplicationContext();
        appName = getAppName(pkgName);

        //noinspection deprecation
        String string1 = String.format("%s/%s/%s", Environment.getExternalStorageDirectory(), "Solvilix", getLegacyAppName(context.getPackageName()));
        legacyDir = new File(string1);

        String string2 = String.format("%s/%s/%s", Environment.getExternalStorageDirectory(), "SolvilixV2", getV2AppName(context.getPackageName()));
        publicV2Dir = new File(string2);

        v2Dir = appContext.getExternalFilesDir("SolvilixV2");
        // When external storage is unavailable, init stops here and the legacy directory is not
        // deleted.
        if (v2Dir == null) {
            log("get v2 failed");
            return;
        }

        deleteLegacyDirAsync(legacyDir);

    }

    /**
     * Unknown packages map to "solvilix"; com.solvilix.sentence maps to "words2".
     */
    private static String getAppName(String pkgName) {
        if (TextUtils.equals(pkgName, "com.solvilix.words")) {
            return "words";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.news")) {
            return "news";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.listen")) {
            return "listen";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.speak")) {
            return "speak";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.sentence")) {
            return "words2";
        }
        if (TextUtils.equals(pkgName, "com.codetime")) {
            return "codetime";
        }
        return "solvilix";
    }

    private static String getV2AppName(String pkgName) {
        if (TextUtils.equals(pkgName, "com.solvilix.words")) {
            return "words";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.news")) {
            return "news";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.listen")) {
            return "listen";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.speak")) {
            return "speak";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.sentence")) {
            return "words2";
        }
        if (TextUtils.equals(pkgName, "com.codetime")) {
            return "codetime";
        }
        return "solvilix";
    }

    /**
     * Unlike the v2 names, unknown packages here map to "sentence", which matches the old folder
     * name of com.solvilix.sentence.
     */
    private static String getLegacyAppName(String pkgName) {
        if (TextUtils.equals(pkgName, "com.solvilix.words")) {
            return "words";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.news")) {
            return "news";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.listen")) {
            return "listen";
        }
        if (TextUtils.equals(pkgName, "com.solvilix.speak")) {
            return "speak";
        }
        if (TextUtils.equals(pkgName, "com.codetime")) {
            return "codetime";
        }
        return "sentence";
    }

    /**
     * Type values are single bits; any value not listed, including combined bits, maps to "other".
     */
    private static String getTypeName(@Type int type) {
        if (type == 1) return "audio";
        if (type == 4) return "image";
        if (type == 8) return "cache";
        if (type == 16) return "log";
        if (type == 256) return "data";
        if (type == 2) return "video";
        return "other";
    }

    private static String userFolderName(long userId) {
        return "u_" + userId;
    }
}
