/*
 * loadWorld and loadWorldAsync forward only the WorldFile's path to the engine WorldController,
 * and getLoadPercent reads its progress value.
 */
package JAVARuntime;

/** Script-side world loading; delegates to the engine WorldController. */
public class WorldController {
    public static void loadWorld(WorldFile file) {
        com.wellerix.slendrinaescape.Engines.Engine.World.WorldController.loadWorld(file.getPath());
    }

    public static void loadWorldAsync(WorldFile file) {
        com.wellerix.slendrinaescape.Engines.Engine.World.WorldController.loadWorldAsync(file.getPath());
    }

    public static float getLoadPercent() {
        return com.wellerix.slendrinaescape.Engines.Engine.World.WorldController.getLoadPercent();
    }
}
