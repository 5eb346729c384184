package JAVARuntime;

/** Script-side view of an object's physics. */
public class ObjectPhysics {
    private final com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.ObjectPhysics physics;

    public ObjectPhysics(com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.ObjectPhysics physics) {
        this.physics = physics;
    }

    /** The script-side view of the object's physics controller (Rigidbody, Characterbody), or null. */
    public Object getPhysicsEntity() {
        return physics.controller == null ? null : physics.controller.toJAVARuntime();
    }
}
