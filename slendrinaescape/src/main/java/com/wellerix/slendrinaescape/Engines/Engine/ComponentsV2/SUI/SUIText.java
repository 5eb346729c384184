package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;

import JAVARuntime.Color;

/** A text on the screen, kept with its colour for the renderer. */
public class SUIText extends Component {
    @Expose public String text = "";
    public Color color;
    private JAVARuntime.SUIText run;

    @Override
    public JAVARuntime.SUIText toJAVARuntime() {
        return run == null ? (run = new JAVARuntime.SUIText(this)) : run;
    }
}
