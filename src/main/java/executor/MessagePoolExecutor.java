/*
 * Runs submitted tasks one at a time, in submission order, on a single thread created with maximum
 * priority and named message-pool-0. The queue is unbounded, so execute does not reject tasks
 * while the pool is running.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessagePoolExecutor implements Executor {

    private final ThreadPoolExecutor pool;

    private MessagePoolExecutor() {
        pool = new ThreadPoolExecutor(1, 1,
                0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                new ThreadFactoryBuilder().setPriority(Thread.MAX_PRIORITY).setNameFormat("message-pool-%d").build());
    }

    public static MessagePoolExecutor getInstance() {
        return Holder.instance;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    private static class Holder {
        private static MessagePoolExecutor instance = new MessagePoolExecutor();
    }
}
