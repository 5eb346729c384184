/*
 * Holds the value of a circular bar as a serialized setting, with one cached script wrapper that
 * is created on first request.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;

/** A bar showing a value, kept for the renderer. */
public class SUICircularProgressBar extends Component {
    @Expose public float value;
    private JAVARuntime.SUICircularProgressBar run;

    @Override
    public JAVARuntime.SUICircularProgressBar toJAVARuntime() {
        return run == null ? (run = new JAVARuntime.SUICircularProgressBar(this)) : run;
    }
}
