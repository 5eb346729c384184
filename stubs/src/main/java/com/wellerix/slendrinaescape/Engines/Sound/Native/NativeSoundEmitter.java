// Stand-in for the sound device's emitters: no sound device here; keeps what the engine calls.
package com.wellerix.slendrinaescape.Engines.Sound.Native;

public class NativeSoundEmitter {
    public static void lostContext() {
    }

    public static void update() {
    }
}
