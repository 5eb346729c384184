// Stand-in for the GPU vertex buffers: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Graphics.VAOS;

public class VBO {
    public static void lostContext() {
    }

    public static void update() {
    }
}
