/*
 * Script-side light; setShadowEnabled writes the engine light's shadowEnabled flag, which the
 * confg test reads back directly.
 */
package JAVARuntime;

public class Light {
    private final com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Light.Light light;

    public Light(com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Light.Light light) {
        this.light = light;
    }

    public void setShadowEnabled(boolean value) {
        light.shadowEnabled = value;
    }
}
