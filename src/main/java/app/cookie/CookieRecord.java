/*
 * Immutable pair of a cookie's domain and its serialized value text.
 */
package app.cookie;

public class CookieRecord {
    public final String domain;
    public final String value;

    public CookieRecord(String domain, String value) {
        this.domain = domain;
        this.value = value;
    }
}
