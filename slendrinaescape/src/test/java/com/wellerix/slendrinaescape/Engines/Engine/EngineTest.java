/*
 * Drives Engine through GameHarness, which starts Main on an optional world file and steps frames,
 * and checks the order and timing of engine work. Probe logs each component hook as one letter, so
 * a run of frames can be compared as a single string. The tests cover the hook order per frame,
 * the work-queue rules, and how disabled parents and components change the hooks. They also cover
 * deferred ghosts, what a world reload resets, and engine instance IDs with UpdateModule.
 */
package com.wellerix.slendrinaescape.Engines.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellerix.slendrinaescape.Activities.Main.Main;
import com.wellerix.slendrinaescape.Engines.Engine.Modules.UpdateModule;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.ObjectUtils;
import com.wellerix.slendrinaescape.Engines.Engine.Runnables.EngineRunnable;
import com.wellerix.slendrinaescape.Engines.Engine.Runnables.WeakRunnable;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /** Logs its hooks: p pre, s start, u update, d disabled, o pos; S U D the parallel ones. */
    static class Probe extends Component {
        /**
         * StringBuffer's appends are synchronized; the parallel hooks are expected to run on
         * worker threads while the other hooks run on the engine thread.
         */
        final StringBuffer log = new StringBuffer();
        @Override public void preUpdate(GameObject go, boolean e) { log.append('p'); }
        @Override public void start(GameObject go, boolean e) { log.append('s'); }
        @Override public void update(GameObject go, boolean e) { log.append('u'); }
        @Override public void disabledUpdate(GameObject go, boolean e) { log.append('d'); }
        @Override public void posUpdate(GameObject go, boolean e) { log.append('o'); }
        @Override public void parallelStart(GameObject go, boolean e) { log.append('S'); }
        @Override public void parallelUpdate(GameObject go, boolean e) { log.append('U'); }
        @Override public void parallelDisabledUpdate(GameObject go, boolean e) { log.append('D'); }
    }

    /**
     * Runs r on a fresh thread and waits for it, so the call comes from off the engine thread, yet
     * the test only continues after it returns.
     */
    private static void offThread(Runnable r) throws Exception {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    private static String startWorld(String json) throws Exception {
        String path = GameHarness.world(json).getAbsolutePath();
        GameHarness.start(path);
        GameHarness.frames(1);
        return path;
    }

    @Test
    public void mainsFramesRunTheWorldAndQueuedWork() throws Exception {
        startWorld("{\"objects\":[{\"name\":\"A\",\"children\":[{\"name\":\"B\"}]}]}");
        Probe probe = new Probe();
        GameHarness.find("B").getComponentsEngine().add(probe);
        boolean[] onEngine = {false};
        // This is called off the engine thread, so the runnable is queued, and the flag later
        // shows it ran on the engine thread.
        offThread(() -> Engine.runOnEngine(() -> onEngine[0] = Engine.isOpenglEngineThread()));

        GameHarness.frames(2);
        // The first frame after adding logs preUpdate, start, update and posUpdate; the second
        // frame repeats all of them except start, which runs once.
        assertEquals("psuopuo", probe.log.toString());
        assertTrue(onEngine[0]);
        assertEquals(2, WorldController.loadedWorld.ObjCount);
        assertEquals(2, WorldController.loadedWorld.matrixCount);
        assertSame(GameHarness.find("A"), GameHarness.find("B").masterParent);
    }

    @Test
    public void queuedWorkRules() throws Exception {
        GameHarness.start(null);
        StringBuffer log = new StringBuffer();
        // The test thread counts as the engine thread here, so runOnEngine runs inline, as the
        // assert before any frame shows, while postOnEngine always queues.
        Engine.runOnEngine(() -> log.append("now,"));
        Engine.postOnEngine(() -> log.append("post,"));
        offThread(() -> Engine.runOnEngine(() -> log.append("off,")));
        JAVARuntime.Runnable cancelled = () -> log.append("cancelled,");
        Engine.postOnEngine(cancelled);
        Engine.interrupt(cancelled);
        // append never returns null, so this returns false; interrupt removes it from the queue
        // before it ever runs.
        WeakRunnable weak = () -> log.append("weak,") == null;
        offThread(() -> Engine.runOnEngine(weak));
        Engine.interrupt(weak);
        Engine.delayFrames(2, () -> log.append("twoFrames,"));
        // Still pending after four frames but done by nine; how much time that covers depends on
        // the default step of GameHarness.frames.
        Engine.delay(0.1f, () -> log.append("delay,"));
        int[] repeats = {0};
        // Runs inline once, then once per frame while it returns true: 2 after the first frame, 3
        // after the second, where 3 < 3 ends it.
        Engine.runOnEngine(new EngineRunnable(() -> ++repeats[0] < 3));
        assertEquals("now,", log.toString());

        GameHarness.frames(1);
        assertEquals("now,post,off,", log.toString());
        assertEquals(2, repeats[0]);
        GameHarness.frames(1);
        assertEquals("now,post,off,twoFrames,", log.toString());
        assertEquals(3, repeats[0]);
        GameHarness.frames(2);
        assertEquals("now,post,off,twoFrames,", log.toString());
        assertEquals(3, repeats[0]);
        GameHarness.frames(5);
        assertEquals("now,post,off,twoFrames,delay,", log.toString());

        AtomicInteger weakRuns = new AtomicInteger();
        WeakRunnable kept = () -> weakRuns.incrementAndGet() > 0;
        Engine.runOnEngine(kept);
        GameHarness.frames(1);
        assertEquals(2, weakRuns.get());
        WeakReference<WeakRunnable> ref = new WeakReference<>(kept);
        kept = null;
        // The queue holds a WeakRunnable only weakly: once the test drops its last reference and
        // the object is collected, it stops running and the count stays at 2.
        for (int i = 0; i < 50 && ref.get() != null; i++) System.gc();
        GameHarness.frames(2);
        assertNull(ref.get());
        assertEquals(2, weakRuns.get());

        int[] aliveRuns = {0};
        EngineRunnable alive = new EngineRunnable(() -> ++aliveRuns[0] > 0);
        Engine.runOnEngine(alive);
        GameHarness.frames(1);
        // interrupt also ends a runnable that keeps returning true.
        Engine.interrupt(alive);
        GameHarness.frames(2);
        assertEquals(2, aliveRuns[0]);
    }

    @Test
    public void passesFollowTheEnabledParentAndParallelComponentsRunOnWorkers() throws Exception {
        startWorld("{\"objects\":[{\"name\":\"P\",\"enabled\":false,\"children\":[{\"name\":\"C\"}]},{\"name\":\"D\"}]}");
        GameObject parent = GameHarness.find("P"), child = GameHarness.find("C");
        Probe inChild = new Probe(), off = new Probe(), parallel = new Probe();
        off.enabled = false;
        child.getComponentsEngine().add(inChild);
        GameHarness.find("D").getComponentsEngine().add(off);
        // parallel is not in the child's component list; setting gameObject ties its enabled state
        // to the child's hierarchy.
        parallel.gameObject = child;
        Engine.addParallelComponent(parallel);

        GameHarness.frames(1);
        // With P disabled, the child's component only gets disabledUpdate, as does a disabled
        // component on an enabled object; the parallel component gets parallelDisabledUpdate.
        assertEquals("d", inChild.log.toString());
        assertEquals("d", off.log.toString());
        assertEquals("D", parallel.log.toString());
        assertSame(parent, child.masterParent);

        parent.setEnabled(true);
        GameHarness.frames(2);
        // Enabling the parent gives the child the full first-frame sequence, start included.
        assertEquals("dpsuopuo", inChild.log.toString());
        assertEquals("DSU", parallel.log.toString());
        parallel.enabled = false;
        GameHarness.frames(1);
        assertEquals("DSUD", parallel.log.toString());

        child.turnGarbage();
        GameHarness.frames(2);
        assertEquals("DSUD", parallel.log.toString());
    }

    @Test
    public void ghostsJoinAndLeaveAtTheNextFrame() {
        GameHarness.start(null);
        GameObject ghost = new GameObject("ghost");
        Engine.spawnGhost(ghost);
        // spawnGhost defers the attach: the transform is bound only on the next frame.
        assertNull(ghost.transform.gameObject);
        GameHarness.frames(1);
        assertSame(ghost, ghost.transform.gameObject);
        Engine.removeGhost(ghost);
        // removeGhost is deferred too; the ghost turns garbage on the next frame.
        assertTrue(ObjectUtils.notGarbage(ghost));
        GameHarness.frames(1);
        assertFalse(ObjectUtils.notGarbage(ghost));
    }

    @Test
    public void worldChangeRestartsFrameCountAndThePhysicsGate() throws Exception {
        String path = startWorld("{\"objects\":[{\"name\":\"Box\",\"physics\":{\"controller\":{\"class\":\"Rigidbody\"}}}]}");
        assertEquals(1, Engine.frameCount);
        GameHarness.frames(4);
        // Physics objects are counted only from the world's sixth frame: the count is 0 after five
        // frames and 1 after six. A reload resets both frameCount and this count.
        assertEquals(0, WorldController.loadedWorld.physicsObjsCount);
        GameHarness.frames(1);
        assertEquals(1, WorldController.loadedWorld.physicsObjsCount);

        WorldController.loadWorld(path);
        GameHarness.frames(1);
        assertEquals(1, Engine.frameCount);
        assertEquals(0, WorldController.loadedWorld.physicsObjsCount);
    }

    @Test
    public void instanceIdAndUpdateModules() throws Exception {
        GameHarness.start(null);
        int id = Engine.engineInstanceID;
        Engine.onCoreStart();
        assertNotEquals(id, Engine.engineInstanceID);
        // Main's end takes the GL context with it.
        Robolectric.buildActivity(Main.class).setup().destroy();
        // Destroying Main sets the ID to -1.
        assertEquals(-1, Engine.engineInstanceID);
        GameHarness.start(null);

        int[] runs = {0};
        UpdateModule module = new UpdateModule() {
            @Override
            public void parallelUpdate() {
                if (++runs[0] == 3) detach();
            }
        };
        module.attach();
        // Attaching twice still runs the module once per frame, and attach itself does not run it.
        module.attach();
        assertEquals(0, runs[0]);
        GameHarness.frames(2);
        assertEquals(2, runs[0]);
        // detach() on the third run stops the module; attaching it again resumes one run per
        // frame.
        GameHarness.frames(3);
        assertEquals(3, runs[0]);
        module.attach();
        GameHarness.frames(1);
        assertEquals(4, runs[0]);
    }
}
