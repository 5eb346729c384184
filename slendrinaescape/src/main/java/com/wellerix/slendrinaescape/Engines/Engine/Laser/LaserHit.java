package com.wellerix.slendrinaescape.Engines.Engine.Laser;

import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Collider.Collider;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;

/** Where a traced ray hit: point, normals, distance, the object and collider, and the UV there. */
public class LaserHit {
    public Vector3 point, laserNormal, faceNormal, faceNormalLocal;
    public GameObject gameObject, colliderObject;
    public float distance, t;
    public Collider collider;
    public Vector2 uvCoord;
    private JAVARuntime.LaserHit run;

    public JAVARuntime.LaserHit toJAVARuntime() {
        if (run == null) run = new JAVARuntime.LaserHit(this);
        return run;
    }
}
