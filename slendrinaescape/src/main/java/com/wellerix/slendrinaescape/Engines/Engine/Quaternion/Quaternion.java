package com.wellerix.slendrinaescape.Engines.Engine.Quaternion;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import javax.vecmath.Quat4f;

/** Rotation as a unit quaternion; a new one is the identity (no rotation). */
public class Quaternion implements Serializable {
    @Expose public float x;
    @Expose public float y;
    @Expose public float z;
    @Expose public float w = 1;

    /** No rotation; same as identity(). */
    public static Quaternion zero() { return new Quaternion(); }
    public static Quaternion identity() { return new Quaternion(); }

    public void set(float x, float y, float z, float w) { this.x = x; this.y = y; this.z = z; this.w = w; }
    public void set(Quat4f q) { set(q.x, q.y, q.z, q.w); }

    public Quat4f toQuat4f(Quat4f out) { out.set(x, y, z, w); return out; }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }
    public float getW() { return w; }
}
