package com.wellerix.slendrinaescape.Engines.Engine;

/** The surface size in pixels, as the last onSurfaceChanged gave it. */
public class Screen {
    private static int width;
    private static int height;

    public static int getWidth() {
        return width;
    }

    public static void setWidth(int width) {
        Screen.width = width;
    }

    public static int getHeight() {
        return height;
    }

    public static void setHeight(int height) {
        Screen.height = height;
    }
}
