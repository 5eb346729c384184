/*
 * Checks Rigidbody motion by starting worlds of boxes placed 10 units up and reading their y after
 * a number of frames. body() builds one object's JSON with a state and extra Rigidbody fields; y()
 * and rigidbody() look objects up by name. The tests cover the warm-up before bodies fall, fall
 * timing at a high frame rate, and per-body gravity, freeze, static, force and disable settings.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics;

import static org.junit.Assert.*;

import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RigidbodyTest {
    private static String body(String name, String state, String rigidbody) {
        // The rigidbody text goes right after the class entry, so it must be empty or start with a
        // comma.
        return "{\"name\":\"" + name + "\",\"transform\":{\"position\":{\"x\":0,\"y\":10,\"z\":0},\"state\":\"" + state
                + "\"},\"physics\":{\"controller\":{\"class\":\"Rigidbody\"" + rigidbody + "}}}";
    }

    private static float y(String name) {
        return GameHarness.find(name).transform.position.y;
    }

    private static Rigidbody rigidbody(String name) {
        return (Rigidbody) GameHarness.find(name).getObjectPhysics().controller;
    }

    @Test
    public void dynamicBodyFallsByWorldGravityAfterTheWarmUp() {
        GameHarness.start(GameHarness.world("{\"objects\":[" + body("Box", "Dynamic", "") + "],"
                + "\"physicsSettings\":{\"gravity\":{\"x\":0,\"y\":-20,\"z\":0}}}").getAbsolutePath());
        // A new process counts from 0; the test JVM keeps the count of earlier tests.
        Engine.gameRunningFrameCount = 0;
        GameHarness.frames(14);
        // Fourteen frames into the world, the box has not moved at all.
        assertEquals(10, y("Box"), 0);
        GameHarness.frames(30);
        // About half of g·t² for half a second: 0.5 · 20 · 0.25 = 2.5.
        assertEquals(7.5f, y("Box"), 0.3f);
    }

    @Test
    public void fallKeepsTimeAtAFrameRateAbove60() {
        GameHarness.start(GameHarness.world("{\"objects\":[" + body("Box", "Dynamic", "") + "]}").getAbsolutePath());
        Engine.gameRunningFrameCount = 0;
        // Fifteen frames at 1/144 s pass the warm-up first; the next 144 frames make one second of
        // fall.
        GameHarness.frames(15, 1f / 144f);
        GameHarness.frames(144, 1f / 144f);
        // Half of g·t² for one second, 0.5 · 9.8 = 4.9, within one 1/60 s step's fall.
        assertEquals(10 - 4.9f, y("Box"), 9.8f / 60);
    }

    @Test
    public void gravityMultiplierFreezeForceStaticAndDisable() {
        GameHarness.start(GameHarness.world("{\"objects\":[" + body("One", "Dynamic", "") + ","
                + body("Two", "Dynamic", ",\"gravityMultiplier\":{\"x\":1,\"y\":2,\"z\":1}") + ","
                + body("Frozen", "Dynamic", ",\"freeze\":{\"PY\":true}") + ","
                + body("Static", "Static", "") + ","
                + body("Pushed", "Dynamic", ",\"useGravity\":false,\"mass\":2") + "]}").getAbsolutePath());
        GameHarness.frames(30);
        float one = 10 - y("One");
        assertTrue(one > 0.1f);
        // Two's y gravity multiplier of 2 doubles its fall; Frozen is locked on y, Static never
        // moves, and Pushed has gravity off.
        assertEquals(2 * one, 10 - y("Two"), 1e-3);
        assertEquals(10, y("Frozen"), 0);
        assertEquals(10, y("Static"), 0);
        assertEquals(10, y("Pushed"), 0);

        // 100 per unit of force on a mass of 2 for one 1/60 s step: 0.83 units/s.
        rigidbody("Pushed").addForce(1, 0, 0);
        GameHarness.frames(1);
        assertEquals(50f / 60f, rigidbody("Pushed").getVelocity().x, 0.01f);
        GameHarness.frames(1);
        // The velocity moves the body on the following frame.
        assertTrue(GameHarness.find("Pushed").transform.position.x > 0.01f);

        int bodies = Engine.physicsEngine.dynamicsWorld.getNumCollisionObjects();
        GameHarness.find("Pushed").setEnabled(false);
        GameHarness.frames(1);
        assertFalse(rigidbody("Pushed").isEnabled());
        // Disabling the object removes its body from the physics world.
        assertEquals(bodies - 1, Engine.physicsEngine.dynamicsWorld.getNumCollisionObjects());
    }
}
