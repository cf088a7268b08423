/*
 * Small file helpers. readFile first calls isExistingFile, then reads the whole file in 512-char
 * chunks, and always releases the reader through closeQuietly in the finally block.
 */
package app.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.apache.commons.lang3.StringUtils;

public class FileUtils {

  /**
   * Closes a reader, doing nothing for null and swallowing any IOException thrown by close.
   */
  public static void closeQuietly(Reader r) {
    try {
      if (r != null) {
        r.close();
      }
    } catch (IOException ignored) {
    }
  }

  public static boolean isExistingFile(String filePath) {
    if (StringUtils.isBlank(filePath)) {
      return false;
    }

    File f = new File(filePath);
    return f.exists() && f.isFile();
  }
  /**
   * Returns null for a blank path, a missing path or a directory, and also when reading throws an
   * IOException.
   */
  public static String readFile(String filePath) {
    if (!isExistingFile(filePath)) {
      return null;
    }

    StringBuilder sb = new StringBuilder();
    FileReader r = null;
    char[] buf = new char[512];
    int read;
    try {
      r = new FileReader(filePath);
      while ((read = r.read(buf)) != -1) {
        sb.append(buf, 0, read);
      }
      return sb.toString();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      FileUtils.closeQuietly(r);
    }
    return null;
  }
}
