/*
 * Static hub that passes cookie events on to the registered CookieListeners. Cookie-ready events
 * need a CookieProvider installed through setCookieProvider, while cleared and logout events go to
 * the listeners regardless. Each listener is called in its own try block, so one that throws is
 * logged and the rest still run.
 */
package cookie;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CookieDispatcher {

  /**
   * Copy-on-write list, so listeners may be added from any thread while a dispatch loop
   * iterates over it.
   */
  private static final List<CookieListener> listeners = new CopyOnWriteArrayList<>();
  /**
   * Stays null until setCookieProvider runs; while it is null, getCookies2 returns null and
   * dispatchCookiesReady sends nothing.
   */
  private static CookieProvider cookieProvider;

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static CookieHandle getHandle() {
    return null;
  }

  @Nullable
  public static List<Cookie> getCookies2() {
    if (cookieProvider == null) {
      return null;
    }
    return CookieDispatcher.cookieProvider.getCookies();
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void dispatchCookiesReady(Context context, String process) {
    // A missing provider and a provider that returns null both end the dispatch here, so listeners
    // never receive a null list.
    List<Cookie> cookies = getCookies2();
    if (cookies == null) {
      return;
    }
    for (CookieListener listener : listeners) {
      try {
        listener.onCookiesReady(context, cookies, process);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void dispatchCleared(Context context, String process) {
    for (CookieListener listener : listeners) {
      try {
        listener.onCleared(context, process);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void dispatchLogout(Context context, String process) {
    for (CookieListener listener : listeners) {
      try {
        listener.onLogout(context, process);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * There is no duplicate check, so a listener added twice is called twice for each event.
   */
  public static void addListener(CookieListener listener) {
    listeners.add(listener);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void setCookieProvider(CookieProvider provider) {
    cookieProvider = provider;
  }

  public interface CookieProvider {
    List<Cookie> getCookies();
  }

  public interface CookieHandle {

  }

}
