/*
 * Script-side progress bar; the value is the engine bar's own field, so a set shows at once, as
 * the confg test reads 52 back.
 */
package JAVARuntime;

public class SUIProgressBar {
    private final com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIProgressBar bar;

    public SUIProgressBar(com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIProgressBar bar) {
        this.bar = bar;
    }

    public float getValue() {
        return bar.value;
    }

    public void setValue(float value) {
        bar.value = value;
    }
}
