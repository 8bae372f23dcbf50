/*
 * Hands out one lazily created fixed-size pool shared by all background work. The synchronized
 * getter ensures only one pool is ever built.
 */
package com.ew.swsdk.util;

import com.ew.swsdk.constant.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类
 */
public class ThreadUtils {

    private static ExecutorService executor;

    /**
     * 共享的后台线程池 (Constants.NetworkConfig.THREAD_POOL_SIZE threads)
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Threads are named sw-sdk-1, sw-sdk-2 and so on, so they can be told apart in thread
            // dumps.
            final AtomicInteger count = new AtomicInteger();
            // Tasks beyond the pool size wait in an unbounded queue instead of being rejected.
            executor = Executors.newFixedThreadPool(Constants.NetworkConfig.THREAD_POOL_SIZE, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "sw-sdk-" + count.incrementAndGet());
                    // the pool must not keep the process alive on its own
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executor;
    }
}
