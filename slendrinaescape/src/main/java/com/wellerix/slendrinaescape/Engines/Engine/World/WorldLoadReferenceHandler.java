package com.wellerix.slendrinaescape.Engines.Engine.World;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Lets holders of world-independent references keep them across a world swap. */
public class WorldLoadReferenceHandler {
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Called before the loaded world is dropped. */
    public static void beforeDestroy() {
        for (Listener l : listeners) l.beforeDestroy();
    }

    /** Called once the new world is the loaded one. */
    public static void afterReload() {
        for (Listener l : listeners) l.afterReload();
    }

    /** Called last: what was kept for the swap may be forgotten. */
    public static void clear() {
        for (Listener l : listeners) l.clear();
    }

    public interface Listener {
        void beforeDestroy();

        void afterReload();

        void clear();
    }
}
