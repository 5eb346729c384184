/*
 * Script-side text view; setText and setColor assign the engine text's fields, and setColor stores
 * the given Color object itself.
 */
package JAVARuntime;

public class SUIText {
    private final com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIText text;

    public SUIText(com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIText text) {
        this.text = text;
    }

    public void setText(String value) {
        text.text = value;
    }

    public void setColor(Color color) {
        text.color = color;
    }
}
