package com.wellerix.slendrinaescape.Engines.Engine.World;

import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;

import java.util.ArrayList;
import java.util.List;

/** Objects queued from any thread join the loaded world at the next frame. */
public class WorldInstantiate {
    private static final List<GameObject> pending = new ArrayList<>();

    public static void instantiate(GameObject object) {
        synchronized (pending) {
            pending.add(object);
        }
    }

    /** Engine calls this on the engine thread each frame that has a world. */
    public static void makeInstantiates() {
        synchronized (pending) {
            if (pending.isEmpty()) return;
            WorldController.loadedWorld.getObjects().addAll(pending);
            pending.clear();
        }
    }
}
