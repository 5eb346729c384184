/*
 * Defines a screen rectangle by pixel margins from each edge. right and bottom are recomputed from
 * the current screen size on every call, so the rect follows the screen's size. contains is
 * inclusive on all four edges.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.Screen;

/** A screen rectangle placed by its margins, in pixels, from the four screen edges. */
public class SUIRect extends Component {
    @Expose public int LeftMargin;
    @Expose public int TopMargin;
    @Expose public int RightMargin;
    @Expose public int BottomMargin;
    private JAVARuntime.SUIRect run;

    public void setInt(String name, int value) {
        switch (name) {
            // Only these four names are matched; any other name is silently ignored.
            case "LeftMargin": LeftMargin = value; break;
            case "TopMargin": TopMargin = value; break;
            case "RightMargin": RightMargin = value; break;
            case "BottomMargin": BottomMargin = value; break;
        }
    }

    /**
     * Example: a screen 1080 wide with RightMargin 80 gives a right edge at 1000.
     */
    public float right() { return Screen.getWidth() - RightMargin; }

    public float bottom() { return Screen.getHeight() - BottomMargin; }

    public boolean contains(float x, float y) {
        // Points exactly on an edge count as inside. If the margins overlap, for example when
        // LeftMargin is greater than right(), no point is inside.
        return x >= LeftMargin && x <= right() && y >= TopMargin && y <= bottom();
    }

    @Override
    public JAVARuntime.SUIRect toJAVARuntime() {
        return run == null ? (run = new JAVARuntime.SUIRect(this)) : run;
    }
}
