/*
 * ProcessRestarter calls this hook before it relaunches the app and kills the process.
 */
package restart;

import android.content.Context;

public interface RestartListener {

    void onRestart(Context context, String reason);
}
