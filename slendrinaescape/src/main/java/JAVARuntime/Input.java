package JAVARuntime;

/** Keys that pressed SUIButtons hold. */
public class Input {

    public static Key getKey(String name) {
        return new Key(name);
    }

    public static class Key {
        private final String name;

        Key(String name) {
            this.name = name;
        }

        /** True only on the first frame the key is held. */
        public boolean isDown() {
            return com.wellerix.slendrinaescape.Engines.Input.Input.isKeyDown(name);
        }

        /** True on every frame the key is held. */
        public boolean isPressed() {
            return com.wellerix.slendrinaescape.Engines.Input.Input.isKeyPressed(name);
        }
    }
}
