/*
 * Implements the request-reading half of SqlRequest on top of the abstract getArgument and
 * hasArgument lookups. It turns the keys sql, arguments, transactionId, inTransaction, noResult
 * and continueOnError into typed values and a SqlCommand, while subclasses decide where arguments
 * come from and where results go.
 */
package app.flutter.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import constant.SqlCommand;

import java.util.List;

public abstract class AbstractSqlRequest implements SqlRequest {

  /**
   * Returns null both when the key is missing and when its value is not a Boolean, so callers get
   * three states instead of two.
   */
  private Boolean getBooleanArgument(String key) {
    Object argument = getArgument(key);
    if (argument instanceof Boolean) {
      return (Boolean) argument;
    }
    return null;
  }

  /**
   * True only when the key is present but holds null; an absent key counts as valid.
   */
  @Override
  public boolean hasInvalidTransactionId() {
    return hasArgument("transactionId") && getTransactionId() == null;
  }

  @Override
  public Boolean inTransaction() {
    return getBooleanArgument("inTransaction");
  }

  private String getSql() {
    return getArgument("sql");
  }

  private List<Object> getArguments() {
    return getArgument("arguments");
  }

  @Override
  public SqlCommand toSqlCommand() {
    return new SqlCommand(getSql(), getArguments());
  }

  @Override
  public boolean isNoResult() {
    // Only Boolean.TRUE counts, so a missing key or a non-Boolean value gives false.
    Object noResult = getArgument("noResult");
    return Boolean.TRUE.equals(noResult);
  }

  @Nullable
  @Override
  public Integer getTransactionId() {
    return getArgument("transactionId");
  }

  public boolean isContinueOnError() {
    return Boolean.TRUE.equals(getArgument("continueOnError"));
  }

  @NonNull
  @Override
  public String toString() {
    return getMethod() + " " + getSql() + " " + getArguments();
  }
}
