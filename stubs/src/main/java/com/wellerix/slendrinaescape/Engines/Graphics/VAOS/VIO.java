// Stand-in for the GPU index buffers: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Graphics.VAOS;

public class VIO {
    public static void lostContext() {
    }

    public static void update() {
    }
}
