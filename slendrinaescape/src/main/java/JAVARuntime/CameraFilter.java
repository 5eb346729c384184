package JAVARuntime;

/**
 * A script that filters a camera's image; JCompiler lists the loaded ones under their menu path.
 */
public class CameraFilter {

    public String getFilterMenu() {
        return null;
    }
}
