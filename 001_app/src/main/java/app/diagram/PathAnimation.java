package app.diagram;

import app.geom.MutablePoint;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Animation along a {@link java.awt.geom.GeneralPath}.
 *
 * <p/>Derived classes may override {@link #getPath()} to return the {@link GeneralPath} along which the animation is supposed to take place.<p/>
 *
 */
class PathAnimation extends TimedAnimation {

	@Override
	public void begin() {
		// The path is fetched again on every begin, so changes made to it between runs take
		// effect.
		final GeneralPath tPath = getPath();

		// A null path or a path without any point disables the run; update() then returns
		// immediately.
		if ((tPath == null) || (tPath.getCurrentPoint() == null)) {
			points = null;
			return;
		}
		// The index is reset because update() only moves it forward.
		segmentIndex = 0;

		double tLength = 0;
		double tPos = 0;
		app.geom.Point tF = null;
		app.geom.Point tLast = null;
		final List<app.geom.Point> tVertices = new ArrayList<app.geom.Point>();

		// Flattening with 0.5 turns curves into straight segments that stay within 0.5 units of
		// the curve, so only MOVETO, LINETO and CLOSE occur.
		for (PathIterator tPi = tPath.getPathIterator(null, 0.5); !tPi.isDone(); tPi.next()) {
			final int tType = tPi.currentSegment(segmentBuffer);

			// The total length also counts the jump from the end of one subpath to the next
			// MOVETO.
			if (!tVertices.isEmpty()) {
				tLength += hypot(segmentBuffer[0] - tLast.getX(),
								 segmentBuffer[1] - tLast.getY());
			}
			// When closed is set, each vertex is inserted at the front, so the list ends up in
			// reverse path order.
			if (!closed) {
				tVertices.add(tLast = app.geom.Points.fromArray(segmentBuffer));
			} else {
				tVertices.add(0, tLast = app.geom.Points.fromArray(segmentBuffer));
			}
			// The start of the current subpath is kept for a later CLOSE segment.
			if (PathIterator.SEG_MOVETO == tType) {
				tF = tLast;
			}
			// CLOSE writes no coordinates, so the vertex added above repeats the last point with
			// zero length. The real closing segment back to the subpath start is added here.
			if (PathIterator.SEG_CLOSE == tType) {
				tLength += distance(tF, tLast);
				if (!closed) {
					tVertices.add(tF);
				} else {
					tVertices.add(0, tF);
				}
				tLast = tF;
			}
		}
		// arcLengths holds, for each vertex, its position along the path as a fraction of the
		// total length, from 0 to 1.
		arcLengths = new double[tVertices.size()];
		arcLengths[0] = 0.0;
		points = tVertices.toArray(new app.geom.Point[tVertices.size()]);
		// With a single point there is no segment, so one zero tangent keeps index 0 valid in
		// update().
		if (points.length > 1) {
			tangents = new app.geom.Point[points.length - 1];
		} else {
			tangents = new app.geom.Point[]{app.geom.Points.create(0, 0)};
		}
		for (int tI = 1; tI < points.length; ++tI) {
			MutablePoint tIntermediate = difference(points[tI], points[tI - 1]);
			final double tSubLength = length(tIntermediate);

			tPos += tSubLength;
			// Example: segments of length 3 and 1 give arcLengths 0, 0.75 and 1.0. The clamp
			// catches rounding that drifts outside 0..1.
			arcLengths[tI] = tPos / tLength;
			if (0.0 > arcLengths[tI]) {
				arcLengths[tI] = 0.0;
			} else if (1.0 < arcLengths[tI]) {
				arcLengths[tI] = 1.0;
			}
			// Zero-length segments, such as the duplicate point at a CLOSE, keep a (0,0) tangent
			// instead of dividing by zero.
			if (0.0 < tSubLength) {
				tIntermediate.setX(tIntermediate.getX() / tSubLength);
				tIntermediate.setY(tIntermediate.getY() / tSubLength);
			}
			tangents[tI - 1] = tIntermediate;
		}
		// Forcing the last entry to exactly 1 guarantees that the segment search in update() stops
		// before the end of the array for progress below 1.
		arcLengths[arcLengths.length - 1] = 1.0;
		// The holders get the start position before the first update. The start tangent here is
		// the raw, unnormalised first segment.
		if (points.length > 0) {
			sPos.setX(points[0].getX());
			sPos.setY(points[0].getY());
			if (points.length == 1) {
				sTan.setX(0);
				sTan.setY(0);
			} else {
				sTan.setX(points[1].getX() - points[0].getX());
				sTan.setY(points[1].getY() - points[0].getY());
			}
		}
		// super.begin() runs after the holders are set, so callbacks already see the start
		// position.
		super.begin();
	}

	protected GeneralPath getPath() {

		// Hole den Pfad bei jedem Start der Animation neu ab
		return path;
	}

	@Override
	public void finish() {
		// Gebe Pfad-bezogene Ressourcen frei
		points = null;
		// After finishing, points is null, so later updates do nothing.
		super.finish();
	}

	@Override
	public void update(double aP) {
		if (points == null) {
			return;
		}
		// A single point has no direction, so the tangent stays zero.
		if (points.length == 1) {
			sPos.setX(points[0].getX());
			sPos.setY(points[0].getY());
			sTan.setX(0);
			sTan.setY(0);

			return;
		}
		if ((0.0 < aP) && (1.0 > aP)) {
			// The index only advances, so progress is expected not to decrease within one run. The
			// loop stops because the last arc length is 1 and progress is below 1.
			while (aP > arcLengths[segmentIndex + 1]) {
				++segmentIndex;
			}

			// Example: arcLengths of 0.5 and 0.75 at the segment ends and progress 0.6 give an
			// offset of 0.4. The search above keeps the denominator above zero; the clamp only
			// catches rounding.
			double tOfs = (aP - arcLengths[segmentIndex])
						  / (arcLengths[segmentIndex + 1]
						   - arcLengths[segmentIndex]);

			if (0.0 > tOfs) {
				tOfs = 0.0;
			} else if (tOfs > 1.0) {
				tOfs = 1.0;
			}
			double tOfsInverted = 1.0 - tOfs;

			sPos.setX((tOfsInverted * points[segmentIndex].getX()) + (tOfs * points[segmentIndex + 1].getX()));
			sPos.setY((tOfsInverted * points[segmentIndex].getY()) + (tOfs * points[segmentIndex + 1].getY()));
			if ((0.0 < tOfs) && (1.0 > tOfs)) {
				sTan.setX(tangents[segmentIndex].getX());
				sTan.setY(tangents[segmentIndex].getY());
			} else {
				// Exactly on a vertex, the tangents of both adjacent segments are averaged. The
				// average is not renormalised, so at a corner it is shorter than 1.
				if (0.0 == tOfs) {
					if (0 < segmentIndex) {
						final app.geom.Point x = midpoint(tangents[segmentIndex],
												  tangents[segmentIndex - 1]);

						sTan.setX(x.getX());
						sTan.setY(x.getY());
					} else {
						sTan.setX(tangents[0].getX());
						sTan.setY(tangents[0].getY());
					}
				} else if (1.0 == tOfs) {
					if (tangents.length > segmentIndex + 1) {
						final app.geom.Point x = midpoint(tangents[segmentIndex + 1],
												  tangents[segmentIndex]);

						sTan.setX(x.getX());
						sTan.setY(x.getY());
					} else {
						sTan.setX(tangents[tangents.length - 1].getX());
						sTan.setY(tangents[tangents.length - 1].getY());
					}
				}
			}
		} else {
			// Progress outside 0..1 snaps to the first or last point, with the tangent of the
			// first or last segment.
			if (0.0 >= aP) {
				sPos.setX(points[0].getX());
				sPos.setY(points[0].getY());
				sTan.setX(tangents[0].getX());
				sTan.setY(tangents[0].getY());
			}
			if (1.0 <= aP) {
				sPos.setX(points[points.length - 1].getX());
				sPos.setY(points[points.length - 1].getY());
				sTan.setX(tangents[tangents.length - 1].getX());
				sTan.setY(tangents[tangents.length - 1].getY());
			}
		}
	}

	/**
	 * Finde Mittelwert der gegebenen Punkte.
	 *
	 * <p />
	 *
	 * @param aP1 Erster Punkt.
	 * @param aP2 Zweiter Punkt.
	 *
	 * @return Der Mittelwert zwischen beiden Punkten.
	 */
	static private MutablePoint midpoint(app.geom.Point aP1, app.geom.Point aP2) {
		return app.geom.Points.create(0.5 * (aP1.getX() + aP2.getX()), 0.5 * (aP1.getY() + aP2.getY()));
	}

	/**
	 * Finde Differenz zweier Punkte.
	 *
	 * <p />
	 *
	 * @param aP1 Erster Punkt.
	 * @param aP2 Zweiter Punkt.
	 *
	 * @return Die Differenz.
	 */
	static private MutablePoint difference(app.geom.Point aP1, app.geom.Point aP2) {
		return app.geom.Points.create(aP1.getX() - aP2.getX(), aP1.getY() - aP2.getY());
	}

	/**
	 * Finde Länge des Punktes als einen Vektor im zweidimensionalen Raum (2D).
	 *
	 * <p />
	 *
	 * @param aP Der Punkt.
	 *
	 * @return Die Länge des Punktes.
	 */
	static private double length(app.geom.Point aP) {
		return hypot(aP.getX(), aP.getY());
	}

	/**
	 * Finde die Hypotenuse der gegebenen Werte für ein rechtwinkliges Dreieck.
	 *
	 * <p/>
	 * Dabei ist sqrt(x²+y²) gemeint.<p/>
	 *
	 * @param aX Eine Seite des Dreiecks der Länge x.
	 * @param aY Eine Seite des Dreiecks der Länge y.
	 *
	 * @return Die Länge der Hypotenuse des gegebenen Dreiecks.
	 */
	static private double hypot(double aX, double aY) {
		return Math.sqrt((aX * aX) + (aY * aY));
	}

	/**
	 * Finde die Distanz zwischen den beiden Punkten.
	 *
	 * <p />
	 *
	 * @param aP1 Erster Punkt.
	 * @param aP2 Zweiter Punkt.
	 *
	 * @return Die Distanz zwischen den beiden Punkten.
	 */
	static private double distance(app.geom.Point aP1, app.geom.Point aP2) {
		return hypot(aP1.getX() - aP2.getX(), aP1.getY() - aP2.getY());
	}

	/**
	 * Create new {@link PathAnimation}.
	 *
	 * <p/>All points required by the animation will be retrieved from the given {@link GeneralPath} when the animation begins.<p/>
	 *
	 * @param aPath Pfad für die Animation.
	 * @param aClose Durchlaufe den Pfad in umgekehrter Reihenfolge.
	 * @param aPosition  Destination holder for the animated position along the path.
	 * @param aOrientation  Destination holder for the animated orientation of the object along the path.
	 * @param aCB Callback to be used, can be set to <code>null</code>.
	 * @param aDuration The duration in milliseconds of the animation.
	 */
	PathAnimation(GeneralPath aPath, boolean aClose, app.geom.PointHolder aPosition,
				  app.geom.PointHolder aOrientation, AnimationCallback aCB, long aDuration) {
		super(aCB, aDuration);
		path = aPath;
		closed = aClose;
		sPos = aPosition;
		sTan = aOrientation;
		// Six doubles hold the up to three points that currentSegment can write for a single
		// segment.
		segmentBuffer = new double[6];
	}

	/**
	 * The currently looked at path segment (i.e. the line between <code>points[segmentIndex]</code> and <code>points[segmentIndex + 1]</code>).
	 */
	int segmentIndex;

	/**
	 * The path along which the animation is moving.
	 */
	GeneralPath path;

	final boolean closed;

	/**
	 * Buffer used to retrieve segment data from the {@link GeneralPath} by accepting the result of {@link java.awt.geom.PathIterator#currentSegment(double[])}.
	 */
	final double[] segmentBuffer;

	/**
	 * Vertices in travel order; null before begin, after finish, and when there is no path.
	 */
	app.geom.Point[] points;

	/**
	 * Unit direction of each segment, one fewer than points, or a single zero vector for a
	 * one-point path.
	 */
	app.geom.Point[] tangents;

	double[] arcLengths;

	/**
	 * Destination holder for the animated orientation of the object along the path.
	 */
	final app.geom.PointHolder sTan;
	/**
	 * Destination holder for the animated position along the path.
	 */
	final app.geom.PointHolder sPos;
}
