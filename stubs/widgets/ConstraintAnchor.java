// Stand-in for the constraint layout's anchor: its margin and its solver variable.
package widgets;

public class ConstraintAnchor {
    public int margin;
    public Object solverVariable;
}
