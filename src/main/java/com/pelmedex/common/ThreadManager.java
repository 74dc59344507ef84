/*
 * Runs tasks on the main looper or on a background pool through a single shared instance.
 */
package com.pelmedex.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a shared worker pool.
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Threads are reused when idle and added without limit; all are named work-thread and are
     * daemons, so they do not keep the process alive.
     */
    private final ExecutorService workExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "work-thread");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadManager getInstance() {
        return instance;
    }

    public boolean isInMainThread() {
        // True only on the thread running the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void runOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }
}
