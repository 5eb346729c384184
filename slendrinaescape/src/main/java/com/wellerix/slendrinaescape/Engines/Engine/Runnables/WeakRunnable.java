package com.wellerix.slendrinaescape.Engines.Engine.Runnables;

/**
 * Engine work held only weakly while queued: once nothing else keeps it, the engine drops it.
 * true from run() runs it again next frame.
 */
public interface WeakRunnable {
    boolean run();
}
