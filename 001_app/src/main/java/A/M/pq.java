package A.M;

import A.h.Y;

/**
 * Size limits of a view object: the minimum (A) and maximum (N) size.
 */
public interface pq {
    /**
     * Each size is a Y pair of width and height.
     */
    Y A();

    Y N();
}
