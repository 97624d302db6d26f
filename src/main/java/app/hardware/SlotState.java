/*
 * Per-slot record with a fixed id and group, plus ready and active flags that start false.
 */
package app.hardware;

public final class SlotState {
    public final int slotId;
    public boolean ready = false;
    public final int group;
    public boolean active;

    public SlotState(int slotId, int group) {
        this.active = false;
        this.slotId = slotId;
        this.group = group;
    }
}
