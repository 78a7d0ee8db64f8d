package app.graph;

/**
 * A cell of a linked list: its value and the next cell (null at the end).
 */
public class ListCell {
    private final Object value;
    private ListCell next;

    /**
     * next is null for the last cell.
     */
    public ListCell(Object value, ListCell next) {
        this.value = value;
        this.next = next;
    }

    public Object getValue() {
        return value;
    }

    public ListCell next() {
        return next;
    }
}
