package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject;

public class ObjectUtils {
    /** True for an object that exists and was not destroyed. */
    public static boolean notGarbage(GameObject gameObject) {
        return gameObject != null && !gameObject.isGarbage();
    }
}
