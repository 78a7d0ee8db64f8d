package app.route.plan;

/**
 * Counts absorbed slots and holds at most one block of slots not yet matched.
 */
class Tally {
    private int count;
    private SlotBlock block;

    public Tally(int count) {
        this(count, null);
    }

    public Tally(int count, SlotBlock block) {
        this.count = count;
        this.block = block;
    }

    public int getCount() {
        return count;
    }

    public SlotBlock getBlock() {
        return block;
    }

    public boolean hasBlock() {
        return block != null;
    }

    // Absorbs the slots of a matching block into this tally; leftover slots stay as block.
    public void absorb(SlotBlock requirement) {
        boolean alternate = Flags.alternate;

        // Without a block, the requirement becomes the block and nothing is counted.
        if (block == null) {
            block = requirement;
            if (!alternate) {
                return;
            }
        }

        // A null or non-matching requirement leaves the tally unchanged.
        if (requirement != null && block.matches(requirement)) {
            // blocks match; absorb requirement
            int existingCount = block.getSlotCount();
            int addendumCount = requirement.getSlotCount();
            // Only the smaller slot count is absorbed. Existing 3 against required 5 counts 3 and
            // keeps a block of 2. Existing 5 against 3 counts 3 and leaves 2. Equal counts clear
            // the block.
            int fill = Math.min(existingCount, addendumCount);
            count += fill;
            if (addendumCount > fill) {
                // requirement contains more slots than absorbed;
                // keep this as block for recording remaining slots
                block = new SlotBlock(SlotBlock.ownerOf(requirement),
                                    SlotBlock.segmentOf(requirement),
                                    SlotBlock.sideOf(requirement),
                                    addendumCount - fill);
                if (!alternate) {
                    return;
                }
            }
            // reduce required slots by those absorbed
            if (existingCount > fill) {
                block.setSlotCount(existingCount - fill);
                if (!alternate) {
                    return;
                }
            }
            block = null;
        }
    }
}
