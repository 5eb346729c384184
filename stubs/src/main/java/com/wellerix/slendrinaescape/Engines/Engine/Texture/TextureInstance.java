// Stand-in for the GPU texture upload: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.Texture;

public class TextureInstance {
    public static void lostContext() {
    }

    public static void update() {
    }
}
