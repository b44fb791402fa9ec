// Stand-in for the constraint layout's linear solver: one variable per anchor, each holding the value it is made equal to.
package solver;

import java.util.HashMap;
import java.util.Map;

import widgets.ConstraintAnchor;

public class ConstraintSolver {
    public final Map<Object, Integer> values = new HashMap<>();

    public Object createVariable(ConstraintAnchor anchor) {
        // The real LinearSystem stores a new variable on the anchor and reuses it; this stub
        // stores nothing, so for an anchor without a variable each call gives a new object.
        return anchor.solverVariable != null ? anchor.solverVariable : new Object();
    }

    public void addEquality(Object variable, int value) { values.put(variable, value); }
}
