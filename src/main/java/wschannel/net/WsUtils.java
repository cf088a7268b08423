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
         NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
         if (networkinfo == null || !networkinfo.isAvailable()) {
            return NetworkType.NONE;
         }

         // Type 1 maps to WIFI and type 0 goes to the cellular check. Any other type is reported
         // as MOBILE.
         int i = networkinfo.getType();
         if (1 == i) {
            return NetworkType.WIFI;
         }

         if (i == 0) {
            TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService("phone");
            if (telephonymanager == null) {
               return NetworkType.MOBILE;
            }
            // Subtypes in this list count as MOBILE_3G and subtype 13 as MOBILE_4G. Any other
            // subtype is plain MOBILE.
            if (telephonymanager.getNetworkType() != 3 && telephonymanager.getNetworkType() != 5 && telephonymanager.getNetworkType() != 6 && telephonymanager.getNetworkType() != 8 && telephonymanager.getNetworkType() != 9 && telephonymanager.getNetworkType() != 10 && telephonymanager.getNetworkType() != 12 && telephonymanager.getNetworkType() != 14 && telephonymanager.getNetworkType() != 15) {
               return telephonymanager.getNetworkType() == 13 ? NetworkType.MOBILE_4G : NetworkType.MOBILE;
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
         NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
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
