/*
 * Script-side joystick view; getValue converts the engine joystick's value to a script Vector2
 * each time it is called.
 */
package JAVARuntime;

public class SUIJoystick {
    private final com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIJoystick joystick;

    public SUIJoystick(com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIJoystick joystick) {
        this.joystick = joystick;
    }

    public Vector2 getValue() {
        return joystick.getValue().toJAVARuntime();
    }
}
