/*
 * Holds per-axis position locks; clone copies the three flags into a new, independent instance.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Utils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** Position axes a body may not move along. */
public class Freeze implements Serializable {
    @Expose
    public boolean PX, PY, PZ;

    @Override
    public Freeze clone() {
        Freeze f = new Freeze();
        f.PX = PX;
        f.PY = PY;
        f.PZ = PZ;
        return f;
    }
}
