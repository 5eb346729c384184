/*
 * Runs a game engine's per-frame work on the OpenGL thread: native resource ticks, queued
 * callbacks, world update passes, rendering, physics and frame counters. Callers on any thread
 * publish runnables and cancels into a Disruptor ring buffer. Its handler sorts them into run and
 * cancel queues, which onFrameUpdate drains on the recorded engine thread. onDrawFrame runs
 * pre-update, the parallel component pass and update, then renders while physicsRunnable steps
 * physics on another thread, waits on a latch for it, and finishes with post-update. Pending
 * ghost, parallel-component and cancel lists are static and shared, and are written under locks
 * from any thread. They are applied only during the frame calls.
 */
package com.wellerix.slendrinaescape.Engines.Engine;

import android.content.Context;
import android.util.Log;

import com.wellerix.slendrinaescape.Activities.Editor.Panels.Profiler.Profile;
import com.wellerix.slendrinaescape.Activities.Editor.Panels.Profiler.ProfilerV2;
import com.wellerix.slendrinaescape.Activities.Main.Main;
import com.wellerix.slendrinaescape.Core.Components.ClassExporter;
import com.wellerix.slendrinaescape.Core.Components.GameController.GameController;
import com.wellerix.slendrinaescape.Engines.Engine.Batching.Native.NativeBatcher;
import com.wellerix.slendrinaescape.Engines.Engine.Brush.BrushLoader;
import com.wellerix.slendrinaescape.Engines.Engine.HyperThreading.HyperParallelList;
import com.wellerix.slendrinaescape.Engines.Engine.HyperThreading.HyperThread;
import com.wellerix.slendrinaescape.Engines.Engine.LowPriorityTask.LPTaskController;
import com.wellerix.slendrinaescape.Engines.Engine.Material.MaterialManager;
import com.wellerix.slendrinaescape.Engines.Engine.NavMesh.WorldNavMesh;
import com.wellerix.slendrinaescape.Engines.Engine.NormalMapGenerator.NMGenerator;
import com.wellerix.slendrinaescape.Engines.Engine.ObjController.ObjController;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.ObjectComponents;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.ObjectUtils;
import com.wellerix.slendrinaescape.Engines.Engine.Runnables.EngineRunnable;
import com.wellerix.slendrinaescape.Engines.Engine.Runnables.RunEvent;
import com.wellerix.slendrinaescape.Engines.Engine.Runnables.WeakRunnable;
import com.wellerix.slendrinaescape.Engines.Engine.Settings.GameSettings;
import com.wellerix.slendrinaescape.Engines.Engine.SupremeUI.SupremeUI;
import com.wellerix.slendrinaescape.Engines.Engine.TextRender.FontController;
import com.wellerix.slendrinaescape.Engines.Engine.TextRender.FontRenderer2D;
import com.wellerix.slendrinaescape.Engines.Engine.Texture.Data.HeapTexture;
import com.wellerix.slendrinaescape.Engines.Engine.Texture.Data.R32F.NativeTextureR32F;
import com.wellerix.slendrinaescape.Engines.Engine.Texture.Data.RGBA4.NativeTextureRGBA4;
import com.wellerix.slendrinaescape.Engines.Engine.Texture.Manager.TextureManager;
import com.wellerix.slendrinaescape.Engines.Engine.Texture.TextureInstance;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Manager.VertexManager;
import com.wellerix.slendrinaescape.Engines.Engine.World.World;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldInstantiate;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldListener;
import com.wellerix.slendrinaescape.Engines.Graphics.FBOS.FBO;
import com.wellerix.slendrinaescape.Engines.Graphics.GraphicsEngine;
import com.wellerix.slendrinaescape.Engines.Graphics.RuntimeShading.Shader;
import com.wellerix.slendrinaescape.Engines.Graphics.Utils.GPUPlatform;
import com.wellerix.slendrinaescape.Engines.Graphics.VAOS.VBO;
import com.wellerix.slendrinaescape.Engines.Graphics.VAOS.VIO;
import com.wellerix.slendrinaescape.Engines.Input.Input;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeByteBuffer;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeCharBuffer;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeFloatBuffer;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeIntBuffer;
import com.wellerix.slendrinaescape.Engines.Physics.PhysicsEngine;
import com.wellerix.slendrinaescape.Engines.Sound.Native.NativeSoundEmitter;
import com.wellerix.slendrinaescape.Engines.Utils.Invoke;
import com.wellerix.slendrinaescape.Engines.Utils.Mathematicals.RandomF;
import com.wellerix.slendrinaescape.Engines.Utils.ResettableCountDownLatch;
import com.wellerix.slendrinaescape.Engines.Utils.ThreadSafe;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.dsl.Disruptor;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Every member is static, so all engine state here is shared across the whole process.
 */
public abstract class Engine {

