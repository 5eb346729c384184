// Stand-in for the GPU normal-map generator: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.NormalMapGenerator;

public class NMGenerator {
    public static void lostContext() {
    }

    public void update(int frame) {
    }
}
