/*
 * A list of cookies that starts with the single WebCookie it is given and also keeps a direct
 * reference to that cookie in the cookie field.
 */
package com.solvilix.news.common.web;

import cookie.Cookie;
import cookies.WebCookie;

import java.util.ArrayList;

class CookieList extends ArrayList<Cookie> {
    final WebCookie cookie;
    CookieProvider provider;

    CookieList(CookieProvider provider, WebCookie cookie) {
        this.cookie = cookie;
        add(cookie);
    }
}
