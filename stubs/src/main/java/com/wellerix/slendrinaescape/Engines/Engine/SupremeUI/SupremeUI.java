// Stand-in for the immediate-mode GUI renderer: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.SupremeUI;

public class SupremeUI {
    public void preUpdate() {
    }
}
