package app.layout;

/**
 * What an edge segment hit of an obstacle: the obstacle itself (direct), its surroundings (near),
 * and for boxes the base box, its margin and its grown box.
 */
class CollisionResult {
    private boolean directHit;
    private boolean nearHit;
    private boolean base;
    private boolean margin;
    private boolean grow;

    /**
     * All flags start false, meaning no hit.
     */
    CollisionResult() {
    }

    // a hit of the base box counts as direct, any hit as near
    CollisionResult(boolean base, boolean margin, boolean grow) {
        this.base = base;
        this.margin = margin;
        this.grow = grow;
        this.directHit = base;
        this.nearHit = base || margin || grow;
    }

    static boolean isDirectHit(CollisionResult r) {
        return r.directHit;
    }

    static boolean isNearHit(CollisionResult r) {
        return r.nearHit;
    }

    /**
     * The setters change one flag only, so direct and near are not recomputed from base, margin
     * and grow.
     */
    static void setDirectHit(CollisionResult r, boolean b) {
        r.directHit = b;
    }

    static void setNearHit(CollisionResult r, boolean b) {
        r.nearHit = b;
    }

    static void setBase(CollisionResult r, boolean b) {
        r.base = b;
    }

    static void setMargin(CollisionResult r, boolean b) {
        r.margin = b;
    }

    static void setGrow(CollisionResult r, boolean b) {
        r.grow = b;
    }

    /**
     * A null result counts as no hit.
     */
    static boolean hasMargin(CollisionResult r) {
        return r != null && r.margin;
    }

    static boolean hasGrow(CollisionResult r) {
        return r != null && r.grow;
    }
}
