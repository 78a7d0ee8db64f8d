package app.layout.augment;

/**
 * Adds edges that tie the members of groups together while a layout runs.
 */
class GroupAugmenter {
    private boolean augmenting;

    /**
     * Fixed at construction, since there is no setter.
     */
    GroupAugmenter(boolean augmenting) {
        this.augmenting = augmenting;
    }

    static boolean isAugmenting(GroupAugmenter a) {
        return a.augmenting;
    }
}
