// Stand-in for the terrain brush loader: no brushes here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.Brush;

public class BrushLoader {
    public void update() {
    }
}
