/*
 * Builds ThreadFactory instances that wrap a base factory and, when those options are set, adjust
 * each new thread's name, daemon flag, priority and uncaught-exception handler. build copies the
 * current settings, so later setter calls do not change a factory already built.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory threadFactory = null;

    private static ThreadFactory buildThreadFactory(final ThreadFactoryBuilder builder) {
        final String nameFormat = builder.nameFormat;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler handler = builder.uncaughtExceptionHandler;

        // Without a base factory, Executors.defaultThreadFactory() supplies the threads.
        final ThreadFactory factory = builder.threadFactory == null ? Executors.defaultThreadFactory() : builder.threadFactory;
        // Each built factory has its own counter starting at 0, so names number per factory rather
        // than per builder.
        final AtomicLong count = nameFormat != null ? new AtomicLong(0) : null;

        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = factory.newThread(r);
                if (nameFormat != null) {
                    thread.setName(String.format(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon);
                }
                if (priority != null) {
                    // An out-of-range priority is rejected only here, by Thread.setPriority, when
                    // the first thread is created.
                    thread.setPriority(priority);
                }
                if (handler != null) {
                    thread.setUncaughtExceptionHandler(handler);
                }

                return thread;
            }
        };
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }

    public ThreadFactoryBuilder setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    /**
     * A format that cannot take one integer argument fails at once; for example, "%f" throws
     * IllegalFormatConversionException, and nothing is stored.
     */
    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // validates the format early
        String.format(nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }
}
