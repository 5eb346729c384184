package JAVARuntime;

import com.wellerix.slendrinaescape.Engines.Utils.Mathematicals.Mathf;

public class Math {
    /** The last frame's length in seconds. */
    public static float bySecond() {
        return Time.getDeltaTime();
    }

    /** Moves a toward b by speed times the frame time. */
    public static float lerp(float a, float b, float speed) {
        return Mathf.lerp(a, b, speed);
    }

    public static float cos(float a) {
        return (float) java.lang.Math.cos(a);
    }

    public static float sin(float a) {
        return (float) java.lang.Math.sin(a);
    }

    public static float pow(float a, float b) {
        return (float) java.lang.Math.pow(a, b);
    }

    public static float sqrt(float a) {
        return (float) java.lang.Math.sqrt(a);
    }
}
