/*
 * Holds a camera's render percentage and distance as serialized settings, and makes one script
 * wrapper for it on first request.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Camera;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;

/** A camera's render settings, kept for the renderer. */
public class Camera extends Component {
    @Expose public int renderPercentage = 100;
    @Expose public int renderDistance = 1000;
    private JAVARuntime.Camera run;

    @Override
    public JAVARuntime.Camera toJAVARuntime() {
        // The wrapper is created on the first call and cached, so every later call returns the
        // same one.
        return run == null ? (run = new JAVARuntime.Camera(this)) : run;
    }
}
