package constant;

import java.util.List;

/**
 * One SQL statement and its bound arguments, as a Flutter database call sends them.
 */
public class SqlCommand {

  private final String sql;
  private final List<Object> sqlArguments;

  public SqlCommand(String sql, List<Object> sqlArguments) {
    this.sql = sql;
    this.sqlArguments = sqlArguments;
  }

  public String getSql() {
    return sql;
  }

  public List<Object> getSqlArguments() {
    return sqlArguments;
  }
}
