/*
 * Describes a database request: its method, raw arguments, transaction fields and SQL, plus the
 * result callbacks it inherits.
 */
package app.flutter.channel;

import androidx.annotation.Nullable;

import constant.SqlCommand;

public interface SqlRequest extends MethodResult {

  boolean hasInvalidTransactionId();

  @Nullable
  Integer getTransactionId();

  Boolean inTransaction();

  boolean hasArgument(String key);

  <T> T getArgument(String key);

  SqlCommand toSqlCommand();

  boolean isNoResult();

  String getMethod();

}
