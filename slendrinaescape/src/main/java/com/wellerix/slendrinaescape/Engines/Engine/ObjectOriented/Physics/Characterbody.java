/*
 * Represents a character as a ghost collision object that follows the object's transform and
 * records overlaps. Each update creates the ghost on first use, then copies the object's position
 * and rotation into it. After each physics step, posPhysic swaps in the names of the overlapping
 * objects, and colliderWithName looks them up. Disabling or reset drops the ghost and clears the
 * names, so the next update builds and registers it again.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.dispatch.GhostObject;
import com.bulletphysics.collision.shapes.BoxShape;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.linearmath.Transform;
import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;

import java.util.HashSet;
import java.util.Set;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

/**
 * A character's body: a box of radius and height (plus the object's colliders) that follows the
 * object and records which objects it overlapped in the last step.
 */
public class Characterbody extends PhysicsController {
    @Expose
    public float radius = 0.5f;
    @Expose
    public float height = 2f;

    private GhostObject ghost;
    private CompoundShape compoundShape;
    /**
     * Replaced as a whole, never edited in place, so a reader always sees one step's complete
     * result.
     */
    private volatile Set<String> touching = new HashSet<>();
    private final Transform transform = new Transform();
    private final Quat4f rotation = new Quat4f();
    private JAVARuntime.Characterbody run;

    @Override
    public void update(GameObject go) {
        super.update(go);
        // Registering the ghost as a running object makes the physics engine call posPhysic after
        // each step.
        if (ghost == null) {
            ghost = new GhostObject();
            ghost.setCollisionShape(getBulletShape());
            ghost.setUserPointer(this);
            Engine.physicsEngine.dynamicsWorld.addCollisionObject(ghost);
            Engine.physicsEngine.addRunningObject(this);
        }
        // Runs on every update, so the ghost follows the object even when something else moves it.
        Vector3 position = go.transform.getCriticalPosition();
        transform.origin.set(position.x, position.y, position.z);
        transform.setRotation(go.transform.getCriticalRotation().toQuat4f(rotation));
        ghost.setWorldTransform(transform);
    }

    @Override
    public void disabledUpdate(GameObject go) {
        super.disabledUpdate(go);
        if (ghost != null) {
            Engine.physicsEngine.dynamicsWorld.removeCollisionObject(ghost);
            reset();
        }
    }

    @Override
    public void reset() {
        Engine.physicsEngine.removeRunningObject(this);
        ghost = null;
        // Old overlaps are forgotten, so colliderWithName returns false until a new step fills the
        // set.
        touching = new HashSet<>();
    }

    /** Keeps the names of the objects whose bodies the step found overlapping. */
    @Override
    public void posPhysic() {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < ghost.getNumOverlappingObjects(); i++) {
            Object pointer = ghost.getOverlappingObject(i).getUserPointer();
            // Only overlaps whose pointer is a controller with an object count, and bodies that
            // share a name add one entry.
            if (pointer instanceof PhysicsController && ((PhysicsController) pointer).gameObject != null)
                names.add(((PhysicsController) pointer).gameObject.getName());
        }
        touching = names;
    }

    public boolean colliderWithName(String name) {
        return touching.contains(name);
    }

    @Override
    public CompoundShape getBulletShape() {
        // Built once with half extents radius, height/2, radius: the defaults 0.5 and 2 give a box
        // 1 wide, 2 tall and 1 deep, and later changes to radius or height do not reshape it.
        if (compoundShape == null) {
            compoundShape = new CompoundShape();
            compoundShape.addChildShape(new Transform(), new BoxShape(new Vector3f(radius, height / 2, radius)));
        }
        return compoundShape;
    }

    @Override
    public CollisionObject getBulletObject() {
        return ghost;
    }

    @Override
    public String getTittle() {
        return "Characterbody";
    }

    @Override
    public Type getType() {
        return Type.Characterbody;
    }

    @Override
    public JAVARuntime.Characterbody toJAVARuntime() {
        if (run == null) run = new JAVARuntime.Characterbody(this);
        return run;
    }
}
