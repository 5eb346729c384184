// Stand-in for the GPU frame buffers: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Graphics.FBOS;

public class FBO {
    public static void lostContext() {
    }

    public static void update() {
    }
}
