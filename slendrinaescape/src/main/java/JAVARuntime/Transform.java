package JAVARuntime;

/** Script-side view of an object's engine Transform; delegates to it. */
public class Transform {
    private final com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Transform.Transform transform;

    public Transform(com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Transform.Transform transform) {
        this.transform = transform;
    }

    /** A copy of the local position: later moves do not change it. */
    public Vector3 getPosition() {
        return new Vector3(transform.getPosition().clone());
    }

    public void setPosition(Vector3 position) {
        transform.setPosition(position.getX(), position.getY(), position.getZ());
    }

    public Vector3 forward() {
        return new Vector3(transform.forward());
    }
}
