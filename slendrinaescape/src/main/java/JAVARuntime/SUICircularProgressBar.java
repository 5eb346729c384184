/*
 * Script-side circular progress bar; getValue and setValue read and write the engine bar's value
 * field directly, with no clamping to a range.
 */
package JAVARuntime;

public class SUICircularProgressBar {
    private final com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUICircularProgressBar bar;

    public SUICircularProgressBar(com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUICircularProgressBar bar) {
        this.bar = bar;
    }

    public float getValue() {
        return bar.value;
    }

    public void setValue(float value) {
        bar.value = value;
    }
}
