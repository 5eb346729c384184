package com.wellerix.slendrinaescape.Engines.Engine.Settings.Physics;

import com.FromITsMagic.Layers.Layer;
import com.FromITsMagic.Layers.LayersController;

import java.io.Serializable;

/** The physics layer a body or ray uses; the project defines only the default layer. */
public class ExposableLayerReference implements Serializable {
    public Layer getPhysicsLayer() {
        return LayersController.DEFAULT_LAYER;
    }

    @Override
    public ExposableLayerReference clone() {
        return new ExposableLayerReference();
    }
}
