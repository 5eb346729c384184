/*
 * Holds whether a light casts shadows, as a serialized setting, and caches one script wrapper that
 * is made on first request.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Light;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;

/** A light's settings, kept for the renderer. */
public class Light extends Component {
    @Expose public boolean shadowEnabled;
    private JAVARuntime.Light run;

    @Override
    public JAVARuntime.Light toJAVARuntime() {
        return run == null ? (run = new JAVARuntime.Light(this)) : run;
    }
}
