/*
 * Exposes the cached auth token to other apps through a content provider, returning it as the
 * result of getType rather than through a cursor. Only callers signed with the same certificate as
 * this app get the token. The other provider operations return null or 0 and change nothing.
 */
package com.solvilix.biz.account.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AuthTokenProvider extends ContentProvider {

  public static final Uri CONTENT_URI =
      Uri.parse("content://com.solvilix.sentence.AuthTokenProvider");

  @Override
  public boolean onCreate() {
    return true;
  }

  @Nullable
  @Override
  public Cursor query(
      @NonNull Uri uri,
      @Nullable String[] projection,
      @Nullable String selection,
      @Nullable String[] selectionArgs,
      @Nullable String sortOrder) {
    // No data is served through a cursor; getType is the only read path.
    return null;
  }

  @Nullable
  @Override
  public String getType(@NonNull Uri uri) {
    // checkSignatures compares the calling app's signing certificates with this app's, and any
    // result other than a match yields null.
    if (getContext().getPackageManager().checkSignatures(Binder.getCallingUid(), Process.myUid())
        != PackageManager.SIGNATURE_MATCH) {
      return null;
    }
    // Yields "" when no token is stored or it can't be decrypted.
    return AuthTokenCache.getAuthToken(getContext());
  }

  @Nullable
  @Override
  public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
    return null;
  }

  @Override
  public int delete(
      @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(
      @NonNull Uri uri,
      @Nullable ContentValues values,
      @Nullable String selection,
      @Nullable String[] selectionArgs) {
    return 0;
  }
}
