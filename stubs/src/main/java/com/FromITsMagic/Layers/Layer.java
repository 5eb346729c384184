// Stand-in for the physics library's collision layer.
package com.FromITsMagic.Layers;

public class Layer {
    public final String name;

    public Layer(String name) {
        this.name = name;
    }
}
