package JAVARuntime;

/**
 * Marks a scripting class whose values the runtime can serialize.
 */
public interface JsonSerializer {
}
