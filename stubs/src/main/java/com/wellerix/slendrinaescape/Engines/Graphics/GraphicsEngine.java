// Stand-in for the OpenGL renderer: no GPU here, so each render pass does nothing; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Graphics;

import com.wellerix.slendrinaescape.Engines.Engine.World.World;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GraphicsEngine {
    public static void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public static void lostContext() {
    }

    public static void preRender(World world) {
    }

    public static void renderScene(World world) {
    }

    public static void drawQuadWithRender() {
    }

    public static void renderAllGUI() {
    }

    public static void freeMemory() {
    }
}
