/*
 * Static helpers for the channel: a lazily built, process-wide ChannelManager, WebSocket
 * close-code checks, network state queries and in-place XOR unmasking of frame payloads.
 * getChannel builds the manager once through createChannel, and the network helpers return a
 * default instead of throwing.
 */
package wschannel.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.bytedance.common.wschannel.server.ChannelDelegate;
import com.bytedance.common.wschannel.server.ChannelManager;
import com.bytedance.common.wschannel.server.DependCallback;
import com.bytedance.common.wschannel.server.NetworkMonitor;
import com.bytedance.common.wschannel.server.NetworkType;
import com.bytedance.common.wschannel.server.WsConfig;

import okio.Buffer;

public final class WsUtils {
   public static volatile ChannelManager instance;

   public static ChannelManager createChannel(Context context) {
      // The manager runs on this thread's looper, so the thread is started before getLooper is
      // called.
      HandlerThread handlerThread = new HandlerThread("wschannel");
      handlerThread.start();
      DependCallback dependCallback = new DependCallback();
      NetworkMonitor NetworkInst = new NetworkMonitor(context, dependCallback);
      WsConfig wsConfig = new WsConfig();
      ChannelManager channel = new ChannelManager(context, handlerThread.getLooper(), new ChannelDelegate(), dependCallback, NetworkInst, wsConfig);
      // The monitor is built before the manager, so its back-reference is set afterwards.
      NetworkInst.channel = channel;
      return channel;
   }

   /**
    * Returns null for an acceptable code and a message otherwise. For example, 999 fails the range
    * check, 1005 and 2000 fall in reserved bands, and 1000 or 3000 return null.
    */
   public static String closeReason(int code) {
      if (code >= 1000 && code < 5000) {
         return code >= 1004 && code <= 1006 ? "Code " + code + " is reserved and may not be used." : (code >= 1012 && code <= 2999 ? "Code " + code + " is reserved and may not be used." : null);
      } else {
         return "Code must be in range [1000,5000): " + code;
      }
   }

   public static ChannelManager getChannel(Context context) {
      // Double-checked locking on the volatile field builds the manager once. Only the first
      // call's Context is used, and later ones are ignored.
      if (instance == null) {
         synchronized(ChannelManager.class) {
            if (instance == null) {
               instance = createChannel(context);
            }
         }
      }

      return instance;
   }

   public static NetworkType getNetworkType(Context context) {
      try {
         NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
         if (networkinfo == null || !networkinfo.isAvailable()) {
            return NetworkType.NONE;
         }

         // TYPE_WIFI maps to WIFI and TYPE_MOBILE goes to the cellular check. Any other type is
         // reported as MOBILE.
         int i = networkinfo.getType();
         if (ConnectivityManager.TYPE_WIFI == i) {
            return NetworkType.WIFI;
         }

         if (i == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonymanager == null) {
               return NetworkType.MOBILE;
            }
            // Subtypes in this list count as MOBILE_3G and LTE as MOBILE_4G. Any other subtype is
            // plain MOBILE.
            if (telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_UMTS
                  && telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_EVDO_0
                  && telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_EVDO_A
                  && telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_HSDPA
                  && telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_HSUPA
                  && telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_HSPA
                  && telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_EVDO_B
                  && telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_EHRPD
                  && telephonymanager.getNetworkType() != TelephonyManager.NETWORK_TYPE_HSPAP) {
               return telephonymanager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE ? NetworkType.MOBILE_4G : NetworkType.MOBILE;
            }

            return NetworkType.MOBILE_3G;
         } else {
            return NetworkType.MOBILE;
         }
      } catch (Throwable t) {
         // Any failure is reported as MOBILE, not NONE.
         return NetworkType.MOBILE;
      }
   }

   public static boolean isNetworkAvailable(Context context) {
      boolean available = false;

      try {
         NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
         if (networkinfo != null && networkinfo.isAvailable()) {
            available = true;
         }
      } catch (Exception e) {
         ;
      }

      return available;
   }

   /**
    * The cursor must already be on its first segment, because data, start and end are read before
    * next is called. The key must be non-empty because of the modulo.
    */
   public static void unmask(Buffer.UnsafeCursor cursor, byte[] key) {
      int keyIndex = 0;

      // The key position carries over from one segment to the next
      do {
         byte[] data = cursor.data;
         int futureCount = cursor.start;

         for(int limit = cursor.end; futureCount < limit; keyIndex++) {
            // With a 4-byte key and a 3-byte first segment, the next segment's first byte uses
            // key[3], which matches its offset in the whole payload.
            int keyPos = keyIndex % key.length;
            data[futureCount] = (byte)(data[futureCount] ^ key[keyPos]);
            ++futureCount;
         }
      } while(cursor.next() != -1);

   }
}
