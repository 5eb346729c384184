// Stand-in for the physics library's broadphase handle of a collision object.
package com.bulletphysics.collision.broadphase;

public class BroadphaseProxy {
    public final Object clientObject;

    public BroadphaseProxy(Object clientObject) {
        this.clientObject = clientObject;
    }
}
