// Stand-in for the physics library's rigid body: mass, gravity, forces, velocities and damping.
package com.bulletphysics.dynamics;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.linearmath.MotionState;

import javax.vecmath.Vector3f;

public class RigidBody extends CollisionObject {
    private final Vector3f linearVelocity = new Vector3f();
    private final Vector3f angularVelocity = new Vector3f();
    private final Vector3f gravity = new Vector3f();
    private final Vector3f totalForce = new Vector3f();
    private float inverseMass;
    private float linearDamping, angularDamping;

    public RigidBody(float mass, MotionState motionState, CollisionShape shape, Vector3f localInertia) {
        // Reads the start transform once and keeps no motion state, unlike JBullet, which writes
        // the body's transform back to its motion state each step.
        motionState.getWorldTransform(worldTransform);
        collisionShape = shape;
        setMassProps(mass, localInertia);
    }

    /** Mass 0 or infinite makes the body static. */
    public void setMassProps(float mass, Vector3f inertia) {
        // The inertia argument is ignored, unlike JBullet, which also sets the inverse inertia
        // from it.
        inverseMass = mass == 0 ? 0 : 1f / mass;
    }

    /** Rotations are not simulated, so there is no tensor to update. */
    public void updateInertiaTensor() {
    }

    public boolean isStaticObject() {
        return inverseMass == 0;
    }

    public void setGravity(Vector3f acceleration) {
        gravity.set(acceleration);
    }

    public void setDamping(float linearDamping, float angularDamping) {
        this.linearDamping = linearDamping;
        this.angularDamping = angularDamping;
    }

    // No contact response here: friction, restitution and continuous detection have no effect.
    public void setFriction(float friction) {
    }

    public void setRestitution(float restitution) {
    }

    public void setCcdMotionThreshold(float threshold) {
    }

    public void setCcdSweptSphereRadius(float radius) {
    }

    public void setLinearVelocity(Vector3f v) {
        linearVelocity.set(v);
    }

    public Vector3f getLinearVelocity(Vector3f out) {
        out.set(linearVelocity);
        return out;
    }

    public void setAngularVelocity(Vector3f v) {
        angularVelocity.set(v);
    }

    public Vector3f getAngularVelocity(Vector3f out) {
        out.set(angularVelocity);
        return out;
    }

    public void applyCentralForce(Vector3f force) {
        totalForce.add(force);
    }

    public void destroy() {
        collisionShape = null;
        setUserPointer(null);
    }

    void integrate(float h) {
        if (isStaticObject()) return;
        linearVelocity.scaleAdd(h, gravity, linearVelocity);
        linearVelocity.scaleAdd(h * inverseMass, totalForce, linearVelocity);
        linearVelocity.scale((float) Math.pow(1 - linearDamping, h));
        angularVelocity.scale((float) Math.pow(1 - angularDamping, h));
        // Only the origin moves; the basis never turns, unlike JBullet, which also integrates
        // angular velocity into rotation.
        worldTransform.origin.scaleAdd(h, linearVelocity, worldTransform.origin);
    }

    void clearForces() {
        totalForce.set(0, 0, 0);
    }
}
