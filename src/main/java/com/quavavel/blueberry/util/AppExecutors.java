package com.quavavel.blueberry.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background threads. diskIO and networkIO have one thread each, so the writes queued on
 * either run in the order they were queued; workThread is a small pool for uploads and other work
 * that may block.
 */
public class AppExecutors {

    private static AppExecutors sInstance;

    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor networkIO = Executors.newSingleThreadExecutor();
    private final Executor workThread = Executors.newFixedThreadPool(3);

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor workThread() {
        return workThread;
    }
}
