package JAVARuntime;

public class GUIUtils {

    /**
     * Chooses which touches a panel takes.
     */
    public interface TouchFilter {
    }
}
