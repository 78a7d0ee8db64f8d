package app.util;

/**
 * A doubly linked list of comparable values kept in ascending order by add; cells can also be
 * inserted at a given place and ranges removed.
 */
public class SortedCellList {
    private ListCell first;
    private ListCell last;

    // inserts in order, after equal values
    public ListCell add(Object value) {
        ListCell at = find(value);
        // The list is empty or every value is greater, so the new cell becomes the first.
        if (at == null) {
            ListCell c = new ListCell(value);
            c.next = first;
            if (first != null) {
                first.prev = c;
            } else {
                last = c;
            }
            first = c;
            return c;
        }
        // Inserting after the last value that is not greater keeps equal values in arrival order.
        return insertAfter(at, value);
    }

    // the last cell whose value is not greater than the given one, null if all are greater
    public ListCell find(Object value) {
        ListCell found = null;
        for (ListCell c = first; c != null; c = c.next) {
            // A linear scan, so each add takes time in proportion to the length of the list.
            if (((Comparable)c.value).compareTo(value) > 0) {
                break;
            }
            found = c;
        }
        return found;
    }

    /**
     * No order is checked here; inserting at the wrong place breaks the ascending order add keeps.
     */
    public ListCell insertAfter(ListCell cell, Object value) {
        ListCell c = new ListCell(value);
        c.prev = cell;
        c.next = cell.next;
        if (cell.next != null) {
            cell.next.prev = c;
        } else {
            last = c;
        }
        cell.next = c;
        return c;
    }

    // removes the cells from 'from' to 'to', both included
    public void removeRange(ListCell from, ListCell to) {
        // from must not come after to; the removed cells keep their own links.
        ListCell before = from.prev;
        ListCell after = to.next;
        if (before != null) {
            before.next = after;
        } else {
            first = after;
        }
        if (after != null) {
            after.prev = before;
        } else {
            last = before;
        }
    }

    public ListCell firstCell() {
        return first;
    }

    public int size() {
        // Counts by walking the list, so each call takes time in proportion to its length.
        int n = 0;
        for (ListCell c = first; c != null; c = c.next) {
            n++;
        }
        return n;
    }
}
