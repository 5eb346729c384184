// Stand-in for the heap texture data: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.Texture.Data;

public class HeapTexture {
    public static void lostContext() {
    }

    public static void surfaceDestroyed() {
    }

    public static void update() {
    }
}
