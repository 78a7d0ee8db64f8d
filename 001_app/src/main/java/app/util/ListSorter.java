package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists; a null comparator sorts by the elements' natural order.
 */
public final class ListSorter {
    private ListSorter() {
    }

    public static void sort(List list, Comparator c) {
        // Collections.sort is stable, so equal elements keep their order.
        Collections.sort(list, c);
    }
}
