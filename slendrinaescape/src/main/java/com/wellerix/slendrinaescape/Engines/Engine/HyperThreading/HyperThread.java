/*
 * Sends engine work to one shared cached thread pool, which reuses idle threads and creates new
 * ones when needed.
 */
package com.wellerix.slendrinaescape.Engines.Engine.HyperThreading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on the engine's pooled worker threads. */
public class HyperThread {
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HyperThread");
        // Daemon threads do not keep the JVM running once the other threads have finished.
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
