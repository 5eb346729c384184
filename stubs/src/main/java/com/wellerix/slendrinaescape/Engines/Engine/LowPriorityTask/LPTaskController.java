// Stand-in for the renderer's low-priority GPU tasks: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.LowPriorityTask;

public class LPTaskController {
    public static void lostContext() {
    }

    public static void update() {
    }
}
