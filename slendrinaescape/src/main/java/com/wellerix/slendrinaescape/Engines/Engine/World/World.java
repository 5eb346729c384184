package com.wellerix.slendrinaescape.Engines.Engine.World;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Utils.Invoke;

import java.util.ArrayList;
import java.util.List;

/** A loaded scene: its top-level objects, physics settings and the counters Engine fills each frame. */
public class World {
    @Expose public List<GameObject> objects = new ArrayList<>();
    @Expose public PhysicsSettings physicsSettings = new PhysicsSettings();
    /** The world file it was read from. */
    public String file;

    public int ObjCount, matrixCount, pooledObjectCount, visiblePooledObjectCount;
    public int physicsObjsCount, physicsCollidersCount, drawCalls, componentCount;

    public List<GameObject> getObjects() {
        return objects;
    }

    public PhysicsSettings getPhysicsSettings() {
        return physicsSettings;
    }

    /** Takes the objects out of the engine (physics bodies and the like) once the world is dropped. */
    void destroy() {
        for (Invoke invoke : Engine.destroyInvokes) invoke.invoke();
        for (GameObject o : objects) o.turnGarbage();
    }

    /** First object with this name, searched depth first through the children. */
    public GameObject findObject(String name) {
        return find(objects, name);
    }

    private static GameObject find(List<GameObject> list, String name) {
        for (GameObject o : list) {
            if (name.equals(o.getName())) return o;
            GameObject c = find(o.children, name);
            if (c != null) return c;
        }
        return null;
    }

    public static class PhysicsSettings {
        @Expose public Vector3 gravity = new Vector3(0, -9.8f, 0);

        public Vector3 getEnabledGravity() {
            return gravity;
        }
    }
}
