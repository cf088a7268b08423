/*
 * ActivityHookFactory whose creator returns hooks that ignore attach, release and listeners, for
 * when no hook behaviour is wanted.
 */
package app.ui.hook;

import android.app.Activity;

public class NoOpActivityHookFactory implements ActivityHookFactory {
    @Override
    public ActivityHookFactory.Creator createHook() {
        return new NoOpCreator();
    }

    public static class NoOpActivityHook implements ActivityHook {

        @Override
        public void attach() {

        }

        @Override
        public void release() {

        }

        @Override
        public void addListener(Listener listener) {

        }
    }

    public static class NoOpCreator implements ActivityHookFactory.Creator {

        @Override
        public ActivityHook create(Activity activity) {
            // Returns a new stateless hook on each call; the activity argument is not used.
            return new NoOpActivityHook();
        }
    }

}
