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

  public static boolean isRegistered(Object subscriber) {
    return EventBus.getDefault().isRegistered(subscriber);
  }

  public static void register(Object subscriber) {
    try {
      EventBus.getDefault().register(subscriber);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void unregister(Object subscriber) {
    try {
      EventBus.getDefault().unregister(subscriber);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void post(Object event) {
    try {
      EventBus.getDefault().post(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
