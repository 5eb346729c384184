/*
 * Script-side rect; setInt passes a margin by its field name to the engine rect, whose LeftMargin
 * the HUD test reads.
 */
package JAVARuntime;

public class SUIRect {
    private final com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIRect rect;

    public SUIRect(com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIRect rect) {
        this.rect = rect;
    }

    /** Sets LeftMargin, TopMargin, RightMargin or BottomMargin. */
    public void setInt(String name, int value) {
        rect.setInt(name, value);
    }
}
