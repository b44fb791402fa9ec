// Stand-in for the constraint layout's widget: the sizes, anchors and resolutions the solver reads and writes.
package widgets;

public class ConstraintWidget {
    public final int[] dimensionBehaviors = new int[2];
    public final ConstraintAnchor leftAnchor = new ConstraintAnchor();
    public final ConstraintAnchor topAnchor = new ConstraintAnchor();
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor();
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor();
    public final ConstraintAnchor baselineAnchor = new ConstraintAnchor();
    public int horizontalResolution;
    public int verticalResolution;
    public int x;
    public int y;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    public int baselineDistance;
    public int visibility;
}
