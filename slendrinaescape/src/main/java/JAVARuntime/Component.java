package JAVARuntime;

/** Base of the game's scripts: the engine calls start() once, then repeat() every frame. */
public class Component {
    public SpatialObject myObject;

    public void start() {
    }

    public void repeat() {
    }
}