    public static final int START_NAVMESH_AFTER_FRAMES = 30;
    public static final int START_PHYSICS_GRAVITY_AFTER_FRAMES = 15;
    /**
     * Compared with frameCount before running physics schedules in updateComponents, and with
     * loadedFrameCount in updatePhysicsWorld; with the value 5, frames 0 to 4 skip both.
     */
    public static final int START_PHYSICS_AFTER_FRAMES = 5;
    public static final int START_JAVA_AFTER_FRAMES = 10;
    public static final int START_NM_AFTER_FRAMES = 10;
    /**
     * Set by onCoreStart to a random value that differs from the previous one, and set back to -1
     * by lostContext.
     */
    public static int engineInstanceID; //the engine instance ID

    static {
        // Zeroing frameCount on a world change makes the next onDrawFrame also zero
        // loadedFrameCount, so load-gated work restarts its count for the new world.
        WorldController.addListener(new WorldListener() {
            @Override
            public void onWorldChange() {
                frameCount = 0;
            }
        });
    }

    /**
     * Advanced only by afterFrameUpdate and passed into the update passes as the frame index.
     */
    public static long frameCount; //The frame counter
    /**
     * Incremented once per onFrameUpdate while the game runs, and reset to 0 on any frame where it
     * does not.
     */
    public static long gameRunningFrameCount; //The frame counter of how many frames game is running
    /**
     * Zeroed when frameCount is 0 and incremented only while the world reports loaded; it gates
     * physics and is handed to the normal-map generator.
     */
    public static int loadedFrameCount = 0; //The world current frame counter

    //Extra functions, such as thrown runnables
    private final static ExecutorService runnableExec = Executors.newCachedThreadPool(); //The thrown runnables executor
    /**
     * The ring holds 1024 slots, and the Disruptor requires a power of two. The handler runs on a
     * thread from the cached pool, not on the engine thread.
     */
    private final static Disruptor<RunEvent> runnableDisruptor = new Disruptor<>(RunEvent::new, 1024, runnableExec);
    /**
     * Scratch list built, run and cleared inside each onFrameUpdate; only the engine thread
     * touches it.
     */
    private final static List<Object> runRunnables = new ArrayList<>();
    /**
     * An ArrayDeque without locking, which works because it is polled and refilled only inside
     * onFrameUpdate. It carries runnables that asked to run again into the next frame.
     */
    private final static Queue<Object> aliveRunnables = new ArrayDeque<>();
    /**
     * Blocking queues because the Disruptor handler thread adds to them while the engine thread
     * polls them.
     */
    private final static Queue<Object> runQueue = new LinkedBlockingQueue<>();
    private final static Queue<Object> cancelQueue = new LinkedBlockingQueue<>();
    /**
     * Assigned once in the static block below, after the handler is registered.
     */
    private final static RingBuffer<RunEvent> runnableRingBuffer;

    static {
        // Ring slots are reused. The run publishers set only the pointer, so the cancel flag must
        // be cleared here, or a later run published into this slot would be treated as a cancel.
        // Clearing the pointer also drops the slot's strong reference to the runnable.
        runnableDisruptor.handleEventsWith((event, sequence, endOfBatch) -> {
            Object pointer = event.getPointer();
            if (pointer == null) {
                return;
            }

            if (!event.isCancel()) {
                runQueue.add(pointer);
            } else {
                cancelQueue.add(pointer);
            }

            event.setCancel(false);
            event.setPointer(null);
        });
        // start() must follow handleEventsWith so the handler receives every published event.
        runnableRingBuffer = runnableDisruptor.start();
    }

    //World destruction invokes
    public static List<Invoke> destroyInvokes = new ArrayList<>();

    //Parallel component executor
    private final static HyperParallelList<Component> parallelAllComponents = new HyperParallelList<>(100); //All the parallel loaded components that will be updated in parallel

    /**
     * Invoked by parallelStream once per component in the list.
     */
    private final static HyperParallelList.StreamListener<Component> parallelComponentsStreamListener = new HyperParallelList.StreamListener<Component>() {
                @Override
                public void on(Component component) {
                    callParallelUpdateToComponent(component);
                }
            };

    /**
     * Pending adds and removes, each guarded by its own monitor so any thread can queue changes;
     * they are applied at the next parallel pass.
     */
    private final static List<Component> appendParallelAllComponents = new ArrayList<>(10); //The components that should be appended to
    private final static List<Component> removeParallelAllComponents = new ArrayList<>(10); //The components that should be removed from

    //Services
    private final static List<GameObject> ghostObjects = new ArrayList<>(10);
    /**
     * These lists are synchronized wrappers, but iterating them and then clearing them is a
     * compound step, so the users also lock the list itself.
     */
    private final static List<GameObject> spawnGhosts = Collections.synchronizedList(new ArrayList<>());
    private final static List<GameObject> removeGhosts = Collections.synchronizedList(new ArrayList<>());

    //Counters
    public static final AtomicInteger tempObjCount = new AtomicInteger(); //World tempted object counter
    /**
     * Atomic because increments can come from several threads, such as the parallel component
     * pass; onDrawFrame zeroes them each frame and copies them into the world.
     */
    public static final AtomicInteger tempTransformCount = new AtomicInteger(); //World tempted matrix tranform counter
    private static final AtomicInteger tempComponentCount = new AtomicInteger(); //World tempted components counter

