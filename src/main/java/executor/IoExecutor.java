/*
 * A shared unbounded pool for blocking work. The SynchronousQueue hands each task straight to an
 * idle or new thread, and threads idle for 60 seconds exit. Threads are named io-pool-0, io-pool-1
 * and so on.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IoExecutor implements Executor {

    private final ThreadPoolExecutor pool;

    private IoExecutor() {
        pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new ThreadFactoryBuilder().setNameFormat("io-pool-%d").build());
    }

    public static IoExecutor getInstance() {
        return Holder.instance;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    /**
     * The holder class defers creating the pool until the first getInstance call.
     */
    private static class Holder {
        private static IoExecutor instance = new IoExecutor();
    }
}
