/*
 * Converts a request's SQL command into a map with sql and arguments keys, returning null when the
 * request yields no command; transaction and flag arguments are left out.
 */
package app.flutter.channel;

import constant.SqlCommand;

import java.util.HashMap;
import java.util.Map;

public class SqlRequestMapper {
  public static Map<String, Object> toMap(SqlRequest request) {
    SqlCommand command = request.toSqlCommand();
    if (command != null) {
      Map<String, Object> arguments = new HashMap<>();
      arguments.put("sql", command.getSql());
      arguments.put("arguments", command.getSqlArguments());
      return arguments;
    }
    return null;
  }
}