    /**
     * Plain counters with the same per-frame lifecycle: zeroed in onDrawFrame before the passes
     * and copied into the world after post-update.
     */
    public static int tempPooledObjectCount = 0; //The number of total pooled objects
    public static int tempRenderedPooledObjectCount = 0; //The number of total visible pooled objects
    public static int tempPhysicsObjs = 0; //The number of physics objs on world
    public static int tempPhysicsColliders = 0; //The number of physics colliders on world
    public static int tempDrawCalls = 0; //The number of batch draw calls

    //Physics
    public final static PhysicsEngine physicsEngine = new PhysicsEngine();
    @Deprecated public final static Input input = new Input();
    /**
     * Loaded lazily by getGameSettings and updated each frame in onDrawFrame, both under
     * settingsBlock.
     */
    private static GameSettings gameSettings;
    private final static Object settingsBlock = new Object();
    /**
     * Updated each draw frame with loadedFrameCount.
     */
    private final static NMGenerator nmGenerator = new NMGenerator();
    public final static BrushLoader brushLoader = new BrushLoader();
    public final static FontController fontController = new FontController();
    public final static SupremeUI supremeUI = new SupremeUI();

    //Threads
    private final static AtomicInteger frameID = new AtomicInteger(); //Redered frame count
    /**
     * Refreshed on every surface and frame callback, and compared by runOnEngine to decide whether
     * to run a callback inline.
     */
    private final static ThreadSafe<Thread> runningThread = new ThreadSafe<>(); //The main OpenGL Thread
    /**
     * Set by physicsRunnable each time it starts.
     */
    private final static ThreadSafe<Thread> physicsThread = new ThreadSafe<>(); //The physics thread
    private final static ThreadSafe<Thread> soundThread = new ThreadSafe<>(); //The sound thread
    private final static ThreadSafe<Thread> transformThread = new ThreadSafe<>(); //The transform thread
    /**
     * Written by onDrawFrame before physicsRunnable is launched, and read by it on the physics
     * thread.
     */
    private static World frameWorld; //The frame world

    //Frame renderer
    private final static ResettableCountDownLatch latch = new ResettableCountDownLatch(1); //The main thread awaiter latch
    /**
     * Counts the latch down even when frameWorld is null, so the draw thread's wait is released on
     * frames without a world.
     */
    private final static Runnable physicsRunnable = new Runnable() { //This runnable will update the physics engine
        @Override
            public void run() {
                //set physics thread
                physicsThread.set(Thread.currentThread());

                if (frameWorld != null) {
                    Profile profile = null;
                    if (ProfilerV2.isActive()) {
                        profile = ProfilerV2.pushProfile("Physics");
                    }

                    updatePhysicsWorld(frameWorld);

                    ProfilerV2.pop(profile);
                }

                latch.countDown();
            }
        };

    /**
     * On the engine thread this runs the callback immediately. From any other thread it is queued
     * and runs once during the next onFrameUpdate drain.
     */
    public static void runOnEngine(JAVARuntime.Runnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        Thread curThread = Thread.currentThread();
        // Before any surface or frame callback has recorded a thread this never matches, so the
        // callback is queued.
        if(curThread == runningThread.get()) {
            r.run();
            return;
        }

        runnableRingBuffer.publishEvent((event, sequence, arg) -> event.setPointer(r), r);
    }

    /**
     * Unlike runOnEngine this always queues, even on the engine thread. A post made while
     * onFrameUpdate runs its list lands in runQueue after that frame's drain, so it runs on a
     * later frame.
     */
    public static void postOnEngine(JAVARuntime.Runnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        runnableRingBuffer.publishEvent((event, sequence, arg) -> event.setPointer(r), r);
    }


    /**
     * Queues a cancel. At the next drain it removes the first equal entry from that frame's run
     * list, which holds new and kept-alive items. A cancel that arrives after the item already ran
     * has no effect.
     */
    public static void interrupt(JAVARuntime.Runnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        runnableRingBuffer.publishEvent((event, sequence, arg) -> {
            event.setPointer(r);
            event.setCancel(true);
        }, r);
    }

    public static void requireEngineThread() {
        Thread curThread = Thread.currentThread();
        if(curThread != runningThread.get())
            throw new RuntimeException("Call from engine thread!");
    }

    /**
     * The callback returns false, so it is not kept alive after it fires; the frame count goes to
     * EngineRunnable, whose run result decides when that happens.
     */
    public static void delayFrames(int frames, JAVARuntime.Runnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        runOnEngine(new EngineRunnable(() -> {
            r.run();
            return false;
        }, frames));
    }

    /**
     * Same as delayFrames, but EngineRunnable receives a delay in seconds.
     */
    public static void delay(float seconds, JAVARuntime.Runnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        runOnEngine(new EngineRunnable(() -> {
            r.run();
            return false;
        }, seconds));
    }

