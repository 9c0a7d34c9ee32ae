// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Delayed tasks on the main thread, each with an id to cancel it by.
 */
public final class f {

    private static final f INSTANCE = new f();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> tasks = new SparseArray<>();
    private int nextId = 0;

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    /**
     * Runs the task after delayMs; returns its id.
     */
    public synchronized int a(final Runnable task, long delayMs) {
        final int taskId = nextId++;
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (f.this) {
                    tasks.remove(taskId);
                }
                task.run();
            }
        };
        tasks.put(taskId, wrapper);
        handler.postDelayed(wrapper, delayMs);
        return taskId;
    }

    /**
     * Cancels the task if it has not run yet.
     */
    public synchronized void a(int taskId) {
        Runnable wrapper = tasks.get(taskId);
        if (wrapper != null) {
            tasks.remove(taskId);
            handler.removeCallbacks(wrapper);
        }
    }
}
