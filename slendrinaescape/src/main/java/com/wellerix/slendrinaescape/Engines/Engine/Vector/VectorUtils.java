/*
 * Exact float comparisons of a Vector2's x and y; every overload ends in the (a, x, y) form.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vector;

/** Exact component comparisons used by Vector2.equally. */
public class VectorUtils {
    public static boolean equals(Vector2 a, Vector2 b) { return equals(a, b.x, b.y); }
    /**
     * Only x and y are compared; the Vector3's z is ignored.
     */
    public static boolean equals(Vector2 a, Vector3 b) { return equals(a, b.getX(), b.getY()); }
    public static boolean equals(Vector2 a, float x, float y) { return a.x == x && a.y == y; }
    public static boolean equals(Vector2 a, float v) { return equals(a, v, v); }
}
