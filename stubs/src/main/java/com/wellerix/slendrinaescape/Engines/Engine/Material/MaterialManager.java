// Stand-in for the material manager: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.Material;

public class MaterialManager {
    public static void lostContext() {
    }
}
