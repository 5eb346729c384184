// Stand-in for the native RGBA4 texture data: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.Texture.Data.RGBA4;

public class NativeTextureRGBA4 {
    public static void lostContext() {
    }

    public static void surfaceDestroyed() {
    }

    public static void update() {
    }
}
