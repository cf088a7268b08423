/*
 * Cookie record whose value is statBarH= plus the integer, e.g. statBarH=48.
 */
package app.cookie;

public class StatBarCookie extends CookieRecord {
    public StatBarCookie(String domain, int value) {
        super(domain, "statBarH=" + value);
    }
}
