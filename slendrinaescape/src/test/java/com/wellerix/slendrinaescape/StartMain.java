/*
 * Runs the game once from the command line as a test: it loads the world named by the world
 * property, steps the requested frames, then prints the compiled user scripts, the loaded object
 * tree with each object's enabled flag, and what ShadowTerminal captured from the console.
 */
package com.wellerix.slendrinaescape;

import com.wellerix.slendrinaescape.Core.Components.JCompiler.JCompiler;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.World.World;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start command (see README): {@code mvn -q test -Dtest=StartMain -Dworld=FILE -Dframes=N}.
 * Left out of the plain test run by the pom.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

    @Test
    public void run() {
        String world = System.getProperty("world");
        // Frames default to 60; a value that is not a number throws NumberFormatException.
        int frames = Integer.parseInt(System.getProperty("frames", "60"));
        // An unset or empty world property starts Main without a world.
        GameHarness.start(world == null || world.isEmpty() ? null : world);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < JCompiler.userClassesCount(); i++) {
            names.append(' ').append(JCompiler.userClassAt(i).className);
        }
        System.out.println("Scripts loaded (" + JCompiler.userClassesCount() + "):" + names);
        GameHarness.frames(frames);
        System.out.println("Frames run: " + frames);
        World loaded = WorldController.loadedWorld;
        if (loaded == null) {
            System.out.println("No world is loaded");
        } else {
            System.out.println("World: " + loaded.file);
            print(loaded.getObjects(), "  ");
        }
        System.out.println("Console (" + ShadowTerminal.lines.size() + " lines):");
        // Each captured line is trimmed and its inner line breaks get the same two-space indent,
        // so multi-line messages stay aligned.
        for (String line : ShadowTerminal.lines) System.out.println("  " + line.trim().replace("\n", "\n  "));
    }

    private static void print(List<GameObject> objects, String indent) {
        for (GameObject o : objects) {
            System.out.println(indent + o.getName() + (o.isEnabled() ? " (enabled)" : " (disabled)"));
            // Children print right after their parent, two spaces further in, depth first.
            print(o.children, indent + "  ");
        }
    }
}