    /**
     * On the engine thread it runs once at once and is queued only if run() returns true, so it
     * repeats from the next frame; from other threads it is only queued.
     */
    public static void runOnEngine(EngineRunnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        Thread curThread = Thread.currentThread();
        if(curThread == runningThread.get()) {
            if (!r.run()) {
                return;
            }
        }

        runnableRingBuffer.publishEvent((event, sequence, arg) -> event.setPointer(r), r);
    }

    public static void interrupt(EngineRunnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        runnableRingBuffer.publishEvent((event, sequence, arg) -> {
            event.setPointer(r);
            event.setCancel(true);
        }, r);
    }

    /**
     * The queued entry is a WeakReference, so the engine does not keep the runnable reachable;
     * once it is collected it is skipped at run time and dropped.
     */
    public static void runOnEngine(WeakRunnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        Thread curThread = Thread.currentThread();
        if(curThread == runningThread.get()) {
            if (!r.run()) {
                return;
            }
        }

        // A new reference is made per call, so cancelling has to compare the referents rather than
        // the references.
        WeakReference<WeakRunnable> ref = new WeakReference<>(r);
        runnableRingBuffer.publishEvent((event, sequence, arg) -> event.setPointer(ref), ref);
    }

    /**
     * Publishes the runnable itself, not a reference. The cancel loop unwraps the queued
     * references and matches by identity.
     */
    public static void interrupt(WeakRunnable r) {
        if (r == null)
            throw new NullPointerException("runnable can't be null");

        runnableRingBuffer.publishEvent((event, sequence, arg) -> {
            event.setPointer(r);
            event.setCancel(true);
        }, r);
    }

    /**
     * Takes effect at the next parallelUpdateComponents, not immediately.
     */
    public static void addParallelComponent(Component component) {
        if (component == null)
            throw new NullPointerException("component can't be null");

        synchronized (appendParallelAllComponents) {
            appendParallelAllComponents.add(component);
        }
    }

    /**
     * Deferred like addParallelComponent; the component keeps receiving parallel updates until the
     * next pass applies the removal.
     */
    public static void removeParallelComponent(Component component) {
        if (component == null)
            throw new NullPointerException("component can't be null");

        synchronized (removeParallelAllComponents) {
            removeParallelAllComponents.add(component);
        }
    }

    public static int getFrameID() {
        return frameID.get();
    }

    /**
     * True on the recorded GL, physics, transform or sound thread.
     */
    public static boolean isJavaRuntimeEngineThread() {
        Thread curThread = Thread.currentThread();
        return curThread == runningThread.get() || curThread == physicsThread.get() || curThread == transformThread.get() || curThread == soundThread.get();
    }

    public static boolean isOpenglEngineThread() {
        return Thread.currentThread() == runningThread.get();
    }

    /**
     * Loops until the new id differs from the current one. After lostContext has set -1, any
     * random value except -1 is accepted.
     */
    public static void onCoreStart() {
        //Generate random number for engine instance on start
        int nid;
        do {
            nid = RandomF.anyInt();
        } while (nid == engineInstanceID);
        engineInstanceID = nid;
    }

    /**
     * Tells each resource class that the GL context is gone, then clears the instance id so the
     * next onCoreStart picks a fresh one.
     */
    public static void lostContext() {
        //lose all context and buffers
        NativeByteBuffer.lostContext();
        NativeFloatBuffer.lostContext();
        NativeIntBuffer.lostContext();
        NativeCharBuffer.lostContext();
        NativeSoundEmitter.lostContext();
        NativeBatcher.lostContext();
        TextureInstance.lostContext();
        HeapTexture.lostContext();
        NativeTextureRGBA4.lostContext();
        NativeTextureR32F.lostContext();
        TextureManager.lostContext();
        FBO.lostContext();
        VBO.lostContext();
        VIO.lostContext();
        Shader.lostContext();
        ObjController.lostContext();
        VertexManager.lostContext();
        LPTaskController.lostContext();
        GraphicsEngine.lostContext();
        NMGenerator.lostContext();
        FontController.lostContext();
        MaterialManager.lostContext();

        //Reset engine instance
        engineInstanceID = -1;
    }

    /**
     * Only these buffer and texture classes are notified on surface loss, a smaller set than
     * lostContext.
     */
    public static void surfaceDestroyed() {
        //clear native buffers texture data
        NativeFloatBuffer.surfaceDestroyed();
        NativeIntBuffer.surfaceDestroyed();
        HeapTexture.surfaceDestroyed();
        NativeTextureRGBA4.surfaceDestroyed();
        NativeTextureR32F.surfaceDestroyed();
    }

    /**
     * Records the GL thread first, so runOnEngine calls made during the setup steps run inline,
     * then loads GPU properties, input and graphics. It also loads the settings eagerly so
     * onDrawFrame has an object to update.
     */
    public static void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //setup OpenGL stuff

        //setup thread
        runningThread.set(Thread.currentThread());

        //get GL properties
        GPUPlatform.load(gl, config);

        //focus input
        Input.init();

        //setup graphicsengine
        GraphicsEngine.onSurfaceCreated(gl, config);

