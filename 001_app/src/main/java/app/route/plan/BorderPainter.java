/*
 * Takes an area and a line collector in either argument order, does nothing for any other pair,
 * and adds edges of the area's bounds as lines derived from the collector's template.
 */
package app.route.plan;

import app.geom.Line;
import app.geom.Painter;
import app.geom.Point;
import app.geom.Rect;

// Adds the border lines of an area's bounds to a line collector
class BorderPainter implements Painter {

    public void paint(Object artist, Object drawing) {
        Area area;
        LineCollector lines;
        if (artist instanceof Area && drawing instanceof LineCollector) {
            area = (Area)artist;
            lines = (LineCollector)drawing;
        } else if (artist instanceof LineCollector && drawing instanceof Area) {
            lines = (LineCollector)artist;
            area = (Area)drawing;
        } else {
            return;
        }
        Rect k = area.getBounds();
        Line template = lines.getTemplate();
        // A vertical template gets the left and right edges, running from y to y plus height;
        // otherwise the top and bottom edges are added.
        if (template.isVertical()) {
            lines.add(Line.derive(new Line(new Point(k.getX(), k.getY()), new Point(k.getX(), k.getY() + k.getHeight())), template));
            lines.add(Line.derive(new Line(new Point(k.getX() + k.getWidth(), k.getY()),
                new Point(k.getX() + k.getWidth(), k.getY() + k.getHeight())), template));
            // With Flags.alternate set, a vertical template also receives the top and bottom
            // edges, four lines in all.
            if (!Flags.alternate) {
                return;
            }
        }
        lines.add(Line.derive(new Line(new Point(k.getX(), k.getY()), new Point(k.getX() + k.getWidth(), k.getY())), template));
        lines.add(Line.derive(new Line(new Point(k.getX(), k.getY() + k.getHeight()), new Point(k.getX() + k.getWidth(),
            k.getY() + k.getHeight())), template));
    }

    private BorderPainter() {}
}
