/*
 * A serial executor: one normal-priority thread named single-pool-0 runs tasks in submission order
 * from an unbounded queue, created lazily through the holder class.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SinglePoolExecutor implements Executor {

    private final ThreadPoolExecutor pool;

    private SinglePoolExecutor() {
        // The single core thread never times out, so it stays alive once started.
        pool = new ThreadPoolExecutor(1, 1,
                0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                new ThreadFactoryBuilder().setNameFormat("single-pool-%d").build());
    }

    public static SinglePoolExecutor getInstance() {
        return SinglePoolExecutor.Holder.instance;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    private static class Holder {
        private static SinglePoolExecutor instance = new SinglePoolExecutor();
    }
}
