package JAVARuntime;

/** Work a script hands to the engine thread (Engine.runOnEngine / postOnEngine). */
public interface Runnable {
    void run();
}
