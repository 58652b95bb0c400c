/*
 * A lazily created, process-wide thread pool. The nested holder class builds the single instance
 * on the first getInstance call, and JVM class initialization makes that creation happen once.
 */
package com.velleria.libtalk.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CpuThreadPool extends ThreadPoolExecutor {

    public static CpuThreadPool getInstance() {
        return ExecutorHolder.INSTANCE;
    }

    private static class ExecutorHolder {
        private static final CpuThreadPool INSTANCE = new CpuThreadPool();
    }

    private CpuThreadPool() {
        // Core size is twice the processor count and the maximum is ten times it. With a 1000-slot
        // queue, extra threads start only once the queue is full. Beyond that, AbortPolicy throws
        // RejectedExecutionException.
        super(Runtime.getRuntime().availableProcessors() * 2,
                Runtime.getRuntime().availableProcessors() * 10,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(1000),
                new ThreadPoolExecutor.AbortPolicy());
    }


}
