package com.wellerix.slendrinaescape.Engines.Utils.Mathematicals;

public class Mathf {

    /** Moves a toward b by speed × the last frame's seconds: a + (b − a)·speed·dt. */
    public static float lerp(float a, float b, float speed) {
        return blend(a, b, speed * JAVARuntime.Time.getDeltaTime());
    }

    /** a + (b − a)·t. */
    public static float blend(float a, float b, float t) {
        return a + (b - a) * t;
    }

    public static float clamp(float min, float value, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float ceil(float v) { return (float) Math.ceil(v); }
}
