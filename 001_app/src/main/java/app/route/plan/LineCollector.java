package app.route.plan;

import app.geom.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects lines that take the attributes of a template line.
 */
class LineCollector {
    private final Line template;
    private final List lines = new ArrayList();

    LineCollector(Line template) {
        this.template = template;
    }

    Line getTemplate() {
        return template;
    }

    void add(Line line) {
        lines.add(line);
    }

    List getLines() {
        // The live list is returned, so adding to it adds to the collector.
        return lines;
    }
}
