package JAVARuntime;

import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.Laser.Ray;
import com.wellerix.slendrinaescape.Engines.Physics.Objects.PhysicsUtils;

/** Script-side ray tracer over the engine's physics world. */
public class Laser {
    /** The nearest hit within distance from origin along direction, or null. */
    public LaserHit trace(Vector3 origin, Vector3 direction, float distance) {
        com.wellerix.slendrinaescape.Engines.Engine.Laser.LaserHit hit = PhysicsUtils.traceRay(
                new Ray(new Ray.RayDirection(origin.vector, direction.vector), distance), Engine.physicsEngine);
        return hit == null ? null : hit.toJAVARuntime();
    }
}
