/*
 * Gathers touch events from the view and hands the game loop one fixed list per frame, plus keys
 * held by buttons. onTouchEvent updates the shared touches list under its lock; preFrame copies
 * the touches a frame should see and rolls the key sets over; posFrame then drops released touches
 * already counted. A key stays held only if holdKey names it again in each frame.
 */
package com.wellerix.slendrinaescape.Engines.Input;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellerix.slendrinaescape.Engines.Input.VOS.Touch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Touches from the view and the keys that pressed SUIButtons hold. A touch that went down and up
 * between two frames still counts for the next frame, so a tap is seen once.
 */
public class Input {
    /**
     * Written by onTouchEvent and read by init, preFrame and posFrame; every access locks on this
     * list.
     */
    private static final List<Touch> touches = new ArrayList<>();
    private static List<Touch> frameTouches = new ArrayList<>();
    private static Set<String> heldKeys = new HashSet<>();
    private static Set<String> lastHeldKeys = new HashSet<>();
    private static long lastFrameTime;
    private static float deltaTime;
    private static long frame;

    public static void init() {
        // Starting the clock here makes the first frame's delta count from init rather than from
        // 0.
        lastFrameTime = SystemClock.elapsedRealtimeNanos();
        synchronized (touches) {
            touches.clear();
        }
        frameTouches = new ArrayList<>();
        heldKeys = new HashSet<>();
        lastHeldKeys = new HashSet<>();
    }

    public static void onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        synchronized (touches) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    touches.add(new Touch(event.getPointerId(index), event.getX(index), event.getY(index)));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One move event carries every pointer, so each one is matched by its id.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        Touch touch = find(event.getPointerId(i));
                        if (touch != null) {
                            touch.x = event.getX(i);
                            touch.y = event.getY(i);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    Touch touch = find(event.getPointerId(index));
                    if (touch != null) touch.released = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    for (Touch t : touches) t.released = true;
                    break;
            }
        }
    }

    /**
     * Only live touches match, so a reused pointer id moves the new touch, not a released one
     * still waiting to be counted.
     */
    private static Touch find(int id) {
        for (Touch touch : touches) {
            if (touch.id == id && !touch.released) return touch;
        }
        return null;
    }

    /** Starts a frame: frame time from SystemClock, this frame's touches, keys to be held anew. */
    public static void preFrame(Context context) {
        long now = SystemClock.elapsedRealtimeNanos();
        // Nanoseconds to seconds: 16,666,667 ns between frames gives about 0.0167 s.
        deltaTime = (now - lastFrameTime) / 1e9f;
        lastFrameTime = now;
        frame++;
        List<Touch> current = new ArrayList<>();
        synchronized (touches) {
            for (Touch touch : touches) {
                // A held touch is kept every frame; a tap that went down and up before this frame
                // has released true and seen false, so it is kept once, and seen then lets
                // posFrame remove it.
                if (!touch.released || !touch.seen) current.add(touch);
                touch.seen = true;
            }
        }
        // A new list, so a list a caller took earlier with getTouches is not changed.
        frameTouches = current;
        // Last frame's keys become lastHeldKeys: a key held in frames 5 and 6 is down in 5 only
        // and pressed in both.
        lastHeldKeys = heldKeys;
        heldKeys = new HashSet<>();
    }

    /** Drops the released touches that a frame has counted. */
    public static void posFrame() {
        synchronized (touches) {
            touches.removeIf(t -> t.released && t.seen);
        }
    }

    public static List<Touch> getTouches() { return frameTouches; }

    public static long getFrame() { return frame; }

    public static float getDeltaTime() { return deltaTime; }

    /** Called by a pressed SUIButton that names a key, before the frame's scripts run. */
    public static void holdKey(String name) { heldKeys.add(name); }

    public static boolean isKeyPressed(String name) { return heldKeys.contains(name); }

    public static boolean isKeyDown(String name) { return heldKeys.contains(name) && !lastHeldKeys.contains(name); }
}
