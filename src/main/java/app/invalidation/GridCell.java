package app.invalidation;

/**
 * One rectangle of a HitGrid. hit turns true the first time a point inside it is reported, and
 * never turns back.
 */
public final class GridCell {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public boolean hit;

    public GridCell(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Left and top edges are inside, right and bottom edges outside, so a point on the line
     * between two neighbours belongs to the right or lower one only.
     */
    public final boolean contains(float x, float y) {
        return x >= left && x < right && y >= top && y < bottom;
    }
}
