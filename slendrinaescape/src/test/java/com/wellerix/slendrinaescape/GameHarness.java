/*
 * Drives the game's Main activity in Robolectric tests. start builds Main with an optional world
 * path and calls the renderer's surface callbacks by hand; frames moves the fake clock, idles the
 * main looper and draws, each after the engine's run ring drains; touch and its helpers send
 * MotionEvents at an object's SUIRect centre. start sets the static main, so it must come first.
 */
package com.wellerix.slendrinaescape;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lmax.disruptor.RingBuffer;
import com.wellerix.slendrinaescape.Activities.Main.Main;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIRect;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/** Starts Main under Robolectric and plays the GL thread's part. */
public class GameHarness {

    public static Main main;

    public static Main start(String worldPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
        // With no path no "world" extra is added, and Main starts without one.
        if (worldPath != null) intent.putExtra("world", worldPath);
        main = Robolectric.buildActivity(Main.class, intent).setup().get();
        // Both callbacks get null for their GL arguments; the 1280x720 size sets the surface that
        // touch points land on.
        main.surfaceView.renderer.onSurfaceCreated(null, null);
        main.surfaceView.renderer.onSurfaceChanged(null, 1280, 720);
        return main;
    }

    public static void frames(int n) {
        // The default step is 1/60 s, about 16.67 ms once converted to nanoseconds and truncated
        // by the cast.
        frames(n, 1f / 60f);
    }

    /** Runs n frames, each once the run ring's handler thread has handed all queued work to the engine. */
    public static void frames(int n, float seconds) {
        for (int i = 0; i < n; i++) {
            // Queued work is drained first, then the clock moves, then posted main-thread tasks
            // run, and only then is the frame drawn, so each frame sees its time step and
            // everything posted before it.
            settle();
            ShadowSystemClock.advanceBy(Duration.ofNanos((long) (seconds * 1e9)));
            shadowOf(Looper.getMainLooper()).idle();
            main.surfaceView.renderer.onDrawFrame(null);
        }
    }

    /** Waits until the run ring's handler thread has handed all published work to the engine's queues. */
    private static void settle() {
        try {
            // The ring is a private static field of Engine, so it is read by reflection.
            Field f = Engine.class.getDeclaredField("runnableRingBuffer");
            f.setAccessible(true);
            RingBuffer<?> ring = (RingBuffer<?>) f.get(null);
            // The ring is empty when its remaining capacity equals its size; polling every
            // millisecond, a ring still busy after 10 seconds fails the test.
            for (long end = System.nanoTime() + 10_000_000_000L; ring.remainingCapacity() < ring.getBufferSize(); ) {
                if (System.nanoTime() > end) throw new AssertionError("run ring not drained");
                Thread.sleep(1);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static File world(String json) {
        try {
            File file = File.createTempFile("test", ".world");
            // The file lasts until the JVM exits, so a loaded world keeps its file for the whole
            // run.
            file.deleteOnExit();
            Files.writeString(file.toPath(), json);
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static GameObject find(String name) {
        return WorldController.loadedWorld.findObject(name);
    }

    /** Touches Main's view at the centre of the named object's SUIRect, moved by (dx, dy) pixels. */
    public static void touch(int action, String objectName, float dx, float dy) {
        SUIRect rect = find(objectName).findComponent(SUIRect.class);
        long now = SystemClock.uptimeMillis();
        // The point is the midpoint of LeftMargin and right() across and of TopMargin and bottom()
        // down, plus (dx, dy), as a one-pointer event with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (rect.LeftMargin + rect.right()) / 2 + dx, (rect.TopMargin + rect.bottom()) / 2 + dy, 0);
        main.surfaceView.dispatchTouchEvent(event);
        // The event came from MotionEvent's pool, so it is recycled once dispatched.
        event.recycle();
    }

    public static void press(String objectName) {
        touch(MotionEvent.ACTION_DOWN, objectName, 0, 0);
    }

    public static void release(String objectName) {
        touch(MotionEvent.ACTION_UP, objectName, 0, 0);
    }

    public static void tap(String objectName) {
        // Down and up are sent with no frame between them.
        press(objectName);
        release(objectName);
    }
}
