/*
 * Stores one session token in the private "solvilix_auth" preferences under "auth_token_info", as
 * JSON holding the encrypted text and its IV, and reads it back by reversing those steps. Saving,
 * clearing and reading all go through putPref and getPref, which do nothing or return the default
 * when the context is null. Failures while saving or reading are printed and swallowed, so a
 * reader gets an empty string rather than an exception.
 */
package com.solvilix.biz.account.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.yasc.SecurityToken;

import org.apache.commons.lang.StringUtils;

public class AuthTokenCache {

  /** Keeps the session's token encrypted (AES under the package's key, with its IV) for AuthTokenProvider. */
  public static void saveAuthToken(Context context, String token) {
    try {
      // A null context fails at getPackageName here and lands in the catch, so nothing is stored.
      SecurityToken st = new SecurityToken(KeyboardUtils.getSecretKey(context.getPackageName()));
      String encrypted = st.encrypt(token);
      putPref(context, "auth_token_info", Model.toJson(new EncryptTokenInfo(encrypted, st.getIv())));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearAuthToken(Context context) {
    // An empty value reads back as blank, so getAuthToken then returns "" without decrypting.
    putPref(context, "auth_token_info", "");
  }

  private static String getPref(Context context, String key, String defaultValue) {
    String ret = defaultValue;
    if (context != null) {
      ret =
          context
              .getSharedPreferences("solvilix_auth", Context.MODE_PRIVATE)
              .getString(key, defaultValue);
    }
    return ret;
  }

  public static String getAuthToken(Context context) {
    String token = "";
    try {
      String encrypted = getPref(context, "auth_token_info", "");
      // Skips decryption for a missing or cleared entry; the "" default also keeps a null context
      // from reaching getPackageName below.
      if (StringUtils.isNotBlank(encrypted)) {
        EncryptTokenInfo tokenInfo = Model.fromJson(encrypted, EncryptTokenInfo.class);
        String key = KeyboardUtils.getSecretKey(context.getPackageName());
        SecurityToken st = new SecurityToken(key);
        // Decryption needs the IV saved alongside the text; if parsing or decryption throws, token
        // stays "".
        token = st.decrypt(tokenInfo.getEncryptedStr(), tokenInfo.getIv());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return token;
  }

  /**
   * commit writes synchronously, so a read right after saving or clearing sees the new value; the
   * annotation silences the lint warning about using commit.
   */
  @SuppressLint("ApplySharedPref")
  private static void putPref(Context context, String key, String value) {
    if (context != null) {
      SharedPreferences.Editor editor =
          context.getSharedPreferences("solvilix_auth", Context.MODE_PRIVATE).edit();
      editor.putString(key, value);
      editor.commit();
    }
  }

  private static class EncryptTokenInfo extends Model {
    private String mEncryptedStr;

    private String mIv;

    private EncryptTokenInfo(String mEncryptedStr, String mIv) {
      this.mEncryptedStr = mEncryptedStr;
      this.mIv = mIv;
    }

    public String getEncryptedStr() {
      return mEncryptedStr;
    }

    public String getIv() {
      return mIv;
    }
  }
}
