package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Utils.Freeze;

/**
 * An object's body in the physics world. ObjectPhysics calls update or disabledUpdate on the
 * physics thread each frame; PhysicsEngine calls posPhysic after each step for running objects.
 */
public abstract class PhysicsController {
    public GameObject gameObject;

    public void update(GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public void disabledUpdate(GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public void posPhysic() {
    }

    public void onDeletedCollider() {
    }

    /** The physics world was replaced: the body is no longer in it. */
    public void reset() {
    }

    public void turnGarbage() {
    }

    public boolean isOnPhysics() {
        return getBulletObject() != null;
    }

    public boolean enablePredictUnconstraintMotion() {
        return false;
    }

    public Freeze getFreeze() {
        return null;
    }

    public abstract String getTittle();

    public abstract Type getType();

    /** The shape the object's colliders join. */
    public abstract CompoundShape getBulletShape();

    public abstract CollisionObject getBulletObject();

    public abstract Object toJAVARuntime();
}
