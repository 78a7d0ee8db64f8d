package A.M;

import java.util.ArrayList;
import java.util.List;

/**
 * A view object with several states, one shown at a time; its place and switch flag go with it.
 * It lives in a container view object.
 */
public class D1 extends DH {
    private final DH container;
    private final List<DH> states = new ArrayList<DH>();
    private DH current;
    private boolean switchState;

    public D1() {
        this(null);
    }

    /**
     * The container may be null, as the no-argument constructor passes it.
     */
    public D1(DH container) {
        this.container = container;
    }

    // the container
    public DH N_10() {
        return container;
    }

    /**
     * The first state added becomes the shown one, and later additions leave the shown state
     * unchanged.
     */
    public void addState(DH state) {
        states.add(state);
        if (current == null) {
            current = state;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to the number of states minus one.
     */
    public DH A_32(int i) {
        return states.get(i);
    }

    // shows the given state
    public void A(DH state) {
        current = state;
    }

    public DH getCurrent() {
        return current;
    }

    public boolean M_5() {
        return switchState;
    }

    public void p(boolean switchState) {
        this.switchState = switchState;
    }
}
