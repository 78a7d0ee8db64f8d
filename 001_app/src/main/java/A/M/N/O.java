package A.M.N;

/**
 * The tree view of a node hierarchy; with additive selection, selecting in the tree adds to the
 * diagram's selection instead of replacing it.
 */
class O {
    private final K tree;
    /**
     * Fixed at construction, so a view cannot later switch between adding and replacing.
     */
    private final boolean additive;

    O(K tree, boolean additive) {
        this.tree = tree;
        this.additive = additive;
    }

    static boolean A_5(O o) {
        return o.additive;
    }
}
