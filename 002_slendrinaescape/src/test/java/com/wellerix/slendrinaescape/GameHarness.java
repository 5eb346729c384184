package com.wellerix.slendrinaescape;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellerix.slendrinaescape.Activities.Main.Main;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIRect;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** Starts Main under Robolectric and plays the GL thread's part. */
public class GameHarness {

    public static Main main;

    public static Main start(String worldPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
        if (worldPath != null) intent.putExtra("world", worldPath);
        main = Robolectric.buildActivity(Main.class, intent).setup().get();
        main.surfaceView.renderer.onSurfaceCreated(null, null);
        main.surfaceView.renderer.onSurfaceChanged(null, 1280, 720);
        return main;
    }

    public static void frames(int n) {
        frames(n, 1f / 60f);
    }

    public static void frames(int n, float seconds) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos((long) (seconds * 1e9)));
            main.surfaceView.renderer.onDrawFrame(null);
        }
    }

    public static File world(String json) {
        try {
            File file = File.createTempFile("test", ".world");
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
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (rect.LeftMargin + rect.right()) / 2 + dx, (rect.TopMargin + rect.bottom()) / 2 + dy, 0);
        main.surfaceView.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void press(String objectName) {
        touch(MotionEvent.ACTION_DOWN, objectName, 0, 0);
    }

    public static void release(String objectName) {
        touch(MotionEvent.ACTION_UP, objectName, 0, 0);
    }

    public static void tap(String objectName) {
        press(objectName);
        release(objectName);
    }
}
