package JAVARuntime;

/** Script-side view of a ray hit. */
public class LaserHit {
    private final com.wellerix.slendrinaescape.Engines.Engine.Laser.LaserHit hit;

    public LaserHit(com.wellerix.slendrinaescape.Engines.Engine.Laser.LaserHit hit) {
        this.hit = hit;
    }

    /** The object hit. */
    public SpatialObject getObject() {
        return hit.gameObject.toJAVARuntime();
    }
}
