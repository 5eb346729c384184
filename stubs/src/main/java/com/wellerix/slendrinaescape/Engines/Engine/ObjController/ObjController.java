// Stand-in for the model file loader's GPU side: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.ObjController;

public class ObjController {
    public static void lostContext() {
    }

    public static void update() {
    }
}
