/*
 * Contract for a plugin handler: start, setters for options and callback, forwarding of activity
 * results, and release; the options and callback types are empty.
 */
package plugin2;

import android.content.Intent;

public interface PluginHandler {

    interface PluginOptions {}

    interface PluginCallback {}

    void start();

    void setOptions(PluginOptions options);

    void setCallback(PluginCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
