package cookie;

import app.cookie.CookieRecord;

public class SolvilixCookie extends CookieRecord {
    public SolvilixCookie(String domain, int screenWidth) {
        // A width of 360 gives the cookie string "screenWidth=360".
        super(domain, "screenWidth=" + screenWidth);
    }
}
