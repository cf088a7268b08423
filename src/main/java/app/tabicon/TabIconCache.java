/*
 * Keeps tab icon data on disk in one public storage folder: a JSON map of TabIcon entries keyed by
 * icon name, and one image file per icon, whose name is cut down to letters and digits. Callers
 * fetch a map, compare it with the cached one through isSameModel, and store it with
 * saveModelToCache when it differs. They then check needsDownload for each icon name and URL and
 * write downloaded bytes with saveIconFile. Later, loadModelFromCache and getIconFile feed the
 * stored model and files to the display code.
 */
package app.tabicon;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvilix.base.http.FileLock;
import com.solvilix.base.http.Model;
import com.solvilix.biz.app.sdk.home.user.entity.TabIcon;
import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Map;

import logging.FileLogger;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import util.IoUtils;

public class TabIconCache {
  private static final String TAG = "TabIconHelper";
  private static final String MODEL_FILE = "tab_icons_model";

  //获取图标对应的文件
  static File getIconFile(String iconName) {
    // Uses the same folder and name cleaning as saveIconFile and needsDownload, so a given icon
    // name maps to the same file in all three.
    return new File(StorageUtils.getPublicDirOf(4, "tabicons"),
        sanitizeFileName(iconName));
  }

  static File getModelFile() {
    // The model JSON shares the icon folder; its name contains underscores, which sanitizeFileName
    // strips, so no cleaned icon name can equal it.
    return new File(StorageUtils.getPublicDirOf(4, "tabicons"),
        MODEL_FILE);
  }

  //清洗文件名：删除非字母 非数字
  private static String sanitizeFileName(String name) {
    if (TextUtils.isEmpty(name)) {
      return name;
    }

    // For example "tab-home.png" becomes "tabhomepng"; null or empty input is returned unchanged,
    // and two names that differ only in other characters share one file.
    String regExp = "[^A-Za-z0-9]+";
    return name.replaceAll(regExp, "");
  }

  static boolean needsDownload(String iconName, String iconUrl) {
    // Returns true only when both name and URL are present and no file for the cleaned name exists
    // yet; an existing file is not checked for content, so a new URL under the same name is not
    // fetched again.
    if (TextUtils.isEmpty(iconName) || TextUtils.isEmpty(iconUrl)) {
      return false;
    }

    File tmpFile = new File(StorageUtils.getPublicDirOf(4, "tabicons"), sanitizeFileName(iconName));
    return !tmpFile.exists();
  }

  static boolean isSameModel(Map<String, TabIcon> m1, Map<String, TabIcon> m2) {
    // Two nulls count as equal and a null against a map as different. Equal sizes plus every m1
    // key found in m2 mean the key sets match; each pair of entries must then agree on all nine
    // string fields, compared null-safely by TextUtils.equals.
    if (m1 == null && m2 == null) {
      return true;
    }
    if (m1 != null && m2 == null) {
      return false;
    }
    if (m1 == null && m2 != null) {
      return false;
    }

    if (m1.size() != m2.size()) {
      return false;
    }

    for (Map.Entry<String, TabIcon> entry : m1.entrySet()) {
      String iconName = entry.getKey();
      TabIcon icon1 = entry.getValue();
      if (!m2.containsKey(iconName)) {
        return false;
      }
      TabIcon icon2 = m2.get(iconName);
      if (icon1 == null && icon2 == null) {
        continue;
      }
      if (icon1 == null && icon2 != null) {
        return false;
      }
      if (icon1 != null && icon2 == null) {
        return false;
      }
      if (!TextUtils.equals(icon1.displayName, icon2.displayName)) {
        return false;
      }
      if (!TextUtils.equals(icon1.activeIconName, icon2.activeIconName)) {
        return false;
      }
      if (!TextUtils.equals(icon1.inactiveIconName, icon2.inactiveIconName)) {
        return false;
      }
      if (!TextUtils.equals(icon1.activeIconUrl, icon2.activeIconUrl)) {
        return false;
      }
      if (!TextUtils.equals(icon1.inactiveIconUrl, icon2.inactiveIconUrl)) {
        return false;
      }
      if (!TextUtils.equals(icon1.activeNightIconName, icon2.activeNightIconName)) {
        return false;
      }
      if (!TextUtils.equals(icon1.inactiveNightIconName, icon2.inactiveNightIconName)) {
        return false;
      }
      if (!TextUtils.equals(icon1.activeNightIconUrl, icon2.activeNightIconUrl)) {
        return false;
      }
      if (!TextUtils.equals(icon1.inactiveNightIconUrl, icon2.inactiveNightIconUrl)) {
        return false;
      }
    }
    return true;
  }

  @Nullable
  static Map<String, TabIcon> loadModelFromCache() {
    File file = getModelFile();
    // Returns null both when the file is missing and when reading or parsing throws, so callers
    // cannot tell the two cases apart.
    if (!file.exists()) {
      FileLogger.warn(TAG, "load tab icon json from cache failed. file not exist.");
      return null;
    }
    FileReader reader = null;
    try {
      Gson gson = Model.gson();
      reader = new FileReader(file);
      // The anonymous TypeToken subclass keeps the generic map type, so Gson builds TabIcon values
      // instead of plain maps.
      Map<String, TabIcon> iconMap =gson.fromJson(reader, new TypeToken<Map<String, TabIcon>>(){}.getType());
      return iconMap;
    } catch (Throwable e) {
      e.printStackTrace();
      FileLogger.error(TAG, "load tab icon model from cache failed. msg: " + e.getMessage());
    } finally {
      IoUtils.closeQuietly(reader);
    }
    return null;
  }

  @Nullable
  static File saveIconFile(String iconName, InputStream inputStream) {
    String fileName = sanitizeFileName(iconName);
    String iconFolder = StorageUtils.getPublicDirOf(4, "tabicons");
    File file = new File(iconFolder, fileName);
    // Bytes go to a temporary file in the same folder first and are renamed to the final name only
    // after the whole stream has been written.
    File tmpFile = new File(iconFolder, FileLock.getTmpFileName());
    BufferedSink sink = null;
    BufferedSource source = null;
    try {
      source = Okio.buffer(Okio.source(inputStream));
      sink = Okio.buffer(Okio.sink(tmpFile));
      sink.writeAll(source);
      FileLock.rename(tmpFile, file);
      return file;
    } catch (IOException e) {
      FileLogger.error(TAG, "save file failed. fileName: " + fileName + ", msg: " + e.getMessage());
      e.printStackTrace();
      return null;
    } finally {
      // The temporary file is deleted on every path, and closing source also closes the caller's
      // input stream.
      tmpFile.delete();
      IoUtils.closeQuietly(sink);
      IoUtils.closeQuietly(source);
    }
  }

  //模型写入缓存
  static boolean saveModelToCache(Map<String, TabIcon> model) {
    Writer writer = null;
    try {
      Gson gson = Model.gson();
      File file = getModelFile();
      // Unlike icons, the model is written straight to its final file, truncating any previous
      // content.
      writer = new FileWriter(file);
      gson.toJson(model, writer);
      writer.flush();
      FileLogger.info(TAG, "save tab icon json to cache");
      return true;
    } catch (Throwable e) {
      e.printStackTrace();
      FileLogger.error(TAG, "save tab icon json to cahce failed. msg: " + e.getMessage());
    } finally {
      IoUtils.closeQuietly(writer);
    }
    return false;
  }

}