        //setup save settings
        getGameSettings();
    }

    /**
     * Records the thread again and stores the new surface size.
     */
    public static void onSurfaceChanged(int width, int height) {
        //setup thread
        runningThread.set(Thread.currentThread());

        //get surface dimensions
        Screen.setWidth(width);
        Screen.setHeight(height);

    }

    /**
     * Stays idle until the GPU platform is loaded. Each call ticks the native resource classes,
     * then gathers new and kept-alive runnables, removes the cancelled ones, and runs the rest in
     * queue order. Entries whose run returns true move to aliveRunnables, so such a runnable runs
     * at most once per frame.
     */
    public static void onFrameUpdate(Context context) {
        //Engine Loading state
        if(!GPUPlatform.isLoaded())
            return;

        //Reset or increase GRFC
        if(GameController.isRunning())
            gameRunningFrameCount ++;
        else
            gameRunningFrameCount = 0;

        //set thread
        runningThread.set(Thread.currentThread());

        //update disposable native buffers
        NativeByteBuffer.update();
        NativeFloatBuffer.update();
        NativeIntBuffer.update();
        NativeCharBuffer.update();
        NativeSoundEmitter.update();
        NativeBatcher.update();
        HeapTexture.update();
        NativeTextureRGBA4.update();
        NativeTextureR32F.update();
        TextureInstance.update();
        FBO.update();
        VBO.update();
        VIO.update();
        Shader.update();
        ObjController.update();
        LPTaskController.update();

        //build run list
        Object item;
        // poll never blocks; an item the handler adds after the loop ends waits for the next
        // frame.
        while ((item = runQueue.poll()) != null) {
            runRunnables.add(item);
        }

        Object alive;
        // Runnables kept alive from earlier frames join the run list before the cancel pass, so a
        // cancel stops them too.
        while ((alive = aliveRunnables.poll()) != null) {
            runRunnables.add(alive);
        }

        // The label lets a weak match jump straight to the next cancel request; only the first
        // match is removed per request.
        cancelLoop:
        while ((item = cancelQueue.poll()) != null) {
            // The run list holds WeakReference wrappers for weak runnables, so a plain remove
            // would never find them.
            if (item instanceof WeakRunnable) {
                WeakRunnable weakRunnable = (WeakRunnable) item;

                for (int i = 0; i < runRunnables.size(); i++) {
                    Object o = runRunnables.get(i);

                    if (o instanceof WeakReference) {
                        WeakReference<WeakRunnable> ref = (WeakReference) o;
                        WeakRunnable wr = ref.get();

                        // A cleared reference is left here and dropped during the run step.
                        if (wr != null) {
                            if (wr == weakRunnable) {
                                runRunnables.remove(i);
                                continue cancelLoop;
                            }
                        }
                    }
                }
            } else {
                // Removes the first element equal to the request. For example, an EngineRunnable
                // queued twice and cancelled once still runs once.
                runRunnables.remove(item);
            }
        }

        //run items
        if(!runRunnables.isEmpty()) {
            // Nothing appends to runRunnables during this loop, because calls from inside a
            // runnable run inline or go through the ring buffer.
            for (int i = 0; i < runRunnables.size(); i++) {
                Object p = runRunnables.get(i);

                // Plain runnables run exactly once and are never kept alive.
                if (p instanceof JAVARuntime.Runnable) {
                    JAVARuntime.Runnable runnable = (JAVARuntime.Runnable) p;
                    runnable.run();
                } else if (p instanceof EngineRunnable) {
                    EngineRunnable runnable = (EngineRunnable) p;
                    if (runnable.run()) {
                        aliveRunnables.add(runnable);
                    }
                } else if (p instanceof WeakReference) {
                    WeakReference<WeakRunnable> ref = (WeakReference) p;
                    WeakRunnable weakRunnable = ref.get();
                    // The reference, not the runnable, is re-queued, so a kept-alive weak runnable
                    // stays weakly held between frames.
                    if (weakRunnable != null) {
                        if (weakRunnable.run()) {
                            aliveRunnables.add(ref);
                        }
                    }
                }
            }

            // Cleared after the loop so the next frame rebuilds the list from the queues.
            runRunnables.clear();
        }

        //Update inputs
        Input.preFrame(context);
    }

    /**
     * Order: ghost spawns and removals, counter reset, instantiation, UI pre-update, pre-update,
     * parallel components, update, graphics with concurrent physics, latch wait, post-update, then
     * copying the counters to the world. Nothing runs until the GPU platform is loaded.
     */
    public static void onDrawFrame(World world) {
        //Engine Loading state
        if(!GPUPlatform.isLoaded())
            return;

        // Must be set before physicsRunnable starts, because that thread reads it.
        frameWorld = world;

        //reset load frame count
        if(frameCount==0)
            loadedFrameCount = 0;

        //increase loaded frame
        if(WorldController.isLoaded())
            loadedFrameCount++;

        //setup game settings
        synchronized (settingsBlock) {
            //update game settings if necessary
            if(gameSettings!=null)
                gameSettings.update(world);
        }

        //Update NM Generator
        nmGenerator.update(loadedFrameCount);

        //update navmesh system
        WorldNavMesh.update();

        //update brush loader
        brushLoader.update();

        //update font controller
        fontController.update();

        // One profile variable is reused for each section; when profiling is inactive it stays
        // null and is still passed to pop.
        Profile profile = null;
        if(ProfilerV2.isActive())
            profile = ProfilerV2.pushProfile("Editor Instantiates");
        //Add new ghost objects
        synchronized (spawnGhosts) {
            // Each spawned ghost's transform is linked back to it before it joins the live ghost
            // list.
            for(int i = 0; i < spawnGhosts.size(); i++) {
                GameObject ghost = spawnGhosts.get(i);
                ghost.transform.setGameObject(ghost);
                ghostObjects.add(ghost);
            }
            spawnGhosts.clear();
        }
        //Remove ghost objects
        synchronized (removeGhosts) {
            // Each ghost is detached before it leaves the list; the pending list is cleared while
            // still locked.
            for(int i = 0; i < removeGhosts.size(); i++) {
                GameObject ghost = removeGhosts.get(i);
                ghost.ghostDetach();
                ghostObjects.remove(ghost);
            }
            removeGhosts.clear();
        }
        ProfilerV2.pop(profile);

        //setup world counters
        tempObjCount.set(0);
        // Zeroed before the passes that fill them, so the values copied into the world at the end
        // describe this frame only.
        tempTransformCount.set(0);
        tempComponentCount.set(0);
        tempPooledObjectCount = 0;
        tempRenderedPooledObjectCount = 0;
        tempPhysicsObjs = 0;
        tempPhysicsColliders = 0;
        tempDrawCalls = 0;

        // Pending instantiations are applied only when a world is present.
        if (world != null) {
            profile = null;
            if(ProfilerV2.isActive())
                profile = ProfilerV2.pushProfile("Instantiates");
            //instantiate objects (invoke)
            WorldInstantiate.makeInstantiates();
            ProfilerV2.pop(profile);
        }

        if (world != null) {
            profile = null;
            if(ProfilerV2.isActive())
                profile = ProfilerV2.pushProfile("SUI pre-update");
            //update GUI
            supremeUI.preUpdate();
            ProfilerV2.pop(profile);
        }

        // Pre-update, the parallel component pass and update run in this fixed order on the GL
        // thread.
        profile = null;
        if(ProfilerV2.isActive())
            profile = ProfilerV2.pushProfile("Pre-update");
        //update world (Events thrown by editor)
        preUpdateWorld(world, frameCount);
        ProfilerV2.pop(profile);

        profile = null;
        if(ProfilerV2.isActive())
            profile = ProfilerV2.pushProfile("Parallel-update");
        //update parallel-components
        parallelUpdateComponents();
        ProfilerV2.pop(profile);

        profile = null;
        if(ProfilerV2.isActive())
            profile = ProfilerV2.pushProfile("Update");
        //update world (Frame Update)
        updateWorld(world, frameCount);
        ProfilerV2.pop(profile);

        // Tracks whether physics was launched, so the exception path launches it only if it has
        // not started. Launching it twice or never would break the latch wait that follows.
        boolean physicsStarted = false;
        try {
            // Physics is launched after preRender and runs on another thread while the scene,
            // screen quad, GUI and fonts are drawn here.
            Profile graphicsProfiler = ProfilerV2.pushProfile("Graphics");
            //graphics pre-render
            GraphicsEngine.preRender(world);

            //run physics thread
            HyperThread.execute(physicsRunnable);
            physicsStarted = true;

            //run render
            GraphicsEngine.renderScene(world);

            //render frame
            GraphicsEngine.drawQuadWithRender();
            //render GUI
            GraphicsEngine.renderAllGUI();
            //render font
            FontRenderer2D.render();

            //graphics free operations
            GraphicsEngine.freeMemory();
            ProfilerV2.pop(graphicsProfiler);
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            // The physics step still runs, so the latch awaited below counts down.
            if (!physicsStarted)
                HyperThread.execute(physicsRunnable);
        }

        profile = null;
        if(ProfilerV2.isActive())
            profile = ProfilerV2.pushProfile("Thread join");
        //await physics thread
        latch.safeAwait();
        // The latch is re-armed only after the wait returns, so the next frame again needs one
        // physics countDown.
        latch.reset();
        ProfilerV2.pop(profile);

        profile = null;
        if(ProfilerV2.isActive())
            profile = ProfilerV2.pushProfile("Pos-update");
        //update world (Pos update by engine)
        posUpdateWorld(world, frameCount);
        ProfilerV2.pop(profile);

        // Publishes this frame's counters on the world once post-update has finished.
        if (world != null) {
            //update world counter
            world.ObjCount = tempObjCount.get();
            world.matrixCount = tempTransformCount.get();
            world.pooledObjectCount = tempPooledObjectCount;
            world.visiblePooledObjectCount = tempRenderedPooledObjectCount;
            world.physicsObjsCount = tempPhysicsObjs;
            world.physicsCollidersCount = tempPhysicsColliders;
            world.drawCalls = tempDrawCalls;
            world.componentCount = tempComponentCount.get();
        }
    }

    /**
     * Clears per-frame input, then advances both frame counters.
     */
    public static void afterFrameUpdate(Context context) {
        //Set empty inputs
        Input.posFrame();
        //increase frame count
        frameID.incrementAndGet();
        // Because the increment happens after drawing, frameCount is still 0 during the first draw
        // after a world change, which resets loadedFrameCount.
        frameCount++;
    }

    /**
     * Adds are applied before removals, so a component queued for both in the same window is added
     * and then removed before the stream runs.
     */
    private static void parallelUpdateComponents() {
        synchronized (appendParallelAllComponents) {
            parallelAllComponents.addAll(appendParallelAllComponents);
            appendParallelAllComponents.clear();
        }

        synchronized (removeParallelAllComponents) {
            parallelAllComponents.removeAll(removeParallelAllComponents);
            removeParallelAllComponents.clear();
        }

        //run list
        parallelAllComponents.parallelStream(parallelComponentsStreamListener);
    }

    /**
     * When the owner is no longer valid, the component is logged and queued for removal, which
     * takes effect at the next pass. A valid, active, enabled component gets parallelStart on its
     * first such call and parallelUpdate after that; otherwise it gets parallelDisabledUpdate.
     */
    private static void callParallelUpdateToComponent(Component component) {
        if(ObjectUtils.notGarbage(component.gameObject)) {
            //get events
            ObjectComponents events = component.gameObject.getComponentsEngine();
            //assign
            component.gameObject = events.preUpdateObject;


            // Editor objects are updated but not counted in the world's component total.
            boolean isEditor = events.preUpdateIsEditor;

            if (!isEditor) {
                //increase component count
                tempComponentCount.incrementAndGet();
            }

            //update
            if (events.preUpdateIsActive) {
                if (component.enabled) {
                    // The flag is set before parallelStart runs, so each component starts at most
                    // once; the start frame does not also call parallelUpdate.
                    if (!component.privatedComponentParallelStartRunned) {
                        component.privatedComponentParallelStartRunned = true;
                        component.parallelStart(component.gameObject, isEditor);
                    } else {
                        component.parallelUpdate(component.gameObject, isEditor);
                    }
                } else {
                    component.parallelDisabledUpdate(component.gameObject, isEditor);
                }
            } else {
                component.parallelDisabledUpdate(events.preUpdateObject, isEditor);
            }
        } else {
            Log.e("Engine", "Cant update component("+ component.getTittle() +"), due to a null GameObject on Engine.class");
            // This queues under the removal lock during the stream, after this frame's pending
            // lists were applied.
            removeParallelComponent(component);
        }
    }

    /**
     * Each root object passes itself as masterParent, and the recursion hands that root to all of
     * its descendants.
     */
    public static void preUpdateWorld(World world, long frameCount) {
        if (world != null) {
            List<GameObject> objects = world.getObjects();
            for (int i = 0, c = objects.size(); i < c; i++) {
                GameObject o = objects.get(i);

                preUpdateComponents(o, o, true);
            }
        }
    }

    /**
     * Profiling skips editor objects. Children are visited whether or not this object is enabled,
     * with the enabled state passed down to them.
     */
    private static void preUpdateComponents(GameObject o, GameObject masterParent, boolean upperParentEnabled) {
        Profile profile = null;
        if(ProfilerV2.isActive() && !o.isEditor())
            profile = ProfilerV2.pushProfile(""+o.getName());
        // An object counts as enabled only if every ancestor is too; a child of a disabled root
        // gets disabledPreUpdate even when its own flag is on.
        boolean enabled = upperParentEnabled && o.isEnabled();

        //Set master parent for object
        o.masterParent = masterParent;

        //update
        if (enabled) {
            o.getComponentsEngine().preUpdate(o.isEditor());
        } else {
            o.getComponentsEngine().disabledPreUpdate(o.isEditor());
        }

        //loop children
        for (int i = 0, c = o.childrenCount(); i < c; i++) {
            GameObject child = o.childAt(i);
            preUpdateComponents(child, masterParent, enabled);
        }
        ProfilerV2.pop(profile);
    }

    /**
     * The size is read once. If a get fails, for example because the list shrank, the trace is
     * printed and the rest of the pass is skipped for this frame.
     */
    public static void updateWorld(World world, long frameCount) {
        if (world != null) {
            List<GameObject> objects = world.getObjects();
            for (int i = 0, c = objects.size(); i < c; i++) {
                GameObject o = null;
                try {
                    o = objects.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                updateComponents(o, frameCount, true);
            }
        }
    }

    /**
     * o.update() runs whether or not the object is enabled; only the component call switches
     * between update and disabledUpdate.
     */
    private static void updateComponents(GameObject o, long frameCount, boolean upperParentEnabled) {
        Profile profile = null;
        if(ProfilerV2.isActive())
            profile = ProfilerV2.pushProfile("Object ("+o.getName()+")");
        boolean enabled = upperParentEnabled && o.isEnabled();

        //generate update for state
        o.update();

        //update Components
        if (enabled) {
            o.getComponentsEngine().update();
        } else {
            o.getComponentsEngine().disabledUpdate();
        }

        // With the threshold of 5, frameCount values 0 through 4 skip the physics schedules.
        if(frameCount>=START_PHYSICS_AFTER_FRAMES) {
            //Run physics schedules
            o.getObjectPhysics().runSchedules();
        }

        //loop children
        for (int i = 0, c = o.childrenCount(); i < c; i++) {
            GameObject child = o.childAt(i);
            updateComponents(child, frameCount, enabled);
        }
        ProfilerV2.pop(profile);
    }

    /**
     * Visits each root with enabled set to true and recurses through its children.
     */
    public static void posUpdateWorld(World world, long frameCount) {
        if (world != null) {
            List<GameObject> objects = world.getObjects();
            for (int i = 0, c = objects.size(); i < c; i++) {
                posUpdateComponents(objects.get(i), true);
            }
        }
    }

    /**
     * Disabled objects receive no posUpdate, only an empty "Disabled" profile entry; their
     * children are visited with enabled false, so all of them are skipped too.
     */
    private static void posUpdateComponents(GameObject o, boolean upperParentEnabled) {
        Profile profile = null;
        if(ProfilerV2.isActive())
            profile = ProfilerV2.pushProfile("Pos-Object ("+o.getName()+")");
        boolean enabled = upperParentEnabled && o.isEnabled();

        //update Components
        if (enabled) {
            o.getComponentsEngine().posUpdate();
        } else {
            ProfilerV2.pushPopProfile("Disabled");
        }

        //loop children
        for (int i = 0, c = o.childrenCount(); i < c; i++) {
            GameObject child = o.childAt(i);
            posUpdateComponents(child, enabled);
        }
        ProfilerV2.pop(profile);
    }

    /**
     * Runs on the physics thread. It does nothing until loadedFrameCount reaches 5, and it walks
     * only the world's root objects by their own enabled flag. The simulation steps fully only
     * while the game runs unpaused; otherwise stoppedUpdate is used.
     */
    private static void updatePhysicsWorld(World world) {
        if(loadedFrameCount>=START_PHYSICS_AFTER_FRAMES) {
            Profile profile = null;
            if(ProfilerV2.isActive())
                profile = ProfilerV2.pushProfile("Objects update");
            List<GameObject> objects = world.getObjects();
            for (int i = 0, c = objects.size(); i < c; i++) {
                GameObject o = objects.get(i);

                if(o.isEnabled())
                    o.getObjectPhysics().update();
                else
                    o.getObjectPhysics().disabledUpdate();
            }
            ProfilerV2.pop(profile);
            profile = null;
            if(ProfilerV2.isActive())
                profile = ProfilerV2.pushProfile("Simulation");
            //Update physics engine
            if(GameController.isRunningExcludePaused())
                physicsEngine.update(world);
            else
                physicsEngine.stoppedUpdate(world);
            ProfilerV2.pop(profile);
        }
    }

    /**
     * Uses the application context from Main.
     */
    public static GameSettings getGameSettings() {
        return getGameSettings(Main.getContext());
    }

    /**
     * Loads once under settingsBlock and then returns the same object. A missing or unreadable
     * file falls back to defaults.
     */
    public static GameSettings getGameSettings(Context context) {
        synchronized (settingsBlock) {
            if (gameSettings == null) {
                try {
                    gameSettings = ClassExporter.getBuilder().fromJson(
                            ClassExporter.loadJson("PROJECT/settings.config", context), GameSettings.class);

                    // A null parse result also falls back to defaults.
                    if(gameSettings==null)
                        gameSettings = new GameSettings();
                } catch (Exception e) {
                    System.out.println("Failed to load game settings");
                    e.printStackTrace();
                    gameSettings = new GameSettings();
                }
                // onDeserialize runs once per load, whether the settings were parsed or defaulted.
                gameSettings.onDeserialize();
            }

            return gameSettings;
        }
    }

    public static void setGameSettings(GameSettings gameSettings) {
        //intentionally does nothing
    }

    /**
     * Queued until the next onDrawFrame adds it to the live ghosts.
     */
    public static void spawnGhost(GameObject gameObject) {
        synchronized (spawnGhosts) {
            spawnGhosts.add(gameObject);
        }
    }

    /**
     * Adds the whole list under one lock, so onDrawFrame never sees only part of it.
     */
    public static void spawnGhosts(List<GameObject> gameObject) {
        synchronized (spawnGhosts) {
            spawnGhosts.addAll(gameObject);
        }
    }

    /**
     * Queued until the next onDrawFrame detaches it and drops it from the live ghosts.
     */
    public static void removeGhost(GameObject gameObject) {
        synchronized (removeGhosts) {
            removeGhosts.add(gameObject);
        }
    }

    /**
     * Adds the whole list under one lock, like spawnGhosts.
     */
    public static void removeGhosts(List<GameObject> gameObject) {
        synchronized (removeGhosts) {
            removeGhosts.addAll(gameObject);
        }
    }
}
