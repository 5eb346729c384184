package JAVARuntime;

/** Script-side bounding box; wraps the engine box. */
public class AABB {
    public final com.wellerix.slendrinaescape.Engines.Engine.Vector.AABB aabb;

    public AABB(com.wellerix.slendrinaescape.Engines.Engine.Vector.AABB aabb) { this.aabb = aabb; }
}
