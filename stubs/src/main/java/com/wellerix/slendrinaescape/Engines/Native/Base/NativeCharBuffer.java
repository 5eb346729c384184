// Stand-in for the native char buffers: no native memory here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Native.Base;

public class NativeCharBuffer {
    public static void lostContext() {
    }

    public static void update() {
    }
}
