// Stand-in for the navigation mesh builder: no nav mesh here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.NavMesh;

public class WorldNavMesh {
    public static void update() {
    }
}
