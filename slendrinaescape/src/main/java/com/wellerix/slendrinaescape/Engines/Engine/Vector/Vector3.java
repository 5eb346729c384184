/*
 * A mutable vector of three public floats, written by Gson through its Expose fields or by Java
 * serialization. add and mul allocate a new vector and leave both operands unchanged, while
 * addLocal, mulLocal and normalizeLocal change this vector and return it so calls can be chained.
 * Other vectors convert in through the constructors and set; javax.vecmath's Vector3f is also
 * accepted by set and produced by toVector3f, while jme3's Vector3f converts in only through a
 * constructor.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vector;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Utils.Mathematicals.Mathf;

import java.io.Serializable;

import javax.vecmath.Vector3f;

public class Vector3 implements Serializable {
    @Expose public float x;
    @Expose public float y;
    @Expose public float z;

    public Vector3() { }
    /**
     * Fills all three components with the same value, so new Vector3(1) is (1, 1, 1).
     */
    public Vector3(float v) { x = y = z = v; }
    public Vector3(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public Vector3(Vector3 v) { this(v.x, v.y, v.z); }
    public Vector3(Vector3f v) { this(v.x, v.y, v.z); }
    public Vector3(com.jme3.math.Vector3f v) { this(v.x, v.y, v.z); }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setZ(float z) { this.z = z; }

    public void set(float v) { x = y = z = v; }
    public void set(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public void set(Vector3 v) { set(v.x, v.y, v.z); }
    public void set(Vector3f v) { set(v.x, v.y, v.z); }

    public Vector3 add(Vector3 v) { return new Vector3(x + v.x, y + v.y, z + v.z); }
    /**
     * Component-wise product, not a dot or cross product: (1, 2, 3) times (4, 5, 6) gives (4, 10,
     * 18).
     */
    public Vector3 mul(Vector3 v) { return new Vector3(x * v.x, y * v.y, z * v.z); }

    public Vector3 addLocal(float x, float y, float z) { this.x += x; this.y += y; this.z += z; return this; }
    public Vector3 mulLocal(float v) { x *= v; y *= v; z *= v; return this; }

    public float length() { return Mathf.sqrt(x * x + y * y + z * z); }
    /**
     * Euclidean distance from the squared component differences: (0, 0, 0) to (3, 4, 0) gives
     * sqrt(25) = 5.
     */
    public float distance(Vector3 v) { return Mathf.sqrt((x - v.x) * (x - v.x) + (y - v.y) * (y - v.y) + (z - v.z) * (z - v.z)); }

    /** A zero-length vector stays (0, 0, 0). */
    public Vector3 normalizeLocal() {
        // Each component is divided by the length: (3, 0, 4) has length 5 and becomes (0.6, 0,
        // 0.8).
        float l = length();
        if (l > 0) { x /= l; y /= l; z /= l; }
        return this;
    }

    public Vector3f toVector3f() { return new Vector3f(x, y, z); }

    @Override
    public Vector3 clone() { return new Vector3(x, y, z); }
}
