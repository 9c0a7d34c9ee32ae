/*
 * Holds one process-wide fixed thread pool, created on first getInstance, that takes Runnables
 * through execute.
 */
package com.sollevo.inshow.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared thread pool for background work such as saving images.
 */
public class MyThreadPools {

    private static MyThreadPools instance;

    private final ExecutorService executorService;

    private MyThreadPools() {
        // At least two threads, e.g. 8 on an eight-core device and 2 on a single-core one.
        int count = Math.max(2, Runtime.getRuntime().availableProcessors());
        executorService = Executors.newFixedThreadPool(count);
    }

    /**
     * Synchronized so concurrent first calls create one instance.
     */
    public static synchronized MyThreadPools getInstance(Context context) {
        if (instance == null) {
            instance = new MyThreadPools();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
