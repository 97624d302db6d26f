package app.hardware;

import java.util.function.Predicate;

public final class SlotIndexPredicate implements Predicate {
    public final int targetSlot;

    public SlotIndexPredicate(int targetSlot) {
        this.targetSlot = targetSlot;
    }

    /**
     * Matches only slots that are active (the device has the key) and carry the target id. Any
     * element that is not a SlotState throws ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        SlotState slot = (SlotState) obj;
        return slot.active && slot.slotId == this.targetSlot;
    }
}
