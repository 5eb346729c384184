/*
 * Script-side camera wrapper; both setters write straight into the engine camera's fields without
 * any range check.
 */
package JAVARuntime;

public class Camera {
    private final com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Camera.Camera camera;

    public Camera(com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Camera.Camera camera) {
        this.camera = camera;
    }

    public void setRenderPercentage(int value) {
        camera.renderPercentage = value;
    }

    public void setRenderDistance(int value) {
        camera.renderDistance = value;
    }
}
