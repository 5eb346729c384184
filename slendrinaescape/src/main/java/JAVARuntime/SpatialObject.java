/*
 * Script-side handle over one GameObject: name, enabled flag, transform, global position and
 * physics all come from the engine object it holds.
 */
package JAVARuntime;

import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;

/** Script-side view of a GameObject; delegates to it. */
public class SpatialObject {
    /**
     * Public so that script-side code can reach the engine object directly.
     */
    public final GameObject gameObject;

    public SpatialObject(GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public String getName() {
        return gameObject.getName();
    }

    public void setEnabled(boolean enabled) {
        gameObject.setEnabled(enabled);
    }

    public Transform getTransform() {
        return gameObject.transform.toJAVARuntime();
    }

    public Vector3 getGlobalPosition() {
        // No clone is taken here, unlike Transform.getPosition.
        return new Vector3(gameObject.transform.getGlobalPosition());
    }

    public ObjectPhysics getPhysics() {
        return gameObject.getObjectPhysics().toJAVARuntime();
    }
}
