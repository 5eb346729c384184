// Stand-in for the physics library's dynamics world: gravity, forces and damped velocity move dynamic bodies; no solver, no contacts.
package com.bulletphysics.dynamics;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.dispatch.CollisionWorld;

import javax.vecmath.Vector3f;

public class DynamicsWorld extends CollisionWorld {
    private final Vector3f gravity = new Vector3f(0, -10, 0);
    /** Time given to stepSimulation and not yet run as a fixed step. */
    private float localTime;

    public void setGravity(Vector3f gravity) {
        this.gravity.set(gravity);
    }

    public void addRigidBody(RigidBody body) {
        if (!body.isStaticObject())
            body.setGravity(gravity);
        addCollisionObject(body);
    }

    public void removeRigidBody(RigidBody body) {
        removeCollisionObject(body);
    }

    /**
     * Adds timeStep to the time held and runs the whole fixedTimeSteps it holds, at most
     * maxSubSteps, keeping the rest for the next call; one step of timeStep when maxSubSteps is 0.
     */
    public int stepSimulation(float timeStep, int maxSubSteps, float fixedTimeStep) {
        int steps = 1;
        float h = timeStep;
        if (maxSubSteps > 0) {
            localTime += timeStep;
            int whole = (int) (localTime / fixedTimeStep);
            localTime -= whole * fixedTimeStep;
            steps = Math.min(maxSubSteps, whole);
            h = fixedTimeStep;
        }
        for (int i = 0; i < steps; i++)
            for (CollisionObject o : collisionObjects)
                if (o instanceof RigidBody)
                    ((RigidBody) o).integrate(h);
        for (CollisionObject o : collisionObjects)
            if (o instanceof RigidBody)
                ((RigidBody) o).clearForces();
        performDiscreteCollisionDetection();
        return steps;
    }
}
