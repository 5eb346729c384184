/*
 * Forwards quit to the core GameController, which finishes Main.
 */
package JAVARuntime;

public class GameController {
    /** Finishes Main. */
    public static void quit() {
        com.wellerix.slendrinaescape.Core.Components.GameController.GameController.quit();
    }
}
