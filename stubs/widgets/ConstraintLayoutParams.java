// Stand-in for the constraint layout's parent container: its size and dimension behaviours.
package widgets;

public class ConstraintLayoutParams {
    public final int[] dimensionBehaviors = new int[2];
    private final int width;
    private final int height;

    public ConstraintLayoutParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
