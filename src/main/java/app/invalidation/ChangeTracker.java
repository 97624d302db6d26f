/*
 * Turns per-slot timestamps into change codes. A slot counts as active when its timestamp is above
 * zero, and the pending flag gates each consumeChanges pass.
 */
package app.invalidation;

public final class ChangeTracker {
    public final boolean[] lastState;
    public final int[] changes;
    public final long[] timestamps;

    
    public boolean pending;

    public ChangeTracker(int size) {
        this.timestamps = new long[size];
        this.lastState = new boolean[size];
        this.changes = new int[size];
    }

    /**
     * Acts only when a caller has set pending to true, and holds the instance lock while it runs.
     * For each slot it writes 1 if the slot became active, 2 if it became inactive and 0 if it is
     * unchanged, then stores the new state. It clears pending and returns a copy of the codes.
     * Example: timestamps {5, 0} with lastState {false, true} give {1, 2}. When pending is false
     * it returns null.
     */
    public final int[] consumeChanges() {
        synchronized (this) {
            if (pending) {
                long[] snapshot = timestamps;
                int index = 0;
                for (long ts : snapshot) {
                    boolean active = ts > 0L;
                    if (active != lastState[index]) {
                        changes[index] = active ? 1 : 2;
                    } else {
                        changes[index] = 0;
                    }
                    lastState[index] = active;
                    index++;
                }
                pending = false;
                return changes.clone();
            }
        }
        return null;
    }
}
