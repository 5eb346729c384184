/*
 * Text equality for scripts; a must not be null, while a null b gives false.
 */
package JAVARuntime;

public class StringOperations {
    public static boolean equals(String a, String b) {
        return a.equals(b);
    }
}
