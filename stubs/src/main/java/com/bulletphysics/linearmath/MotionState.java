// Stand-in for the physics library's motion state: gives a body its start transform.
package com.bulletphysics.linearmath;

public abstract class MotionState {
    public abstract Transform getWorldTransform(Transform out);
}
