/*
 * Contract for building an Intent from a Context and a string, plus a separate home Intent.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {

    Intent createIntent(Context context, String intent);

    Intent createHomeIntent(Context context);
}
