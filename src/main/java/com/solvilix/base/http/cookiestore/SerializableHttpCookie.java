/*
 * Turns an SBCookie into a hex string and back, so it fits in a SharedPreferences string. encode
 * serializes this object with Java serialization, custom writeObject and readObject write the
 * cookie's fields in a fixed order, and the bytes are hex-encoded; decode reverses each step.
 * Failures give null instead of throwing.
 */
package com.solvilix.base.http.cookiestore;

import com.solvilix.lib.anr.mt.MethodTrace;

import logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {

  static private final String TAG;
  /**
   * Fixed so stored strings stay readable; a different value would make decode fail with an
   * IOException and return null, and loading would skip those entries.
   */
  private static final long serialVersionUID = 6374381323722046732L;

  /**
   * Transient so default serialization skips it; writeObject and readObject carry its fields
   * instead.
   */
  private transient SBCookie cookie;

  static {
    MethodTrace.enter(42880);
    TAG = SerializableHttpCookie.class.getSimpleName();
    MethodTrace.exit(42880);
  }

  public SerializableHttpCookie() {
    MethodTrace.enter(42873);
    MethodTrace.exit(42873);
  }

  /**
   * Two lowercase hex digits per byte, with a leading zero below 16: byte 10 gives "0a" and byte
   * -1, masked to 255, gives "ff".
   */
  private String byteArrayToHexString(byte[] bytes) {
    MethodTrace.enter(42878);
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte element : bytes) {
      int v = element & 0xff;
      if (v < 16) {
        sb.append('0');
      }
      sb.append(Integer.toHexString(v));
    }
    MethodTrace.exit(42878);
    return sb.toString();
  }

  /**
   * Assumes an even length from byteArrayToHexString; "0a" gives (0 << 4) + 10 = 10.
   */
  private byte[] hexStringToByteArray(String s) {
    MethodTrace.enter(42879);
    int len = s.length();
    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      data[i / 2] =
          (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
    }
    MethodTrace.exit(42879);
    return data;
  }

  /**
   * Called by ObjectInputStream during decode; the reads must follow exactly the order and types
   * used in writeObject, or the stream is misread.
   */
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    MethodTrace.enter(42877);
    String name = (String) stream.readObject();
    String value = (String) stream.readObject();
    String domain = (String) stream.readObject();
    long expiresAt = stream.readLong();
    String path = (String) stream.readObject();
    boolean secure = stream.readBoolean();
    boolean httpOnly = stream.readBoolean();

    Cookie.Builder builder = new Cookie.Builder() //
        .name(name)
        .value(value)
        .domain(domain)
        .expiresAt(expiresAt)
        .path(path);
    if (httpOnly) builder = builder.httpOnly();
    if (secure) builder = builder.secure();
    cookie = new SBCookie(builder.build());
    MethodTrace.exit(42877);
  }

  private void writeObject(ObjectOutputStream stream) throws IOException {
    MethodTrace.enter(42876);
    stream.writeObject(this.cookie.name());
    stream.writeObject(this.cookie.value());
    stream.writeObject(this.cookie.domain());
    stream.writeLong(this.cookie.expiresAt());
    stream.writeObject(this.cookie.path());
    stream.writeBoolean(this.cookie.secure());
    stream.writeBoolean(this.cookie.httpOnly());
    MethodTrace.exit(42876);
  }

  /**
   * Returns null when the stream can't be read or the class isn't found; callers must check for
   * null.
   */
  public SBCookie decode(String encodedCookie) {
    MethodTrace.enter(42875);
    SBCookie cookie = null;

    byte[] bytes = this.hexStringToByteArray(encodedCookie);
    ByteArrayInputStream byteArrayInputStream = //
        new ByteArrayInputStream(bytes);
    try {
      ObjectInputStream objectInputStream = //
          new ObjectInputStream(byteArrayInputStream);
      cookie = ((SerializableHttpCookie) objectInputStream.readObject()).cookie;
    } catch (IOException e) {
      Logger.e(TAG, "IOException in decodeCookie", e);
    } catch (ClassNotFoundException e) {
      Logger.e(TAG, "ClassNotFoundException in decodeCookie", e);
    }
    MethodTrace.exit(42875);
    return cookie;
  }

  /**
   * Stores the cookie in this instance first, because writeObject reads it from the field while
   * this object is serialized. Returns null on an IOException.
   */
  public String encode(SBCookie cookie) {
    MethodTrace.enter(42874);
    this.cookie = cookie;
    String encoded = null;

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    try {
      ObjectOutputStream outputStream = new ObjectOutputStream(os);
      outputStream.writeObject(this);
    } catch (IOException e) {
      Logger.e(TAG, "IOException in encodeCookie", e);
      MethodTrace.exit(42874);
      return encoded;
    }
    byte[] bytes = os.toByteArray();
    encoded = byteArrayToHexString(bytes);
    MethodTrace.exit(42874);
    return encoded;
  }
}
