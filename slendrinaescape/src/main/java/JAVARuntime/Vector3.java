/*
 * Script-side 3D vector over an engine vector; the float constructor builds a new engine vector,
 * and the getters read the wrapped one each time.
 */
package JAVARuntime;

/** Script-side 3D vector; delegates to the engine vector it wraps. */
public class Vector3 {
    public final com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3 vector;

    public Vector3(com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3 vector) { this.vector = vector; }
    public Vector3(float x, float y, float z) { this(new com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3(x, y, z)); }

    public float getX() { return vector.getX(); }
    public float getY() { return vector.getY(); }
    public float getZ() { return vector.getZ(); }
}
