/*
 * Declares one static worker-thread entry point taking a listener, context, optional raw list and
 * process name; its body is empty and does nothing.
 */
package cookie;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

import java.util.List;

public final class CookieSync {

  @WorkerThread
  @AnyProcess
  public static void syncCookies(CookieListener listener, Context c, @Nullable List cookies2,
      String process) {

  }
}
