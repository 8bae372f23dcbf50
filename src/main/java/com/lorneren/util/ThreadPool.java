/*
 * One process-wide cached pool: threads are made on demand, idle ones are reused and end after a
 * minute idle, and the number of threads has no bound.
 */
package com.lorneren.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's one background pool. getExecutor() and getInstance().execute() run on the same
 * threads.
 */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    /**
     * Daemon threads named super-pool-1, super-pool-2 and so on; being daemons, they do not keep
     * the JVM alive on their own.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "super-pool-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public static Executor getExecutor() {
        return INSTANCE.executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
