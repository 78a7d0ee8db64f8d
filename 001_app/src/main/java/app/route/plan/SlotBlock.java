package app.route.plan;

/**
 * A run of slots that a segment needs on one side of a cell's owner.
 */
class SlotBlock {
    private final Object owner;
    private final Object segment;
    private final Side side;
    /**
     * The only mutable field; setSlotCount may change it after construction.
     */
    private int slotCount;

    SlotBlock(Object owner, Object segment, Side side, int slotCount) {
        this.owner = owner;
        this.segment = segment;
        this.side = side;
        this.slotCount = slotCount;
    }

    static Object ownerOf(SlotBlock b) {
        return b.owner;
    }

    static Object segmentOf(SlotBlock b) {
        return b.segment;
    }

    static Side sideOf(SlotBlock b) {
        return b.side;
    }

    // blocks match when they lie on the same side of the same owner
    boolean matches(SlotBlock other) {
        // Owners compare by identity and the segment is ignored, so blocks of different segments
        // on one side match.
        return owner == other.owner && side == other.side;
    }

    int getSlotCount() {
        return slotCount;
    }

    void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
    }
}
