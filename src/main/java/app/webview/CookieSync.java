/*
 * Copies cookies gathered from CookieStore and from the current web view client's interceptors
 * into the WebView CookieManager, and skips the write when nothing new appears. The last list
 * written is kept in a static field and compared on each sync. clearCookies empties both that list
 * and the WebView cookie store.
 */
package app.webview;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import app.config.WebViewService;
import app.cookie.CookieRecord;
import app.cookie.CookieStore;

public class CookieSync {
    
    private static List<CookieRecord> cookies = new ArrayList<>();

    public static void clearCookies(Context context) {
        if (cookies != null) {
            cookies.clear();
        }
        CookieManager.getInstance().removeAllCookies(null);
    }
    
    private static boolean hasNewCookies(List<CookieRecord> rec) {
        if (rec == null || rec.isEmpty()) {
            return false;
        }
        // Counts incoming records whose domain and value match some stored record. With stored
        // [a,b], incoming [a,b,c] gives 2 < 3, so a sync runs. Incoming [a] gives 1, which is not
        // less than 1, so removals alone trigger nothing.
        int same = 0;
        for (CookieRecord rec1 : rec) {
            for (CookieRecord rec2 : cookies) {
                if (rec2.domain.equals(rec1.domain) && rec2.value.equals(rec1.value)) {
                    same++;
                    break;
                }
            }
        }
        return same < rec.size();
    }

    public static void syncCookies(Context context) {
        List<CookieRecord> rec = CookieStore.collectCookies(context);
        if (WebViewService.getInstance().getClient() != null) {
            List<CookieRecord> fromH5 = WebViewService.getInstance().getClient().getInterceptors();
            if (fromH5 != null && !fromH5.isEmpty()) {
                rec.addAll(fromH5);
            }
        }

        try {
            if (rec == null || rec.isEmpty() || !hasNewCookies(rec)) {
                return;
            }
            CookieSync.cookies = rec;
            for (int i = 0; i < rec.size(); i++) {
                CookieRecord cr = rec.get(i);
                CookieManager.getInstance().setCookie(cr.domain, cr.value);
            }
            CookieManager.getInstance().flush();
        } catch (Throwable e) {
            Log.w("SyncCookie", e);
        }
    }
}
