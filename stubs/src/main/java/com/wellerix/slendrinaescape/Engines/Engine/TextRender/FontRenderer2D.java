// Stand-in for the GPU text renderer: no renderer runs here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.TextRender;

public class FontRenderer2D {
    public static void render() {
    }
}
