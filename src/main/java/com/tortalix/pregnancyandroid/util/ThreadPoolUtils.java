/*
 * Runs background tasks on one process-wide cached pool that creates a thread whenever none is
 * idle and reuses idle ones. The threads are daemon threads, numbered from a shared counter.
 */
package com.tortalix.pregnancyandroid.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池。
 * 有些调用方在任务里 Looper.prepare() 后 Looper.loop()，任务不会返回，
 * 所以用不限大小的缓存线程池，避免后来的任务排队等不到线程。
 */
public class ThreadPoolUtils {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Numbers keep rising for the life of the process: ThreadPoolUtils-1,
            // ThreadPoolUtils-2, and so on.
            Thread thread = new Thread(r, "ThreadPoolUtils-" + COUNT.incrementAndGet());
            // Daemon threads do not keep the JVM running.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
