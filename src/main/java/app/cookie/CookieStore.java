/*
 * Reads every cookie held by the persistent store and turns each into a CookieRecord, using the
 * cookie's toString text as the value and a dot-prefixed domain; a null cookie list yields an
 * empty result.
 */
package app.cookie;

import android.content.Context;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;

import java.util.ArrayList;
import java.util.List;

public class CookieStore {
    public static List<CookieRecord> collectCookies(Context context) {
        PersistentCookieStore store = PersistentCookieStore.getIntance(context);
        List<SBCookie> cookies = store.getCookies();
        List<CookieRecord> records = new ArrayList<>();
        if (cookies != null) {
            for (SBCookie c : cookies) {
                String value = c.getCookie().toString();
                String domain = c.domain();
                domain = normalizeDomain(domain);
                CookieRecord r = new CookieRecord(domain, value);
                records.add(r);
            }
        }
        return records;
    }

    /**
     * Prefixes a dot only when missing, so example.com becomes .example.com and .example.com stays
     * as is; the domain must not be null.
     */
    private static String normalizeDomain(String domain) {
        String ret = domain;
        if (!ret.startsWith(".")) {
            ret = "." + ret;
        }
        return ret;
    }
}
