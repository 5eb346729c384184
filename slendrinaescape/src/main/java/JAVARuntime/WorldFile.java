package JAVARuntime;

/** A world file a script may open, by its path. */
public class WorldFile {
    private final String path;

    public WorldFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
