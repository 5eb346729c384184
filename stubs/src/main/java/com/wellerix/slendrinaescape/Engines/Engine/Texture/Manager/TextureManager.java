// Stand-in for the texture manager: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.Texture.Manager;

public class TextureManager {
    public static void lostContext() {
    }
}
