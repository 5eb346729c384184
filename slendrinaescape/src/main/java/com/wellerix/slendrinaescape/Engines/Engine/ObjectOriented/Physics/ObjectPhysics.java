package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Collider.Collider;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;

import java.util.ArrayList;
import java.util.List;

/** An object's physics: its controller (body) and the colliders that give the body its shape. */
public class ObjectPhysics {
    @Expose
    public PhysicsController controller;
    @Expose
    public List<Collider> colliders = new ArrayList<>();

    public GameObject gameObject;
    private JAVARuntime.ObjectPhysics run;

    /** On the engine thread: colliders load their meshes. */
    public void runSchedules() {
        for (int i = 0; i < colliders.size(); i++)
            colliders.get(i).runSchedules(gameObject);
    }

    /** On the physics thread: the colliders join the controller's shape, then the controller updates. */
    public void update() {
        if (controller == null) return;
        for (int i = 0; i < colliders.size(); i++)
            colliders.get(i).attach(controller.getBulletShape());
        controller.update(gameObject);
    }

    public void disabledUpdate() {
        if (controller != null)
            controller.disabledUpdate(gameObject);
    }

    public JAVARuntime.ObjectPhysics toJAVARuntime() {
        if (run == null) run = new JAVARuntime.ObjectPhysics(this);
        return run;
    }
}
