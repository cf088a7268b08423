/*
 * Static front to EventBus's default instance for registering, unregistering and posting
 * objects. register, unregister and post print the stack trace of any exception and swallow it, so
 * callers never see a failure. isRegistered lets exceptions through.
 */
package app.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * event processing controller
 */
public class BusUtils {

  public static boolean isRegistered(Object obj) {
    return EventBus.getDefault().isRegistered(obj);
  }

  public static void register(Object obj) {
    try {
      EventBus.getDefault().register(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void unregister(Object obj) {
    try {
      EventBus.getDefault().unregister(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void post(Object obj) {
    try {
      EventBus.getDefault().post(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
