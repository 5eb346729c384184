/*
 * Plain RGB holder; SUIText.setColor keeps the instance itself.
 */
package JAVARuntime;

public class Color {
    public float r, g, b;

    public void setFloats(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
