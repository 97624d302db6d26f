/*
 * Holds a mutable x,y point tagged with a fixed kind; kind 1 prints truncated coordinates, so 3.7
 * and 2.2 give "3,2".
 */
package app.hardware;

public final class PointHolder {
    public final int kind;
    public float x;
    public float y;

    public PointHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return ((int) this.x) + "," + ((int) this.y);
            default:
                return super.toString();
        }
    }
}
