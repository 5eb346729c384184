// Stand-in for the physics library's layer table: only the default layer exists, and it collides with itself.
package com.FromITsMagic.Layers;

public class LayersController {
    public static final Layer DEFAULT_LAYER = new Layer("Default");

    public boolean collides(Layer a, Layer b) {
        return a == b;
    }
}
