package JAVARuntime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the category a script is listed under.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassCategory {
    String cat();
}
