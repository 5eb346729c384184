// Stand-in for the device's GL capabilities: no GPU here; loaded once load ran, with a fixed joint limit as a device reports.
package com.wellerix.slendrinaescape.Engines.Graphics.Utils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUPlatform {
    private static volatile boolean loaded;

    public static void load(GL10 gl, EGLConfig config) {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /** The most skinning joints a shader takes at once. */
    public static int getMaxJointQuantity() {
        return 64;
    }
}
