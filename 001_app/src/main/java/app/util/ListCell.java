package app.util;

/**
 * A cell of a doubly linked {@link SortedCellList}.
 */
public class ListCell {
    /**
     * Package-private so SortedCellList can relink cells; other packages only read them.
     */
    Object value;
    ListCell next;
    ListCell prev;

    ListCell(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public ListCell next() {
        return next;
    }

    public ListCell prev() {
        return prev;
    }
}
