package JAVARuntime;

/** Script-side 2D vector; delegates to the engine vector it wraps. */
public class Vector2 {
    public final com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2 vector;

    public Vector2(com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2 vector) { this.vector = vector; }

    public float getX() { return vector.getX(); }
}
