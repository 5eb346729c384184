/*
 * Script-side button view; isPressed asks the wrapped engine button on each call rather than
 * keeping a state of its own.
 */
package JAVARuntime;

public class SUIButton {
    private final com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIButton button;

    public SUIButton(com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIButton button) {
        this.button = button;
    }

    public boolean isPressed() {
        return button.isPressed();
    }
}
