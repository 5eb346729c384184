package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkeletonBone.Utils;

/**
 * A skeleton joint's current 4x4 matrix (16 floats, column-major) by its joint index.
 */
public class JointMatrix {
    public int jointIndex;
    public float[] matrix;
}
