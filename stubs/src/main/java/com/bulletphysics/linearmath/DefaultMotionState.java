// Stand-in for the physics library's default motion state: keeps the start transform.
package com.bulletphysics.linearmath;

public class DefaultMotionState extends MotionState {
    private final Transform startWorldTrans = new Transform();

    public DefaultMotionState(Transform startTrans) {
        startWorldTrans.set(startTrans);
    }

    @Override
    public Transform getWorldTransform(Transform out) {
        out.set(startWorldTrans);
        return out;
    }
}
