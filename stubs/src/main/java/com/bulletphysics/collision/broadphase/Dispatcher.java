// Stand-in for the modified physics library's dispatcher: holds the world's layer controller.
package com.bulletphysics.collision.broadphase;

import com.FromITsMagic.Layers.LayersController;

public class Dispatcher {
    private final LayersController layerController = new LayersController();

    public LayersController getLayerController() {
        return layerController;
    }
}
