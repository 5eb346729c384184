package JAVARuntime;

public class Time {
    /** The last frame's length in seconds. */
    public static float getDeltaTime() {
        return com.wellerix.slendrinaescape.Engines.Input.Input.getDeltaTime();
    }
}
