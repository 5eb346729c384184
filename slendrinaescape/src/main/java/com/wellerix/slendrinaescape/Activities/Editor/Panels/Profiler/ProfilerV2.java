/*
 * Static profiling calls: isActive reports false, pushProfile returns null, and pop and
 * pushPopProfile do nothing.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.Profiler;

public class ProfilerV2 {
    public static boolean isActive () {return false;}
    
    public static Profile pushProfile(String name) {return null;}
    
    public static void pop(Profile profile) {}

    public static void pushPopProfile(String name) {}
}
