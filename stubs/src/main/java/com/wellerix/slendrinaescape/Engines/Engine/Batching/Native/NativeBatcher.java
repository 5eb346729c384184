// Stand-in for the GPU draw-call batcher: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.Batching.Native;

public class NativeBatcher {
    public static void lostContext() {
    }

    public static void update() {
    }
}
