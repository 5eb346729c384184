package com.wellerix.slendrinaescape.Engines.Engine.Vector;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** Three ints, such as a triangle's vertex indices. */
public class Point3 implements Serializable {
    @Expose public int x;
    @Expose public int y;
    @Expose public int z;
}
