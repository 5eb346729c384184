package com.wellerix.slendrinaescape.Engines.Engine.Runnables;

import android.os.SystemClock;

import com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces.BooleanInterface;

/**
 * Work for the engine thread. run() first waits out its frames or seconds (returning true, so
 * the engine keeps it for the next frame), then runs the body: true from the body runs it again
 * next frame.
 */
public class EngineRunnable {
    private final BooleanInterface body;
    private int frames;
    private final long untilMillis;

    public EngineRunnable(BooleanInterface body) {
        this(body, 0);
    }

    public EngineRunnable(BooleanInterface body, int frames) {
        this.body = body;
        this.frames = frames;
        this.untilMillis = 0;
    }

    public EngineRunnable(BooleanInterface body, float seconds) {
        this.body = body;
        this.untilMillis = SystemClock.uptimeMillis() + (long) (seconds * 1000);
    }

    public boolean run() {
        if (frames > 0) {
            frames--;
            return true;
        }
        if (SystemClock.uptimeMillis() < untilMillis) {
            return true;
        }
        return body.run();
    }
}
