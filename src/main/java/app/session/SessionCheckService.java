/*
 * Adds two things to SessionController: inherited session intents are handled through
 * TaskDispatcher, and the inherited sessionChecker runs on a repeating background schedule. The
 * constructor points the dispatcher at dispatchTarget and starts the checks at once.
 */
package app.session;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import dispatch.TaskDispatcher;
import logging.FileLogger;
import sessionbase.SessionChecker;
import sessionbase.SessionController;
import sessionmodel.SessionIntent;

public class SessionCheckService extends SessionController {
    private static final String TAG = "a";
    /**
     * Static, so it is shared by every instance. Only the first start with checking enabled
     * creates an executor, and later calls do nothing.
     */
    private static ScheduledExecutorService sessionExecutor;

    public SessionCheckService(SessionController.Config config) {
        super(config);

        TaskDispatcher.init(dispatchTarget);
        startSessionChecks();
    }

    @Override
    public void handleSessionIntent(SessionIntent sessionIntent, boolean sendResumeEvent) {
        // The superclass handling is queued on TaskDispatcher instead of running on the caller's
        // thread.
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                SessionCheckService.super.handleSessionIntent(sessionIntent, sendResumeEvent);
            }
        });
    }

    public void startSessionChecks() {
        if (sessionExecutor == null && sessionCheckEnabled) {
            FileLogger.e(TAG, "Session checking has been resumed.");

            // The checker is captured when scheduling starts. Replacing the field afterwards does
            // not change what the running task checks.
            final SessionChecker session = sessionChecker;

            sessionExecutor = Executors.newSingleThreadScheduledExecutor();
            // The first check runs after one interval and then repeats every interval on a single
            // background thread.
            sessionExecutor
                    .scheduleAtFixedRate(new Runnable() {
                        public void run() {
                            session.check();
                        }
                    }, checkInterval, checkInterval, checkIntervalUnit);
        }
    }
}
