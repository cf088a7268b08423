/*
 * Supplies a factory whose handlers ignore every call, so code that gets a handler through
 * ShareHandlerProvider always receives a non-null object.
 */
package app.share5;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 空实现，只维持管道不执行任何操作
 */
public class NoOpShareProvider implements ShareHandlerProvider {

    @Override
    @NonNull
    public ShareHandlerFactory getFactory() {
        // A new factory is built on each call; it holds no state.
        return new NoOpHandlerFactory();
    }

    public static class NoOpHandlerFactory implements ShareHandlerFactory {

        @Override
        @NonNull
        public DouyinShareSdk createHandler(Activity activity, String name) {
            // The activity and name are ignored, and each call returns a fresh handler.
            return new NoOpShareHandler();
        }
    }

    public static class NoOpShareHandler implements DouyinShareSdk {
        @Override
        public void share(ShareData shareData) {

        }

        @Override
        public boolean isEnabled() {
            // Reporting disabled lets callers skip sharing; share does nothing either way.
            return false;
        }

        @Override
        public void setListener(ShareListener listener) {

        }

        @Override
        public void onSaveInstanceState(Bundle outState) {

        }

        @Override
        public void onRestoreInstanceState(Bundle bundle) {

        }

        @Override
        public void release() {

        }
    }
}
