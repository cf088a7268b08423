/*
 * Contract for supplying a factory that builds a PluginHandler for a given activity; neither the
 * factory nor the handler may be null.
 */
package plugin2;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface HandlerProvider {

    interface HandlerFactory {
        @NonNull
        PluginHandler createHandler(Activity activity);
    }

    @NonNull
    HandlerFactory getFactory();
}
