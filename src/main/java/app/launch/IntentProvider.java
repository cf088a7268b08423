package app.launch;

import android.content.Context;
import android.content.Intent;

/**
 * 提供 {@link Intent} 的服务
 */
public interface IntentProvider {

    /**
     * Returns the Intent to start for the given context.
     */
    Intent createIntent(Context context);

}
