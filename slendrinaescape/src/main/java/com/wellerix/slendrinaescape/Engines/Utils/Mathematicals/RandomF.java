/*
 * One shared Random hands out ints over the full int range.
 */
package com.wellerix.slendrinaescape.Engines.Utils.Mathematicals;

import java.util.Random;

public class RandomF {
    private static final Random random = new Random();

    public static int anyInt() { return random.nextInt(); }
}
