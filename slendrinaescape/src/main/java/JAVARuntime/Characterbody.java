package JAVARuntime;

/** Script-side view of a character's body. */
public class Characterbody {
    private final com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Characterbody body;

    public Characterbody(com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Characterbody body) {
        this.body = body;
    }

    /** True when the body overlapped an object of that name in the last physics step. */
    public boolean colliderWithName(String name) {
        return body.colliderWithName(name);
    }
}
