/*
 * Wraps an engine editor panel and keeps it, exposing nothing more.
 */
package JAVARuntime;

public class EditorPanel {

    private final com.wellerix.slendrinaescape.Activities.Editor.Interface.Objects.EditorPanel panel;

    public EditorPanel(com.wellerix.slendrinaescape.Activities.Editor.Interface.Objects.EditorPanel panel) {
        this.panel = panel;
    }
}
