package app.layout;

/**
 * A grid of columns by rows.
 */
public final class GridSize {
    public final int columns;
    public final int rows;

    /**
     * No check is made: zero or negative sizes are kept as given.
     */
    public GridSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }
}
