package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Transform;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Quaternion.Quaternion;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;

import javax.vecmath.Quat4f;

/** Position, rotation and scale of a GameObject, local to its parent's transform. */
public class Transform {
    @Expose
    public Vector3 position = new Vector3();
    @Expose
    public Quaternion rotation = new Quaternion();
    @Expose
    public Vector3 scale = new Vector3(1f);
    @Expose
    public State state = State.Dynamic;

    public transient GameObject gameObject;
    /** The parent object's transform, null for a top-level object. */
    public transient Transform parent;
    private transient JAVARuntime.Transform run;

    public void setGameObject(GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public Vector3 getPosition() {
        return position;
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }

    /** The live local position, as physics reads and writes it. */
    public Vector3 getCriticalPosition() {
        return position;
    }

    public Quaternion getCriticalRotation() {
        return rotation;
    }

    public void setRotation(Quat4f rotation) {
        this.rotation.set(rotation);
    }

    /** The position in the world: each ancestor's scale, rotation and position applied in turn. */
    public Vector3 getGlobalPosition() {
        Vector3 p = position.clone();
        for (Transform t = parent; t != null; t = t.parent) {
            p = rotate(t.rotation, p.mul(t.scale)).add(t.position);
        }
        return p;
    }

    /** (0, 0, 1) turned by this rotation and the ancestors' rotations. */
    public Vector3 forward() {
        Vector3 v = new Vector3(0, 0, 1);
        for (Transform t = this; t != null; t = t.parent) {
            v = rotate(t.rotation, v);
        }
        return v;
    }

    private static Vector3 rotate(Quaternion q, Vector3 v) {
        float qx = q.getX(), qy = q.getY(), qz = q.getZ(), qw = q.getW();
        // v + 2w(q x v) + 2 q x (q x v)
        float tx = 2 * (qy * v.z - qz * v.y);
        float ty = 2 * (qz * v.x - qx * v.z);
        float tz = 2 * (qx * v.y - qy * v.x);
        return new Vector3(v.x + qw * tx + (qy * tz - qz * ty),
                v.y + qw * ty + (qz * tx - qx * tz),
                v.z + qw * tz + (qx * ty - qy * tx));
    }

    public State getState() {
        return state;
    }

    public boolean isDynamicOrForced() {
        return state == State.Dynamic;
    }

    public boolean isStaticOrForced() {
        return state == State.Static;
    }

    /** Engine's per-frame update: counts the transform for the world. */
    public void update() {
        Engine.tempTransformCount.incrementAndGet();
    }

    public JAVARuntime.Transform toJAVARuntime() {
        if (run == null) run = new JAVARuntime.Transform(this);
        return run;
    }

    public enum State {
        Static, Dynamic
    }
}
