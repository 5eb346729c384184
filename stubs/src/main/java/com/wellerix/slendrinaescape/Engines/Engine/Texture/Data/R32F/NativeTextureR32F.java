// Stand-in for the native R32F texture data: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.Texture.Data.R32F;

public class NativeTextureR32F {
    public static void lostContext() {
    }

    public static void surfaceDestroyed() {
    }

    public static void update() {
    }
}
