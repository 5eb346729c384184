package com.wellerix.slendrinaescape.Engines.Engine.Laser;

import com.wellerix.slendrinaescape.Engines.Engine.Settings.Physics.ExposableLayerReference;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;

/** A ray to trace: where it starts, where it points, how far (0 or less: far) and on which layer (null: default). */
public class Ray {
    public RayDirection rayDirection;
    public float distance;
    public ExposableLayerReference layer;

    public Ray(RayDirection rayDirection, float distance) {
        this.rayDirection = rayDirection;
        this.distance = distance;
    }

    public static class RayDirection {
        public final Vector3 origin;
        public final Vector3 dir;

        public RayDirection(Vector3 origin, Vector3 dir) {
            this.origin = origin;
            this.dir = dir;
        }
    }
}
