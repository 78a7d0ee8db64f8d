package app.route.plan;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the cells the routes of a network pass.
 */
public class PathTracker {
    private final Network network;
    private final List visited = new ArrayList();

    PathTracker(Network network) {
        this.network = network;
    }

    void visit(Cell cell) {
        visited.add(cell);
    }

    List getVisited() {
        return visited;
    }
}
