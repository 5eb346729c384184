// Stand-in for jME's math Vector2f (not the served jME package): keeps the members the engine calls.
package org.jme3.math;

public class Vector2f {
    public float x, y;

    public Vector2f(float x, float y) { this.x = x; this.y = y; }

    /** The 2D cross product as a vector along z: (0, 0, x·v.y − y·v.x). */
    public Vector3f cross(Vector2f v) { return new Vector3f(0, 0, x * v.y - y * v.x); }
}
