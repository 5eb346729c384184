/*
 * Checks world loading end to end. Worlds are written from JSON with single quotes and started
 * through GameHarness. They are switched by PlayWorld buttons, by Loading scripts with or without
 * a progress bar, by a confg button, or by direct WorldController calls. ShadowTerminal.lines
 * captures the console, so errors are asserted by their text. The helpers poll frames against a 10
 * s deadline while the background thread named World loader reads, and the last test pins down the
 * order of listeners, invokes and the swap itself.
 */
package com.wellerix.slendrinaescape.Engines.Engine.World;

import static com.wellerix.slendrinaescape.GameHarness.find;
import static com.wellerix.slendrinaescape.GameHarness.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUICircularProgressBar;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Utils.Invoke;
import com.wellerix.slendrinaescape.GameHarness;
import com.wellerix.slendrinaescape.ShadowTerminal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorldControllerTest {
    @Before
    public void clearConsole() {
        // The captured lines are static, so each test starts from an empty console.
        ShadowTerminal.lines.clear();
    }

    private static String obj(String name, String... components) {
        // components are component JSON objects joined with commas.
        return "{'name':'" + name + "','enabled':true,'components':[" + String.join(",", components) + "]}";
    }

    private static String script(String name, String fields) {
        // fields holds 'key':'value' pairs without the surrounding braces.
        return "{'class':'JavaComponent','script':'" + name + "','fields':{" + fields + "}}";
    }

    private static String button(String name, String key) {
        // An SUIRect plus an SUIButton with the given key; the tests tap it by object name.
        return obj(name, "{'class':'SUIRect'}", "{'class':'SUIButton','key':'" + key + "'}");
    }

    private static String world(String... objects) {
        // Every single quote becomes a double quote, so names and values here cannot contain a
        // single quote.
        return GameHarness.world(("{'objects':[" + String.join(",", objects) + "]}").replace('\'', '"')).getAbsolutePath();
    }

    /** A world of n objects named W0..Wn-1. */
    private static String bigWorld(int n) {
        String[] objects = new String[n];
        for (int i = 0; i < n; i++) objects[i] = obj("W" + i);
        return world(objects);
    }

    /** Runs frames until another world is loaded; false if none came within 10 s. */
    private static boolean framesUntilSwap() throws InterruptedException {
        World before = WorldController.loadedWorld;
        // Stops as soon as loadedWorld is a different instance; the 2 ms sleep lets the background
        // reader make progress between frames.
        for (long end = System.nanoTime() + 10_000_000_000L; WorldController.loadedWorld == before && System.nanoTime() < end; ) {
            frames(1);
            Thread.sleep(2);
        }
        return WorldController.loadedWorld != before;
    }

    /** Waits for the background world reader to finish. */
    private static void joinLoader() throws InterruptedException {
        // Joins every thread named World loader, waiting at most 10 s for each.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("World loader")) t.join(10_000);
    }

    /** Starts Main on that world and runs frames until it is the loaded one. */
    private static void open(String world) throws InterruptedException {
        GameHarness.start(world);
        assertTrue(framesUntilSwap());
    }

    /** The loaded world's first object's name (the listeners below outlive their test). */
    private static String firstName() {
        World w = WorldController.loadedWorld;
        // Returns an empty string when no world is loaded or the loaded world has no objects.
        return w == null || w.getObjects().isEmpty() ? "" : w.getObjects().get(0).getName();
    }

    private static boolean logged(String text) {
        return ShadowTerminal.lines.stream().anyMatch(l -> l.contains(text));
    }

    @Test
    public void playWorldButtonOpensTheSecondWorld() throws InterruptedException {
        String second = world(obj("Second"));
        open(world(button("Play", "x"), obj("Logic", script("PlayWorld", "'World':'" + second + "','button':'Play'"))));
        World first = WorldController.loadedWorld;
        frames(3);
        GameHarness.tap("Play");
        frames(1);
        // One frame after the tap, the first world is still loaded; the second frame shows the new
        // one, with frameCount back at 1.
        assertSame(first, WorldController.loadedWorld);
        frames(1);
        assertNotSame(first, WorldController.loadedWorld);
        assertNotNull(find("Second"));
        // The old world's objects are gone.
        assertNull(find("Logic"));
        assertEquals(1, Engine.frameCount);
    }

    @Test
    public void unreadableWorldIsReportedAndTheLoadedOneStays() throws InterruptedException {
        open(world(button("Play", "x"), obj("Logic", script("PlayWorld", "'World':'missing.world','button':'Play'")),
                obj("Load", script("Loading", "'loadingWorld':'missing.world'"))));
        World first = WorldController.loadedWorld;
        GameHarness.tap("Play");
        frames(2);
        // Waits for the Loading script's background read before the messages are counted.
        joinLoader();
        assertSame(first, WorldController.loadedWorld);
        // Once from the background reader, once from the button's load.
        assertEquals(2, ShadowTerminal.lines.stream().filter(l -> l.equals("The world file missing.world can't be read")).count());
    }

    @Test
    public void loadingBarRisesTo100ThenTheWorldShows() throws InterruptedException {
        open(world(obj("Bar", "{'class':'SUICircularProgressBar'}"),
                obj("Load", script("Loading", "'loadingWorld':'" + bigWorld(300) + "','Loading':'Bar'"))));
        SUICircularProgressBar bar = find("Bar").findComponent(SUICircularProgressBar.class);
        World first = WorldController.loadedWorld;
        float last = 0;
        for (long end = System.nanoTime() + 10_000_000_000L; WorldController.loadedWorld == first && System.nanoTime() < end; ) {
            // The bar may only rise while the 300-object world is read.
            assertTrue(bar.value >= last);
            last = bar.value;
            frames(1);
            Thread.sleep(2);
        }
        assertEquals(100, bar.value, 0);
        // The last object being present shows the whole world was read.
        assertNotNull(find("W299"));
    }

    @Test
    public void loadingWithoutBarReportsItsErrorAndFramesGoOn() throws InterruptedException {
        open(world(obj("Load", script("Loading", "'loadingWorld':'" + world(obj("Next")) + "'"))));
        assertTrue(framesUntilSwap());
        assertNotNull(find("Next"));
        // Without a 'Loading' bar, the script's setValue call fails and is logged, yet the world
        // still loads.
        assertTrue(logged("ThermalFlowError: Can't call (setValue) on a null SUICircularProgressBar on block: 3"));
    }

    @Test
    public void confgTdmKeyOpensItsWorldInTheBackground() throws InterruptedException {
        open(world(obj("Player"), obj("UI"), obj("Img"), obj("Rd", "{'class':'SUIProgressBar'}"),
                obj("Rp", "{'class':'SUIProgressBar'}"), obj("Cam", "{'class':'Camera'}"), obj("Sun", "{'class':'Light'}"),
                button("Tdm", "tdm"), obj("Settings", script("confg", "'Player':'Player','UIplayer':'UI','imagem':'Img',"
                        + "'mundo':'" + world(obj("Match")) + "','rdbar':'Rd','rpbar':'Rp','cam':'Cam','abiente':'Sun'"))));
        frames(5);
        assertNotNull(find("Settings"));
        GameHarness.tap("Tdm");
        // Tapping Tdm loads the world named in mundo, and the console stays empty.
        assertTrue(framesUntilSwap());
        assertNotNull(find("Match"));
        assertTrue(ShadowTerminal.lines.isEmpty());
    }

    @Test
    public void missingScriptOrObjectStillLoadsAndTheRestRuns() throws InterruptedException {
        open(world(obj("Ghost", script("NoSuchScript", "")),
                obj("Play", script("PlayWorld", "'World':'elsewhere.world','button':'Nowhere'")),
                obj("Broken", script("AtivaEDesativaObjeto", "")),
                "{'name':'Target','enabled':false}",
                obj("Timer", script("AtivarObjetos", "'objetoParaAtivar':'Target','segundosParaAtivar':0.05"))));
        frames(10);
        World world = WorldController.loadedWorld;
        frames(5);
        // The world must stay loaded: PlayWorld names a missing button and elsewhere.world, and
        // Broken throws in start().
        assertSame(world, WorldController.loadedWorld);
        // Timer still enabled Target despite the other failures.
        assertTrue(find("Target").isEnabled());
        assertTrue(logged("NoSuchScript: Script not found"));
        // Both a throwing start() and a throwing repeat() reach the console, cut at the engine's frames.
        assertTrue(logged("at AtivaEDesativaObjeto.start("));
        assertTrue(logged("at PlayWorld.repeat("));
        // No console line contains the engine's own package name.
        assertTrue(ShadowTerminal.lines.stream().noneMatch(l -> l.contains("slendrinaescape.Engines")));
    }

    @Test
    public void loadRules() throws InterruptedException {
        List<String> events = new ArrayList<>();
        open(world(obj("A")));
        // These listeners stay registered after this test, which is why firstName accepts any
        // world.
        WorldController.addListener(() -> events.add("change"));
        WorldLoadReferenceHandler.addListener(new WorldLoadReferenceHandler.Listener() {
            public void beforeDestroy() {
                events.add("beforeDestroy " + firstName());
            }

            public void afterReload() {
                events.add("afterReload " + firstName());
            }

            public void clear() {
                events.add("clear");
            }
        });
        Invoke invoke = () -> events.add("invoke");
        Engine.destroyInvokes.add(invoke);
        World a = WorldController.loadedWorld;
        // A sync load swaps at the start of the next frame, however it was called.
        WorldController.loadWorld(world(obj("B")));
        Thread.sleep(50);
        assertSame(a, WorldController.loadedWorld);
        frames(1);
        // The order of one swap: the listener sees the old world before destroy, then
        // destroyInvokes run, then the listener sees the new world after reload, then clear, then
        // the WorldController listener.
        assertEquals(Arrays.asList("beforeDestroy A", "invoke", "afterReload B", "clear", "change"), events);
        Engine.destroyInvokes.remove(invoke);
        assertEquals(1, Engine.frameCount);
        // The old world's objects turn garbage.
        assertTrue(a.getObjects().get(0).isGarbage());

        // An async load reads in the background up to 100, then swaps on the engine thread one frame later.
        World b = WorldController.loadedWorld;
        WorldController.loadWorldAsync(bigWorld(300));
        List<Float> seen = new ArrayList<>();
        // Samples the percent about every 0.1 ms until it reaches 100, capped at 100,000 samples;
        // the values must never go down.
        while (WorldController.getLoadPercent() < 100 && seen.size() < 100_000) {
            seen.add(WorldController.getLoadPercent());
            Thread.sleep(0, 100_000);
        }
        for (int i = 1; i < seen.size(); i++) assertTrue(seen.get(i) >= seen.get(i - 1));
        joinLoader();
        assertEquals(100, WorldController.getLoadPercent(), 0);
        Thread.sleep(50);
        assertSame(b, WorldController.loadedWorld);
        frames(1);
        // Reaching 100 does not swap the world by itself; framesUntilSwap then waits for the swap.
        assertSame(b, WorldController.loadedWorld);
        assertTrue(framesUntilSwap());
        assertEquals("W0", WorldController.loadedWorld.getObjects().get(0).getName());
        // All 300 objects arrive, in file order starting at W0.
        assertEquals(300, WorldController.loadedWorld.getObjects().size());
    }
}
