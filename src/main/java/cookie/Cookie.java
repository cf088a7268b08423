/*
 * Holds a cookie's domain, name and value in final fields; the two-argument constructor fills in a
 * fixed default domain.
 */
package cookie;

public class Cookie {

  private final String domain;
  private final String name;
  private final String value;

  public Cookie(String domain, String name, String value) {
    this.domain = domain;
    this.name = name;
    this.value = value;
  }

  public Cookie(String name, String value) {
    this(".brightleaf.example", name, value);
  }
}
