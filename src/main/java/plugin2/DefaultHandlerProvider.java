/*
 * Fallback HandlerProvider whose factory ignores the activity and returns a handler with empty
 * methods, so callers can run the full handler lifecycle when no real plugin is present. Each
 * getFactory call and each createHandler call builds a new instance, which meets the non-null
 * contract of HandlerProvider.
 */
package plugin2;

import android.app.Activity;
import android.content.Intent;

public class DefaultHandlerProvider implements HandlerProvider {

    @Override
    public HandlerFactory getFactory() {
        return new DefaultHandlerFactory();
    }

    public static class DefaultHandler implements PluginHandler {

        @Override
        public void start() {
        }

        @Override
        public void setOptions(PluginOptions options) {
        }

        @Override
        public void setCallback(PluginCallback callback) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void release() {
        }
    }

    public static class DefaultHandlerFactory implements HandlerFactory {

        @Override
        public PluginHandler createHandler(Activity activity) {
            return new DefaultHandler();
        }
    }
}
