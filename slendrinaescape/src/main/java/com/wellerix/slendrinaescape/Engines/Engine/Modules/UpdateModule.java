package com.wellerix.slendrinaescape.Engines.Engine.Modules;

import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.Runnables.EngineRunnable;

/**
 * A service updated once a frame, at the start of the frame on the engine thread, while attached.
 * attach starts it from the next frame on; detach (also from inside parallelUpdate) stops it.
 */
public abstract class UpdateModule {
    private EngineRunnable runnable;

    public abstract void parallelUpdate();

    public synchronized void attach() {
        if (runnable != null) {
            return;
        }
        EngineRunnable[] self = new EngineRunnable[1];
        self[0] = runnable = new EngineRunnable(() -> {
            if (!isCurrent(self[0])) {
                return false;
            }
            parallelUpdate();
            return isCurrent(self[0]);
        }, Engine.isOpenglEngineThread() ? 1 : 0);
        // On the engine thread runOnEngine runs it at once: the one frame to wait keeps the first
        // update for the next frame.
        Engine.runOnEngine(runnable);
    }

    public synchronized void detach() {
        runnable = null;
    }

    private synchronized boolean isCurrent(EngineRunnable r) {
        return runnable == r;
    }
}
