package com.wellerix.slendrinaescape.Engines.Physics;

import com.bulletphysics.dynamics.DynamicsWorld;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.PhysicsController;
import com.wellerix.slendrinaescape.Engines.Engine.World.World;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldListener;

import java.util.ArrayList;
import java.util.List;

import JAVARuntime.Time;

/**
 * Owns the dynamics world. Each frame Engine steps it on the physics thread; the bodies in it
 * (running objects) then read their results back. A new world starts an empty dynamics world.
 */
public class PhysicsEngine implements WorldListener {
    public DynamicsWorld dynamicsWorld = new DynamicsWorld();
    private final List<PhysicsController> runningObjects = new ArrayList<>();

    public PhysicsEngine() {
        WorldController.addListener(this);
    }

    public void addRunningObject(PhysicsController controller) {
        if (!runningObjects.contains(controller))
            runningObjects.add(controller);
    }

    public void removeRunningObject(PhysicsController controller) {
        runningObjects.remove(controller);
    }

    /** Steps the world by the last frame's time in 1/60 s steps. */
    public void update(World world) {
        step(Time.getDeltaTime());
    }

    /** The game is paused or stopped: no time passes, overlaps and bodies still refresh. */
    public void stoppedUpdate(World world) {
        step(0);
    }

    private void step(float seconds) {
        dynamicsWorld.stepSimulation(seconds, 10, 1f / 60f);
        for (int i = 0; i < runningObjects.size(); i++)
            runningObjects.get(i).posPhysic();
    }

    @Override
    public void onWorldChange() {
        for (PhysicsController c : new ArrayList<>(runningObjects))
            c.reset();
        dynamicsWorld = new DynamicsWorld();
    }
}
