package com.wellerix.slendrinaescape.Engines.Engine.World;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellerix.slendrinaescape.Activities.Editor.Panels.Console.Terminal;
import com.wellerix.slendrinaescape.Activities.Main.Main;
import com.wellerix.slendrinaescape.Core.Components.ClassExporter;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.Modules.UpdateModule;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Holds the loaded world and swaps in the ones read from world files. */
public class WorldController {
    public static volatile World loadedWorld;
    private static final List<WorldListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile float loadPercent;
    private static final AtomicReference<World> next = new AtomicReference<>();
    /** Runs at the start of every frame once a world was loaded, swapping in the next one. */
    private static final UpdateModule SWAPPER = new UpdateModule() {
        @Override
        public void parallelUpdate() {
            World world = next.getAndSet(null);
            if (world != null) swap(world);
        }
    };

    public static void addListener(WorldListener listener) {
        listeners.add(listener);
    }

    public static boolean isLoaded() {
        return loadedWorld != null;
    }

    /** 0 to 100: how much of the world being read is done. */
    public static float getLoadPercent() {
        return loadPercent;
    }

    /** Reads the world now; it replaces the loaded one at the start of the next frame. */
    public static void loadWorld(String path) {
        World world = read(path);
        if (world == null) return;
        next.set(world);
        SWAPPER.attach();
    }

    /**
     * Reads the world on another thread; once it is read (100%) it replaces the loaded one on the
     * engine thread at least one frame later, so a frame that sees 100 still runs the old world.
     */
    public static void loadWorldAsync(String path) {
        loadPercent = 0;
        new Thread(() -> {
            World world = read(path);
            if (world != null) Engine.delayFrames(1, new JAVARuntime.Runnable() {
                @Override
                public void run() {
                    swap(world);
                }
            });
        }, "World loader").start();
    }

    /** The world in that file; null, told to the console, when the file can't be read. */
    private static World read(String path) {
        String text = ClassExporter.loadJson(path, Main.getContext());
        if (text == null) {
            Terminal.logError("The world file " + path + " can't be read");
            return null;
        }
        Gson gson = WorldJson.gson();
        JsonObject json = gson.fromJson(text, JsonObject.class);
        JsonArray objects = json.has("objects") ? json.remove("objects").getAsJsonArray() : new JsonArray();
        World world = gson.fromJson(json, World.class);
        world.file = path;
        for (int i = 0; i < objects.size(); i++) {
            world.objects.add(gson.fromJson(objects.get(i), GameObject.class));
            loadPercent = 100f * (i + 1) / objects.size();
        }
        loadPercent = 100;
        return world;
    }

    /** On the engine thread: drops the loaded world for the new one and tells everyone. */
    private static void swap(World world) {
        WorldLoadReferenceHandler.beforeDestroy();
        World old = loadedWorld;
        loadedWorld = world;
        if (old != null) old.destroy();
        WorldLoadReferenceHandler.afterReload();
        WorldLoadReferenceHandler.clear();
        for (WorldListener l : listeners) l.onWorldChange();
    }
}
