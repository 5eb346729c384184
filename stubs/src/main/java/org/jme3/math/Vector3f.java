// Stand-in for jME's math Vector3f (not the served jME package): keeps the members the engine calls.
package org.jme3.math;

public class Vector3f {
    public float x, y, z;

    public Vector3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
}
