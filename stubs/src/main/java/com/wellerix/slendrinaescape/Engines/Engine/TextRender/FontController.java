// Stand-in for the font atlas controller: no fonts or renderer here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Engine.TextRender;

public class FontController {
    public static void lostContext() {
    }

    public void update() {
    }
}
