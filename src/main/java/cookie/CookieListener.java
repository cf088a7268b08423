/*
 * Callbacks for cookie-ready, cleared and logout events, marked for worker threads in any process;
 * CookieDispatcher never hands onCookiesReady a null list.
 */
package cookie;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

import java.util.List;

public interface CookieListener {

  @WorkerThread
  @AnyProcess
  void onCookiesReady(Context context, @Nullable List<Cookie> cookies, String process);

  @WorkerThread
  @AnyProcess
  void onCleared(Context context, String process);

  @WorkerThread
  @AnyProcess
  void onLogout(Context context, String process);
}
