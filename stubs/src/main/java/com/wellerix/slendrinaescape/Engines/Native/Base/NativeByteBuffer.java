// Stand-in for the native byte buffers: no native memory here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Native.Base;

public class NativeByteBuffer {
    public static void lostContext() {
    }

    public static void update() {
    }
}
