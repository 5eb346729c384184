// Stand-in for the GPU shader programs: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Graphics.RuntimeShading;

public class Shader {
    public static void lostContext() {
    }

    public static void update() {
    }
}
