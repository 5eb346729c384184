// Stand-in for the physics library's collision object: a shape at a world transform on a layer.
package com.bulletphysics.collision.dispatch;

import com.FromITsMagic.Layers.Layer;
import com.FromITsMagic.Layers.LayersController;
import com.bulletphysics.collision.broadphase.BroadphaseProxy;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.linearmath.Transform;

import javax.vecmath.Vector3f;

/**
 * Unlike JBullet's CollisionObject, this one keeps no activation state, collision flags, friction
 * or restitution; only transform, shape, user pointer and layer are held.
 */
public class CollisionObject {
    public static final int DISABLE_DEACTIVATION = 4;

    protected final Transform worldTransform = new Transform();
    protected CollisionShape collisionShape;
    private final BroadphaseProxy broadphaseHandle = new BroadphaseProxy(this);
    private Object userPointer;
    private Layer collisionLayer = LayersController.DEFAULT_LAYER;

    public Transform getWorldTransform(Transform out) {
        out.set(worldTransform);
        return out;
    }

    public void setWorldTransform(Transform t) {
        worldTransform.set(t);
    }

    public CollisionShape getCollisionShape() {
        return collisionShape;
    }

    public void setCollisionShape(CollisionShape shape) {
        collisionShape = shape;
    }

    public void getWorldAabb(Vector3f aabbMin, Vector3f aabbMax) {
        collisionShape.getAabb(worldTransform, aabbMin, aabbMax);
    }

    public BroadphaseProxy getBroadphaseHandle() {
        return broadphaseHandle;
    }

    public Object getUserPointer() {
        return userPointer;
    }

    public void setUserPointer(Object userPointer) {
        this.userPointer = userPointer;
    }

    public Layer getCollisionLayer() {
        return collisionLayer;
    }

    public void setCollisionLayer(Layer layer) {
        collisionLayer = layer;
    }

    /** Objects never sleep here, so the state changes nothing. */
    public void setActivationState(int state) {
    }
}
