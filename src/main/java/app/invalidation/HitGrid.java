package app.invalidation;

import java.util.ArrayList;

/**
 * Grid checker of the touch and pen test views: the cells that must be touched, each with a hit
 * flag. The views add their cells once, report every input point, paint the cells that point hit
 * first, and finish the test when checkGrid() is true.
 */
public final class HitGrid {
    /** The views build it as kind 2, the grid checker. */
    public final int kind;
    public final ArrayList<GridCell> cells;

    public HitGrid(int capacity, int kind) {
        this.kind = kind;
        this.cells = new ArrayList<>(capacity);
    }

    public final void addCell(float left, float top, float right, float bottom) {
        cells.add(new GridCell(left, top, right, bottom));
    }

    /**
     * Marks every cell that holds (x, y) and returns the ones it hit for the first time. A cell
     * already hit is not returned again; a point outside every cell gives an empty list.
     */
    public final ArrayList<GridCell> touchCells(float x, float y) {
        ArrayList<GridCell> newlyHit = new ArrayList<>();
        for (GridCell cell : cells) {
            if (!cell.hit && cell.contains(x, y)) {
                cell.hit = true;
                newlyHit.add(cell);
            }
        }
        return newlyHit;
    }

    /**
     * True once every cell has been hit. A grid without cells is never complete.
     */
    public final boolean checkGrid() {
        if (cells.isEmpty()) {
            return false;
        }
        for (GridCell cell : cells) {
            if (!cell.hit) {
                return false;
            }
        }
        return true;
    }
}
