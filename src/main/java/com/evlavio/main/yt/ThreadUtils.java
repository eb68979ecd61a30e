package com.evlavio.main.yt;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    /**
     * A cached pool starts a new thread whenever none is idle, with no upper bound, and ends
     * threads left idle for a minute.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread loads this
     * class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the shared background pool.
     */
    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * Posts the task to the main thread; it runs later, even when called from the main thread.
     */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        MAIN.post(runnable);
    }
}
