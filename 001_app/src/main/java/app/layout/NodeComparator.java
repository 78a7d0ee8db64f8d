/*
 * Orders Integer indexes into parallel arrays. When coordinate comparison is on, it first compares
 * the x or y of each PaintState's cursor point. On a tie, or when that comparison is off, it
 * compares the tie-breaker's int for the LayoutEntry item at the same index.
 */
package app.layout;

import app.graph.DataProvider;
import app.support.Comparisons;

import java.util.Comparator;

class NodeComparator implements Comparator
{
	private final boolean horizontal;
	private final boolean compareCoords;
	private final PaintState vertices[];
	private final DataProvider tieBreaker;
	private final LayoutEntry items[];

	NodeComparator(PaintState vertices[], boolean compareCoords, DataProvider tieBreaker, boolean horizontal, LayoutEntry items[])
	{
		this.vertices = vertices;
		this.compareCoords = compareCoords;
		this.tieBreaker = tieBreaker;
		this.horizontal = horizontal;
		this.items = items;
	}

	public int compare(Object obj1, Object obj2)
	{
		int i = (Integer)obj1;
		int j = (Integer)obj2;
		int k = 0;
		// horizontal selects x, otherwise y. Example: two indexes whose cursor x values are both
		// 10 tie, so the tie-breaker ints decide.
		if (compareCoords) {
			k = Comparisons.compare(horizontal ? vertices[i].cursorPoint.x : vertices[i].cursorPoint.y,
				horizontal ? vertices[j].cursorPoint.x : vertices[j].cursorPoint.y);
		}
		if (k == 0 && tieBreaker != null) {
			Object obj10 = items[i].getItem();
			Object obj11 = items[j].getItem();
			k = Comparisons.compare(tieBreaker.getInt(obj10), tieBreaker.getInt(obj11));
		}
		// With coordinate comparison off and no tie-breaker, every pair compares as 0.
		return k;
	}
}
