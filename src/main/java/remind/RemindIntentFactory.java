package remind;

import android.content.Context;
import android.content.Intent;

/** Opens the study-reminder settings (NotificationInterceptor's settings/remind link), found through ServiceLocator. */
public interface RemindIntentFactory {

    Intent createHomeIntent(Context context);
}
