package A.M;

/**
 * A mouse mode of a view: whether it takes an event (A_4), what it does with it (A_6), and
 * N_4() to end it and hand control back.
 */
public abstract class pQ {
    private int ends;

    protected pQ() {
    }

    /**
     * By default a mode takes no event and does nothing with one.
     */
    public boolean A_4(AA e) {
        return false;
    }

    public void A_6(AA e) {
    }

    /**
     * This only counts ends here, which getEndCount reports.
     */
    public void N_4() {
        ends++;
    }

    public int getEndCount() {
        return ends;
    }
}
