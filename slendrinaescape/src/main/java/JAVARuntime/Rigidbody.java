package JAVARuntime;

/** Script-side view of a rigid body. */
public class Rigidbody {
    private final com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Rigidbody body;

    public Rigidbody(com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Rigidbody body) {
        this.body = body;
    }
}
